/*
 * Shows one discussion topic as a column page: a header with the topic's image, title,
 * description, follow count and end time sits above a paged list of discussion posts that supports
 * pull-to-refresh and load-more. initArguments reads the topic id from the column's keyword JSON.
 * initViews builds the header, the adapter and both presenters, then asks TopicDetailPresenter for
 * the topic detail. The TopicDetailView callbacks fill the header and merge each page into
 * discussList, a list the adapter holds by reference. Follow toggles go through
 * TopicFollowPresenter and come back in followResult, while EventBus events scroll the list,
 * reload it or patch counts, and rotation moves the adapter's video player into a full-screen
 * layout and back.
 */
package com.galvovex.meishan.topicPlus.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.base.AppConstants;
import com.galvovex.meishan.base.BaseFragment2;
import com.galvovex.meishan.bean.Column;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.common.ThemeFollowCallback;
import com.galvovex.meishan.common.reminder.BaoliaoUploadReminder;
import com.galvovex.meishan.digital.util.ClickGuard;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.memberCenter.ui.NewLoginActivity;
import com.galvovex.meishan.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.meishan.topic.presenter.TopicDetailPresenter;
import com.galvovex.meishan.topic.presenter.TopicFollowPresenter;
import com.galvovex.meishan.topic.view.TopicDetailView;
import com.galvovex.meishan.topic.view.TopicFollowView;
import com.galvovex.meishan.topicPlus.adapter.TopicColumnDetailRvAdapter;
import com.galvovex.meishan.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.meishan.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.meishan.util.DateUtils;
import com.galvovex.meishan.util.JsonUtils;
import com.galvovex.meishan.util.NetworkUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.widget.TypefaceButton;
import com.galvovex.meishan.widget.TypefaceTextViewInCircle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both presenters and as the XRecyclerView loading listener, so the
 * presenters and the list call back into the methods below.
 */
public class TopicPlusColumnDetailRvFragment extends BaseFragment2 implements TopicDetailView, ThemeFollowCallback, XRecyclerView.LoadingListener, TopicFollowView {
    /**
     * Set by initArguments from the column keyword and left null whenever that lookup fails;
     * initViews shows the error layout instead of loading when it is null or empty.
     */
    private String topicId;
    public Column currentColumn = null;//当前话题对应的栏目对象

    @BindView(R.id.join_tv)
    TextView join_tv;
    @BindView(R.id.topic_detail_fragment)
    XRecyclerView topicDetailFragment;

