/*
 * Shows one topic discussion post above its comment list. The post's author, text, pictures or
 * video cover, and praise button sit in a list header; hot comments, then normal ones, fill the
 * list below, with pull-to-refresh and load-more. getBundleExtras resolves the discussion and
 * topic ids. initViewsAndEvents builds the header, footer, presenters and listeners.
 * refreshComments then requests the detail, the hot comments and the first normal page. Those
 * results arrive separately, and two loaded flags hold back the merge until both are in. Praise
 * and comment changes are posted as a sticky EventBus event when the fragment is destroyed.
 */
package com.galvovex.meishan.topicPlus.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.activity.VideoAliPlayerViewActivity;
import com.galvovex.meishan.base.AppConstants;
import com.galvovex.meishan.base.CommentBaseFragment;
import com.galvovex.meishan.bean.Column;
import com.galvovex.meishan.comment.bean.CommentDeleteMsg;
import com.galvovex.meishan.comment.bean.CommentMsg;
import com.galvovex.meishan.comment.bean.NewsComment;
import com.galvovex.meishan.comment.view.CommentView;
import com.galvovex.meishan.comments.presenter.CommentListPresenter;
import com.galvovex.meishan.comments.presenter.CommentPresenter;
import com.galvovex.meishan.common.AppPaths;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.common.OssImageInfoCommon.OssImageInfoBean;
import com.galvovex.meishan.common.OssImageInfoCommon.OssImageInfoListener;
import com.galvovex.meishan.common.OssImageInfoCommon.OssImageInfoRequest;
import com.galvovex.meishan.common.RatioConfig;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.memberCenter.ui.NewLoginActivity;
import com.galvovex.meishan.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.provider.PraiseDao;
import com.galvovex.meishan.security.sign.SignHelper;
import com.galvovex.meishan.topicPlus.adapter.DetailTopicDiscussCommentListAdapter;
import com.galvovex.meishan.topicPlus.adapter.TopicDetailDiscussAdapter;
import com.galvovex.meishan.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.meishan.topicPlus.bean.TopicImageBean;
import com.galvovex.meishan.topicPlus.ui.TopicDiscussImageShowActivity;
import com.galvovex.meishan.topicdiscuss.presenter.TopicDetailPresenter;
import com.galvovex.meishan.topicdiscuss.view.TopicDiscussView;
import com.galvovex.meishan.util.DateUtils;
import com.galvovex.meishan.util.DensityUtils;
import com.galvovex.meishan.util.DisplayUtils;
import com.galvovex.meishan.util.DrawableUtils;
import com.galvovex.meishan.util.NameFormatUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.view.CircleImageView;
import com.galvovex.meishan.view.RatioFrameLayout;
import com.galvovex.meishan.widget.FooterView;
import com.galvovex.meishan.widget.GridDividerDecoration;
import com.galvovex.meishan.widget.ListViewOfNews;
import com.galvovex.meishan.widget.MyRecycelView;
import com.galvovex.meishan.widget.NewShareAlertDialog;
import com.galvovex.meishan.widget.TypefaceTextView;
import com.galvovex.meishan.widget.TypefaceTextViewInCircle;
import com.galvovex.meishan.widget.monitor.MonitorReturnHome;
import com.google.android.material.appbar.AppBarLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题讨论详情页
 */
public class TopicDiscussDetailFragment extends CommentBaseFragment implements TopicDiscussView, DetailTopicDiscussCommentListAdapter.CommentActionListener, CommentView, OssImageInfoListener, DetailTopicDiscussCommentListAdapter.CommentClickListener {

    /**
     * Holds the inflated detail header, then the comment rows from commentAdapter, then footerView
     * while more comments can be loaded.
     */
    @BindView(R.id.lv_topic_discuss_content)
    ListViewOfNews lvTopicDiscussContent;
    /**
     * Tapping this field runs the login and phone-binding checks set up in
     * initPresenterAndListeners before the comment dialog opens.
     */
    @BindView(R.id.edt_topic_discuss_input_comment)
    TextView edtTopicDiscussInputComment;
    @BindView(R.id.edt_topic_input_topic)
    TextView edtTopicInputTopic;
    /**
     * Stays null until setTopicDiscussContent receives a detail; the praise click handler, image
     * clicks, the play button, showShareDialog and onDestroy all read it.
     */
    private TopicDiscussContentResponse discussContent;
    /**
     * Replaced with a new adapter each time a detail with two or more pictures is shown.
     */
    private TopicDetailDiscussAdapter imageAdapter;
    @BindView(R.id.topic_toolbar)
    Toolbar topicToolbar;

