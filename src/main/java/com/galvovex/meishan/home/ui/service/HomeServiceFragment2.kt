/*
 * Shows a channel's service columns as a grid of header and tile rows, and opens the matching
 * screen when a tile is tapped. When the view is set up, the fragment creates a ServicePresenter
 * and asks it for the columns of the channel id read from its arguments. The presenter answers
 * through the ServiceView2 callbacks for loading, errors and showColumns. showColumns flattens the
 * visible sub columns and their visible children into two parallel lists, so one adapter position
 * indexes both: display maps for HomeServiceAdapter and NewColumn records for navigation.
 * onItemClick dispatches on the row's style to an activity, web page, mini program or external
 * app, and reports the click when a build flag is on.
 */
package com.galvovex.meishan.home.ui.service

import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.common.util.Logger
import com.galvovex.common.util.ToastUtil
import com.galvovex.meishan.R
import com.galvovex.meishan.ReaderApplication
import com.galvovex.meishan.ThemeData
import com.galvovex.meishan.activity.BaoLiaoActivity
import com.galvovex.meishan.base.BaseActivity
import com.galvovex.meishan.base.BaseFragment
import com.galvovex.meishan.bean.Column
import com.galvovex.meishan.bean.ExchangeColumnBean
import com.galvovex.meishan.bean.NewColumn
import com.galvovex.meishan.bean.SunColumnsBean
import com.galvovex.meishan.common.ArticleNavigator
import com.galvovex.meishan.common.AppConfigStore
import com.galvovex.meishan.common.reminder.BaoliaoUploadReminder
import com.galvovex.meishan.config.UrlConfig
import com.galvovex.meishan.digital.util.ClickGuard
import com.galvovex.meishan.module.presenter.ServicePresenter
import com.galvovex.meishan.module.view.ServiceView2
import com.galvovex.meishan.digital.epaper.ui.EpapaerActivity
import com.galvovex.meishan.home.ui.HomeActivity
import com.galvovex.meishan.home.ui.adapter.HomeServiceAdapter
import com.galvovex.meishan.home.ui.newsFragments.NewsColumnListActivity
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment
import com.galvovex.meishan.share.AppJumpUtil
import com.galvovex.meishan.political.ui.MyPoliticalListActivity
import com.galvovex.meishan.subscribe.ui.NewSubDetailActivityK
import com.galvovex.meishan.subscribe.ui.SubDetailActivityK
import com.galvovex.meishan.subscribe.ui.SubHomeMoreActivityK
import com.galvovex.meishan.subscribe.ui.SubListActivityK
import com.galvovex.meishan.subscribe.ui.SubMoreActivity
import com.galvovex.meishan.util.DensityUtils
import com.galvovex.meishan.util.StringUtils
import com.galvovex.meishan.videoPlayer.ui.VideoListFragmentActivity
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse
import com.galvovex.meishan.welcome.presenter.StatPresenter
import kotlinx.android.synthetic.main.home_service_fragment.*
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the presenter's ServiceView2 and as the adapter's click listener. The fields below keep
 * their values across reloads for as long as the fragment lives, because each new answer rebuilds
 * only the row lists, the layout manager and the adapter.
 */
class HomeServiceFragment2 : BaseFragment(), HomeServiceAdapter.OnItemClickListener, ServiceView2 {
    /**
     * Adapter position that showColumns scrolls to. It stays 0 unless a default column is found,
     * and a value found once is kept for later answers.
     */
    private var selectedIndex = 0
    /**
     * Name of the sub column flagged as default. It is matched against the "column" entry of each
     * display map.
     */
    private var defaultColumnName =""
    /**
     * Created on the first reported click and reused for every later report from any branch.
     */
    private var statPresenter: StatPresenter? = null

    val singleSpan: Int? = 1        //Item不跨行
    /**
     * Channel id passed to loadColumns. readArguments sets it, and it is 0 when the arguments lack
     * "thisAttID".
     */
    var attId: Int? = 0  //频道ID
        private set
    /**
     * One map per grid row, with the keys type ("0" for a header, "1" for a child), column, style,
     * url and showclo. The adapter renders from these maps, and onItemClick reads "style" from
     * them.
     */
    private var mapList = ArrayList<HashMap<String, String>>() //分类
    /**
     * Runs in lockstep with mapList: both get one append per row in the same order, so index i in
     * each list describes the same column.
     */
    private var columnList = ArrayList<NewColumn>()
    /**
     * Scratch value written by the span lookup on each call. Its last value is returned, so it
     * only means something during that call.
     */
    var spanSize = 1
    /**
     * Theme settings read from the application object. themeGray == 1 selects the grey theme in
     * the error view and in the link colours.
     */
    private val themeData = ReaderApplication.applicationContext as ThemeData
    private lateinit var adapter: HomeServiceAdapter
    /**
     * Colour put into external link URLs. It is recomputed on every external link tap.
     */
    private var themeColor = 0
    /**
     * Once true it stays true, so the search for a flagged default column runs only until the
     * first answer that has one.
     */
    private var defaultSwitched = false
    /**
     * 每行子分类显示个数
     */
    var columnCount: Int? = 4
        private set