    @BindView(R.id.tv_topic_detail_i_take)
    LinearLayout tvTopicDetailITake;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    private TopicDetailPresenter detailPresenter;
    private TopicFollowPresenter followPresenter;
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.error_img)
    ImageView errorIv;
    @BindView(R.id.error_text)
    TextView errorTv;
    @BindView(R.id.btn_refresh)
    TypefaceButton btnRefresh;
    /**
     * Holds the player view while it is reparented into video_layout in landscape, so the portrait
     * branch of onConfigurationChanged can hand the same view back to the adapter.
     */
    private AliyunVodPlayerView videoPlayerView;
    private TopicColumnDetailRvAdapter adapter;
    ImageView topicImageView;
    TextView titleView;
    TextView descriptionView;
    TextView followButtonView;
    TypefaceTextViewInCircle followCountView;
    TypefaceTextViewInCircle endTimeView;
    /**
     * Mirrors the server's follow state; the follow button sends 0 (unfollow) when this is true
     * and 1 (follow) otherwise.
     */
    private boolean isFollowing = false;
    private boolean isLoadingDiscuss = false;

    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    private boolean isFollowRequestPending = false;//关注请求是否进行中
    /**
     * When true, the next non-empty discussion page replaces discussList instead of being
     * appended. onRefresh and refreshDiscussList set it, and only onLoadMore clears it.
     */
    private boolean isRefreshMode = false;
    /**
     * Sent as a string with every detail or list request. It starts at 0, returns to 0 on refresh
     * and grows by one after each non-empty page.
     */
    private int page = 0;//当前分页页码
    //当前话题关注量等基本信息对象
    private TopicDetailMainInfoResponse topicDetailInfo;

    /**
     * Passed by reference to the adapter in initViews, so every clear, addAll or count change here
     * must be followed by notifyDataSetChanged to show.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList<>();

    /**
     * Theme settings live on the application object. initViews may write themeGray into this
     * shared instance.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Resolved once in initViews from themeData and reused for the spinner, button strokes and the
     * publish button background.
     */
    private int themeColorValue;//主题颜色
    /**
     * Copied from the detail response and read later when a discussion page arrives to decide how
     * the header image is drawn.
     */
    String topicImageUrl;//话题图片

    private String currentUserId;

    /**
     * Loads the page stored in page. It sends the account uid, or an empty string when no account
     * is present, and results return through setTopicDetailDiscussListData.
     */
    private void requestDiscussList() {
        detailPresenter.getDiscussList(topicId, this.getAccountInfo() != null ? String.valueOf(this.getAccountInfo().getUid()) : "", String.valueOf(this.page));
    }

    /**
     * Ties the parent's location button to scroll direction, but only when the
     * isAutoCheckLocationColumn flag is on and the parent is a NewsViewPagerFragment whose
     * isHomeLocation is true.
     */
    private void bindParentScrollListener() {
        if (!getResources().getBoolean(R.bool.isAutoCheckLocationColumn)) return;
        if (getParentFragment() == null || !(getParentFragment() instanceof NewsViewPagerFragment))
            return;
        final NewsViewPagerFragment newsFragment = (NewsViewPagerFragment) getParentFragment();

        if (!newsFragment.isHomeLocation)
            return;

        topicDetailFragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any downward scroll (dy > 0) hides the button; an upward scroll or dy of 0 shows
                // it again.
                if (dy > 0) {
                    newsFragment.setLocationButtonShown(false);
                } else {
                    newsFragment.setLocationButtonShown(true);
                }
            }
        });
    }

    /**
     * 初始化参数，获取栏目对象和话题id
     */
    @Override
    protected void initArguments(Bundle savedInstanceState) {
        // The topicID value read here is only a starting point, because every branch below
        // overwrites topicId.
        currentColumn = (Column) savedInstanceState.getSerializable("column");
        topicId = savedInstanceState.getString("topicID", "0");

        try {
            if (this.currentColumn != null) {
                String columnKeyword = currentColumn.keyword;
                if (StringUtils.isEmpty(columnKeyword)) {
                    topicId = null;
                } else {
                    // A keyword such as {"topicDetailID":"15"} yields "15". A missing key gives an
                    // empty string from optString, and a keyword that is not JSON throws and lands
                    // in the catch, which sets null.
                    JSONObject jsonObj = new JSONObject(columnKeyword);
                    topicId = jsonObj.optString("topicDetailID");
                }
            } else {
                topicId = null;
            }
        } catch (Exception ex) {
            topicId = null;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListViewToTop(EventMessages.ListViewToTopEvent floatButtonClick) {
        // Removing the sticky event at once keeps it from being redelivered to this or another
        // subscriber that registers later.
        EventBus.getDefault().removeStickyEvent(floatButtonClick);

        Logger.d(AppConstants.TAG, AppConstants.TAG + "-ListViewToTop-" + "currentColumn-0-" + currentColumn.getColumnId() + "-isVisible()-" + isVisible());
        Logger.d(AppConstants.TAG, AppConstants.TAG + "-ListViewToTop-" + "currentColumn-1-" + currentColumn.getColumnId() + "-isHidden()-" + isHidden());
        Logger.d(AppConstants.TAG, AppConstants.TAG + "-ListViewToTop-" + "currentColumn-2-" + currentColumn.getColumnId() + "," + floatButtonClick.columnId);
        if (!isVisible()) return;
        //是当前频道 && 是同一个频道
        if (topicDetailFragment != null && floatButtonClick.columnId.equalsIgnoreCase(currentColumn.columnId + "")) {
            Logger.d(AppConstants.TAG, AppConstants.TAG + "-ListViewToTop-" + floatButtonClick.tag);
            topicDetailFragment.scrollToPosition(0);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RedirectEvent(EventMessages.RedirectEvent eventsBean) {

        // The event is only consumed here, so a sticky redirect does not linger for later
        // registrations.
        EventBus.getDefault().removeStickyEvent(eventsBean);
    }

    @Override
    protected void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);

        followPresenter = new TopicFollowPresenter(this);
        // The header is inflated with no parent and added as the list's header view, so its child
        // views are found on headerView rather than through the bound layout.
        View headerView = LayoutInflater.from(context).inflate(R.layout.topic_header, null);
        topicImageView = headerView.findViewById(R.id.img_topic_detail_top_img);
        titleView = headerView.findViewById(R.id.tv_topic_detail_title);
        descriptionView = headerView.findViewById(R.id.tv_topic_detail_title_des);
        followButtonView = headerView.findViewById(R.id.tv_topic_is_follow);
        followCountView = headerView.findViewById(R.id.tv_topic_follow_count);
        endTimeView = headerView.findViewById(R.id.tv_topic_start_end_time);
        topicDetailFragment.addHeaderView(headerView);// 添加头部视图
        //话题关注的按钮点击事件
        followButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until setTopicDetailBaseInfo has stored the topic detail,
                // because follow labels and counts come from it.
                if (topicDetailInfo != null) {

                    if(ClickGuard.isFastClick()){
                        return;
                    }
                    // followResult clears this flag once a response arrives, whether it succeeded
                    // or failed.
                    if (!isFollowRequestPending) {
                        if ((!ReaderApplication.getInstace().isLogins)) {

                            Intent mIntent = new Intent(context, NewLoginActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putBoolean("isAskBarLogin", true);
                            mIntent.putExtras(mBundle);
                            startActivity(mIntent);
                            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.please_login));

                        } else {

                            // Accounts with uType above 0 and no mobile number are sent to bind a
                            // phone first, but only when the isMustBingPhone resource is "1"; the
                            // follow request is then not sent.
                            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())&& getResources().getString(R.string.isMustBingPhone).equals("1") ) {

                                Intent mIntent = new Intent();
                                Bundle mBundle = new Bundle();
                                mBundle.putBoolean("isBingPhone", true);
                                mBundle.putBoolean("isChangePhone", false);
                                mIntent.putExtras(mBundle);
                                mIntent.setClass(context, NewRegisterActivity2.class);
                                startActivity(mIntent);

                                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.please_bing_phone_msg));
                                return;
                            }


                            currentUserId = "" + getAccountInfo().getUid();
                            if (followPresenter != null) {
                                // Toggles the current state: following sends 0 to unfollow, and
                                // not following sends 1 to follow.
                                followPresenter.followTopic(currentUserId, "" + topicId, isFollowing ? 0 : 1);
                            }


                        }
                    }
                }
            }
        });




        // A theme with themeGray 0 but no themeColor is rewritten to 2 on the shared ThemeData.
        // For example, themeGray 0 with an empty color falls through to the theme_color resource
        // below instead of parsing an empty string.
        if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
            themeData.themeGray = 2;
        }
        if (themeData.themeGray == 1) {
            themeColorValue = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColorValue = Color.parseColor(this.themeData.themeColor);
        } else {
            themeColorValue = getResources().getColor(R.color.theme_color);
        }

        GradientDrawable videoNumberDrawable = new GradientDrawable();
        videoNumberDrawable.setColor(themeColorValue);
        // GradientDrawable takes an x and a y radius for each of the four corners, so eight 80s
        // round every corner equally.
        videoNumberDrawable.setCornerRadii(new float[]{80, 80, 80, 80, 80, 80, 80, 80});
        tvTopicDetailITake.setBackgroundDrawable(videoNumberDrawable);

        // Hidden until the first discussion page arrives; setTopicDetailDiscussListData makes it
        // visible.
        tvTopicDetailITake.setVisibility(View.GONE);

        GradientDrawable manDrawable = new GradientDrawable();
        manDrawable.setColor(themeColorValue);
        manDrawable.setCornerRadii(new float[]{80, 80, 80, 80, 80, 80, 80, 80});
        tvTopicDetailITake.setBackgroundDrawable(manDrawable);


        // topicDetailInfo is still null here, and setTopicDetailInfo supplies it once the detail
        // arrives. discussList is handed over by reference.
        adapter = new TopicColumnDetailRvAdapter(this.getActivity(), this.context, this, this.topicDetailInfo, discussList, this.currentColumn.getColumnName());
        topicDetailFragment.setCurrentColumnID(String.valueOf(this.currentColumn.getColumnId()));
        topicDetailFragment.setAdapter(adapter);
        topicDetailFragment.setLoadingListener(this);
        topicDetailFragment.setRefreshProgressStyle(22);//刷新加载动画样式
        topicDetailFragment.setLoadingMoreProgressStyle(22);//刷新加载动画样式
        topicDetailFragment.setLayoutManager(new LinearLayoutManager(context));
        topicDetailFragment.setNestedScrollingEnabled(true);
        topicDetailFragment.setLoadingColor(themeColorValue);

        bindParentScrollListener();

        detailPresenter = new TopicDetailPresenter(this);

            // With no usable topic id, the error layout is shown and no request is made.
            if (topicId == null || StringUtils.isEmpty(topicId)) {
                showContentOrError(true);
            } else {
                //加载话题基本信息
                detailPresenter.getTopicDetail(topicId, this.getAccountInfo() != null ? String.valueOf(this.getAccountInfo().getUid()) : "", String.valueOf(page));
            }

        tvTopicDetailITake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A publish attempt is refused with a toast while BaoliaoUploadReminder reports an
                // upload in progress.
                if (!BaoliaoUploadReminder.getInstance().isUploading()) {// 上传中，不允许再上传
                    if(ClickGuard.isFastClick()){
                        return;
                    }
                    Intent mIntent = new Intent();
                    if (!TopicPlusColumnDetailRvFragment.this.readerApplication.isLogins) { // 未登录!
                        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), TopicPlusColumnDetailRvFragment.this.getResources().getString(R.string.please_login));
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isRedirectLogin", true);
                        mIntent.putExtras(bundle);
                        mIntent.setClass(TopicPlusColumnDetailRvFragment.this.context, NewLoginActivity.class);
                    } else {
                        mIntent.setClass(context, TopicPublishActivity.class);
                        mIntent.putExtra("topicid", topicId);
                        // The talkAbout and hintWord extras are added only when the detail and its
                        // config have loaded; otherwise the publish screen gets just the topic id.
                        if(topicDetailInfo!=null
                                && topicDetailInfo.getConfig()!=null){
                            mIntent.putExtra("talkAbout", topicDetailInfo.getConfig().getTalkAbout());
                            mIntent.putExtra("hintWord", topicDetailInfo.getConfig().getHintWord());


                        }
                    }
                    startActivity(mIntent);
                } else {
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.baoliao_uploading_waiting));
                }


            }
        });
    }

    /**
     * This sticky subscription has no thread mode set and does not remove its event. followResult
     * posts a TopicFollowEvent, so this fragment also redraws its own list after a follow.
     */
    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(EventMessages.TopicFollowEvent event) {
        if (event != null && adapter != null) {
            Logger.d(AppConstants.TAG, AppConstants.TAG+"CCCCCCCCCc-2");
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(sticky = true)
    public void UpdateTopicList(EventMessages.UpdateTopicListEvent event) {
        // Only a true isUpdate triggers a reload; see refreshDiscussList.
        refreshDiscussList(event.isUpdate);
    }

    @Override
    public void followResult(String result, int followFlag) {
        try {
            JSONObject object = new JSONObject(result);
            // getBoolean throws when "success" is missing or not a boolean, which sends control to
            // the catch and its failure toast.
            boolean success = object.getBoolean("success");
            if (success) {// 关注或取消关注成功，刷新UI
                if (topicDetailInfo != null) {
                    // Labels come from the topic config when the detail is loaded, otherwise from
                    // the built-in topic_followed and topic_follow strings.
                    followButtonView.setText(followFlag == 1 ? topicDetailInfo.getConfig().getHasAttention() : topicDetailInfo.getConfig().getAttention());
                } else {
                    followButtonView.setText(followFlag == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                }
                if (themeData.themeGray == 1) {
                    GradientDrawable drawable = (GradientDrawable) followButtonView.getBackground();
                    drawable.setStroke(1, context.getResources().getColor(R.color.one_key_grey));
                } else {
                    GradientDrawable drawable = (GradientDrawable) followButtonView.getBackground();
                    drawable.setStroke(1, themeColorValue);
                }
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), followFlag == 1 ? getResources().getString(R.string.topic_follow_success, topicDetailInfo.getConfig().getAttention()) : getResources().getString(R.string.topic_un_follow_success, topicDetailInfo.getConfig().getAttention()));
                Logger.d(AppConstants.TAG, AppConstants.TAG+"--AAAA--followResult-follows-0-" + topicDetailInfo.getInterestCount());
                // Adjusts the count locally instead of refetching it: with 12 followers, a follow
                // makes it 13 and an unfollow makes it 11. The text below shows the raw number
                // followed by the attention label.
                topicDetailInfo.setInterestCount(followFlag == 1 ? topicDetailInfo.getInterestCount() + 1 : topicDetailInfo.getInterestCount() - 1);
                Logger.d(AppConstants.TAG, AppConstants.TAG+"--AAAA--followResult-follows-1-" + topicDetailInfo.getInterestCount());
                followCountView.setText(topicDetailInfo.getInterestCount() + topicDetailInfo.getConfig().getAttention());
                isFollowing = followFlag == 1;
                // Sets a cache flag for other screens that list followed topics, then posts a
                // sticky event with the topic id and new flag.
                cache.put("is_update_my_topic_follows_list", "1");
                EventBus.getDefault().postSticky(new EventMessages.TopicFollowEvent(true, topicId, followFlag));
            } else {
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), followFlag == 1 ? getResources().getString(R.string.topic_follow_fail, topicDetailInfo.getConfig().getAttention()) : getResources().getString(R.string.topic_un_follow_fail, topicDetailInfo.getConfig().getAttention()));
            }

        } catch (Exception ex) {
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), followFlag == 1 ? getResources().getString(R.string.topic_follow_fail, topicDetailInfo.getConfig().getAttention()) : getResources().getString(R.string.topic_un_follow_fail, topicDetailInfo.getConfig().getAttention()));

        }
        // Cleared after success, failure and parse errors alike, so the follow button accepts
        // clicks again.
        isFollowRequestPending = false;
    }

    @Override
    public void hideLoading() {
        avloadingprogressbar.setVisibility(View.GONE);
    }

    /**
     * 屏幕旋转事件
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only orientation matters here; nothing changes unless the adapter currently has a player
        // view.
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (adapter != null && adapter.getVideoPlayerView() != null) {
            if (isPortrait) {
                // Going back to portrait returns the player to the adapter only if landscape had
                // moved it into video_layout.
                if (video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    adapter.addVideoPlayerView(videoPlayerView);
                }
            } else {
                AliyunVodPlayerView surface = adapter.getVideoPlayerView();
                ((ViewGroup) (surface.getParent())).removeAllViews();
                videoPlayerView = surface;
                video_layout.removeAllViews();
                video_layout.addView(surface);

            }

            video_layout.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
            // The player, its control view and its layout are all switched together. Gestures are
            // enabled only in full screen.
            adapter.getVideoPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            adapter.getVideoPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            adapter.getVideoPlayerView().updateScreenLayout();
            adapter.getVideoPlayerView().setOpenGesture(!isPortrait);
            video_layout.bringToFront();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the detail presenter and unregisters from EventBus so no callbacks or events
        // reach the destroyed views.
        this.detailPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {
        // Clearing isRefreshMode makes the next page append, and isLoadingMore keeps showLoading
        // from covering the list with the central spinner.
        isRefreshing = false;
        isLoadingMore = true;
        isRefreshMode = false;
        if (NetworkUtils.isNetworkConnected(context)) {
            requestDiscussList();
        } else {
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.network_error));
            // Offline load-more is ended at once through the base class so the list's footer does
            // not keep spinning.
            setLoadingState(false);
        }
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        isLoadingMore = false;
        isRefreshMode = true;
        // A refresh starts again from page 0 and reloads the detail. The video player is reset
        // first so a playing item does not outlive its cell.
        page = 0;
        if (NetworkUtils.isNetworkConnected(context)) {
            Logger.d(AppConstants.TAG, AppConstants.TAG+"-onMyRefresh-");
            adapter.resetVideoPlayer();
            detailPresenter.getTopicDetail(topicId, getAccountInfo() != null ? String.valueOf(getAccountInfo().getUid()) : "", String.valueOf(page));
        } else {
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.network_error));
            // Offline refresh ends the pull indicator at once, since no response will arrive to do
            // it.
            topicDetailFragment.refreshComplete();
            adapter.resetVideoPlayer();
        }
    }

    @Override
    public void priaseResult(String result) {
        // Expects JSON with praiseCount and discussID. Empty input is ignored, and a parse error
        // leaves the list unchanged.
        if (StringUtils.isEmpty(result)) return;
        JSONObject jsObj = null;

        try {
            jsObj = new JSONObject(result);
            int praise = jsObj.getInt("praiseCount");
            int discussID = jsObj.getInt("discussID");
            Logger.d("prise-onSuccess", "prise-onSuccess:" + praise);
            // Only the first entry with a matching discussID is updated.
            for (TopicDetailDiscussListResponse.ListEntity bean : discussList) {
                if (bean.getDiscussID() == discussID) {
                    bean.setPraiseCount(praise);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
        }

    }

    @Override
    public void setTopicDetailBaseInfo(TopicDetailMainInfoResponse data) {
        // A null detail shows the error layout and leaves the header untouched.
        if (data == null) {
            showContentOrError(true);
        } else {
            showContentOrError(false);
            this.topicDetailInfo = data;
            titleView.setText(topicDetailInfo.getTitle());
            descriptionView.setText(topicDetailInfo.getDescription());
            topicImageUrl = topicDetailInfo.getImgUrl();

            if (themeData.themeGray == 1) {
                GradientDrawable drawable = (GradientDrawable) followButtonView.getBackground();
                drawable.setStroke(1, getResources().getColor(R.color.one_key_grey));
                drawable.setColor(getResources().getColor(R.color.one_key_grey));
            } else {
                GradientDrawable drawable = (GradientDrawable) followButtonView.getBackground();
                drawable.setStroke(1, themeColorValue);
                drawable.setColor(themeColorValue);
            }

            followButtonView.setText(data.getIsFollow() == 1 ? data.getConfig().getHasAttention() : data.getConfig().getAttention());
            isFollowing = data.getIsFollow() == 1;
            // Counts above 9999 are capped in the text: 12000 shows as "9999+" plus the label,
            // while 42 shows as "42" plus the label. The label falls back to the topic_follow
            // string when the config or its attention text is null or empty.
            if (topicDetailInfo.getInterestCount() > 9999) {
                followCountView.setText("9999+" + (data.getConfig() != null && data.getConfig().getAttention() != null && !data.getConfig().getAttention().equals("") ? data.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow)) + "");
            } else {
                followCountView.setText(topicDetailInfo.getInterestCount() + (data.getConfig() != null && data.getConfig().getAttention() != null && !data.getConfig().getAttention().equals("") ? data.getConfig().getAttention() : context.getResources().getString(R.string.topic_follow)) + "");

            }


            // Both times are parsed with the same pattern so they compare on equal terms. A null
            // stopDate leaves the end-time text unchanged, and an end time equal to now matches
            // neither branch.
            Date curDate = DateUtils.parseDate(DateUtils.getCurrentDateTime(), "yyyy-MM-dd HH:mm:ss");
            Date stopDate = DateUtils.parseDate(topicDetailInfo.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            if (stopDate != null) {
                if (curDate.before(stopDate)) {
                    String time = DateUtils.getRemainingTime(curDate, stopDate);
                    if (!StringUtils.isEmpty(time)) {
                        endTimeView.setText(getResources().getString(R.string.topic_end_time, time));
                    }
                } else if (curDate.after(stopDate)) {
                    DateUtils.getElapsedTime(curDate, stopDate);
                    endTimeView.setText(getResources().getString(R.string.topic_info_close));
                }

            }
            // With a config present, the join button shows its hint word or a fixed default label.
            // Without a config, the button text is left as it was.
            if(topicDetailInfo.getConfig()!=null){
                if (!StringUtils.isEmpty(topicDetailInfo.getConfig().getHintWord())) {
                    join_tv.setText(topicDetailInfo.getConfig().getHintWord());
                }else {

                    join_tv.setText("我要参与");

                }
            }


            if(data.getConfig()!=null){
                // Stores the config as JSON in the cache under topicDetailConfig, so it can be
                // read without this response.
                cache.put("topicDetailConfig", JsonUtils.toJson(data.getConfig()));

            }

            // The adapter got null at construction, and this call hands it the loaded detail.
            adapter.setTopicDetailInfo(this.topicDetailInfo);
        }
    }

    @Override
    public void setTopicDetailDiscussListData(TopicDetailDiscussListResponse topicDetailDiscussList) {
        ArrayList<TopicDetailDiscussListResponse.ListEntity> list = (ArrayList<TopicDetailDiscussListResponse.ListEntity>) topicDetailDiscussList.getList();
        // The header image is set here rather than in setTopicDetailBaseInfo, using the URL stored
        // there. With no URL the image becomes a dimmed black block; otherwise Glide loads it,
        // grayscaled under the gray theme.
        if (StringUtils.isEmpty(topicImageUrl)) {
            topicImageView.setBackgroundColor(context.getResources().getColor(R.color.black));
            topicImageView.setAlpha(0.3f);

        } else {
            Glide.with(context).load(topicImageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(topicImageView);
            if (themeData.themeGray == 1) {
                ImageUtil.setGrayscale(topicImageView);
            }
            topicImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // An empty page means there is no more data. In refresh mode the old list is dropped, and
        // if nothing remains the error layout is shown.
        if (list == null || list.size() <= 0) {
            Logger.log("==========", "setTopicDetailDiscussListData:" + (list == null ? 0 : list.size()));
            if (isRefreshMode) {
                this.discussList.clear();
            }
            Logger.log("==========", "setTopicDetailDiscussListData:" + (list == null ? 0 : list.size()));
            if (discussList.size() == 0) {
                showContentOrError(true);
            }
            topicDetailFragment.setNoMore(true);
        } else {
            // page counts pages already received. After a refresh returns items for page 0, page
            // becomes 1, and the next onLoadMore asks for "1".
            page++;
            if (isRefreshMode) {
                this.discussList.clear();
            } else {
                // In append mode the load-more footer is finished here. In refresh mode the pull
                // indicator is finished below, after both branches.
                topicDetailFragment.loadMoreComplete();
            }
            discussList.addAll(list);
            showContentOrError(false);
            adapter.notifyDataSetChanged();
        }
        if (isRefreshMode) {
            topicDetailFragment.refreshComplete();
        }
        // Resets the request flags so showLoading can show the central spinner again.
        // isRefreshMode is left as it was.
        isLoadingDiscuss = false;
        isRefreshing = false;
        isLoadingMore = false;
        tvTopicDetailITake.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        // Any presenter error, whatever its message, swaps the list for the error layout.
        showContentOrError(true);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.topic_column_detail_rv_fragment;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisibleInit() {

    }

    @Override
    protected void onHiddenInit() {

    }

    @Override
    protected boolean isLazyLoadEnabled() {
        // Both flags are reported to the base class, which decides how lazy loading and EventBus
        // registration are handled.
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }


    @Override
    public void showLoading() {
        // The central spinner appears only when neither a pull-to-refresh nor a load-more is
        // running, because the list has its own progress styles for those.
        if (!isRefreshing && !isLoadingMore) {
            avloadingprogressbar.setIndicatorColor(themeColorValue);
            avloadingprogressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {
        showContentOrError(true);
        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.network_error));
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTopicData(EventMessages.TopicDataUpdateEvent data) {
        Logger.d(AppConstants.TAG, AppConstants.TAG+"-updateTopicData-1");
        // Only positive discuss ids are applied; the first matching entry gets the new praise and
        // comment counts, and the sticky event is removed whether or not one matched.
        if (data.discussId > 0) {
            for (TopicDetailDiscussListResponse.ListEntity bean : discussList) {
                if (bean.getDiscussID() == data.discussId) {
                    bean.setPraiseCount(data.praiseCount);
                    bean.setCommentCount(data.commentCount);

                    break;
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        EventBus.getDefault().removeStickyEvent(data);
    }

    /**
     * 显示内容还是错误占位图
     */
    public void showContentOrError(boolean isError) {
        // The error path hides the spinner, swaps the list for the placeholder and sets the
        // map_no_data text. Under the gray theme, a saturation of 0 turns the placeholder image
        // gray.
        if (isError) {
            hideLoading();
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
                errorIv.setColorFilter(colorMatrixColorFilter);
            }
            errorTv.setText(getResources().getString(R.string.map_no_data));
            topicDetailFragment.setVisibility(View.GONE);
        } else {
            // The content path calls showLoading, so on a first load the central spinner shows
            // until hideLoading runs.
            showLoading();
            layoutError.setVisibility(View.GONE);
            topicDetailFragment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新讨论列表
     */
    public void refreshDiscussList(boolean isUpdate) {
        // true resets paging and reloads the topic detail in refresh mode, so the next list
        // replaces the current one. Before initViews makes the presenter nothing is sent, as
        // initViews then loads the detail itself.
        if (isUpdate && detailPresenter != null) {

            isRefreshMode = true;
            page = 0;
            // The detail is requested with the account uid, or an empty string when there is no
            // account, and with page 0.
            detailPresenter.getTopicDetail(topicId, getAccountInfo() != null ? String.valueOf(getAccountInfo().getUid()) : "", String.valueOf(page));
        }
    }
}