    @BindView(R.id.img_btn_detail_share)
    View imgBtnDetailShare;
    @BindView(R.id.img_topic_discuss_detail_top_img)
    ImageView imgTopicDiscussDetailTopImg;
    @BindView(R.id.img_topic_discuss_detail_top_img_bg)
    ImageView imgTopicDiscussDetailTopImgBg;
    @BindView(R.id.ll_btn_detail_share)
    LinearLayout llBtnDetailShare;
    /**
     * Hidden in initViewsAndEvents and shown again by setTopicDiscussContent only when not opened
     * from the home mix.
     */
    @BindView(R.id.appbar_layout_topic)
    AppBarLayout appbarLayoutTopic;
    @BindView(R.id.tv_topic_dicuss_detail_title)
    TextView tvTopicDicussDetailTitle;
    @BindView(R.id.ll_topic_detail_back)
    LinearLayout llTopicDetailBack;
    /**
     * Visible from initViewsAndEvents until setTopicDiscussContent finishes; if the detail never
     * arrives or is null, it stays visible and the list stays hidden.
     */
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    /**
     * Gets extra bottom padding when the hosting HomeActivity has a hump bottom bar.
     */
    @BindView(R.id.ll_topic_detail_bottom)
    LinearLayout ll_topic_detail_bottom;
    /**
     * Receives the player view in landscape; onConfigurationChanged moves the player here and
     * hides this container again in portrait.
     */
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;
    /**
     * These header views are found in initHeaderView, so they are null until initViewsAndEvents
     * has inflated the header.
     */
    CircleImageView imgFace;
    TextView tvName;
    TextView tvDate;
    MyRecycelView rvImages;
    ImageView imgOnePic;
    TypefaceTextViewInCircle tvContent;
    TypefaceTextViewInCircle tvGreatCount;
    /**
     * The floating "+1" label; it is visible only while the praise animation runs.
     */
    TypefaceTextViewInCircle tvDianzan1;
    /**
     * imgGreat and imgCancel are shown one at a time; imgCancel visible means this device has
     * already praised the post, and the click handler checks exactly that.
     */
    ImageView imgGreat;
    ImageView imgCancel;
    LinearLayout llGreat;
    LinearLayout llDiscussItem;
    /**
     * The list handed to the adapter; mergeComments returns a new list that replaces this
     * reference, and setData passes the new one on.
     */
    private ArrayList<NewsComment.ListEntity> commentList = new ArrayList<NewsComment.ListEntity>();
    /**
     * Hot comments gathered from getHotCommentsData; cleared only on a refresh or the first load,
     * so repeated hot responses otherwise accumulate.
     */
    private ArrayList<NewsComment.ListEntity> hotComments = new ArrayList<NewsComment.ListEntity>();
    /**
     * All normal comments loaded so far, across pages; its size is used as the offset for the next
     * page.
     */
    private ArrayList<NewsComment.ListEntity> normalComments = new ArrayList<NewsComment.ListEntity>();
    /**
     * Each flag is set when its response arrives and cleared by mergeComments, showComments and
     * the refresh, bottom and EventBus handlers, so a merge needs both responses of the same
     * round.
     */
    private boolean hotCommentsLoaded = false;
    private boolean normalCommentsLoaded = false;
    //是否有更多评论
    private boolean hasMore = false;
    /**
     * Paging cursor from setHasMoretData; "0" is written back whenever the list restarts from the
     * first page.
     */
    private String lastFileId = "0";
    /**
     * While true, incoming results clear the old lists and the normal response ends the
     * pull-to-refresh animation; showComments clears it.
     */
    private boolean isRefresh = false;
    /**
     * Set only by the bottom listener; it makes the next normal response append its page straight
     * to the adapter, and that response clears it.
     */
    private boolean isGetBottom = false;
    /**
     * Lets the very first responses clear the lists even without isRefresh; mergeComments sets it
     * false after the first merge.
     */
    private boolean isFirstLoad = true;
    private DetailTopicDiscussCommentListAdapter commentAdapter;
    /**
     * Count of leading hot items in the merged list, passed to the adapter; it starts at 3 and
     * mergeComments resets it to between 0 and 3.
     */
    private int hotCount = 3;
    /**
     * Offset sent with the normal-comment request; 0 for the first page, otherwise
     * normalComments.size() at the moment the bottom is reached.
     */
    private int commentOffset = 0;
    /**
     * The player currently placed in playerLayout or video_layout; releasePlayer releases it and
     * sets it to null.
     */
    private AliyunVodPlayerView videoPlayerView;
    private View headerView;
    /**
     * Holds the player while it sits in video_layout in landscape, so the portrait branch of
     * onConfigurationChanged can put it back into playerLayout.
     */
    private AliyunVodPlayerView savedPortraitPlayer;
    private FooterView footerView;
    /**
     * Sent with every comment request and written into the bundle as "sourceType".
     */
    private int sourceType = 5;
    /**
     * Chooses between the fixed "详情" toolbar title and the topic title in setTopicDiscussContent.
     */
    private boolean fromTopicDetail = false;
    /**
     * 话题id
     */
    private String topicId;
    /**
     * 话题评论Id
     */
    private int discussId;
    /**
     * Starts as the bundle value or "话题", is replaced by the detail title, and is passed to
     * initCommentParams for new comments and replies.
     */
    private String topicTitle;
    /**
     * Stays 0 unless DisplayUtils reports a positive height; it is added to the toolbar height
     * when fromTopicDetail is set.
     */
    private int statusBarHeight;
    /**
     * Computed in setTopicDiscussContent from themeGray and themeColor; used for the header
     * backgrounds and by setStatusBarColorCompat.
     */
    private int statusBarColor;
    /**
     * Share title: the bundle's newsTitle or topicTitle at first, then the detail title once
     * loaded; showShareDialog does nothing while it is empty.
     */
    private String newsTitle;
    private String columnFullName;
    private String imgUrl;
    /**
     * The application object cast to ThemeData in the constructor; themeGray and themeColor drive
     * every tint and color choice here.
     */
    private ThemeData themeData;
    /**
     * A cached bitmap_md21.png from AppPaths.imageDir is used only when themeData has a
     * placeholderImg and that file exists; otherwise the bundled resource is used.
     */
    private Drawable placeholderDrawable;
    /**
     * Starts at the detail's count; replaced by the server's count after a successful praise that
     * returns a positive number, and reported in onDestroy.
     */
    private int praiseCount;
    /**
     * The detail's comment count plus one for each comment sent successfully from this screen.
     */
    private int commentCount;
    /**
     * Created in setupPraiseButton; it stores praise state per discussion id so a repeat visit
     * shows the post as already praised.
     */
    private PraiseDao praiseDao;
    private TopicDetailPresenter detailPresenter;
    /**
     * Shown by showComments when the merged list is empty, and hidden once any comment exists.
     */
    LinearLayout emptyCommentLayout;
    /**
     * 视频
     */
    LinearLayout llVideoPlayer;
    /**
     * smallPlayerLayout, playerLayout and videoTopLayout are reset to the cover state by
     * releasePlayer.
     */
    RelativeLayout smallPlayerLayout;
    RelativeLayout playerLayout;
    RelativeLayout videoTopLayout;
    /**
     * 视频播放按钮
     */
    ImageButton btnStopPlay;
    /**
     * 视频标题
     */
    TypefaceTextView tvVideoTitle;

    /**
     * 视频封面比例布局
     */
    RatioFrameLayout rflBigImage;
    /**
     * Video cover image; setTopicDiscussContent sizes it from the cover picture's measured size.
     */
    ImageView imgVideoCover;
    /**
     * Hidden by releasePlayer along with playerLayout.
     */
    SeekBar seekBarProgress;

    /**
     * The cast requires ReaderApplication.applicationContext to be a ThemeData instance when the
     * fragment is created.
     */
    public TopicDiscussDetailFragment() {
        themeData = (ThemeData) ReaderApplication.applicationContext;
    }

