/*
 * Shows a column's subscription feed: a header with "my subscriptions" and "more columns" entries,
 * a recommended-column block, and the article lists of subscribed columns, with inline video
 * playback. SubscribePresenterType loads recommended columns and the user's subscriptions, and the
 * results return through getRecSubColumns and getMySubscribe. Each callback sets hasRecInfo or
 * hasSubInfo, and showRecSubscribe merges both once both have arrived (or needRefresh is set).
 * When there is nothing to list, or the user is logged out, showRecommend shows a selectable grid
 * instead; picks there build selectedCids, which the sub_recommend_tv button submits through
 * RecommendPresenterType before reloading. EventBus events for login, logout, refresh,
 * scroll-to-top and card switching drive reloads and play/pause; registration happens in
 * initViewsAndEvents and ends in onDestroy.
 */
package com.galvovex.meishan.subscribe.ui

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.aliplayer.model.widget.AliyunScreenMode
import com.aliplayer.model.widget.AliyunVodPlayerView
import com.bumptech.glide.Glide
import com.galvovex.common.util.ImageUtil
import com.galvovex.common.util.Logger
import com.galvovex.common.util.ToastUtil
import com.galvovex.meishan.R
import com.galvovex.meishan.ReaderApplication
import com.galvovex.meishan.ThemeData
import com.galvovex.meishan.base.BaseFragment2
import com.galvovex.meishan.bean.Column
import com.galvovex.meishan.common.AppConfigStore
import com.galvovex.meishan.common.ArticleListConverter
import com.galvovex.meishan.common.EventMessages
import com.galvovex.meishan.digital.callback.ResultCallback
import com.galvovex.meishan.digital.util.ClickGuard
import com.galvovex.meishan.home.ui.HomeActivity
import com.galvovex.meishan.home.ui.newsFragments.NewsColumnListActivity
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment
import com.galvovex.meishan.mvp.presenter.RecommendPresenterType
import com.galvovex.meishan.mvp.presenter.SubscribePresenterType
import com.galvovex.meishan.mvp.view.RecommendView
import com.galvovex.meishan.mvp.view.SubscribeListView
import com.galvovex.meishan.mvp.view.SubscribeView
import com.galvovex.meishan.memberCenter.ui.NewLoginActivity
import com.galvovex.meishan.memberCenter.ui.NewRegisterActivity2
import com.galvovex.meishan.subscribe.adapter.SubAdapter
import com.galvovex.meishan.subscribe.adapter.SubscribeAdapter
import com.galvovex.meishan.subscribe.bean.FolSubscribeBean
import com.galvovex.meishan.subscribe.bean.HomeSubscribeBean
import com.galvovex.meishan.subscribe.bean.RecSubscribeBean
import com.galvovex.meishan.util.NetworkUtils
import com.galvovex.meishan.util.StringUtils
import com.galvovex.meishan.videoPlayer.ui.VideoListFragmentActivity
import com.galvovex.meishan.widget.ListViewOfNews
import com.galvovex.meishan.widget.TypefaceTextView
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class SubListFragment : BaseFragment2(), SubscribeView, SubscribeListView, RecommendView,
    BaseFragment2.ListRefreshListener, SubscribeAdapter.AdapterCallback, View.OnClickListener {

    /**
     * Page number sent as the second argument of loadMySubscribe. It is reset to 0 on refresh, on
     * subscribe success and on the empty-subscription fallback, and showRecSubscribe increments it
     * after each successful response whose sublist has entries or whose sublistSize is
     * non-negative.
     */
    private var pageIndex = 0

    fun setPageIndex(index: Int) {
        pageIndex = index
    }

    private var subscribePresenter: SubscribePresenterType? = null
    private var recommendPresenter: RecommendPresenterType? = null

    /**
     * When true, the sub_recommend_tv button submits selectedCids through onClick and shows the
     * finish text; when false, the same button opens SubMoreActivity.
     */
    private var showExplore = false//是否显示 完成

    fun setShowExplore(isShow: Boolean) {
        showExplore = isShow
    }

    /**
     * Set true in subscribeSelected when any returned cid reports success; apart from
     * setSubscribeDone, nothing in this class sets it back to false.
     */
    private var subscribeDone = false//订阅结果是否订阅了版面

    fun setSubscribeDone(done: Boolean) {
        subscribeDone = done
    }

    fun isSubscribeDone(): Boolean {
        return subscribeDone
    }

    /**
     * Together with isLoadMore, decides in showRecSubscribe whether the list is cleared and the
     * recommendation card rebuilt (refresh), or rows are appended (load more). It starts true, so
     * the first load behaves as a refresh.
     */
    private var isRefresh = true
    public fun setIsRefresh(b: Boolean) {
        isRefresh = b
    }

    private var isLoadMore = false

    fun setIsLoadMore(b: Boolean) {
        isLoadMore = b
    }

    /**
     * Computed in showRecSubscribe; when true after the checks there, the subscription list is not
     * rendered and showRecommend runs instead.
     */
    private var noMoreData = false

    fun setNoMoreData(b: Boolean) {
        noMoreData = b
    }

    /**
     * Two-response handshake: the merged render in showRecSubscribe needs both flags, and
     * showRecSubscribe clears both after each render.
     */
    private var hasSubInfo = false//订阅版面接口调用完毕后置为true
    private var hasRecInfo = false//推荐版面接口调用完毕后置为true

    /**
     * Assigned only in showRecommend. subscribeSelected's success path, onItemClick and
     * getRecommendTv read subRecommendTv, so showRecommend must have run before any of them.
     */
    private lateinit var subRecommendGv: GridView
    private lateinit var subRecommendTv: TypefaceTextView

    /**
     * recAdapter drives the recommendation grid. subAdapter drives the main list and owns the
     * video player view that setTabVisible and the scroll listener control.
     */
    private var recAdapter: SubscribeAdapter? = null
    private var subAdapter: SubAdapter? = null
    /**
     * Holds the player while it is moved into video_layout for full screen, so setTabVisible(true)
     * can hand it back to the list item through restorePlayerView.
     */
    private var aliyunVodPlayerView: AliyunVodPlayerView? = null
    private var themeColor = 0

    public fun setSubscribePresenter(subscribePresenter: SubscribePresenterType?) {
        this.subscribePresenter = subscribePresenter
    }


    /**
     * currentIndex is HomeActivity's currentIndex captured in initViewsAndEvents; fragmentIndex
     * comes from the bundle; screenHeight is the bound the scroll listener uses to decide that the
     * playing view has left the screen.
     */
    private var currentIndex = 0
    private var fragmentIndex = 0
    private var screenHeight = 0

    /**
     * Set when "my subscriptions" is tapped while logged out (or through setHeaderVisible);
     * onUserVisible then opens MySubActivityK once, after login succeeds.
     */
    private var needLoginJump = false

    /**
     * headerLayout2 hosts the recommendation block that showRecommend inflates; a refresh render
     * in showRecSubscribe empties it.
     */
    private var headerParentLayout: LinearLayout? = null
    private var headerLayout2: LinearLayout? = null
    /**
     * Incremented once for each successful subscription response passed to showRecSubscribe.
     */
    private var recRefreshCount = 0

    /**
     * The account's uid as a string, or "" without an account. It is re-read in
     * initViewsAndEvents, subscribeSelected and the login, logout and refresh event handlers.
     */
    private var uid: String = ""
    /**
     * Comma-separated ids of the grid rows marked "true", for example "9,12"; built in onItemClick
     * and sent by subscribeSelected.
     */
    private var selectedCids = ""
    private var page: String = "1"

    /**
     * Last parsed responses, kept so that whichever response arrives second can render both
     * through showRecSubscribe.
     */
    private var recBean: RecSubscribeBean? = RecSubscribeBean()
    private var homeBean: HomeSubscribeBean? = HomeSubscribeBean()
    /**
     * Scratch holder reused for each entry while showRecSubscribe walks the sublist.
     */
    private var sublistItem = HomeSubscribeBean.SublistBean()
    private var recSubCols = ArrayList<RecSubscribeBean.RecSubColsBean>()
    /**
     * Grid rows with keys id, url, name and state, where state is the string "true" or "false" and
     * marks a selection.
     */
    private val recList = ArrayList<HashMap<String, String>>()
    /**
     * Recommended columns for the list card (keys columnID, columnName, imgUrl, isIsSubscribed,
     * columnStyle), shared with subAdapter.
     */
    private val subRecList = ArrayList<HashMap<String, String>>()
    /**
     * Rows of the main list adapter: optionally the recommendation card (articleType "109")
     * followed by article rows from ArticleListConverter.
     */
    private val subList = ArrayList<HashMap<String, String>>()

    private val launchIntent: Intent = Intent()

    /**
     * Display style passed to the SubAdapter constructor.
     */
    private var subStyle = 1//默认样式
    /**
     * The application context cast to ThemeData; themeGray 1 selects the grayscale theme and 0
     * selects the parsed themeColor string.
     */
    private var themeData: ThemeData

    /**
     * Makes the empty-subscription check in getMySubscribe run only once per cycle; onMyRefresh
     * and SubRecEvent clear it.
     */
    private var hasLoaded = false//是否加载过数据
    /**
     * While true, subLoad requests subscriptions with an empty uid.
     */
    private var isEmptySub = false//订阅版面接口是置空的
    /**
     * Lets getMySubscribe render without waiting for recommendation data; set before reloads whose
     * response must show immediately, and cleared once used.
     */
    private var needRefresh = false

    /**
     * recLoggedLoad and recLoaded are set by sticky event handlers. Sticky events can be delivered
     * during register in initViewsAndEvents, before its checks, so the initial loads there are
     * skipped when a handler already issued them.
     */
    private var recLoggedLoad = false//刚登录成功，加载过订阅数据标记

    private var recLoaded = false//加载过rec数据标记，

    /**
     * The LoginEvent.out value last handled; subRecLoginout skips a repeat of it unless it
     * contains the other-device text.
     */
    private var lastLoginout = ""

    init {
        themeData = ReaderApplication.applicationContext as ThemeData
    }

    /**
     * Set from the "column" bundle entry; its columnId is sent as the cid in every load and
     * launch.
     */
    var column = Column()//版面bean

    /**
     * 设置横竖屏播放效果，横屏全屏，竖屏小屏
     *
     * @param visible 竖屏时为true
     */
    private fun setTabVisible(visible: Boolean) {
        // Each host activity type gets its own way to show or hide its bars, and changeFullFlag
        // receives the inverse of visible.
        if (activity is HomeActivity) {
            (mActivity as HomeActivity).setTabViewVisible(visible)
        } else if (activity is VideoListFragmentActivity) {

            (mActivity as VideoListFragmentActivity).setTabViewVisible(visible)
            (mActivity as VideoListFragmentActivity).changeFullFlag(!visible)
        } else if (activity is NewsColumnListActivity) {
            (mActivity as NewsColumnListActivity).hideShowFullScreenViews(visible)
            (mActivity as NewsColumnListActivity).changeFullFlag(!visible)
        }else if (activity is SubListActivityK) {
            (mActivity as SubListActivityK).hideOrShowToolbar(visible)
            (mActivity as SubListActivityK).changeFullFlag(!visible)
        }
        // Layouts are only swapped when the adapter currently has a player view.
        if (subAdapter?.getPlayerView() != null) {
            if (visible) {
                //竖屏布局，设置为小屏模式
                if ((findLocalView(R.id.video_layout) as RelativeLayout).childCount > 0) {
                    (findLocalView(R.id.video_layout) as RelativeLayout).removeAllViews()
                    // video_layout is emptied before the player is restored, because a view with a
                    // parent cannot be added to another parent.
                    subAdapter?.restorePlayerView(aliyunVodPlayerView)
                }

                (findLocalView(R.id.sub_main_lv) as ListViewOfNews?)?.setVisibility(View.VISIBLE)
                (findLocalView(R.id.video_layout) as RelativeLayout?)?.setVisibility(View.GONE)

                // Both the player and its control view get the Small mode so the controls match
                // the layout.
                subAdapter?.getPlayerView()?.setScreenMode(AliyunScreenMode.Small)
                subAdapter?.getPlayerView()?.getmControlView()?.setScreenModeStatus(AliyunScreenMode.Small)
                // Pager swiping is enabled again in portrait; the full-screen branch turns it off
                // so horizontal gestures stay with the player.
                if (parentFragment != null && parentFragment is NewsViewPagerFragment) {
                    (parentFragment as NewsViewPagerFragment).setSlide(true)
                }
            } else {

                //横屏布局，设置为全屏模式
                val child = subAdapter?.getPlayerView()
                // The player is detached from its list-item parent before being added to
                // video_layout, since a view can have only one parent.
                val parent: ViewGroup = child?.getParent() as ViewGroup
                parent.removeAllViews()
                // Remembered so that setTabVisible(true) can return this same player to its list
                // item.
                aliyunVodPlayerView = child

                (findLocalView(R.id.video_layout) as RelativeLayout).removeAllViews()
                (findLocalView(R.id.video_layout) as RelativeLayout).addView(child)
                (findLocalView(R.id.sub_main_lv) as ListViewOfNews?)?.setVisibility(View.GONE)
                (findLocalView(R.id.video_layout) as RelativeLayout?)?.setVisibility(View.VISIBLE)

                subAdapter?.getPlayerView()?.setScreenMode(AliyunScreenMode.Full)
                subAdapter?.getPlayerView()?.getmControlView()?.setScreenModeStatus(AliyunScreenMode.Full)
                if (parentFragment != null && parentFragment is NewsViewPagerFragment) {
                    (parentFragment as NewsViewPagerFragment).setSlide(false)
                }
            }
            // Relayout follows the mode change; gestures are on only in full screen, because
            // visible false gives setOpenGesture(true).
            subAdapter?.getPlayerView()?.updateScreenLayout()
            subAdapter?.getPlayerView()?.setOpenGesture(!visible)
        }


    }

    /**
     * true hides the spinner, completes any refresh and, in the gray theme, sets the error image's
     * saturation to 0 so it draws in grayscale. false delegates to showLoading, which shows the
     * spinner only when neither a refresh nor a load-more is running.
     */
    fun setLoadingState(flag: Boolean) {
        if (flag) {
            hideLoading()
            if (themeData.themeGray == 1) {
                val mColorMatirx = ColorMatrix()
                mColorMatirx.setSaturation(0f)
                val mColorFilter = ColorMatrixColorFilter(mColorMatirx)
                val v: ImageView? = findLocalView(R.id.view_error_iv) as ImageView?
                v!!.setColorFilter(mColorFilter)
            }
        } else {
            showLoading()
        }
    }

    /**
     * 用户点击“订阅”或“完成”时候调用该方法
     * 请求订阅
     */
    fun subscribeSelected() {
        // Returns at once when the fragment is not attached. recommendPresenter is only created in
        // onClick, so this request is issued only after that has run.
        if (isDetached || !isAdded) return
        uid =
            if (account != null) {
                account?.uid.toString() + ""
            } else {
                ""
            }
        val configData = AppConfigStore.getAppSetting()
        // Sends the selected ids, page and device id; the callback decides between a reload and a
        // failure toast.
        recommendPresenter?.subscribeColumns(uid, selectedCids, page, configData.get("deviceID") + "", object : ResultCallback<String> {

            override fun onFail(result: String) {
                ToastUtil.show(
                    ReaderApplication.applicationContext,
                    resources.getString(R.string.sub_dy_fail)
                )
            }

            /**
             * 订阅接口返回结果
             */
            override fun onSuccess(result: String?) {
                // A null or empty result shows no toast and changes nothing.
                if (null != result && result != "") {
                    val subBean = FolSubscribeBean.objectFromData(result)
                    if (null != subBean) {
                        val list = subBean.getCids()
                        // One success is enough: if three cids are sent and only one reports
                        // success, the whole subscribe counts as done.
                        for (cid in list) {
                            if (cid.isSuccess) {
                                subscribeDone = true
                            }
                        }
                    }
                    // On success, paging and mode flags go back to a first-load state, the button
                    // returns to explore text, and both data sets are reloaded.
                    if (subscribeDone) {
                        pageIndex = 0
                        isLoadMore = false
                        isRefresh = true
                        noMoreData = false
                        showExplore = false
                        isEmptySub = false
                        subRecommendTv.setText(resources.getString(R.string.sub_explore_more))
                        // A new presenter replaces the existing one; when none exists, none is
                        // created and the two loads below do nothing.
                        if (subscribePresenter != null) {
                            subscribePresenter = SubscribePresenterType(
                                this@SubListFragment,
                                this@SubListFragment
                            )
                        }
                        subscribePresenter?.loadRecColumns(column.columnId.toString() + "", uidValue())
                        subLoad(uidValue())
                        ToastUtil.show(
                            ReaderApplication.applicationContext,
                            resources.getString(R.string.sub_dy_success)
                        )
                    } else {
                        ToastUtil.show(
                            ReaderApplication.applicationContext,
                            resources.getString(R.string.sub_dy_fail)
                        )
                    }
                }
            }

            override fun onStart() {}

        })
    }

    /**
     * 推荐接口的版面按钮点击事件
     */
    override fun onItemClick(position: Int) {
        // Selection needs a logged-in user. When the account's uType is above 0, it has no mobile
        // number and the isMustBingPhone resource is "1", the phone-binding screen opens and no
        // row is toggled.
        if (readApp.isLogins) {
            if (null != account && (account?.getuType() ?: 0) > 0 && StringUtils.isBlank(account?.mobile) && resources.getString(
                    R.string.isMustBingPhone
                )
                    .equals("1")
            ) {
                val intent = Intent()
                val bundle = Bundle()
                bundle.putBoolean("isBingPhone", true)
                bundle.putBoolean("isChangePhone", false)

                intent.putExtras(bundle)
                intent.setClass(mContext, NewRegisterActivity2::class.java)
                startActivity(intent)
                ToastUtil.show(
                    ReaderApplication.applicationContext,
                    resources.getString(R.string.please_bing_phone_msg)
                )
                return
            }

            // Toggles the tapped row's state string between "true" and "false".
            if (recList[position]["state"] == "true") {
                recList[position]["state"] = "false"
                selectedCids = ""
            } else {
                recList[position]["state"] = "true"
            }

            // selectedCids is rebuilt from all rows. With rows 5, 9 and 12, where 9 and 12 are
            // "true", the loop gives ",9,12" and the leading comma is stripped to "9,12".
            selectedCids = ""
            for (map in recList) {
                if (map["state"].equals("true")) {
                    selectedCids += "," + map["id"]
                }
            }
            // Any selection switches the button to finish mode, so onClick submits; no selection
            // switches it back to explore mode.
            if (selectedCids != "") {
                //刚好就是第一个版面，它的id的最前面是有个，的，所以搞掉
                if (selectedCids.substring(0, 1) == ",") {
                    selectedCids = selectedCids.substring(1, selectedCids.length)
                }
                subRecommendTv.setText(resources.getString(R.string.sub_explore_finish))
                showExplore = true
            } else {
                showExplore = false
                subRecommendTv.setText(resources.getString(R.string.sub_explore_more))
            }
            // Redraws the grid so that row states show the toggle.
            recAdapter?.notifyDataSetChanged()
        } else {
            // Logged out: opens the login screen instead of toggling a row.
            startActivity(Intent(context, NewLoginActivity::class.java))
            ToastUtil.show(
                ReaderApplication.applicationContext,
                resources.getString(R.string.please_login)
            )
        }

    }

    /**
     * The bundle must carry a Serializable Column under "column", since the non-null cast fails
     * otherwise; fragmentIndex defaults to 0.
     */
    protected override fun getBundleExtras(data: Bundle?) {
        this.column = data?.getSerializable("column") as Column
        fragmentIndex = data?.getInt("fragmentIndex") ?: 0
    }

    /**
     * Only events whose type matches that literal are acted on, only inside HomeActivity, and only
     * when this fragment's captured currentIndex equals the activity's. pause true pauses the
     * player; otherwise it starts only if fragmentIndex equals the event index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun PlayerSwitch(playerSwitch: EventMessages.ColumnEditEvent) {
        if (playerSwitch.type.equals("广播电视")) {
            if ((activity) is HomeActivity) {
                if (currentIndex == (mActivity as HomeActivity).currentIndex) {
                    if (subAdapter != null && subAdapter!!.getPlayerView() != null) {
                        if (playerSwitch.pause) {//当用户切换播放器的时候，切换之前播放的视频播放按钮暂停
                            subAdapter?.getPlayerView()!!.pause()
                        } else {//当用户切换播放器的时候，切换之前暂停的视频播放按钮开始
                            if (fragmentIndex == playerSwitch.index)
                                subAdapter?.getPlayerView()!!.start()
                        }
                    }
                }
            }

        }
    }

    /**
     * EventBus registration comes first, so sticky handlers can run and set recLoaded or
     * recLoggedLoad before the initial-load checks below.
     */
    override fun initViewsAndEvents() {
        super.initViewsAndEvents()
        EventBus.getDefault().register(this)

        (findLocalView(R.id.avloadingprogressbar) as AVLoadingIndicatorView?)?.setVisibility(View.VISIBLE)

        screenHeight = readApp.screenHeight
        uid =
            if (account != null) {
                account?.uid.toString() + ""
            } else {
                ""
            }
        //刷新、加载更多
        setListListener(
            findLocalView(R.id.sub_main_lv) as ListViewOfNews?,
            this
        )

        // Created here unconditionally, replacing any presenter that a sticky handler created
        // during register.
        subscribePresenter = SubscribePresenterType(this, this)
        if (!recLoaded) {
            recLoaded = false
            subscribePresenter?.loadRecColumns(column?.columnId.toString() + "", uid)
        }

        if (!recLoggedLoad) {
            recLoggedLoad = false
            subLoad(uid)
        }

        // Gray theme uses one_key_grey, themeGray 0 parses themeData.themeColor with
        // Color.parseColor, and any other value uses theme_color.
        themeColor = when {
            themeData.themeGray == 1 -> {
                resources.getColor(R.color.one_key_grey)
            }
            themeData.themeGray == 0 -> {
                Color.parseColor(themeData.themeColor)
            }
            else -> {
                resources.getColor(R.color.theme_color)
            }
        }
        (findLocalView(R.id.avloadingprogressbar) as AVLoadingIndicatorView).setIndicatorColor(themeColor)

        (findLocalView(R.id.sub_main_lv) as ListViewOfNews?)?.setLoadingColor(themeColor)

        // The header is inflated without a parent and added as a non-selectable list header.
        var view = LayoutInflater.from(mContext).inflate(R.layout.view_sub_header, null)

        (findLocalView(R.id.sub_main_lv) as ListViewOfNews?)?.addHeaderView(view, null, false)


        val lay1: LinearLayout = view.findViewById(R.id.sub_main_title_lay1)
        val lay2: LinearLayout = view.findViewById(R.id.sub_main_title_lay2)
        val imageIv1: ImageView = view.findViewById(R.id.sub_main_title_iv1)
        val imageIv2: ImageView = view.findViewById(R.id.sub_main_title_iv2)
        headerParentLayout = view.findViewById<LinearLayout>(R.id.header_parent_layout)
        headerLayout2 = view.findViewById(R.id.headerLayout2)

        // In the gray theme, both header icons are loaded through Glide and then grayscaled.
        if (themeData.themeGray == 1) {
            if (mContext != null && !isDetached) {
                Glide.with(mContext).load(R.drawable.icon_sub_my).into(imageIv1)
                Glide.with(mContext).load(R.drawable.icon_sub_more).into(imageIv2)
                ImageUtil.setGrayscale(imageIv1)
                ImageUtil.setGrayscale(imageIv2)
            }
        }

        // Captured once here; the play and pause event handlers compare it with the index of the
        // shown card.
        if (activity is HomeActivity) {
            currentIndex = (activity as HomeActivity).currentIndex
        }
        /**
         * 点击我订阅
         */
        lay1.setOnClickListener {
            // "My subscriptions" needs login; without it, needLoginJump makes onUserVisible
            // continue to MySubActivityK after the user logs in.
            if (readApp.isLogins) {
                launchIntent.putExtra("cid", column?.columnId.toString() + "")
                // launchIntent is shared by every launch from this fragment. The class and cid are
                // reset each time, but other extras carry over.
                launchIntent.setClass(context!!, MySubActivityK::class.java)
                startActivity(launchIntent)
            } else {
                needLoginJump = true
                val intent = Intent()
                intent.setClass(context!!, NewLoginActivity::class.java)
                startActivity(intent)
                ToastUtil.show(
                    ReaderApplication.applicationContext,
                    mContext.resources.getString(R.string.please_login)
                )
            }
        }

        //点击更多版面
        lay2.setOnClickListener {
            // "More columns" opens SubMoreActivity with no login check.
            launchIntent.putExtra("cid", column?.columnId.toString() + "")
            launchIntent.setClass(context!!, SubMoreActivity::class.java)
            startActivity(launchIntent)
        }
        //显示视频播放器,视频列表
        subAdapter = SubAdapter(
            true,
            context,
            this,
            subList as ArrayList<HashMap<String?, String?>>,
            0,
            "订阅",
            subRecList,
            subStyle,
            column
        )
        (findLocalView(R.id.sub_main_lv) as ListViewOfNews?)?.adapter = subAdapter
        (findLocalView(R.id.sub_main_lv) as ListViewOfNews?)?.setDividerHeight(0)

        (findLocalView(R.id.sub_main_lv) as ListViewOfNews).setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(absListView: AbsListView, i: Int) {

            }

            // Stops playback once the playing video scrolls off screen.
            override fun onScroll(
                absListView: AbsListView,
                firstVisiableItem: Int, visibleItemCount: Int,
                totalItemCount: Int
            ) {
                Logger.log(
                    "onScroll", "onScroll firstVisiableItem:" + firstVisiableItem
                            + " === visibleItemCount: " + visibleItemCount
                            + "==== totalItemCount : " + totalItemCount
                )
                // Checked only while a video plays and the first visible row is index 1 or later.
                if (firstVisiableItem >= 1 && getSubAdapter() != null && getSubAdapter()!!.isPlaying()) {
                    //当前正在播放视频
                    val playingView = getSubAdapter()!!.getPlayingView()
                    if (playingView != null) {
                        //获取播放视图在屏幕中的位置
                        val location = intArrayOf(0, 0)
                        // Uses the view's window y. With screenHeight 1920, a top at -40 (above
                        // the window) or at 2000 (below it) stops playback.
                        playingView.getLocationInWindow(location)
                        if (location[1] <= 0 || location[1] >= getScreenHeight()) {
                            getSubAdapter()!!.stopPlay()
                            Logger.log(
                                "subListFragmentK mSubAda onScroll",
                                "向上滑动 不可见了，将其正在播放的视频关闭掉"
                            )
                        }
                    }

                    //获取播放视图在屏幕中的位置
                    if (getSubAdapter()!!.getPlayingItem() != null) {


                        // A second test, run when a playing item exists, stops playback once the
                        // same view's top is at or below screenHeight.
                        var location = intArrayOf(0, 0)
                        playingView!!.getLocationInWindow(location)
                        if (location[1] >= getScreenHeight()) {
                            getSubAdapter()!!.stopPlay()
                            Logger.log(
                                "subListFragmentK mSubAda onScroll",
                                "向下滑动 不可见了，将其正在播放的视频关闭掉"
                            )
                        }
                    }

                }

            }
        })

    }

    /**
     * Pauses rather than stops, so onUserVisible can resume the same video.
     */
    override fun onUserInvisible() {
        subAdapter?.pausePlay()
    }

    /**
     * Also completes a pending "my subscriptions" launch if the user logged in while the fragment
     * was hidden.
     */
    override fun onUserVisible() {
        subAdapter?.resumePlay()
        if (needLoginJump && readApp.isLogins) {
            needLoginJump = false
            launchIntent.putExtra("cid", column?.columnId.toString() + "")
            launchIntent.setClass(context!!, MySubActivityK::class.java)
            startActivity(launchIntent)
        }
    }

    /**
     * 获取到订阅接口返回的结果
     */
    override fun getMySubscribe(str: String) {
        // An empty response only sets hasSubInfo; a non-empty one is parsed and kept in homeBean.
        if (str != "") {
            homeBean = HomeSubscribeBean.objectFromData(str)
            hasSubInfo = true
            // Without the recommendation data (and needRefresh false) only hasSubInfo is set, and
            // getRecSubColumns builds the list when that data arrives.
            if (hasRecInfo || needRefresh) {
                needRefresh = false
                showRecSubscribe(recBean, homeBean)
            }

            // Empty-subscription fallback: once per cycle, for a logged-in user and not during a
            // pure load-more, an empty sublist sets isEmptySub, resets the page, sets needRefresh
            // and reloads with an empty uid, so the second response renders without waiting for
            // recommendations.
            val firstLoad = isFirstLoad
            val refresh = isRefresh
            val moreLoading = isLoadMore
            if (!hasLoaded && readApp.isLogins && (!moreLoading || firstLoad || refresh)) {
                hasLoaded = true
                if (homeBean!!.getSublist().size == 0) {
                    isEmptySub = true
                    pageIndex = 0
                    needRefresh = true
                    subLoad("")
                } else {
                    isEmptySub = false
                }

            }

            (findLocalView(R.id.avloadingprogressbar) as AVLoadingIndicatorView?)?.setVisibility(View.GONE)
            (findLocalView(R.id.sub_main_lv) as ListViewOfNews?)?.onRefreshComplete()

        } else {
            hasSubInfo = true
        }
    }

    /**
     * 获取推荐版面接口返回结果
     * 未登录时显示推荐版面
     */
    override fun getRecSubColumns(result: String) {
        // Ignores responses that arrive while the fragment is not attached.
        if (!isAdded || isDetached) return

        if (result != "") {
            var recSubscribeBean: RecSubscribeBean? = null

            // A parse failure leaves recBean null and shows nothing.
            try {
                recSubscribeBean = RecSubscribeBean.objectFromData(result)
            } catch (e: Exception) {

            }
            recBean = recSubscribeBean
            if (null != recSubscribeBean) {
                hasRecInfo = true
                // Logged out: the grid is shown. Logged in: it renders only if subscriptions have
                // already arrived; otherwise getMySubscribe renders later.
                if (!readApp.isLogins) showRecommend(recSubscribeBean)
                else if (hasSubInfo) showRecSubscribe(recSubscribeBean, homeBean)
            }

        } else {
            // An empty response puts the button into submit mode.
            showExplore = true
        }
        (findLocalView(R.id.sub_main_lv) as ListViewOfNews?)?.onRefreshComplete()
    }

    override fun hideLoading() {
        (findLocalView(R.id.avloadingprogressbar) as AVLoadingIndicatorView?)?.setVisibility(View.GONE)
        (findLocalView(R.id.sub_main_lv) as ListViewOfNews?)?.onRefreshComplete()
    }

    /**
     * 卡片切换导致的播放和暂停
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenerColumSwitch(event: EventMessages.ColumnSwitchEvent) {
        // Acts only when the card actually changed, a player exists, the parent is
        // NewsViewPagerFragment and this fragment is the pager's current page. Playback starts
        // when the new card is this fragment's; otherwise it stops.
        if (event.lastIndex != event.currentIndex) {
            if (subAdapter != null && subAdapter!!.getPlayerView() != null) {
                if (parentFragment is NewsViewPagerFragment) {
                    if (fragmentIndex == (parentFragment as NewsViewPagerFragment).getCurrentPosition()) {
                        if (currentIndex == event.currentIndex) {//如果卡片显示，暂停的视频开始播放
                            subAdapter?.getPlayerView()!!.start()
                        } else {//否则，正在播放的视频，暂停
                            subAdapter?.stopPlay()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the shared intent; extras a caller adds stay on it for later launches from this
     * fragment.
     */
    fun getLaunchIntent(): Intent {
        return launchIntent
    }

    /**
     * 控制按钮点击事件（改变订阅状态，订阅版面）
     */
    override fun onClick(v: View?) {
        // ClickGuard drops rapid repeat taps. In submit mode a fresh RecommendPresenterType is
        // created so that subscribeSelected has a presenter; otherwise SubMoreActivity opens.
        when (v?.id) {
            R.id.sub_recommend_tv -> {
                if (ClickGuard.isFastClick()) return
                if (showExplore) {
                    //订阅
                    page = "1"
                    recommendPresenter = RecommendPresenterType(this)
                    subscribeSelected()
                } else {
                    //更多版面
                    launchIntent.setClass(context!!, SubMoreActivity::class.java)
                    launchIntent.putExtra("cid", column?.columnId.toString() + "")
                    startActivity(launchIntent)
                }
            }
        }
    }

    /**
     * Portrait passes true (small player in the list) and landscape passes false (full-screen
     * player).
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //横竖屏切换。调节显示
        setTabVisible(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)

    }

    /**
     * Pairs with the register in initViewsAndEvents, and detaches the presenter from this view.
     */
    override fun onDestroy() {
        super.onDestroy()
        subscribePresenter?.detachView()
        EventBus.getDefault().unregister(this)

    }

    //上划加载
    override fun onMyGetBootom() {
        // Load-more keeps pageIndex, which showRecSubscribe advanced after the previous page.
        // Offline, it shows a toast and makes the same loadPageData(0, "", 70) call that follows a
        // render.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            isRefresh = false
            isLoadMore = true
            subscribePresenter?.loadRecColumns(column?.columnId.toString() + "", uid)
            subLoad(uid)
        } else {
            ToastUtil.show(
                ReaderApplication.applicationContext,
                resources.getString(R.string.network_error)
            )
            loadPageData(0, "", 70)
        }
    }

    //下拉刷新
    override fun onMyRefresh() {
        // A refresh clears hasLoaded so the empty-subscription check can run again, and restarts
        // from page 0.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            hasLoaded = false
            isRefresh = true
            isLoadMore = false
            pageIndex = 0
            subscribePresenter?.loadRecColumns(column?.columnId.toString() + "", uid)
            subLoad(uid)

        } else {
            ToastUtil.show(
                ReaderApplication.applicationContext,
                resources.getString(R.string.network_error)
            )
            (findLocalView(R.id.sub_main_lv) as ListViewOfNews?)?.onRefreshComplete()
        }
    }

    fun getSubAdapter(): SubAdapter? {
        return subAdapter
    }

    /**
     * 加载订阅版面数据，订阅为空时不带用户id请求
     *
     * @param uid
     */
    fun subLoad(uid: String) {
        // The parameter shadows the field. isEmptySub overrides it with "", and the third argument
        // is always "1".
        if (isEmptySub) {
            subscribePresenter?.loadMySubscribe("", pageIndex.toString(), "1", column?.columnId.toString())
        } else {
            subscribePresenter?.loadMySubscribe(
                uid,
                pageIndex.toString(),
                "1",
                column?.columnId.toString()
            )
        }
    }

    /**
     * 显示推荐的版面
     */
    fun showRecommend(bean: RecSubscribeBean?) {
        // Each call inflates a new block into headerLayout2, replacing the old one, and rebinds
        // the lateinit grid and button.
        val view = LayoutInflater.from(mContext).inflate(R.layout.fragment_sub_recommend, null)
        headerLayout2?.removeAllViews()
        headerLayout2?.addView(view)
        subRecommendGv = view.findViewById(R.id.sub_recommend_gv)
        // If rows already exist, they are attached at once with their current states, before the
        // new bean is processed.
        if (recList.size > 0) {
            recAdapter = SubscribeAdapter(recList, mContext, mActivity, this)

            subRecommendGv.adapter = recAdapter
        }
        subRecommendTv = view.findViewById<TypefaceTextView>(R.id.sub_recommend_tv) as TypefaceTextView

        subRecommendTv.setTextColor(themeColor)
        subRecommendTv.setOnClickListener(this)
        // The button background must be a GradientDrawable; it gets a 1-pixel stroke in
        // themeColor.
        var background = subRecommendTv.getBackground()
        (background as GradientDrawable).setStroke(1, themeColor)
        if (null != bean) {
            if (null != bean.getRecSubCols()) {
                // If the new bean has no list, the previous recSubCols stay in use.
                recSubCols = bean.getRecSubCols() as ArrayList<RecSubscribeBean.RecSubColsBean>
            }
            if (recSubCols.size > 0) {
                (findLocalView(R.id.sub_main_lv) as ListViewOfNews?)?.setVisibility(View.VISIBLE)
                recList.clear()
                var listSize = 0
                if (recSubCols.size > 0) {
                    // At most 20 rows are shown: 25 columns give 20 rows, and 7 give 7.
                    listSize = if (recSubCols.size < 20) {
                        recSubCols.size
                    } else {
                        20
                    }
                }
                // The pre-decrement makes the range end at listSize - 1; with listSize 20 the loop
                // runs from 0 to 19.
                for (i in 0..--listSize) {
                    val recHashMap = HashMap<String, String>()
                    recHashMap["id"] = "" + recSubCols[i].getColumnID()
                    recHashMap["url"] = "" + recSubCols[i].getImgUrl()
                    recHashMap["name"] = "" + recSubCols[i].getColumnName()
                    // State comes from isIsSubscribed, so columns the user already follows start
                    // as "true".
                    recHashMap["state"] = "" + recSubCols[i].isIsSubscribed()
                    recList.add(recHashMap)
                }
                recAdapter = SubscribeAdapter(recList, mContext, mActivity, this)
                if (subRecommendGv != null) {
                    subRecommendGv.adapter = recAdapter
                }
                // Rebuilding the grid clears the pending selection and puts the button back in
                // explore mode.
                selectedCids = ""
                showExplore = false
                if (subRecommendTv != null) {
                    subRecommendTv.setText(resources.getString(R.string.sub_explore_more))
                }
            } else {
                // With no recommended columns, the no-data message goes into the error view, whose
                // image is grayscaled in the gray theme.
                if (themeData.themeGray == 1) {
                    val mColorMatirx = ColorMatrix()
                    mColorMatirx.setSaturation(0f)
                    val mColorFilter = ColorMatrixColorFilter(mColorMatirx)
                    val v: ImageView? = findLocalView(R.id.view_error_iv) as ImageView?
                    v!!.setColorFilter(mColorFilter)
                }
                val tv_message = findLocalView(R.id.view_error_tv) as TextView
                tv_message.setText(resources.getString(R.string.sub_rec_no_data))
                (findLocalView(R.id.sub_main_lv) as ListViewOfNews?)?.setVisibility(View.VISIBLE)

            }
        } else {
            // A null bean shows the same no-data message.
            if (themeData.themeGray == 1) {
                val mColorMatirx = ColorMatrix()
                mColorMatirx.setSaturation(0f)
                val mColorFilter = ColorMatrixColorFilter(mColorMatirx)
                val v: ImageView? = findLocalView(R.id.view_error_iv) as ImageView?
                v!!.setColorFilter(mColorFilter)
            }
            val tv_message = findLocalView(R.id.view_error_tv) as TextView
            tv_message.setText(resources.getString(R.string.sub_rec_no_data))
            (findLocalView(R.id.sub_main_lv) as ListViewOfNews?)?.setVisibility(View.VISIBLE)

        }

    }

    protected override fun onFirstUserInvisible() {}

    /**
     * Turns on pull-to-refresh; isLoadMoreEnabled below turns on load-more, which reach
     * onMyRefresh and onMyGetBootom.
     */
    protected override fun isRefreshEnabled() = true

    override fun getLayoutId() = R.layout.fragment_sub_list

    /**
     * Stops playback whenever the fragment is no longer visible to the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) subAdapter?.stopPlay()
    }

    /**
     * msg is not shown; the generic network error toast is used.
     */
    override fun showError(msg: String?) {
        setLoadingState(true)
        ToastUtil.show(
            ReaderApplication.applicationContext,
            resources.getString(R.string.network_error)
        )
    }


    /**
     * The spinner appears only for loads that are neither a refresh nor a load-more, since those
     * use the list's own indicator.
     */
    override fun showLoading() {
        if (!isRefresh && !isLoadMore) {
            (findLocalView(R.id.avloadingprogressbar) as AVLoadingIndicatorView?)?.setVisibility(View.VISIBLE)
        }
    }

    override fun showNetError() {
        setLoadingState(true)
        ToastUtil.show(
            ReaderApplication.applicationContext,
            resources.getString(R.string.network_error)
        )
    }

    protected override fun isLoadMoreEnabled() = true

    /**
     * Sticky and never removed here, so each later registration receives the last event again. A
     * guest reloads only recommendations. A logged-in user gets a full reset with needRefresh, so
     * the subscription response renders at once; state "1" clears isEmptySub. recLoaded makes
     * initViewsAndEvents skip its first recommendation load.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subListRecState(event: EventMessages.SubRecEvent) {
        Logger.log("====subListRecState====", "====SubListFragmentK====" + event.refresh)

        if (event.refresh) {
            uid =
                if (account != null) {
                    (account?.uid.toString() + "")
                } else {
                    ""
                }
            if (subscribePresenter == null) {
                subscribePresenter = SubscribePresenterType(this, this)
            }
            recLoaded = true
            if (uid == "") {
                subscribePresenter?.loadRecColumns(column?.columnId.toString() + "", uid)//刷新游客身份的rec数据
            } else {
                pageIndex = 0
                isRefresh = true
                isLoadMore = false
                needRefresh = true
                hasLoaded = false
                if (event.state.equals("1")) {
                    isEmptySub = false//我订阅还有版面
                }
                subscribePresenter?.loadRecColumns(column?.columnId.toString() + "", uid)
                subLoad(uid)

            }

        }
    }

    /***  滚动到顶部    */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subListTopState(event: EventMessages.SubTopEvent) {
        // The sticky event is removed so it takes effect only once; scrolling happens only when
        // visible and the column id matches, ignoring case.
        EventBus.getDefault().removeStickyEvent(event)

        if (isVisible) {
            if (findLocalView(R.id.sub_main_lv) as ListViewOfNews? != null
                && event.columnId.equals("" + column?.columnId.toString(), ignoreCase = true)
            ) {
                (findLocalView(R.id.sub_main_lv) as ListViewOfNews).scrollToTop()
            }
        }
    }

    /**
     * 订阅tab页面
     * 登录触发的实时刷新
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subRecLogin(event: EventMessages.LoginInfoEvent2) {
        // Sticky: recommendations reload only when recLoaded is false. For a logged-in user,
        // recLoggedLoad stops initViewsAndEvents from issuing a second subLoad.
        Logger.log("====subRecLogin====", "====SubListFragmentK====")

        uid =
            if (account != null) {
                account?.uid.toString() + ""
            } else {
                ""
            }
        if (subscribePresenter == null) {
            subscribePresenter = SubscribePresenterType(this, this)
        }
        if (!recLoaded) {
            recLoaded = false
            subscribePresenter?.loadRecColumns(column?.columnId.toString() + "", uid)//刷新登录身份的rec数据
        }

        if (uid != "") {
            recLoggedLoad = true
            pageIndex = 0
            isRefresh = true
            isLoadMore = false
            subLoad(uid)
        }
    }

    /**
     * 订阅Tab页面
     * 退出登录触发的实时刷新推荐列表
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subRecLoginout(event: EventMessages.LoginEvent) {
        Logger.log("====subRecLoginout====", "====SubListFragmentK====")
        // A repeat of the same out value is ignored, unless it names another device; the value is
        // recorded only after the refresh.
        if (lastLoginout.equals(event.out) && !event.out.contains("其他设备")) {
            return
        }
        uid =
            if (account != null) {
                account?.uid.toString() + ""
            } else {
                ""
            }
        if (subscribePresenter == null) {
            subscribePresenter = SubscribePresenterType(this, this)
        }
        onMyRefresh()
        lastLoginout = event.out
    }

    fun getSubscribePresenter(): SubscribePresenterType? {
        return subscribePresenter
    }

    fun getRecommendTv(): TypefaceTextView {
        return subRecommendTv
    }

    fun uidValue(): String {
        return uid
    }


    fun getScreenHeight(): Int {
        return screenHeight
    }

    /**
     * Decides whether to render the list or fall back to the grid. Example: a successful response
     * with 3 entries and sublistSize 0 increments pageIndex and leaves noMoreData false. A failed
     * response, or one with sublistSize -1, sets it true, and showRecommend runs unless this is a
     * load-more.
     */
    fun showRecSubscribe(bean: RecSubscribeBean?, s_bean: HomeSubscribeBean?) {
        if (s_bean !== null && s_bean.isSuccess) {
            recRefreshCount += 1
            if (s_bean.sublist != null) {
                if (s_bean.getSublist().size > 0 || s_bean.sublistSize >= 0) {
                    (findLocalView(R.id.sub_main_lv) as ListViewOfNews?)?.setVisibility(View.VISIBLE)
                    pageIndex += 1
                    noMoreData = false
                } else {
                    (findLocalView(R.id.sub_main_lv) as ListViewOfNews?)?.setVisibility(View.VISIBLE)
                    noMoreData = true
                }
            } else {
                noMoreData = true
            }
            if (s_bean.sublistSize >= 0) {
                noMoreData = false
            } else {
                (findLocalView(R.id.sub_main_lv) as ListViewOfNews?)?.setVisibility(View.VISIBLE)
                noMoreData = true
            }
        } else {
            noMoreData = true
        }
        // A load-more always renders the list, whatever the response said.
        if (!isRefresh && isLoadMore) {
            noMoreData = false
        }
        if (!noMoreData) {
            // A refresh clears the rows and removes the grid block from the header.
            if (isRefresh && !isLoadMore) {
                subList.clear()
                headerLayout2?.removeAllViews()
            }
            if (bean != null && bean.isSuccess) {
                // The recommendation card is rebuilt only on refresh or non-load-more passes, from
                // the full recommended list, with no 20-row cap here.
                if (bean.getRecSubCols() != null && bean.getRecSubCols().size > 0
                    && (isRefresh || !isLoadMore)
                ) {
                    subRecList.clear()
                    for (i in 0 until bean.getRecSubCols().size) {
                        val map = HashMap<String, String>()
                        map["columnID"] = "" + bean.getRecSubCols()[i].getColumnID().toString()
                        map["columnName"] = "" + bean.getRecSubCols()[i].getColumnName()
                        map["imgUrl"] = "" + bean.getRecSubCols()[i].getImgUrl()
                        map["isIsSubscribed"] =
                            bean.getRecSubCols()[i].isIsSubscribed().toString()
                        map["columnStyle"] = bean.getRecSubCols()[i].getColumnStyle().toString()
                        subRecList.add(map)
                    }
                    // The card row tells the adapter (articleType "109") how many recommended
                    // columns it has, and carries their name and tag.
                    val mapRec = HashMap<String, String>()
                    mapRec["version"] = "0"
                    mapRec["subRecSize"] = bean.getRecSubCols().size.toString() + ""
                    mapRec["articleType"] = "109"
                    mapRec["cid"] = column.columnId.toString() + ""
                    mapRec["recName"] = bean.getRecName()
                    mapRec["recTag"] = bean.getRecTag()

                    // When the list holds exactly one row, it is cleared, so the card is appended
                    // to an empty list.
                    if (subList.size == 1) {
                        subList.clear()
                    }
                    subList.add(mapRec)
                    subAdapter?.setSubShowStyle(bean.getSubShowStyle())
                }

            } else {
                (findLocalView(R.id.sub_main_lv) as ListViewOfNews?)?.onRefreshComplete()
            }
            // This block runs only when the sublist is non-null. Each subscribed column is
            // serialised with Gson, its subArticallist is read back as JSON text, and the map is
            // converted to article rows; a JSONException skips that column.
            if (s_bean?.getSublist() != null) {
                if (s_bean.getSublist().size > 0) {
                    for (i in 0 until s_bean.getSublist().size) {
                        sublistItem = s_bean.getSublist()[i]
                        val arrayList: ArrayList<HashMap<String, String>>
                        val sublist = Gson().toJson(sublistItem)
                        arrayList = ArrayList()
                        val map = HashMap<String, Any>()
                        if (!StringUtils.isBlank(sublist) && sublist.contains("subArticallist")) {
                            try {
                                var replace = ""
                                val jsonObj = JSONObject(sublist)
                                replace = jsonObj.getString("subArticallist")
                                // A blank article list leaves the map empty, but the converter is
                                // still called with it.
                                if (!StringUtils.isBlank(replace)) {
                                    map["version"] = "0"
                                    map["hasMore"] = true
                                    map["sub"] = replace
                                    map["cid"] = column.columnId.toString() + ""
                                    map["subname"] = "" + sublistItem.getSubcolumn().getColumnName()
                                    map["suburl"] = "" + sublistItem.getSubcolumn().getImgUrl()
                                }

                                arrayList.clear()
                                val list = ArticleListConverter.toArticleList(map, 0)
                                if (null != list && list.size > 0) {
                                    subList.addAll(list)
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }

                    // Status rows for the list footer: code 3 is added once 20 or more rows exist,
                    // and code 2 with the no-data text when only the card row is present.
                    loadPageData(0, "", 70)
                    if (subList.size >= 20)
                        loadPageData(3, "", 70)
                    if (subRecList.size > 0 && subList.size <= 1)
                        loadPageData(
                            2,
                            resources.getString(R.string.sub_detail_no_data),
                            70
                        )
                } else {
                    loadPageData(0, "", 70)
                    loadPageData(1, "", 70)
                    if (subRecList.size > 0 && subList.size <= 1)
                        loadPageData(
                            2,
                            resources.getString(R.string.sub_detail_no_data),
                            70
                        )
                }
                // Mode flags return to idle, so the next plain load shows the spinner. Playback
                // stops before the list is rebound.
                isRefresh = false
                isLoadMore = false
                subAdapter?.stopPlay()
                subAdapter?.notifyDataSetChanged()
                (findLocalView(R.id.sub_main_lv) as ListViewOfNews?)?.onRefreshComplete()
            }

        } else {
            // No list to show: the recommendation grid is displayed instead.
            showRecommend(bean)
        }
        // Both flags are cleared after every render. The next merged render needs a fresh
        // subscription response and a fresh recommendation response (or needRefresh set).
        hasSubInfo = false
        hasRecInfo = false
    }

    /**
     * Sets needLoginJump, which onUserVisible checks.
     */
    fun setHeaderVisible(h: Boolean) {
        this.needLoginJump = h
    }

    /**
     * 清除缓存
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Lazily created cache from view id to view, so that repeated lookups skip findViewById.
     */
    private var viewCache: HashMap<Int, View?>? = null


    /**
     * Returns null when the fragment has no view. A null lookup result is cached, but it is looked
     * up again on the next call, since only non-null cache hits are reused.
     */
    fun findLocalView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var view = viewCache!![resId]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    /**
     * Cached views belong to the destroyed hierarchy, so the cache is emptied before a new view is
     * created.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }
}