    /**
     * Compared with the type the adapter passes to onItemClick. Taps of any other type are
     * ignored.
     */
    private val typeTop = 1
    private val typeSub = 2

    /**
     * Replaced by a new instance on every load, whether from initView or from a retry tap. It is
     * destroyed in both onDestroyView and onDestroy.
     */
    var presenter: ServicePresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.home_service_fragment
    }

    /**
     * The bundle must be non-null because of the !! check. A missing key falls back to channel 0.
     */
    override fun readArguments(bundle: Bundle?) {
        attId = if (bundle!!.containsKey("thisAttID")) {
            bundle.getInt("thisAttID")
        } else 0
    }

    override fun initView() {
        // Retrying from the error layout hides it, shows the spinner, and starts a new load from
        // page 0 with a new presenter.
        layout_error.setOnClickListener {
            showErrorView(false)
            presenter = ServicePresenter(this)
            if (presenter != null) presenter!!.pageNo = 0
            if (presenter != null) presenter!!.loadColumns(attId!!)
        }
        // The scroll listener is attached before the first load, so it is in place before any rows
        // arrive.
        initScrollListener()
        // The first load of the channel's columns. The presenter's answer arrives later through
        // showColumns, showError or showNetError.
        presenter = ServicePresenter(this)
        if (presenter != null) presenter!!.pageNo = 0
        if (presenter != null) presenter!!.loadColumns(attId!!)
    }

    override fun initData() {
    }

    override fun lazyLoad() {}

    override fun initListener() {}
    override fun onDestroyView() {
        super.onDestroyView()
        // Answers for the view that goes are dropped; a new view makes its own presenter.
        if (presenter != null) presenter!!.destroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter when the fragment itself is destroyed, as when its view is.
        if (presenter != null) presenter!!.destroy()
    }

    /**
     * The message is not shown, and every error leads to the same error view.
     */
    override fun showError(error: String?) {
        showErrorView(true)
    }

    //显示加载的进度条
    override fun showLoading() {
        if (avloadingprogressbar != null) avloadingprogressbar.setVisibility(View.VISIBLE)
    }

    override fun hideLoading() {
        if (avloadingprogressbar != null) avloadingprogressbar.setVisibility(View.GONE)
    }

    /**
     * Besides the error view, shows the network error text as a toast on the application context.
     */
    override fun showNetError() {
        showErrorView(true)
        ToastUtil.show(ReaderApplication.applicationContext,
                resources.getString(R.string.network_error))
    }

    /**
     * show=true hides the spinner and swaps the list for the error layout. show=false does the
     * reverse and shows the spinner while a load runs.
     */
    fun showErrorView(show: Boolean) {
        if (show) {
            hideLoading()
            layout_error.visibility = View.VISIBLE
            ww_home_service.visibility = View.GONE
            //黑白主题时错误图片置灰
            if (themeData.themeGray == 1) {
                val colorMatrix = ColorMatrix()
                // Saturation 0 turns every colour of the error image into grey.
                colorMatrix.setSaturation(0f)
                val filter = ColorMatrixColorFilter(colorMatrix)
                view_error_iv.setColorFilter(filter)
            }
        } else {
            showLoading()
            layout_error.visibility = View.GONE
            ww_home_service.visibility = View.VISIBLE
        }
    }

    /**
     * A null column or a null list gives the error view. Otherwise the column's keyword sets how
     * many tiles fit on a row. Each visible sub column then becomes a full width header row,
     * followed by one row for each of its visible children. A non-empty result replaces the grid's
     * layout manager and adapter.
     */
    override fun showColumns(column: NewColumn?, listColumns: List<SunColumnsBean.ColumnsBeanX>?) {
        if (column != null && listColumns != null) {
            // Collects the mapList index that follows each header and its children. The span
            // lookup treats these indexes as header rows.
            val singleSubspan: MutableList<Int> = ArrayList() //多行
            // Each answer builds the rows anew.
            mapList = ArrayList()
            columnList = ArrayList()
            // An empty keyword leaves columnCount at its previous value, which starts at 4.
            val keyword = column.keyword
            if (!StringUtils.isEmpty(keyword)) {
                // A malformed keyword counts as an empty one, which gives the default count.
                val keywordJson = try { JSONObject(keyword) } catch (e: JSONException) { JSONObject() }
                //"showCols":"1"
                var showCols = if (keywordJson.has("showCols")) keywordJson.getInt("showCols") else 4
                // Clamps the count to the range 2..4. For example, 1 becomes 2, 6 becomes 4 and 3
                // stays 3.
                if (showCols < 2) showCols = 2
                if (showCols > 4) showCols = 4
                columnCount = showCols
            }

            //多行
            if (column.hasSubColumn > 0 && listColumns.size > 0) {
                // position counts each visible sub column's header plus its visible children, so
                // afterwards it is the mapList index of the next header, with or without children.
                // Example: header A at 0 with 3 visible children at 1..3 gives position 4, so the
                // header at index 4 spans the full row.
                var position = 0
                // Goes through the sub columns in server order, so the row order follows the list
                // order.
                for (subColumnBeanX in listColumns) {
                    // Only sub columns with isHide == 0 are shown. A hidden header also drops all
                    // of its children.
                    if (subColumnBeanX.isHide != 0) continue  //隐藏
                    val map = HashMap<String, String>() //一级子分类    多行
                    val newColumn = NewColumn()
                    newColumn.columnID = subColumnBeanX.columnID
                    newColumn.columnStyle = subColumnBeanX.columnStyle
                    newColumn.columnName = subColumnBeanX.columnName
                    newColumn.description = subColumnBeanX.description
                    newColumn.imgUrl = subColumnBeanX.imgUrl
                    newColumn.linkUrl = subColumnBeanX.linkUrl
                    newColumn.channelType = subColumnBeanX.channelType
                    newColumn.isHide = subColumnBeanX.isHide
                    newColumn.topCount = subColumnBeanX.topCount
                    newColumn.hasSubColumn = subColumnBeanX.hasSubColumn
                    newColumn.colSubType = subColumnBeanX.colSubType
                    newColumn.linkAppType = subColumnBeanX.linkAppType
                    newColumn.linkmpUserName = subColumnBeanX.linkmpUserName
                    newColumn.linkmpPath = subColumnBeanX.linkmpPath
                    newColumn.linkappAndroidpkg = subColumnBeanX.linkappAndroidpkg
                    // An empty relation id is stored as "0", so later parsing in the subscription
                    // branch gets a number.
                    newColumn.colSubRelID = if (StringUtils.isEmpty(subColumnBeanX.colSubRelID)) "0" else subColumnBeanX.getColSubRelID()
                    newColumn.keyword = subColumnBeanX.keyword
                    map["type"] = "0"
                    map["column"] = subColumnBeanX.columnName
                    map["style"] = subColumnBeanX.columnStyle
                    map["url"] = subColumnBeanX.imgUrl
                    // Each row records the column count in force when the row was built, after the
                    // keyword was applied.
                    map["showclo"] = "" + columnCount
                    mapList.add(map)
                    columnList.add(newColumn)
                    position++

                    //如果该子分类，有二级子分类，显示多行
                    if (subColumnBeanX.hasSubColumn > 0 || subColumnBeanX.columns.columns.size > 0) {
                        for (topColumnBeanX in subColumnBeanX.columns.columns) {
                            // Hidden children are skipped and do not advance position, so the
                            // recorded header indexes stay aligned with mapList.
                            if (topColumnBeanX.isHide != 0) continue  //隐藏
                            val columnsBeans = HashMap<String, String>()
                            val topColumn = NewColumn()
                            topColumn.columnID = topColumnBeanX.columnID
                            topColumn.columnStyle = topColumnBeanX.columnStyle
                            topColumn.columnName = topColumnBeanX.columnName
                            topColumn.description = topColumnBeanX.description
                            topColumn.imgUrl = topColumnBeanX.imgUrl
                            topColumn.linkUrl = topColumnBeanX.linkUrl
                            topColumn.channelType = topColumnBeanX.channelType
                            topColumn.isHide = topColumnBeanX.isHide
                            topColumn.topCount = topColumnBeanX.topCount
                            topColumn.hasSubColumn = topColumnBeanX.hasSubColumn
                            topColumn.colSubType = topColumnBeanX.colSubType
                            topColumn.linkAppType = topColumnBeanX.linkAppType
                            topColumn.linkmpUserName = topColumnBeanX.linkmpUserName
                            topColumn.linkmpPath = topColumnBeanX.linkmpPath
                            topColumn.linkappAndroidpkg = topColumnBeanX.linkappAndroidpkg
                            topColumn.colSubRelID = if (StringUtils.isEmpty(topColumnBeanX.colSubRelID)) "0" else topColumnBeanX.colSubRelID
                            topColumn.keyword = topColumnBeanX.keyword
                            columnsBeans["type"] = "1"
                            columnsBeans["column"] = topColumnBeanX.columnName
                            columnsBeans["style"] = topColumnBeanX.columnStyle
                            columnsBeans["url"] = topColumnBeanX.imgUrl
                            columnsBeans["showclo"] = "" + columnCount
                            mapList.add(columnsBeans)
                            columnList.add(topColumn)
                            position++
                        }
                    }
                    // Recorded once per visible header, after its children have been counted.
                    singleSubspan.add(position)
                }
            }
            // An answer with no visible rows leaves the previous grid and adapter in place.
            if (mapList.size > 0) {
                // The grid is rebuilt with the current columnCount, so a change in the keyword
                // changes the width of later answers.
                val gridLayoutManager = GridLayoutManager(activity, columnCount!!)
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Returns columnCount (a full row) for position 0 and for any recorded header
                    // index, and 1 for all other rows. For example, with three columns and
                    // recorded indexes [4, 6], positions 0, 4 and 6 span 3 and positions 1..3 and
                    // 5 span 1.
                    override fun getSpanSize(position: Int): Int {
                        //跨单行标识
                        if (singleSubspan.size > 0) {
                            // The loop resets spanSize to 1 on each index that does not match and
                            // stops at the first match. The value left after the loop is therefore
                            // only full width for a match.
                            for (i in 0..singleSubspan.size - 1) {
                                if (position == 0 || position == singleSubspan[i]) {
                                    spanSize = columnCount!!
                                    break
                                }
                                spanSize = singleSpan!!
                            }
                        } else {
                            // With no recorded headers, only the first row spans the full width.
                            spanSize = if (position != 0) singleSpan!! else columnCount!!
                        }
                        return spanSize
                    }
                }

                //列表
                ww_home_service.setLayoutManager(gridLayoutManager)

                // Only the two-column layout gets padding: 7.5dp on all four sides, converted to
                // pixels.
                if (columnCount == 2) {
                    val dp = DensityUtils.dp2px(mContext, 7.5f)
                    ww_home_service.setPadding(dp, dp, dp, dp)
                }
                //列表
                adapter = HomeServiceAdapter(mapList, mContext, columnCount!!)
                // The adapter gets the same mapList instance, so the rows it shows are the ones
                // onItemClick indexes.
                ww_home_service.setAdapter(adapter)

                // Takes the first sub column that has children and defaultSwitchPostion == 1.
                // Hidden status is not checked here.
                for (subColumnBeanX in listColumns) {
                    // 判断是否存在自定义默认选中栏目
                    if (!defaultSwitched && subColumnBeanX.hasSubColumn > 0 && subColumnBeanX.defaultSwitchPostion == 1) {
                        // The name is matched against display rows below, so the match depends on
                        // the name and not on the id.
                        defaultColumnName = subColumnBeanX.columnName
                        defaultSwitched =true
                        break
                    }
                }
                if (defaultSwitched) {
                    // Picks the first row whose column name equals the default name. A child with
                    // the same name as an earlier header would be matched instead.
                    for (i in mapList.indices) {
                        if (mapList[i]["column"].equals(defaultColumnName)) {
                            selectedIndex = i
                            break
                        }
                    }
                }
                // Scrolls the new layout to the default row, or to row 0 when none was found.
                ww_home_service.scrollToPosition(selectedIndex)

                adapter.setOnItemClickListener(this)
                ww_home_service.itemAnimator = DefaultItemAnimator()
            }
        } else {
            // A null column or a null list from the presenter is shown as a load error.
            showErrorView(true)
        }
    }

    /**
     * Only when the build flag is on and the parent pager has the home location button. Scrolling
     * down (dy > 0) hides the location button, and scrolling up or not moving shows it again.
     */
    fun initScrollListener() {
        if (resources.getBoolean(R.bool.isAutoCheckLocationColumn)) {
            val newsFragment = parentFragment
            if (newsFragment is NewsViewPagerFragment) {
                if (newsFragment.isHomeLocation) {
                    ww_home_service.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            if (dy > 0) {
                                (parentFragment as NewsViewPagerFragment).setLocationButtonShown(false)
                            } else {
                                (parentFragment as NewsViewPagerFragment).setLocationButtonShown(true)
                            }
                        }
                    })
                }
            }
        }
    }


    /**
     * position indexes both mapList and columnList. A keyword holding wxUserName and wxPath takes
     * precedence over the style and opens a mini program. Otherwise the style string of the row
     * picks the screen to open.
     */
    override fun onItemClick(view: View, position: Int, type: Int) {
        val intent = Intent()
        val bundle = Bundle()
        if (type == typeTop || type == typeSub) {
            // Every row built by showColumns has a "style" key, so this keyword check runs for
            // each tap whose type passes.
            if (mapList[position].containsKey("style")) {
                val json = columnList[position].keyword
                if (!StringUtils.isEmpty(json)) {
                    try {
                        // A keyword that is not valid JSON is logged, and the tap falls through to
                        // the style dispatch below.
                        val keywordJson = JSONObject(json)
                        if (keywordJson.has("wxUserName") && keywordJson.has("wxPath")) {
                            val columnName = columnList[position].columnName
                            val wxName = keywordJson.getString("wxUserName")
                            val wxPath = keywordJson.getString("wxPath")
                            // Before the user has agreed to the privacy terms, this tap only shows
                            // the dialog and opens nothing. On agreement, the listener initializes
                            // the SDKs and checks the phone state permission.
                            if (!ReaderApplication.getInstace().isAgreePrivacy) {
                                if (mActivity is BaseActivity) {
                                    (mActivity as BaseActivity).showPrivacyDialog()
                                    (mActivity as BaseActivity).setmOnPrivacyClickListener(object : BaseActivity.PrivacyChoiceListener {
                                        // Declining clears the activity's dialog reference.
                                        // Agreeing does not open the mini program from this tap.
                                        override fun onPrivacyChoice(agree: Boolean) {
                                            if (!agree) {
                                                (mActivity as BaseActivity).materialPrivacyDialog = null
                                            } else {
                                                (mActivity as BaseActivity).initSDKMethod()
                                                (mActivity as BaseActivity).checkReadPhoneStatusPermissions()
                                            }
                                        }
                                    })
                                }
                            } else {
                                AppJumpUtil.openMiniProgram(mActivity,mContext, columnName, wxName, wxPath)
                            }
                            // Returns even when only the privacy dialog was shown, so the style
                            // dispatch does not run for this row.
                            return
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            // Styles that are not listed here open nothing. Most branches report news_page_click
            // with the column id and a source label when isOpenForce is true; the TV, audio,
            // broadcast and app jump branches do not report.
            when (mapList[position]["style"]) {
                "新闻" -> {
                    bundle.putString("thisAttID", "" + columnList[position].columnID)
                    bundle.putString("columnName", "" + columnList[position].columnName)
                    bundle.putSerializable("column", columnList[position])
                    intent.putExtras(bundle)
                    // Chooses the screen by the child count. For example, hasSubColumn = 2 opens
                    // the pager list, and 1 or 0 opens the plain list.
                    if (columnList[position].hasSubColumn > 1) {
                        intent.setClass(mActivity.baseContext, HomeServiceViewPagerNewsListActivity::class.java)
                    } else {
                        intent.setClass(mActivity.baseContext, HomeServiceNewsListActivity::class.java)
                    }
                    mActivity.startActivity(intent)

                    // Reported after the screen is started. The StatPresenter is created on the
                    // first report only.
                    val appContext = ReaderApplication.getInstace()
                    appContext.run {
                        if (resources.getBoolean(R.bool.isOpenForce)) {
                            if (statPresenter == null) {
                                statPresenter = StatPresenter()
                            }
                            statPresenter?.report("news_page_click", """{"news_id":"${columnList[position].columnID}","category_column_source":"新闻"}""")
                        }
                    }
                }
                "外链" -> {
                    // A grey theme gives the grey resource colour. Otherwise the colour comes from
                    // ArticleNavigator's theme data: its parsed colour string when its grey flag
                    // is 0, or the theme colour resource when it is not.
                    if (themeData.themeGray == 1) {
                        themeColor = ReaderApplication.getInstace().resources.getColor(R.color.one_key_grey)
                    } else {
                        themeColor = if (ArticleNavigator.themeData.themeGray == 0) {
                            Color.parseColor(ArticleNavigator.themeData.themeColor)
                        } else {
                            ReaderApplication.getInstace().resources.getColor(R.color.theme_color)
                        }
                    }
                    // Sent as "0" when no account is signed in.
                    var uid = "0"
                    val accountInfo = ReaderApplication.getInstace().accountInfo
                    if (accountInfo != null) {
                        uid = "" + accountInfo.uid
                    }
                    var url = (UrlConfig.getInstance().getBaseUrl() + "/api/").replace("api/", "") + "columnLink_detail?" +
                            "newsid=" + columnList[position].columnID + "_" + ReaderApplication.getInstace().resources.getString(R.string.post_sid) +
                            "&xky_deviceid=" + AppConfigStore.getConfigs().get("deviceID") as String? +
                            "&themeColor=" + themeColor.toString().replace("#", "", false) +
                            "&themeGray=" + themeData.themeGray + "&uid=" + uid
                    bundle.putString("url", url)
                    bundle.putString("columnName", columnList[position].columnName)
                    intent.putExtras(bundle)

                    // The web screen gets only the built URL and the title.
                    intent.setClass(mContext, HomeServiceWebViewActivity::class.java)
                    startActivity(intent)

                    val appContext = ReaderApplication.getInstace()
                    appContext.run {
                        if (resources.getBoolean(R.bool.isOpenForce)) {
                            if (statPresenter == null) {
                                statPresenter = StatPresenter()
                            }
                            statPresenter?.report("news_page_click", """{"news_id":"${columnList[position].columnID}","category_column_source":"外链"}""")
                        }
                    }
                }
                "生活" -> {
                    bundle.putString("thisAttID", "" + columnList[position].columnID)
                    bundle.putString("columnName", "" + columnList[position].columnName)
                    // The list activity gets a converted copy of the column, not the NewColumn
                    // itself.
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnList[position]))
                    intent.putExtras(bundle)
                    intent.setClass(mActivity.baseContext, NewsColumnListActivity::class.java)
                    mActivity.startActivity(intent)

                    val appContext = ReaderApplication.getInstace()
                    appContext.run {
                        if (resources.getBoolean(R.bool.isOpenForce)) {
                            if (statPresenter == null) {
                                statPresenter = StatPresenter()
                            }
                            statPresenter?.report("news_page_click", """{"news_id":"${columnList[position].columnID}","category_column_source":"生活"}""")
                        }
                    }
                }
                "政情", "服务", "话题+", "问答+", "服务分类" -> {
                    // ClickGuard.isBlocked() gates the screen start and the report together. The
                    // style is passed on, so one activity serves all five styles.
                    if (!ClickGuard.isBlocked()) {
                        if (activity != null) {
                            // The class is set only while the fragment is attached to an activity.
                            intent.setClass(activity!!, ServiceComonActivityK::class.java)
                        }
                        bundle.putSerializable("column", columnList[position])
                        bundle.putString("style", mapList[position]["style"])
                        bundle.putString("thisAttID", "" + columnList[position].columnID)
                        bundle.putString("columnName", columnList[position].columnName)
                        intent.putExtras(bundle)
                        startActivity(intent)

                        val appContext = ReaderApplication.getInstace()
                        appContext.run {
                            if (resources.getBoolean(R.bool.isOpenForce)) {
                                if (statPresenter == null) {
                                    statPresenter = StatPresenter()
                                }
                                statPresenter?.report("news_page_click", """{"news_id":"${columnList[position].columnID}","category_column_source":"服务"}""")
                            }
                        }
                    }
                }
                //单个点击 积分商城
                "积分商城" -> {
                    // Starts the mall URL lookup on the hosting activity, which must be a
                    // HomeActivity. The report below runs even when the guard blocks the tap.
                    if (!ClickGuard.isBlocked()) {
                        (activity as HomeActivity).getMalllUrlInfo()
                    }

                    val appContext = ReaderApplication.getInstace()
                    appContext.run {
                        if (resources.getBoolean(R.bool.isOpenForce)) {
                            if (statPresenter == null) {
                                statPresenter = StatPresenter()
                            }
                            statPresenter?.report("news_page_click", """{"news_id":"${columnList[position].columnID}","category_column_source":"积分商城"}""")
                        }
                    }
                }
                "直播" -> {
                    if (!ClickGuard.isBlocked()) {
                        // The shared service activity receives a Column built from five fields of
                        // the row, not the NewColumn.
                        val mNewsBean = Column()
                        mNewsBean.columnId=columnList[position].columnID
                        mNewsBean.columnName=columnList[position].columnName
                        mNewsBean.columnStyle=columnList[position].columnStyle
                        mNewsBean.setColumnImgUrl(columnList[position].imgUrl)
                        mNewsBean.columnType=columnList[position].channelType
                        if (activity != null) {
                            intent.setClass(activity!!, ServiceComonActivityK::class.java)
                        }
                        bundle.putSerializable("column", mNewsBean)
                        bundle.putString("style", mapList[position]["style"])
                        bundle.putString("thisAttID", "" + columnList[position].columnID)
                        bundle.putString("columnName", columnList[position].columnName)
                        intent.putExtras(bundle)
                        startActivity(intent)

                        val appContext = ReaderApplication.getInstace()
                        appContext.run {
                            if (resources.getBoolean(R.bool.isOpenForce)) {
                                if (statPresenter == null) {
                                    statPresenter = StatPresenter()
                                }
                                statPresenter?.report("news_page_click", """{"news_id":"${columnList[position].columnID}","category_column_source":"直播"}""")
                            }
                        }
                    }
                }
                "视频" -> {
                    if (!ClickGuard.isBlocked()) {
                        // Like the live branch, but the Column also carries showColRead, and it
                        // opens the video list activity.
                        val videoNewsBean = Column()
                        videoNewsBean.columnId=columnList[position].columnID
                        videoNewsBean.columnName=columnList[position].columnName
                        videoNewsBean.columnStyle=columnList[position].columnStyle
                        videoNewsBean.setColumnImgUrl(columnList[position].imgUrl)
                        videoNewsBean.columnType=columnList[position].channelType
                        videoNewsBean.showColRead=columnList[position].showColRead
                        if (activity != null) {
                            intent.setClass(activity!!, VideoListFragmentActivity::class.java)
                        }
                        bundle.putSerializable("column", videoNewsBean)
                        bundle.putString("columnName", columnList[position].columnName)
                        intent.putExtras(bundle)
                        startActivity(intent)

                        val appContext = ReaderApplication.getInstace()
                        appContext.run {
                            if (resources.getBoolean(R.bool.isOpenForce)) {
                                if (statPresenter == null) {
                                    statPresenter = StatPresenter()
                                }
                                statPresenter?.report("news_page_click", """{"news_id":"${columnList[position].columnID}","category_column_source":"视频"}""")
                            }
                        }
                    }
                }
                "电视" -> {
                    // TV and broadcast both convert the row and hand it to the column opener.
                    // Neither reports the click.
                    val bean = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(columnList[position])
                    ArticleNavigator.openColumn(mContext, bean)
                }
                "音频" -> {
                    // Only the id, as a string, and the name reach the audio opener.
                    val bean = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(columnList[position])
                    ArticleNavigator.openAudio(mContext, bean.columnID.toString(), bean.columnName)
                }
                "广播" -> {
                    val bean = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(columnList[position])
                    ArticleNavigator.openColumn(mContext, bean)
                }
                "读报" -> {
                    // Opens the e-paper screen with fixed flags. None of the row's data is passed,
                    // and the report runs even when the guard blocks the tap.
                    if (!ClickGuard.isBlocked()) {
                        if (activity != null) {
                            intent.setClass(activity!!, EpapaerActivity::class.java)
                        }
                        bundle.putString("leftOrTab", "1")
                        bundle.putBoolean("isHomeLeft", true)
                        bundle.putBoolean("isBackVisible", true)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }

                    val appContext = ReaderApplication.getInstace()
                    appContext.run {
                        if (resources.getBoolean(R.bool.isOpenForce)) {
                            if (statPresenter == null) {
                                statPresenter = StatPresenter()
                            }
                            statPresenter?.report("news_page_click", """{"news_id":"${columnList[position].columnID}","category_column_source":"读报"}""")
                        }
                    }
                }
                "问政" -> {
                    // isMyPolitical is false, so the list opens in its general mode rather than
                    // the user's own items.
                    bundle.putString("columnName", columnList[position].columnName)
                    bundle.putBoolean("isMyPolitical", false)
                    bundle.putSerializable("column", columnList[position])
                    intent.putExtras(bundle)
                    intent.setClass(mContext, MyPoliticalListActivity::class.java)
                    startActivity(intent)

                    val appContext = ReaderApplication.getInstace()
                    appContext.run {
                        if (resources.getBoolean(R.bool.isOpenForce)) {
                            if (statPresenter == null) {
                                statPresenter = StatPresenter()
                            }
                            statPresenter?.report("news_page_click", """{"news_id":"${columnList[position].columnID}","category_column_source":"问政"}""")
                        }
                    }
                }
                "报料" -> {
                    // While an earlier upload is in progress, a toast replaces the new screen. The
                    // report below runs in both cases.
                    if (!BaoliaoUploadReminder.getInstance().isUploading) {
                        if (!ClickGuard.isBlocked()) {
                            if (activity != null) {
                                intent.setClass(activity!!, BaoLiaoActivity::class.java)
                            }
                            intent.putExtra("isHomeLeft", true)
                             startActivity(intent)
                        }
                    } else {
                        ToastUtil.show(ReaderApplication.getInstace().applicationContext, resources.getString(R.string.baoliao_uploading_waiting))
                    }

                    val appContext = ReaderApplication.getInstace()
                    appContext.run {
                        if (resources.getBoolean(R.bool.isOpenForce)) {
                            if (statPresenter == null) {
                                statPresenter = StatPresenter()
                            }
                            statPresenter?.report("news_page_click", """{"news_id":"${columnList[position].columnID}","category_column_source":"报料"}""")
                        }
                    }
                }
                "关联订阅" -> {

                    // The guard covers both the subscription screens and the "订阅号" report. A
                    // colSubType outside 1..4 opens nothing but is still reported.
                    if (!ClickGuard.isBlocked()) {
                        when (columnList[position].colSubType) {
                            1 -> {
                                intent.setClass(mContext, SubListActivityK::class.java)
                                val subColumn = ExchangeColumnBean.exchangeNewColumn(columnList[position])
                                // Type 1 passes a converted column whose id is the relation id. An
                                // empty relation id was stored as "0" in showColumns, so it parses
                                // to 0.
                                subColumn.columnId = columnList[position].colSubRelID!!.toInt()
                                bundle.putSerializable("column", subColumn)
                                intent.putExtras(bundle)
                                mActivity.startActivity(intent)
                            }
                            2 -> {
                                // Types 2 and 3 pass the relation id as the string "cid", along
                                // with the title and the source tag "service_h5".
                                intent.setClass(mContext, SubHomeMoreActivityK::class.java)
                                intent.putExtra("click_from", "service_h5")
                                intent.putExtra("cid", columnList[position].colSubRelID.toString())
                                intent.putExtra("columnName", columnList[position].columnName.toString())
                                mActivity.startActivity(intent)
                            }
                            3 -> {
                                intent.setClass(mContext, SubMoreActivity::class.java)
                                intent.putExtra("click_from", "service_h5")
                                intent.putExtra("cid", columnList[position].colSubRelID.toString())
                                intent.putExtra("columnName", columnList[position].columnName.toString())
                                mActivity.startActivity(intent)
                            }

                            4 -> {
                                // The integer resource Subscribe_style picks the detail screen: 0
                                // opens SubDetailActivityK, and any other value opens
                                // NewSubDetailActivityK.
                                val subDetailStyle = mContext.resources.getInteger(R.integer.Subscribe_style)
                                if (subDetailStyle == 0) {
                                    Logger.log("zzz", "SubDetailActivityK得到订阅的样式值：$subDetailStyle")
                                    intent.setClass(mContext, SubDetailActivityK::class.java)
                                } else {
                                    Logger.log("zzz", "NewSubDetailActivityK得到订阅的样式值：$subDetailStyle")
                                    intent.setClass(mContext, NewSubDetailActivityK::class.java)
                                }
                                intent.putExtra("click_from", "service_h5")
                                intent.putExtra("cid", columnList[position].colSubRelID.toString())
                                intent.putExtra("columnName", columnList[position].columnName.toString())
                                mActivity.startActivity(intent)
                            }
                        }
                        val appContext = ReaderApplication.getInstace()
                        appContext.run {
                            if (resources.getBoolean(R.bool.isOpenForce)) {
                                if (statPresenter == null) {
                                    statPresenter = StatPresenter()
                                }
                                statPresenter?.report("news_page_click", """{"news_id":"${columnList[position].columnID}","category_column_source":"订阅号"}""")
                            }
                        }
                    }
                }
                "跳转App" -> {
                    // linkAppType == 1 opens a WeChat mini program after the same privacy check as
                    // the keyword path. Any other value opens an installed Android app by its
                    // package name.
                    val bean = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(columnList[position])
                    if (bean.linkAppType == 1) {
                        if (!ReaderApplication.getInstace().isAgreePrivacy) {

                            if (mActivity is BaseActivity) {
                                (mActivity as BaseActivity).showPrivacyDialog()
                                (mActivity as BaseActivity).setmOnPrivacyClickListener(object : BaseActivity.PrivacyChoiceListener {
                                    override fun onPrivacyChoice(agree: Boolean) {
                                        if (!agree) {
                                            (mActivity as BaseActivity).materialPrivacyDialog = null
                                        } else {
                                            (mActivity as BaseActivity).initSDKMethod()
                                            (mActivity as BaseActivity).checkReadPhoneStatusPermissions()
                                        }
                                    }
                                })
                            }
                        } else {
                            AppJumpUtil.openMiniProgram(mActivity,mContext, bean.columnName, bean.linkmpUserName, bean.linkmpPath)
                        }
                    } else {
                        // Receives the package name and the column name. This branch sends no
                        // report.
                        AppJumpUtil.openApp(mContext, bean.linkappAndroidpkg, bean.columnName)
                    }
                }
            }
        }
    }
}