    /**
     * Created in initPresenterAndListeners; requestComments and requestMoreComments need it to be
     * set first.
     */
    private CommentPresenter commentPresenter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_discuss_detail;
    }

    /**
     * Receives the result of the request started by requestImageInfo and leaves the views
     * unchanged; the single picture is sized by the separate GET made in setTopicDiscussContent.
     */
    @Override
    public void getOssImageInfo(OssImageInfoBean ossImageInfoBean, int position) {

    }

    /**
     * Resolves discussId and topicId and writes the values the comment base class works with into
     * dataBundle.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Later put calls write into this same bundle, so anything else holding dataBundle sees
        // sourceType, articleType, newsid and topic.
        dataBundle = bundle;
        /**区分是否从首页混排进入**/
        isHome = bundle.getBoolean("isHome");

        topicTitle = bundle.getString("topicTitle", "话题");
        topicId = bundle.getString("topicID");
        discussId = bundle.getInt("discussID");
        // In the home mix the ids come from the column's keyword JSON, e.g.
        // {"discussID":"12","topicDetailID":"7"} gives discussId 12 and topicId "7"; a missing
        // column or empty keyword leaves discussId 0 and topicId null.
        if (isHome) {//首页混排
            Column mColumn = (Column) bundle.getSerializable("column");
            JSONObject jsonObject = null;
            if (mColumn != null) {
                String keyword = mColumn.keyword;
                if (!StringUtils.isEmpty(keyword)) {
                    try {
                        jsonObject = new JSONObject(keyword);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    discussId = Integer.parseInt(jsonObject.optString("discussID"));
                    topicId = jsonObject.optString("topicDetailID");
                } else {
                    discussId = 0;
                    topicId = null;
                }
            } else {
                discussId = 0;
                topicId = null;
            }
        }
        // Tags the bundle with the fixed source and article types and the resolved discussion id,
        // so comments go to this discussion.
        dataBundle.putInt("sourceType", sourceType);
        dataBundle.putInt("articleType", 102);
        dataBundle.putInt("newsid", discussId);
        dataBundle.putString("topic", topicTitle);
        // Falls back to topicTitle when the bundle has no newsTitle, so sharing has a title before
        // the detail loads.
        newsTitle = bundle.getString("newsTitle") == null ? topicTitle : bundle.getString("newsTitle");
        columnFullName = bundle.getString("columnFullName", "");
        fromTopicDetail = bundle.getBoolean("isFromTopicDetail");

    }


    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * The order matters: the header is added before initPresenterAndListeners calls setAdapter,
     * since ListView on older platform levels accepts header views only before an adapter is set.
     */
    @Override
    protected void initViewsAndEvents() {
        //设置状态栏透明
        if (DeviceUtils.supportsStatusBarColor()) {
            // Makes the status bar transparent and lets content draw under it; statusBarHeight is
            // later added to the toolbar height to make up for this.
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        int heightValue = getStatusBarHeight();
        if (heightValue > 0) {
            statusBarHeight = heightValue;
        }
        // Needed for the two @Subscribe handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Copies the configured theme color into themeData, so later checks on themeColor see the
        // server configuration.
        if (ReaderApplication.getInstace().configresponse.theme.themeColor != null) {
            themeData.themeColor = readerApplication.configresponse.theme.themeColor;
        }
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            String imgUrl = AppPaths.imageDir;
            if (new File(imgUrl + "/bitmap_md21.png").exists()) {
                placeholderDrawable = new BitmapDrawable(DrawableUtils.decodeBitmap(imgUrl + "/bitmap_md21.png"));
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21);
            }
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21);
        }

        // The home mix supplies its own navigation, so the back button is hidden there.
        if (isHome) {
            llTopicDetailBack.setVisibility(View.GONE);
        } else {
            llTopicDetailBack.setVisibility(View.VISIBLE);
        }
        appbarLayoutTopic.setVisibility(View.GONE);
        // 设置加载图标的颜色
        if (themeData.themeGray == 1) {
            avloadingprogressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
        } else {
            avloadingprogressbar.setIndicatorColor(StringUtils.isEmpty(themeData.themeColor) == true ?
                    context.getResources().getColor(R.color.theme_color) : Color.parseColor(themeData.themeColor));
        }

        // The spinner shows and the list stays hidden until setTopicDiscussContent swaps them.
        avloadingprogressbar.setVisibility(View.VISIBLE);
        lvTopicDiscussContent.setVisibility(View.GONE);
        /******初始化listview HeaderView******/
        initHeaderView();

        edtTopicDiscussInputComment.setVisibility(View.VISIBLE);
        edtTopicInputTopic.setVisibility(View.GONE);

        /* 初始化更多加载View */
        initFooter();

        initPresenterAndListeners();

        // When the HomeActivity has any hump index, the bottom bar gets 20dp more bottom padding,
        // and the list gets 60dp at the bottom and -2dp at the top so rows stay clear of the hump.
        if (activity != null && activity instanceof HomeActivity) {
            boolean isBottomHumpBar = ((HomeActivity) activity).bottomHumpIndexs.size() > 0;
            if (isBottomHumpBar) {
                ll_topic_detail_bottom.setPadding(0, 0, 0, DensityUtils.dp2px(context, 20));
                lvTopicDiscussContent.setPadding(0, DensityUtils.dp2px(context, -2), 0, DensityUtils.dp2px(context, 60));
            }
        }
    }

    /**
     * 初始话listview头文件(即详情部分)
     */
    private void initHeaderView() {
        // Inflates against the list with attachToRoot false, so the header gets list layout params
        // but is added only by addHeaderView below.
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_topic_discuss_detail_top, lvTopicDiscussContent, false);
        emptyCommentLayout = headerView.findViewById(R.id.ll_empty_content_comment);
        imgFace = headerView.findViewById(R.id.img_topic_discuss_face);
        tvName = headerView.findViewById(R.id.tv_topic_discuss_name);
        tvDate = headerView.findViewById(R.id.tv_topic_discuss_date);
        llDiscussItem = headerView.findViewById(R.id.ll_topic_discuss_item);
        tvContent = headerView.findViewById(R.id.tv_topic_discuss_content);
        imgOnePic = headerView.findViewById(R.id.img_topic_discuss_one_pic);
        rvImages = headerView.findViewById(R.id.rv_topic_discuss_image);
        tvGreatCount = headerView.findViewById(R.id.tv_topic_discuss_great_count);
        tvDianzan1 = headerView.findViewById(R.id.tv_topic_discuss_dianzan_1);
        imgGreat = headerView.findViewById(R.id.img_topic_discuss_great_image);
        imgCancel = headerView.findViewById(R.id.img_topic_discuss_cancel_image);
        llGreat = headerView.findViewById(R.id.ll_topic_discuss_great);
        imgVideoCover = headerView.findViewById(R.id.img_news_item_big_riv_image);
        rflBigImage = headerView.findViewById(R.id.rfl_news_item_big_image);
        llVideoPlayer = headerView.findViewById(R.id.ll_videoplayer);
        smallPlayerLayout = headerView.findViewById(R.id.small_player_layout);
        playerLayout = headerView.findViewById(R.id.player_layout);
        videoTopLayout = headerView.findViewById(R.id.video_top_layout);
        btnStopPlay = headerView.findViewById(R.id.controller_stop_play2);
        tvVideoTitle = headerView.findViewById(R.id.videoplayer_title);
        seekBarProgress = headerView.findViewById(R.id.bottom_progress_bar2);
        lvTopicDiscussContent.addHeaderView(headerView);
    }

    /**
     * Called on every detail load. It tints both praise icons with the theme color, shows the one
     * that matches the stored praise state, and installs the click handler that praises once.
     */
    private void setupPraiseButton() {
        praiseDao = new PraiseDao(context);
        // A positive state means this device already praised this discussion id, so the pressed
        // icon is shown.
        int praiseState = praiseDao.queryPraiseState(discussContent.getDiscussID());
        if (themeData.themeGray == 1) {
            Bitmap greatBitmap = DrawableUtils.tintBitmap(DrawableUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_topic_discuss_content_great_nomal)), context.getResources().getColor(R.color.one_key_grey));
            Drawable greadDrawable = new BitmapDrawable(greatBitmap);
            imgGreat.setImageDrawable(greadDrawable);

            Bitmap cancelBitmap = DrawableUtils.tintBitmap(DrawableUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_topic_discuss_content_great_press)), context.getResources().getColor(R.color.one_key_grey));
            Drawable cancelDrawable = new BitmapDrawable(cancelBitmap);
            imgCancel.setImageDrawable(cancelDrawable);
        } else {
            Bitmap greatBitmap = DrawableUtils.tintBitmap(DrawableUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_topic_discuss_content_great_nomal)), StringUtils.isEmpty(themeData.themeColor) == true ?
                    context.getResources().getColor(R.color.theme_color) : Color.parseColor(themeData.themeColor));
            Drawable greadDrawable = new BitmapDrawable(greatBitmap);
            imgGreat.setImageDrawable(greadDrawable);

            Bitmap cancelBitmap = DrawableUtils.tintBitmap(DrawableUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_topic_discuss_content_great_press)), StringUtils.isEmpty(themeData.themeColor) == true ?
                    context.getResources().getColor(R.color.theme_color) : Color.parseColor(themeData.themeColor));
            Drawable cancelDrawable = new BitmapDrawable(cancelBitmap);
            imgCancel.setImageDrawable(cancelDrawable);
        }
        if (praiseState > 0) {
            imgGreat.setVisibility(View.GONE);
            imgCancel.setVisibility(View.VISIBLE);
        } else {
            imgGreat.setVisibility(View.VISIBLE);
            imgCancel.setVisibility(View.GONE);
        }
        tvGreatCount.setText(String.valueOf(discussContent.getPraiseCount()));
        tvDianzan1.setVisibility(View.GONE);
        /**
         点赞
         **/
        llGreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgCancel.getVisibility() == View.VISIBLE) {
                    ToastUtil.show(context, context.getString(R.string.comment_dianzan_des));
                } else {
                    if (tvGreatCount != null) {
                        imgGreat.setVisibility(View.GONE);
                        imgCancel.setVisibility(View.VISIBLE);
                        final Animation mShowAction = AnimationUtils.loadAnimation(context, R.anim.dianzan);
                        mShowAction.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // The animation starts when the view next draws, after this
                                // handler has already raised the count, so a count of 5 shows 6
                                // here.
                                tvGreatCount.setText(String.valueOf(discussContent.getPraiseCount()));
                                tvDianzan1.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                tvDianzan1.setVisibility(View.GONE);
                                tvDianzan1.clearAnimation();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        tvDianzan1.startAnimation(mShowAction);
                    }
                    discussContent.setPraiseCount(discussContent.getPraiseCount() + 1);
                    praiseDao.savePraise(discussContent.getDiscussID(), discussContent.getPraiseCount());
                    // Params come from buildPraiseParams (sid, discussID and a signature over
                    // sid+ID) and are sent to the URL from getPraiseUrl.
                    LoginRequestManager.getInstance().post(getPraiseUrl(), buildPraiseParams(discussContent.getDiscussID() + ""), new ColumnRequestCallback<String>() {
                        @Override
                        public void onFail(String msg) {
                            Logger.d("AAA", "prise-onFail-0:" + msg);
                            ToastUtil.show(context, context.getString(R.string.base_operator_fail));
                        }

                        @Override
                        public void onSuccess(String bean) {
                            Logger.d("AAA", "prise-onSuccess:" + bean);
                            if (!StringUtils.isEmpty(bean)) {
                                try {
                                    JSONObject jb = new JSONObject(bean);
                                    // A positive count from the server replaces praiseCount and
                                    // sets praiseChanged, which makes onDestroy post the changed
                                    // counts.
                                    int praiseCount = jb.getInt("praiseCount");
                                    if (praiseCount > 0) {
                                        TopicDiscussDetailFragment.this.praiseCount = praiseCount;
                                        praiseChanged = true;
                                        Logger.d("prise-onSuccess", "prise-onSuccess:" + praiseCount);
                                    }
                                } catch (JSONException e) {
                                    Logger.d("prise-onFail", "prise-onFail:" + e.toString());
                                }
                            }


                        }

                        @Override
                        public void onStart() {

                        }
                    });

                }
            }
        });
    }


    /**
     * Creates the footer but does not add it; showLoadMoreFooter adds it to the list or removes
     * it.
     */
    public void initFooter() {
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }

    /**
     * 显示或隐藏加载更多
     */
    public void showLoadMoreFooter(boolean isShow) {
        try {
            if (isShow) {
                footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
                if (lvTopicDiscussContent.getFooterViewsCount() != 1) {
                    lvTopicDiscussContent.addFooterView(footerView);
                }
            } else {
                lvTopicDiscussContent.removeFooterView(footerView);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 显示视频
     **/
    public void attachPlayerView(AliyunVodPlayerView localPlayerView) {
        if (localPlayerView != null) {
            videoPlayerView = localPlayerView;
            playerLayout.removeAllViews();
            playerLayout.addView(videoPlayerView);
        }
    }


    @Override
    protected void onUserInvisible() {
    }



    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }


    /**
     * Hot results are stored, not shown, until the normal response of the same round has arrived.
     * On refresh, hot 5 and then normal 10 give a merged list of 3 hot and 10 normal. An empty hot
     * result on refresh clears the old lists.
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> listEntities) {
        hotCommentsLoaded = true;
        if (listEntities != null && listEntities.size() > 0) {
            if (isRefresh || isFirstLoad) {
                hotComments.clear();
                commentList.clear();
            }
            hotComments.addAll(listEntities);
        } else {
            if (isRefresh) {
                hotComments.clear();
                commentList.clear();
            }
        }
        // Only the second of the two responses gets here with the other flag still set, so the
        // merge and showComments run once per round.
        if (normalCommentsLoaded) {
            Logger.d(AppConstants.TAG, AppConstants.TAG + "AAA-getHotCommentsData-0-" + commentList.size());
            commentList = mergeComments(hotComments, normalComments);
            Logger.d(AppConstants.TAG, AppConstants.TAG + "AAA-getHotCommentsData-1-" + commentList.size());
            showComments();
        }
    }

    /**
     * Stores the page and, for a bottom load, appends it straight to the adapter. The bottom
     * listener clears hotCommentsLoaded and asks only for normal comments, so such a page skips
     * the merge below, and the footer is then controlled by setHasMoretData.
     */
    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> listEntities) {
        normalCommentsLoaded = true;
        if (listEntities != null && listEntities.size() > 0) {
            if (isRefresh || isFirstLoad) {
                normalComments.clear();
                commentList.clear();
            }
            normalComments.addAll(listEntities);
            if (isGetBottom) {
                Logger.d(AppConstants.TAG, AppConstants.TAG + "AAA-getNomalCommentsData-isGetBottom-" + isGetBottom);
                isGetBottom = false;
                commentList.addAll(listEntities);
                commentAdapter.addData(listEntities);
            }
        } else {
            if (isRefresh) {
                normalComments.clear();
                commentList.clear();
            }
        }
        // Stops the pull-to-refresh indicator once the normal part of a refresh has arrived, even
        // before the hot part.
        if (isRefresh) {
            lvTopicDiscussContent.onRefreshComplete();
        }
        if (hotCommentsLoaded) {
            Logger.d(AppConstants.TAG, AppConstants.TAG + "AAA-getNomalCommentsData-0-" + commentList.size());
            commentList = mergeComments(hotComments, normalComments);
            Logger.d(AppConstants.TAG, AppConstants.TAG + "AAA-getNomalCommentsData-1-" + commentList.size());
            showComments();
        }
    }

    /**
     * Builds a new list: at most three hot comments flagged as hot, then every normal comment. It
     * also clears both loaded flags and isFirstLoad. With 5 hot and 10 normal the result has 13
     * items and hotCount 3; with no hot comments, hotCount is 0.
     */
    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity> hotComments, ArrayList<NewsComment.ListEntity> normalComments) {
        Logger.d(AppConstants.TAG, AppConstants.TAG + "AAA-getCommentData-0-" + commentList.size());
        normalCommentsLoaded = false;
        hotCommentsLoaded = false;
        if (isFirstLoad)
            isFirstLoad = false;
        // A fresh list is returned rather than changing commentList, so the caller's assignment
        // decides what the adapter receives.
        ArrayList<NewsComment.ListEntity> comments = new ArrayList<NewsComment.ListEntity>();
        if (hotComments != null && hotComments.size() > 0) {
            // At most 3 hot comments are shown, and the adapter receives hotCount to know where hot
            // items end. With two hot comments it becomes 2, and a later load sets it afresh.
            this.hotCount = Math.min(3, hotComments.size());
            for (int i = 0; i < this.hotCount; i++) {
                hotComments.get(i).setIsHotComment(true);
                comments.add(hotComments.get(i));
            }
        } else {
            this.hotCount = 0;

        }
        // Normal comments are appended in arrival order after the hot block, with no duplicate
        // check against hot items.
        if (normalComments != null && normalComments.size() > 0) {
            comments.addAll(normalComments);
        }
        return comments;
    }

    /**
     * 显示评论列表，无评论时显示空布局
     */
    private void showComments() {
        normalCommentsLoaded = false;
        hotCommentsLoaded = false;
        isRefresh = false;
        if (commentList.size() > 0) {
            Logger.d(AppConstants.TAG, AppConstants.TAG + ":mCommentData:" + commentList.size());
            emptyCommentLayout.setVisibility(View.GONE);
            // Ten or more merged items, e.g. 3 hot plus 7 normal, add the load-more footer; fewer
            // items leave the footer as setHasMoretData last set it.
            if (commentList.size() >= 10) {
                showLoadMoreFooter(true);
            }
            commentAdapter.setData(commentList, hotCount);
        } else {
            commentAdapter.clearData();
            showLoadMoreFooter(false);
            emptyCommentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 评论
     */
    private void requestComments() {
        commentPresenter.getHotComments(String.valueOf(discussId), sourceType);
    }

    /**
     * 加载更多
     */
    private void requestMoreComments() {
        commentPresenter.getNormalComments(String.valueOf(discussId), sourceType, lastFileId, commentOffset);
    }

    /**
     * Fills the header from a loaded detail. A null detail returns at once, leaving the spinner
     * up. The steps: store the counts, style the toolbar and status bar, load the avatar, set the
     * text, lay out pictures or the video cover, then show the list. commentAdapter must already
     * exist, because setConfig is called on it.
     */
    @Override
    public void setTopicDiscussContent(TopicDiscussContentResponse discussContent) {
        if (discussContent == null)
            return;
        this.discussContent = discussContent;
        newsTitle = discussContent.getTitle();
        praiseCount = discussContent.getPraiseCount();
        commentCount = discussContent.getCommentCount();
        requestImageInfo();
        setupPraiseButton();
        topicTitle = discussContent.getTitle();
        imgUrl = discussContent.getImgUrl();
        commentAdapter.setConfig(discussContent.getConfig());
        // Inside a topic detail the toolbar gets the theme color, the fixed title "详情", and a
        // height of 32dp plus the status bar height, since the window draws under the status bar.
        if (fromTopicDetail) {
            topicToolbar.setBackgroundColor(getResources().getColor(R.color.theme_color));
            //更换主题色
            if (themeData.themeGray == 1) {
                topicToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
            } else {
                topicToolbar.setBackgroundColor(StringUtils.isEmpty(themeData.themeColor) == true ?
                        context.getResources().getColor(R.color.theme_color) : Color.parseColor(themeData.themeColor));
            }
            tvTopicDicussDetailTitle.setText("详情");
            if (DeviceUtils.supportsStatusBarColor()) {
                // A theme with themeGray 0 but no themeColor is changed to 2 on the shared
                // ThemeData. Later checks here then fall to the default theme_color branch, and
                // other readers of themeData see the 2 as well.
                if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor))
                    themeData.themeGray = 2;
                if (themeData.themeGray == 1) {
                    statusBarColor = getResources().getColor(R.color.one_key_grey);
                } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
                    statusBarColor = Color.parseColor(themeData.themeColor);
                } else {
                    statusBarColor = getResources().getColor(R.color.theme_color);
                }
            }
            imgTopicDiscussDetailTopImg.setBackgroundColor(statusBarColor);
            imgTopicDiscussDetailTopImgBg.setBackgroundColor(statusBarColor);
            //动态修改高度
            DensityUtils.setViewHeight(topicToolbar, DensityUtils.dp2px(context, 32) + statusBarHeight);
        } else {
            tvTopicDicussDetailTitle.setText(topicTitle);
            if (DeviceUtils.supportsStatusBarColor()) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor))
                    themeData.themeGray = 2;
                if (themeData.themeGray == 1) {
                    statusBarColor = getResources().getColor(R.color.one_key_grey);
                } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
                    statusBarColor = Color.parseColor(themeData.themeColor);
                } else {
                    statusBarColor = getResources().getColor(R.color.theme_color);
                }
            }
            imgTopicDiscussDetailTopImg.setBackgroundColor(statusBarColor);
            imgTopicDiscussDetailTopImgBg.setBackgroundColor(statusBarColor);

            // The status bar color is set here only when the toolbar status color resource is not
            // white and the theme is not grey.
            if (getResources().getColor(R.color.toolbar_status_color) != getResources().getColor(R.color.white)
                    && themeData.themeGray != 1) {
                setStatusBarColorCompat();
            }
        }
        /**加载头像图片**/
        if (!StringUtils.isEmpty(discussContent.getFaceUrl())) {
            if (DeviceUtils.supportsImageLoading()) {
                if (context == null) {
                    return;
                }
                Glide.with(context)
                        .load(discussContent.getFaceUrl() + (discussContent.getFaceUrl() != null && (discussContent.getFaceUrl().endsWith(".gif") || discussContent.getFaceUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0/format,webp"))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.sub_normal_icon11)
                        .into(imgFace);
            } else {
                if (context == null) {
                    return;
                }
                Glide.with(context)
                        .load(discussContent.getFaceUrl() + (discussContent.getFaceUrl() != null && (discussContent.getFaceUrl().endsWith(".gif") || discussContent.getFaceUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,0/format,webp"))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.sub_normal_icon11)
                        .into(imgFace);
            }
            if (themeData.themeGray == 1) {
                ImageUtil.setGrayFilter(imgFace);
            }
        } else {
            imgFace.setImageResource(R.drawable.sub_normal_icon11);
        }
        // The name and the +1 label take the theme color, or grey in the grey theme.
        tvName.setText(discussContent.getNickName());
        if (themeData.themeGray == 1) {
            tvName.setTextColor(getResources().getColor(R.color.one_key_grey));
            tvDianzan1.setTextColor(getResources().getColor(R.color.one_key_grey));
        } else {
            tvName.setTextColor(StringUtils.isEmpty(themeData.themeColor) == true ?
                    context.getResources().getColor(R.color.theme_color) : Color.parseColor(themeData.themeColor));
            tvDianzan1.setTextColor(StringUtils.isEmpty(themeData.themeColor) == true ?
                    context.getResources().getColor(R.color.theme_color) : Color.parseColor(themeData.themeColor));
        }
        // An empty create time leaves tvDate unchanged.
        if (!StringUtils.isEmpty(discussContent.getCreateTime())) {
            tvDate.setText(DateUtils.formatDate(discussContent.getCreateTime()));
        }
        tvContent.setText(discussContent.getContent());
        // A non-null picture list takes precedence: the video branch runs only when getPics() is
        // null. An empty picture list hides both picture views.
        if (discussContent.getAttUrls() != null && discussContent.getAttUrls().getPics() != null) {
            if (discussContent.getAttUrls().getPics().size() == 0) {
                imgOnePic.setVisibility(View.GONE);
                rvImages.setVisibility(View.GONE);
            } else if (discussContent.getAttUrls().getPics().size() == 1) {
                LoginRequestManager.getInstance().get(this.buildOssInfoUrl(discussContent.getAttUrls().getPics().get(0).getUrl()), new ColumnRequestCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        if (!StringUtils.isEmpty(s)) {
                            OssImageInfoBean ossImageInfoBean = OssImageInfoBean.objectFromData(s);
                            if (ossImageInfoBean != null) {
                                float imageHeight = Float.parseFloat(ossImageInfoBean.getImageHeight().getValue());
                                float imageWidth = Float.parseFloat(ossImageInfoBean.getImageWidth().getValue());
                                TopicImageBean imageBean = computeImageSize(context, imageHeight, imageWidth);
                                ViewGroup.LayoutParams linearParams = imgOnePic.getLayoutParams();
                                linearParams.width = (int) imageBean.getImageWidth();
                                linearParams.height = (int) imageBean.getImageHeight();
                                imgOnePic.setLayoutParams(linearParams);
                                // Uses the application context, so Glide ties this load to the
                                // application's lifecycle rather than to the fragment.
                                Glide.with(ReaderApplication.getInstace())
                                        .load(discussContent.getAttUrls().getPics().get(0).getUrl() + (discussContent.getAttUrls().getPics().get(0).getUrl() != null && (discussContent.getAttUrls().getPics().get(0).getUrl().endsWith(".gif") || discussContent.getAttUrls().getPics().get(0).getUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,0" : "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,0/format,webp"))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(imgOnePic);

                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
                if (themeData.themeGray == 1) {
                    ImageUtil.setGrayFilter(imgOnePic);
                }
                imgOnePic.setVisibility(View.VISIBLE);
                rvImages.setVisibility(View.GONE);
                // Opens the full-screen viewer with a one-item list at position 0.
                imgOnePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imageUrls = new ArrayList<String>();
                        imageUrls.add(discussContent.getAttUrls().getPics().get(0).getUrl());
                        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("topic_discuss_images_list", imageUrls);
                        bundle.putInt("current_image_positon", 0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            } else {
                // Two or more pictures go into a three-column grid; the divider is added only when
                // rvImages has none, so reloading the detail does not stack dividers.
                imgOnePic.setVisibility(View.GONE);
                rvImages.setVisibility(View.VISIBLE);
                ArrayList<String> imageUrls = new ArrayList<String>();
                for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity item : discussContent.getAttUrls().getPics()) {
                    imageUrls.add(item.getUrl());
                }
                imageAdapter = new TopicDetailDiscussAdapter(context, imageUrls);
                rvImages.setLayoutManager(new GridLayoutManager(context, 3));
                if (rvImages.getItemDecorationCount() <= 0) {
                    rvImages.addItemDecoration(new GridDividerDecoration(context,
                            getResources().getDrawable(R.drawable.topic_discuss_image_show_divider)));
                }
                rvImages.setAdapter(imageAdapter);
                Logger.d(AppConstants.TAG, AppConstants.TAG + "-rvTopicDiscussImage.getWidth():" + rvImages.getWidth());
                // The URL list is rebuilt from discussContent at click time, so it matches the
                // detail currently shown.
                imageAdapter.setOnItemClickListener(new TopicDetailDiscussAdapter.ImageItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        ArrayList<String> imageUrls = new ArrayList<String>();
                        for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity item : discussContent.getAttUrls().getPics()) {
                            imageUrls.add(item.getUrl());
                        }
                        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("topic_discuss_images_list", imageUrls);
                        bundle.putInt("current_image_positon", position);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
        } else if (discussContent.getAttUrls() != null && discussContent.getAttUrls().getVideos() != null) {
            llVideoPlayer.setVisibility(View.VISIBLE);

            rflBigImage.setRatioCusCode(RatioConfig.getInstance().getRatioCode(RatioConfig.TYPE_BIG_IMAGE));

            smallPlayerLayout.setVisibility(View.VISIBLE);

            // Without cover pictures no request is made and the cover keeps its layout defaults.
            if (discussContent.getAttUrls().getVideoPics() != null
                    && discussContent.getAttUrls().getVideoPics().size() > 0) {
                if (discussContent.getAttUrls().getVideoPics() != null && discussContent.getAttUrls().getVideoPics().size() > 0) {
                    LoginRequestManager.getInstance().get(this.buildOssInfoUrl(discussContent.getAttUrls().getVideoPics().get(0).getUrl()), new ColumnRequestCallback<String>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFail(String msg) {

                            // If the size info fails, the raw cover URL is loaded with centerCrop
                            // into the unchanged view.
                            Glide.with(ReaderApplication.getInstace())
                                    .load(discussContent.getAttUrls().getVideoPics().get(0).getUrl())
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(imgVideoCover);
                        }

                        @Override
                        public void onSuccess(String bean) {
                            if (!StringUtils.isEmpty(bean)) {
                                OssImageInfoBean ossImageInfoBean = OssImageInfoBean.objectFromData(bean);
                                if (ossImageInfoBean != null) {
                                    float imageHeight = Float.parseFloat(ossImageInfoBean.getImageHeight().getValue());
                                    float imageWidth = Float.parseFloat(ossImageInfoBean.getImageWidth().getValue());
                                    // Landscape covers take the screen width minus 54dp by half
                                    // the screen width. At 1080px and density 3: 1080 − 162 = 918
                                    // wide and 540 high.
                                    int padding = DensityUtils.dp2px(context, 54);
                                    int screenWidth = readerApplication.screenWidth;
                                    int coverHeight = screenWidth / 2;

                                    ViewGroup.LayoutParams linearParams = imgVideoCover.getLayoutParams();
                                    linearParams.width = screenWidth - padding;
                                    linearParams.height = coverHeight;
                                    imgVideoCover.setLayoutParams(linearParams);

                                    // A square or wider cover uses the 720x405 fill-resize suffix,
                                    // without webp for GIFs.
                                    if (imageWidth >= imageHeight) {
                                        Glide.with(ReaderApplication.getInstace())
                                                .load(discussContent.getAttUrls().getVideoPics().get(0).getUrl() + (discussContent.getAttUrls().getVideoPics().get(0).getUrl() != null && (discussContent.getAttUrls().getVideoPics().get(0).getUrl().endsWith(".gif") || discussContent.getAttUrls().getVideoPics().get(0).getUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,0/format,webp"))

                                                .centerCrop()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .into(imgVideoCover);
                                    } else {
                                        // Taller covers are sized afresh. With 1080px width and
                                        // density 3: videoWidth = (1080 − 30) / 2 = 525, width =
                                        // 525 / 16 × 9 = 288 in integer arithmetic, height 525.
                                        computeImageSize(context, imageHeight, imageWidth);
                                        int videoPadding = DensityUtils.dp2px(context, 10);
                                        int videoWidth = (readerApplication.screenWidth - videoPadding) / 2;
                                        ViewGroup.LayoutParams videoParams = imgVideoCover.getLayoutParams();
                                        videoParams.width = videoWidth / 16 * 9;
                                        videoParams.height = videoWidth;
                                        imgVideoCover.setLayoutParams(videoParams);
                                        Glide.with(ReaderApplication.getInstace())
                                                .load(discussContent.getAttUrls().getVideoPics().get(0).getUrl())

                                                .centerCrop()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .into(imgVideoCover);
                                    }

                                }
                            }
                        }
                    });
                }
            }
            if (themeData.themeGray == 1) {
                ImageUtil.setGrayFilter(imgVideoCover);
            }
            // When the return-home monitor is enabled, tapping restarts its timer before
            // VideoAliPlayerViewActivity opens with the first video URL.
            btnStopPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context.getResources().getBoolean(R.bool.isOpeanMonitorReturnHome)) {
                        MonitorReturnHome.isStopped = false;
                        MonitorReturnHome.create(context.getResources().getInteger(R.integer.MonitorReturnHomePageTime), 1000L).start();
                    }
                    //播放方法
                    String url = discussContent.getAttUrls().getVideos().get(0).getUrl();
                    Intent intent = new Intent();
                    intent.setClass(context, VideoAliPlayerViewActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            });
        } else {
            imgOnePic.setVisibility(View.GONE);
            rvImages.setVisibility(View.GONE);
        }
        // The app bar hidden during loading comes back only outside the home mix.
        if (isHome) {
            appbarLayoutTopic.setVisibility(View.GONE);
        } else {
            appbarLayoutTopic.setVisibility(View.VISIBLE);
        }

        // The detail is shown and the spinner removed only after all the header setup above has
        // run.
        avloadingprogressbar.setVisibility(View.GONE);
        lvTopicDiscussContent.setVisibility(View.VISIBLE);
    }
    /***
     *
     * @param sampleHeight 原始图片高度
     * @param sampleWidth 原始图片宽度
     */
    private TopicImageBean computeImageSize(Context mContext, float sampleHeight, float sampleWidth) {
        int paddingsDimen = DensityUtils.dp2px(mContext, 76 + 42 + 36);
        int rawImageWidthDimen = readerApplication.screenWidth - paddingsDimen;
        int innerImageWidthDimen = rawImageWidthDimen - 12;
        double heightRatio = 0.72;
        float rawImageHeightDimen = (float) (innerImageWidthDimen * heightRatio);
        TopicImageBean imageBean = new TopicImageBean();
        float widthHeightRatio = sampleWidth / sampleHeight;
        // The ratio is negative only if one measured side is negative; the width is then a third
        // of the box height.
        if (widthHeightRatio < 0) {//以 rawImageHeight为基准显示
            imageBean.setImageWidth(rawImageHeightDimen / 3);
            imageBean.setImageHeight(rawImageHeightDimen);
        } else if (0 <= widthHeightRatio && widthHeightRatio <= 1) {//以 rawImageHeight为基准显示
            imageBean.setImageWidth(rawImageHeightDimen * widthHeightRatio);
            imageBean.setImageHeight(rawImageHeightDimen);
        } else if (1 <= widthHeightRatio && widthHeightRatio <= 3) {//宽度取 rawImageHeight，高度按比例缩放

            imageBean.setImageWidth(rawImageHeightDimen);
            imageBean.setImageHeight(rawImageHeightDimen / widthHeightRatio);

        } else if (3 < widthHeightRatio) {//以图片区域宽度为基准，高度取其1/3
            imageBean.setImageWidth(rawImageWidthDimen);
            imageBean.setImageHeight(innerImageWidthDimen / 3);
        }

        return imageBean;
    }

    /**
     * Called with each normal page: the paging cursor is stored for requestMoreComments, and the
     * footer is shown or removed to match hasMore.
     */
    @Override
    public void setHasMoretData(boolean hasMore, String lastFileId) {
        Logger.d(AppConstants.TAG, AppConstants.TAG + "AAA-setHasMoretData-hasMore-" + hasMore + "，lastFileId：" + this.lastFileId);
        this.hasMore = hasMore;
        this.lastFileId = lastFileId;
        showLoadMoreFooter(hasMore);
    }

    /**
     * Sets the status bar color. The toolbar status color resource is used, swapped for
     * statusBarColor when it equals the theme color. A white bar gets dark icons where supported,
     * and the grey theme forces statusBarColor. setSystemUiVisibility replaces the whole flag set,
     * including the fullscreen layout flags from initViewsAndEvents.
     */
    protected void setStatusBarColorCompat() {
        int color = getResources().getColor(R.color.toolbar_status_color);
        if (color == getResources().getColor(R.color.theme_color)) {
            color = statusBarColor;
        }
        if (color == getResources().getColor(R.color.white) && DeviceUtils.supportsLightStatusBar()) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (themeData.themeGray == 1) {
            if (DeviceUtils.supportsSystemUiFlags()) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            color = statusBarColor;
        }
        if (DeviceUtils.supportsStatusBarColor()) {
            getActivity().getWindow().setStatusBarColor(color);

        }

    }

    /**
     * Deletion is handed to commentListPresenter; the list reloads when a CommentDeleteMsg arrives
     * on EventBus.
     */
    @Override
    public void onCommentItemDelete(HashMap params) {
        commentListPresenter.deleteComment(params);
    }

    /**
     * 获取状态栏高度
     *
     * @return int
     */
    public int getStatusBarHeight() {
        int heightValue = DisplayUtils.getStatusBarHeight(context);
        if (heightValue <= 0) {
            return 0;
        }
        return heightValue;
    }

    /**
     * Replies to a tapped comment: the hint is the reply prefix plus the formatted user name, and
     * the comment id goes into initCommentParams before the dialog opens.
     */
    @Override
    public void onItemClick(Object item) {
        NewsComment.ListEntity listEntity = (NewsComment.ListEntity) item;
        String replyText = getResources().getString(R.string.base_replay) + NameFormatUtils.formatUserName(listEntity.getUserName());
        initCommentParams(listEntity.getCommentID(), discussId, topicTitle, replyText);
        setReplyMode(true);
        commentDialog.show();
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
    }

    /**
     * Creates the three presenters before refreshComments, which uses all of them. It then wires
     * the back button, the comment field, scroll-to-top taps, refresh and bottom listeners, the
     * adapter and the tinted share button.
     */
    protected void initPresenterAndListeners() {
        commentListPresenter = new CommentListPresenter(context, TopicDiscussDetailFragment.this);
        //评论
        commentPresenter = new CommentPresenter(TopicDiscussDetailFragment.this);
        //话题详情
        detailPresenter = new TopicDetailPresenter(TopicDiscussDetailFragment.this);
        refreshComments();

        llTopicDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Three cases. Not logged in, with anonymous comments disabled: open login. Logged in with
        // uType above 0, no mobile, and isMustBingPhone "1": open phone binding. Otherwise: open
        // the dialog for a top-level comment, id 0.
        edtTopicDiscussInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (!readerApplication.isLogins && !context.getResources().getBoolean(R.bool.isOpenNotLoggedInCommitComment)) {//未登陆
                    intent.setClass(context, NewLoginActivity.class);
                    startActivity(intent);
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.please_login));
                } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                        && TopicDiscussDetailFragment.this.getResources().getString(R.string.isMustBingPhone).equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    intent.putExtras(bundle);
                    intent.setClass(context, NewRegisterActivity2.class);
                    startActivity(intent);
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), TopicDiscussDetailFragment.this.getResources().getString(R.string.please_bing_phone_msg));
                } else {
                    TopicDiscussDetailFragment.this.initCommentParams(0, discussId, topicTitle, getResources().getString(R.string.askbar_question_comment_hint_bottom));
                    TopicDiscussDetailFragment.this.setReplyMode(false);
                    commentDialog.show();

                }


            }
        });
        // Tapping the app bar or the top image scrolls the list back to the header.
        appbarLayoutTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvTopicDiscussContent.scrollToTop();
            }
        });
        imgTopicDiscussDetailTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvTopicDiscussContent.scrollToTop();
            }
        });

        // A pull reloads the detail as well as both comment lists from the first page.
        lvTopicDiscussContent.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                isGetBottom = false;
                normalCommentsLoaded = false;
                hotCommentsLoaded = false;
                refreshComments();
            }
        });
        // Asks for the next normal page only when the last page said there is more, e.g. 20 normal
        // comments loaded gives offset 20. The loaded flags are cleared, so this page is appended
        // without a merge.
        lvTopicDiscussContent.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onGetBottom() {
                isRefresh = false;
                isGetBottom = true;
                normalCommentsLoaded = false;
                hotCommentsLoaded = false;
                if (hasMore) {
                    commentOffset = normalComments.size();
                    requestMoreComments();
                }
            }
        });
        // The adapter starts with the commentList reference and hotCount 3; this fragment serves
        // as both its action listener and its click listener.
        commentAdapter = new DetailTopicDiscussCommentListAdapter(context, commentList,
                hotCount, TopicDiscussDetailFragment.this, TopicDiscussDetailFragment.this);
        lvTopicDiscussContent.setAdapter(commentAdapter);
        //更换主题色
        if (themeData.themeGray == 1) {
            //分享按钮着色
            Bitmap greatBitmap = DrawableUtils.tintBitmap(
                    DrawableUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal)),
                    getResources().getColor(R.color.one_key_grey));
            Drawable greadDrawable = new BitmapDrawable(greatBitmap);
            imgBtnDetailShare.setBackgroundDrawable(DrawableUtils.createSelector(context,
                    getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), greadDrawable,
                    greadDrawable, greadDrawable));
            lvTopicDiscussContent.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        } else {
            //分享按钮着色
            Bitmap greatBitmap = DrawableUtils.tintBitmap(
                    DrawableUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal)),
                    StringUtils.isEmpty(themeData.themeColor) == true ?
                            context.getResources().getColor(R.color.theme_color) : Color.parseColor(themeData.themeColor));
            Drawable greadDrawable = new BitmapDrawable(greatBitmap);
            imgBtnDetailShare.setBackgroundDrawable(DrawableUtils.createSelector(context,
                    getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), greadDrawable,
                    greadDrawable, greadDrawable));
            lvTopicDiscussContent.setLoadingColor(StringUtils.isEmpty(themeData.themeColor) == true ?
                    context.getResources().getColor(R.color.theme_color) : Color.parseColor(themeData.themeColor));
        }
        imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }

    /**
     * 刷新评论(下拉，上拉)
     */
    public void refreshComments() {
        isRefresh = true;
        isGetBottom = false;
        lastFileId = "0";
        commentOffset = 0;

        requestDiscussDetail();
        requestComments();
        requestMoreComments();
    }

    /**
     * Starts the size request only for a detail with exactly one picture whose URL is not empty.
     */
    private void requestImageInfo() {
        if (discussContent.getAttUrls() != null && discussContent.getAttUrls().getPics() != null
                && !discussContent.getAttUrls().getPics().isEmpty()) {
            String ossUrl = discussContent.getAttUrls().getPics().get(0).getUrl();
            if (discussContent.getAttUrls().getPics().size() == 1 && !StringUtils.isEmpty(ossUrl)) {
                OssImageInfoRequest ossImageInfoRequest = new OssImageInfoRequest(TopicDiscussDetailFragment.this);
                ossImageInfoRequest.getImageInfo(ossUrl);
            }
        }
    }


    /*****************************评论点赞***************************/

    private String buildOssInfoUrl(String ossUrl) {
        return ossUrl + "?x-oss-process=image/info";
    }

    /**
     * Signs the post_sid value followed by the discussion id with SignHelper and returns sid,
     * discussID and sign; any exception while building gives null.
     */
    private HashMap buildPraiseParams(String ID) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            String data = context.getResources().getString(R.string.post_sid) + ID;
            String signKey = "YOUR_SIGN_KEY";
            // 对 sid + discussID 签名
            String signData = SignHelper.sign(signKey, data);
            params.put("sid", context.getResources().getString(R.string.post_sid));
            params.put("discussID", ID);
            params.put("sign", signData);
            return params;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * "/api/" is appended and then every "api/" is removed, so a base URL becomes base + "/" +
     * "topicApi/discussPraise". Any "api/" already inside the base URL is removed as well.
     */
    private String getPraiseUrl() {
        return (UrlConfig.getInstance().getBaseUrl() + "/api/").replace("api/", "")
                + "topicApi/discussPraise";
    }

    /**
     * Set after a server-confirmed praise or a successful comment; onDestroy posts the counts only
     * when it is set.
     */
    private boolean praiseChanged;

    /**
     * Runs on the main thread. It toasts the delete result, then reloads both comment lists from
     * the first page without reloading the detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg msg) {
        if(msg.isSuccess()){
            ToastUtil.show(context, "删除成功");
        } else {
            ToastUtil.show(context, msg.msg);
        }
        isRefresh = true;
        isGetBottom = false;
        normalCommentsLoaded = false;
        hotCommentsLoaded = false;
        lastFileId = "0";
        commentOffset = 0;
        requestComments();
        requestMoreComments();

    }

    /**
     * A comment event reloads both comment lists from the first page, the same way as the delete
     * handler but without a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg msg) {
        isRefresh = true;
        isGetBottom = false;
        normalCommentsLoaded = false;
        hotCommentsLoaded = false;
        lastFileId = "0";
        commentOffset = 0;

        requestComments();
        requestMoreComments();

    }

    /**
     * Only a successful comment counts. The same flag used for praise is set, so onDestroy reports
     * the higher commentCount.
     */
    @Override
    protected void onCommentResult(boolean success) {
        if (success){

            praiseChanged = true;
            commentCount++;
        }
    }
    /**
     * Shares a URL built from the base URL, post_sid, topicId and discussId. The description is
     * the detail content cut to 50 characters, or empty before the detail loads. The dialog is
     * tagged with target type "105" and discussId for reporting, and poster sharing is off.
     */
    public void showShareDialog() {
        String shareUrl = UrlConfig.getInstance().getBaseUrl() + "/topicColumn/" + getResources().getString(R.string.post_sid) + "/" + topicId + "/" + discussId;
        if (!StringUtils.isEmpty(newsTitle) && !StringUtils.isEmpty(shareUrl)) {
            String description = "";
            if (discussContent != null) {
                description = discussContent.getContent();
                if(description.length() > 50) {
                    description = description.substring(0, 50);
                }
            }

            NewShareAlertDialog shareDialog = new NewShareAlertDialog(context, columnFullName, this.getActivity(),
                    newsTitle, description, "0", "-1", topicId+"", topicId+"", "",
                    null, shareUrl, null);
            shareDialog.setTargetType("105");
            shareDialog.setColumnIdForReport(discussId+"");
            shareDialog.setShowPoster(false);
            shareDialog.show();
        }
    }

    /**
     * Set from the bundle in getBundleExtras; it hides the back button and the app bar for the
     * home mix.
     */
    boolean isHome = false;

    /**
     * The presenter delivers the result to setTopicDiscussContent.
     */
    private void requestDiscussDetail(){
        detailPresenter.getDiscussDetail(String.valueOf(discussId));
    }

    /**
     * Puts the header back into its cover state, then releases the player and drops the reference
     * so later configuration changes do nothing.
     */
    public void releasePlayer() {
        smallPlayerLayout.setVisibility(View.VISIBLE);
        playerLayout.setVisibility(View.GONE);
        seekBarProgress.setVisibility(View.GONE);
        videoTopLayout.setVisibility(View.VISIBLE);

        if (videoPlayerView != null) {
            videoPlayerView.release();
            videoPlayerView = null;
        }
    }

    /**
     * Detaches the detail presenter, stops receiving events and frees the player before reporting
     * any count change.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detailPresenter != null) {
            detailPresenter.detachView();
            detailPresenter = null;
        }
        EventBus.getDefault().unregister(this);
        releasePlayer();

        if (praiseChanged) {
            //点赞参数
            if(discussContent!=null){

                // Counts are reported only after a praise or comment succeeded and the detail had
                // loaded. commentCount is the last detail load's value plus the comments sent here.
                EventBus.getDefault().postSticky(new EventMessages.DiscussCountChangedEvent(discussId, praiseCount, commentCount));
            }
        }
    }

    /**
     * Runs only when the hosting activity handles orientation changes itself and does nothing
     * without a player. Landscape moves the player from its parent into video_layout in
     * full-screen mode with gestures on; portrait puts the saved player back into playerLayout in
     * small mode.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean bPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (videoPlayerView != null) {
            if (bPortrait) {
                // The player is moved back only if it was actually placed in video_layout, so a
                // portrait event without a preceding landscape leaves it where it is.
                if (video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    attachPlayerView(savedPortraitPlayer);
                }
            } else {
                ((ViewGroup) videoPlayerView.getParent()).removeAllViews();
                savedPortraitPlayer = videoPlayerView;
                video_layout.removeAllViews();
                video_layout.addView(videoPlayerView);
            }
            video_layout.setVisibility(bPortrait ? View.GONE : View.VISIBLE);
            videoPlayerView.setScreenMode(bPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            videoPlayerView.getmControlView().setScreenModeStatus(bPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            videoPlayerView.updateScreenLayout();
            videoPlayerView.setOpenGesture(!bPortrait);
            video_layout.bringToFront();
        }

    }

}
