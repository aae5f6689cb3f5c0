/*
 * Shows the detail screen of one ask-bar topic: a header with the topic image, title, author,
 * follow count and question status sits above a paged, pull-to-refresh list of questions, with
 * controls to follow, ask and share. setupViews inflates the header and configures the list, then
 * calls initViewsAndListeners, which creates the presenter and requests page 0. Results come back
 * through the AskBarPlusView callbacks getAskBarPlusBaseInfo, getAskBarPlusQuestionListData,
 * followResult and priaseResult. The fields isRefreshing, isLoadingMore and pageIndex are shared
 * by the loading listener, the event-bus handlers and the list callback, and together they decide
 * whether a response replaces questionList or extends it. The fragment registers with EventBus in
 * setupViews and unregisters in onDestroy, where it also detaches and clears the presenter.
 */
package com.galvovex.meishan.askbarPlus.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.askbarPlus.adapter.DetailAskBarPlusQuestionRVListAdapter;
import com.galvovex.meishan.askbarPlus.bean.AskBarPlusMainInfoResponse;
import com.galvovex.meishan.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.galvovex.meishan.base.AppConstants;
import com.galvovex.meishan.base.AskBarBaseFragment;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.common.ThemeFollowCallback;
import com.galvovex.meishan.digital.util.ClickGuard;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.memberCenter.ui.NewLoginActivity;
import com.galvovex.meishan.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.meishan.newsdetail.view.AskBarPlusView;
import com.galvovex.meishan.util.DateUtils;
import com.galvovex.meishan.util.DensityUtils;
import com.galvovex.meishan.util.DrawableUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.view.CircleImageView;
import com.galvovex.meishan.widget.ExpandableTextView;
import com.galvovex.meishan.widget.FooterView;
import com.galvovex.meishan.widget.NewShareAlertDialog;
import com.galvovex.meishan.widget.RippleView;
import com.google.android.material.appbar.AppBarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AskBarPlusDetailFragment extends AskBarBaseFragment implements AppBarLayout.OnOffsetChangedListener, AskBarPlusView, ThemeFollowCallback {
    @BindView(R.id.lldetail_back)
    View llDetailBack;
    @BindView(R.id.edt_askbar_plus_input_ask)
    TextView edtAskbarPlusInputAsk;
    @BindView(R.id.lv_askbar_plus_question_list)
    XRecyclerView lvAskbarPlusQuestionList;
    @BindView(R.id.ll_askbar_plus_detail_bottom)
    LinearLayout llAskbarPlusDetailBottom;
    @BindView(R.id.img_btn_detail_share)
    View imgBtnDetailShare;

    /**
     * Resolved once in setupViews and then used to tint the loading indicator, footer, follow
     * ripple, follow button, follow count and share icon.
     */
    private int themeColor;
    private String topImageUrl;
    private String authorImageUrl;
    /**
     * Holds the server's isFollow == 1 from the base info and is updated by followResult; it picks
     * 0 (unfollow) or 1 (follow) for the next follow request.
     */
    private boolean isFollowed = false;
    /**
     * Set true only when the current time lies strictly between the topic's begin and end times;
     * it drives whether the ask input is visible.
     */
    private boolean canAskQuestion = false;
    private TextView questionNumView;
    private TextView questionStatusView;
    private TextView authorNameView;
    private TextView authorJobView;
    private ExpandableTextView authorDescView;
    private TextView followNumView;
    private TextView followButton;
    /**
     * Chooses the back path: returnHomeAndFinish when set, otherwise finishActivity.
     */
    private boolean fromGeTui;
    /**
     * Built from an int argument, so a missing news_id becomes the string "0" rather than null.
     */
    private String newsId;
    private String newsTitle;
    private String columnFullName;
    /**
     * The user id as a string; it stays null until onResume finds a user or the follow or ask
     * button runs for a logged-in user. Load-more requests send whatever it holds at that time.
     */
    private String currentUserId;
    private DetailAskBarPlusQuestionRVListAdapter questionAdapter;
    /**
     * True from a refresh trigger until the next question-list response is handled; while true,
     * that response clears questionList before adding items.
     */
    private boolean isRefreshing = false;
    /**
     * Set true after any page that brings items and false after an empty page or a refresh
     * trigger; onLoadMore sends a request only while it is true.
     */
    private boolean isLoadingMore = false;
    private boolean hasMore = true;
    /**
     * Next page number to request: it resets to 0 on refresh and rises only when a response holds
     * items. After pages 0 and 1 both return items it is 2.
     */
    private int pageIndex = 0;
    private int pageTotal = 0;
    private int scrollOffset = 0;
    /**
     * Set by commitAnswerSucess so the automatic follow after an answer shows no toast; the follow
     * button and followResult clear it.
     */
    private boolean hasAnswered = false;
    private String authorId;
    /**
     * Blocks further follow clicks until followResult arrives for the request in flight.
     */
    private boolean followRequestPending = false;
    private FrameLayout headerContainer;
    /**
     * Passed to the adapter at construction; it is never reassigned here, only cleared or appended
     * to in place, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<AskBarPlusQuestListResponse.ListEntity> questionList = new ArrayList<>();
    private ImageView imageTopView;
    private TextView titleView;
    private RelativeLayout topInfoLayout;
    private CircleImageView authorPhotoView;
    private RippleView followRippleView;

    /**
     * Text from the arguments; when not empty it replaces the computed remaining time in the
     * in-progress status line.
     */
    private String askbarTime;
    /**
     * Last base-info response with a non-null model; it stays null until then, and the ask button
     * does nothing while it is null.
     */
    private AskBarPlusMainInfoResponse mainInfo;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private View headerView;
    private LinearLayout emptyView;
    /**
     * Makes the first list response update the empty view even though that response is not a
     * refresh.
     */
    private boolean isFirstLoad = true;

    /**
     * Starts HomeActivity only when readerApp reports no home screen, then finishes the host
     * activity in both cases; the back control uses it when fromGeTui is set.
     */
    public void returnHomeAndFinish() {
        if (!readerApp.isExistsHome) {
            Intent intent = new Intent();
            intent.setClass(context, HomeActivity.class);
            startActivity(intent);
        }
        getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a login made while the fragment was paused, for example on the login screen
        // that the follow and ask buttons open.
        if (getUserId() != null) {
            int uid = getUserId().getUid();
            currentUserId = "" + uid;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, callbacks that check presenter for null skip their requests.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // Pairs with the register call at the start of setupViews.
        EventBus.getDefault().unregister(this);
    }

    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    private int mMaxScrollSize = 0;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }


    /**
     * Argument keys are read as shown; news_title and columnFullName have no default and may be
     * null, and showShareDialog does nothing when the title is empty.
     */
    @Override
    protected void readArguments(Bundle arg) {
        newsId = "" + arg.getInt("news_id", 0);
        newsTitle = arg.getString("news_title");
        columnFullName = arg.getString("columnFullName");
        askbarTime = arg.getString("askbar_time", "");
        topImageUrl = arg.getString("imageTopPathUrl", "");
        authorImageUrl = arg.getString("imageAuthorPathUrl", "");
        fromGeTui = arg.getBoolean("isFromGeTui", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_askbar_fragment_plus_detail;
    }

    @Override
    protected void onShowAgain() {

    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {

    }

    @Override
    protected void onFirstShow() {
    }

    @Override
    protected void onHideView() {

    }

    @Override
    protected void setupViews() {
        // A sticky PraiseEvent delivered during this call finds questionList empty, so nothing
        // matches, and the event is still removed from the bus.
        EventBus.getDefault().register(this);
        // A configured theme colour overrides the value already in the shared ThemeData; null
        // leaves the earlier value in place.
        String themeColorStr = readerApp.configresponse.theme.themeColor;
        if (themeColorStr != null) {
            themeData.themeColor = themeColorStr;
        }

        // themeGray 1 forces grey and 0 uses the configured colour string when it is not empty.
        // Any other case falls back to the theme_color resource. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = getResources().getColor(R.color.theme_color);
        }

        headerView = LayoutInflater.from(context).inflate(R.layout.askbar_plus_header, null);
        headerContainer = (FrameLayout) headerView.findViewById(R.id.askbar_fragment);
        authorNameView = (TextView) headerView.findViewById(R.id.tv_askbar_plus_author_name);
        authorJobView = (TextView) headerView.findViewById(R.id.tv_askbar_plus_author_job);
        authorDescView = (ExpandableTextView) headerView.findViewById(R.id.tv_askbar_plus_author_des);
        questionNumView = (TextView) headerView.findViewById(R.id.tv_askbar_plus_question_num);
        questionStatusView = (TextView) headerView.findViewById(R.id.tv_askbar_plus_question_status);
        imageTopView = (ImageView) headerView.findViewById(R.id.img_askbar_plus_detail_top_img);
        titleView = (TextView) headerView.findViewById(R.id.tv_askbar_plus_title);
        topInfoLayout = (RelativeLayout) headerView.findViewById(R.id.rl_ask_bar_plus_top_info);
        followNumView = (TextView) headerView.findViewById(R.id.tv_askbar_plus_follow_num);
        authorPhotoView = (CircleImageView) headerView.findViewById(R.id.roung_img_askbar_plus_photo);
        followRippleView = (RippleView) headerView.findViewById(R.id.rv_askbar_plus_is_follow);
        followButton = (TextView) headerView.findViewById(R.id.tv_askbar_plus_is_follow);
        emptyView = (LinearLayout)headerView.findViewById(R.id.empty_view);

        int screeWidth = DensityUtils.getScreenWidth(context);
        // header image keeps a 1.9:1 aspect ratio at full screen width
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.width = screeWidth;
        // With a 1080 px wide screen this gives (int)(1080 / 1.9) = 568 px.
        lp.height = (int) (screeWidth / 1.9);
        headerContainer.setLayoutParams(lp);

        // The header is added to the recycler itself, so it scrolls away together with the
        // questions.
        lvAskbarPlusQuestionList.addHeaderView(headerView);
        lvAskbarPlusQuestionList.setRefreshProgressStyle(22);
        lvAskbarPlusQuestionList.setLoadingMoreProgressStyle(22);
        // The adapter gets this fragment and the shared questionList before any data has arrived.
        questionAdapter = new DetailAskBarPlusQuestionRVListAdapter(context, this, questionList);

        lvAskbarPlusQuestionList.setCurrentColumnID(newsId);
        lvAskbarPlusQuestionList.setAdapter(questionAdapter);
        lvAskbarPlusQuestionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        lvAskbarPlusQuestionList.setNestedScrollingEnabled(true);
        lvAskbarPlusQuestionList.setLoadingColor(themeColor);
        FooterView footerView = new FooterView(context);
        footerView.setGrayColor(themeColor);
        lvAskbarPlusQuestionList.setFootView(footerView);

        initViewsAndListeners();

        // Inside a HomeActivity with at least one entry in bottomHumpIndexs, the ask bar gets 20
        // dp of bottom padding and the list gets 60 dp (20 plus 40).
        if (activity != null && activity instanceof HomeActivity) {
            boolean isUHomeActivity = ((HomeActivity) activity).bottomHumpIndexs.size() > 0;
            if (isUHomeActivity) {
                llAskbarPlusDetailBottom.setPadding(0, 0, 0, DensityUtils.dp2px(context, 20));
                lvAskbarPlusQuestionList.setPadding(0, 0, 0, DensityUtils.dp2px(context, 20 + 40));
            }
        }
    }

    /**
     * Header images are first loaded from the argument URLs so the header is filled before the
     * base info arrives; getAskBarPlusBaseInfo later loads the top image again from the server
     * URL.
     */
    protected void initViewsAndListeners() {
        Logger.d(AppConstants.TAG, AppConstants.TAG + ",imageTopPath:" + topImageUrl);
        if (!StringUtils.isEmpty(topImageUrl)) {
            Glide.with(context).load(topImageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageTopView);
            // Grey is applied only when themeGray is 1, matching the grey theme colour chosen in
            // setupViews.
            if (themeData.themeGray == 1) {
                ImageUtil.toGray(imageTopView);
            }
        }

        if (!StringUtils.isEmpty(authorImageUrl)) {
            Glide.with(context).load(authorImageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(authorPhotoView);
            if (themeData.themeGray == 1) {
                ImageUtil.toGray(authorPhotoView);
            }
        }
        // The presenter exists only from this point, so the sticky-event handlers that run earlier
        // see it as null and send nothing.
        presenter = new AskBarPlusPresenter(this);
        // The first request uses the uid as a string, or an empty string when there is no user,
        // together with page "0".
        presenter.loadAskBarPlusData(newsId, getUserId() != null ? ("" + getUserId().getUid()) : "", "" + pageIndex);

        llDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromGeTui) {
                    returnHomeAndFinish();
                } else {
                    finishActivity();
                }
            }
        });
        // The back control is hidden as soon as its listener is attached.
        llDetailBack.setVisibility(View.GONE);
        followRippleView.setRippleColor(themeColor, 0);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fast-click guard and the pending flag together keep at most one follow
                // request from this button in flight.
                if (ClickGuard.isFastClick()) return;
                if (!followRequestPending) {
                    if (ReaderApplication.getInstace().isLogins) {
                        currentUserId = "" + getUserId().getUid();
                        hasAnswered = false;
                        if (presenter != null) {
                            followRequestPending = true;
                            // Sends 0 to unfollow when already following and 1 to follow;
                            // hasAnswered is false here, so followResult shows a toast.
                            presenter.followAskBar(currentUserId, "" + newsId, "" + authorId, isFollowed ? 0 : 1);
                        }
                    } else {
                        // A user who is not logged in is sent to the login screen with
                        // isAskBarLogin set, and no follow request is sent.
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isAskBarLogin", true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.please_login));
                    }
                }
            }
        });

        edtAskbarPlusInputAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                if (readerApp.isLogins) {
                    // A logged-in user with uType above 0 and no mobile number must bind a phone
                    // first, but only when the isMustBingPhone string resource equals "1";
                    // NewRegisterActivity2 opens in bind mode.
                    if (getUserId() != null && getUserId().getuType() > 0 && StringUtils.isEmpty(getUserId().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        intent.putExtras(bundle);
                        intent.setClass(context, NewRegisterActivity2.class);
                        startActivity(intent);
                        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.please_bing_phone_msg));
                    } else {
                        // The ask dialog needs the topic's title, publish status and aid from
                        // mainInfo, so nothing opens before the base info has arrived.
                        if (mainInfo != null) {
                            currentUserId = "" + getUserId().getUid();
                            showAskDialog(mainInfo.getModel().getTitle(), "" + mainInfo.getModel().getPublishStatus(), "" + mainInfo.getModel().getAid(), currentUserId, AskBarPlusDetailFragment.this);
                            loadingDialog.show();
                        }
                    }
                } else {
                    intent.setClass(context, NewLoginActivity.class);
                    startActivity(intent);
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.please_login));
                }
            }
        });

        lvAskbarPlusQuestionList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh resets to page 0 and repeats the first-load request; isRefreshing
                // makes the coming response replace the list.
                isRefreshing = true;
                isLoadingMore = false;
                pageIndex = 0;
                presenter.loadAskBarPlusData(newsId, getUserId() != null ? ("" + getUserId().getUid()) : "", "" + pageIndex);
            }

            @Override
            public void onLoadMore() {
                // Proceeds only after the latest page brought items. After an empty page, later
                // load-more triggers send nothing until a refresh returns items again, and this
                // path sends currentUserId instead of reading the user again.
                if (isLoadingMore) {
                    isRefreshing = false;
                    isLoadingMore = true;
                    presenter.loadQuestionList(newsId, currentUserId, "" + pageIndex);
                }
            }
        });
        questionAdapter.setOnItemClickListener(new DetailAskBarPlusQuestionRVListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Logger.d(AppConstants.TAG, AppConstants.TAG + "-listEntity-0-position:" + position);
                AskBarPlusQuestListResponse.ListEntity listEntity = questionList.get(position);
                Logger.d(AppConstants.TAG, AppConstants.TAG + "-listEntity-1-position:" + listEntity.getContent());
                if (StringUtils.isEmpty(listEntity.getAnswerContent())) {
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("askbar_aid", newsId);
                bundle.putSerializable("askbar_question", listEntity);
                bundle.putInt("askbar_author_id", mainInfo.getModel().getAuthorID());
                bundle.putString("askbar_top_img", mainInfo.getModel().getImgUrl());
                bundle.putString("askbar_title", mainInfo.getModel().getTitle());
                bundle.putString("askbar_question_qid", String.valueOf(listEntity.getQid()));
                intent.putExtras(bundle);
                intent.setClass(context, AskBarPlusQuestionDetailActivity.class);
                startActivity(intent);
            }
        });
        imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
    }

    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void getAskBarPlusQuestionListData(AskBarPlusQuestListResponse askBarPlusQuestListResponse) {
        ArrayList<AskBarPlusQuestListResponse.ListEntity> list = askBarPlusQuestListResponse.getList();
        if (list != null && list.size() > 0) {
            pageIndex++;
            if (isRefreshing) {
                questionList.clear();
            }
            if (isLoadingMore) {
                lvAskbarPlusQuestionList.loadMoreComplete();
            }
            Logger.d(AppConstants.TAG, AppConstants.TAG + "-getAskBarPlusQuestionListData-0-");
            questionList.addAll(list);
            isLoadingMore = true;
        } else {
            if (isRefreshing) {
                questionList.clear();
            }
            if (isLoadingMore) {
                lvAskbarPlusQuestionList.setNoMore(true);
            }
            isLoadingMore = false;
            Logger.d(AppConstants.TAG, AppConstants.TAG + "-getAskBarPlusQuestionListData-1-");
        }
        // The empty view is decided only on the first response or a refresh, never on load-more;
        // when shown, it gets 50 dp of top padding.
        if (isRefreshing||isFirstLoad) {

            isFirstLoad = false;
            if(emptyView!=null) {
                if (questionList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                if(emptyView.getVisibility()==View.VISIBLE){
                    emptyView.setPadding(0,DensityUtils.dp2px(context, 50),0,0);
                }
            }
        }
        // Only a refresh ends the pull-to-refresh spinner; clearing isRefreshing afterwards makes
        // later pages append.
        if (isRefreshing) {
            lvAskbarPlusQuestionList.refreshComplete();
        }
        questionAdapter.notifyDataSetChanged();
        isRefreshing = false;
    }

    @Override
    public void getAskBarPlusBaseInfo(AskBarPlusMainInfoResponse askBarPlusMainInfoResponse) {
        if (askBarPlusMainInfoResponse != null && askBarPlusMainInfoResponse.getModel() != null) {
            this.mainInfo = askBarPlusMainInfoResponse;

            titleView.setText(askBarPlusMainInfoResponse.getModel().getTitle());

            // The follow count is read from the server's interestCount and formatted as a string
            // into the askbar_follow_flag resource.
            followNumView.setText(getResources().getString(R.string.askbar_follow_flag, String.valueOf(askBarPlusMainInfoResponse.getModel().getInterestCount())));
            topImageUrl = askBarPlusMainInfoResponse.getModel().getImgUrl();
            if (!StringUtils.isEmpty(topImageUrl)) {
                Glide.with(context).load(topImageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imageTopView);
                if (themeData.themeGray == 1) {
                    ImageUtil.toGray(imageTopView);
                }
            }

            followNumView.setTextColor(themeColor);
            // An outlined shape and a filled shape, both rounded and in themeColor, go to
            // DrawableUtils.newSelector with the filled one in its last three slots; the text
            // colour list puts white in the same three slots.
            GradientDrawable followDrawable1 = new GradientDrawable();
            followDrawable1.setCornerRadius(4);// 设置4圆角
            followDrawable1.setStroke(1, themeColor);
            GradientDrawable followDrawable2 = new GradientDrawable();
            followDrawable2.setColor(themeColor);
            followDrawable2.setCornerRadius(4);// 设置4圆角
            followDrawable2.setStroke(1, themeColor);
            followButton.setBackgroundDrawable(DrawableUtils.newSelector(context, followDrawable1, followDrawable2, followDrawable2, followDrawable2));
            followButton.setTextColor(DrawableUtils.newColorStateList(
                    themeColor,
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.white)));
            // The share icon is tinted with themeColor for the last three selector slots, and the
            // untinted icon fills the first.
            Bitmap bitmapNormal = DrawableUtils.drawableToBitmap(
                    getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
            Bitmap bitmapNormalTmp = DrawableUtils.tintBitmap(
                    bitmapNormal, themeColor);
            Drawable drawableNormal = new BitmapDrawable(bitmapNormalTmp);
            imgBtnDetailShare.setBackgroundDrawable(DrawableUtils.newSelector(context,
                    getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal),
                    drawableNormal,
                    drawableNormal,
                    drawableNormal));
            // An empty author name, title or description hides its view instead of showing blank
            // text.
            if (!StringUtils.isEmpty(askBarPlusMainInfoResponse.getModel().getAuthorName()))
                authorNameView.setText(askBarPlusMainInfoResponse.getModel().getAuthorName());
            else {
                authorNameView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(askBarPlusMainInfoResponse.getModel().getAuthorTitle()))
                authorJobView.setText(askBarPlusMainInfoResponse.getModel().getAuthorTitle());
            else {
                authorJobView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(askBarPlusMainInfoResponse.getModel().getAuthorDesc()))
                authorDescView.setText(askBarPlusMainInfoResponse.getModel().getAuthorDesc());
            else {
                authorDescView.setVisibility(View.GONE);
            }

            Logger.d(AppConstants.TAG, AppConstants.TAG + "-getAskCount:" + askBarPlusMainInfoResponse.getModel().getAskCount() + "个提问");
            // The ask count is formatted into the askbar_questions_count resource.
            questionNumView.setText(getResources().getString(R.string.askbar_questions_count, askBarPlusMainInfoResponse.getModel().getAskCount()));
            followButton.setText(askBarPlusMainInfoResponse.getModel().getIsFollow() == 1 ? getResources().getString(R.string.askbar_followed) : getResources().getString(R.string.askbar_follow));
            // Publish status 3 closes asking regardless of dates and hides the ask input.
            if (askBarPlusMainInfoResponse.getModel().getPublishStatus() == 3) {
                questionStatusView.setText(getResources().getString(R.string.askbar_question_end));
                canAskQuestion = false;
                edtAskbarPlusInputAsk.setVisibility(View.GONE);
            } else {
                // All three times are parsed with the same pattern. If either topic time fails to
                // parse, the status text and the ask input are left as they were.
                Date nowDate = DateUtils.parseDate(DateUtils.getCurrentDate(), "yyyy-MM-dd HH:mm:ss");
                Date startDate = DateUtils.parseDate(askBarPlusMainInfoResponse.getModel().getBeginTime(), "yyyy-MM-dd HH:mm:ss");
                Date endtDate = DateUtils.parseDate(askBarPlusMainInfoResponse.getModel().getEndTime(), "yyyy-MM-dd HH:mm:ss");
                if (startDate != null && endtDate != null) {
                    // With begin 10:00, end 12:00 and now 11:00, the middle branch runs and asking
                    // opens. If now exactly equals begin or end, no branch matches, and
                    // canAskQuestion keeps its earlier value.
                    if (endtDate.after(startDate)) {
                        //还没到开始时间
                        if (nowDate.before(startDate)) {
                            String question_no_start = getResources().getString(R.string.askbar_question_no_start);
                            questionStatusView.setText(question_no_start + " , " + askbarTime);
                            canAskQuestion = false;
                        }
                        //处在报名时间内
                        else if (nowDate.after(startDate) && nowDate.before(endtDate)) {
                            String endTime = DateUtils.getTimeDifference(nowDate, endtDate);
                            String start_time = String.format(context.getResources().getString(R.string.askbar_start_time), endTime);
                            // A non-empty askbarTime is shown instead of the remaining time
                            // computed by getTimeDifference.
                            String staring = askbarTime != null && !askbarTime.equals("") ? getResources().getString(R.string.askbar_question_staring) + " , " + askbarTime : getResources().getString(R.string.askbar_question_staring) + " , " + start_time;
                            questionStatusView.setText(staring);
                            canAskQuestion = true;
                        }
                        //已经截止报名时间
                        else if (nowDate.after(endtDate)) {
                            questionStatusView.setText(getResources().getString(R.string.askbar_question_end));
                            canAskQuestion = false;
                        }
                    }
                    // Runs whenever both dates parse, even if the end is not after the begin, and
                    // then uses whatever canAskQuestion already holds (false at first).
                    edtAskbarPlusInputAsk.setVisibility(canAskQuestion ? View.VISIBLE : View.GONE);
                }
            }
            // isFollowed and authorId are set last; the follow requests depend on both.
            isFollowed = askBarPlusMainInfoResponse.getModel().getIsFollow() == 1;
            authorId = "" + askBarPlusMainInfoResponse.getModel().getAuthorID();
        }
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
    public void showError(String errorMsg) {

    }

    /**
     * Finds the first question whose qid, as a string, equals msg.qid and copies the new praise
     * count into it. The sticky event is then removed so a later registration does not receive it
     * again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateAskBarPraise(EventMessages.PraiseEvent msg) {
        if (msg != null) {
            for (AskBarPlusQuestListResponse.ListEntity listEntity : questionList) {
                if (("" + listEntity.getQid()).equals(msg.qid)) {
                    listEntity.setPraiseCount(msg.praiseCount);
                    break;
                }
            }
            if (questionAdapter != null) {
                questionAdapter.notifyDataSetChanged();
            }
            EventBus.getDefault().removeStickyEvent(msg);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateAskBarData(EventMessages.AskBarRefreshEvent msg) {
        // notifyList only redraws, once the list exists: a sticky event reaches this as soon as
        // setupViews registers, before the adapter is made. reloadList reloads page 0 as a
        // refresh, so the list is replaced when the response arrives.
        if (msg.notifyList && questionAdapter != null) {
            questionAdapter.notifyDataSetChanged();
        }
        if (msg.reloadList) {
            isRefreshing = true;
            pageIndex = 0;
            if (presenter != null) {
                presenter.loadAskBarPlusData(newsId, getUserId() != null ? ("" + getUserId().getUid()) : "", "" + pageIndex);
            }
        }
    }

    @Override
    public void followResult(String result, int is_follow) {
        try {
            JSONObject json = new JSONObject(result);
            boolean success = json.getBoolean("success");
            if (success) {
                followButton.setText(is_follow == 1 ? getResources().getString(R.string.askbar_followed) : getResources().getString(R.string.askbar_follow));
                if (!hasAnswered) {
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), is_follow == 1 ? getResources().getString(R.string.askbar_follow_success) : getResources().getString(R.string.askbar_un_follow_success));
                }
                // The count is updated only once base info exists; optInt gives 0 when
                // interestCount is absent.
                if (mainInfo != null)
                    followNumView.setText(getResources().getString(R.string.askbar_follow_flag, String.valueOf(json.optInt("interestCount"))));
                isFollowed = is_follow == 1;
                // Sets the preference flag is_update_my_askbar_follows_list to "1" and posts a
                // FollowEvent with newsId and the new state for other subscribers.
                prefs.putString("is_update_my_askbar_follows_list", "1");
                EventBus.getDefault().post(new EventMessages.FollowEvent(true, newsId, is_follow));
            } else {
                if (!hasAnswered) {
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), is_follow == 1 ? getResources().getString(R.string.askbar_follow_fail) : getResources().getString(R.string.askbar_un_follow_fail) + json.getString("msg"));
                }
            }
        } catch (Exception e) {
            if (!hasAnswered) {
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), is_follow == 1 ? getResources().getString(R.string.askbar_follow_fail) : getResources().getString(R.string.askbar_un_follow_fail) + e.getMessage());
            }
        }
        hasAnswered = false;
        followRequestPending = false;
    }

    @Override
    public void priaseResult(String result) {
        if (!StringUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int newPraiseCount = jsonObject.getInt("praiseCount");
                int qid = jsonObject.getInt("qid");
                Logger.d("prise-onSuccess", "prise-onSuccess:" + newPraiseCount);
                for (AskBarPlusQuestListResponse.ListEntity entity : questionList) {
                    if (entity.getQid() == qid) {
                        entity.setPraiseCount(newPraiseCount);
                        break;
                    }
                }
                questionAdapter.notifyDataSetChanged();
                return;
            } catch (JSONException e) {

            }
        }
    }

    @Override
    public void commitAnswerSucess() {
        isRefreshing = true;
        pageIndex = 0;
        hasAnswered = true;
        if (!isFollowed) {
            currentUserId = "" + getUserId().getUid();
            if (presenter != null) {
                presenter.followAskBar(currentUserId, "" + newsId, "" + authorId, isFollowed ? 0 : 1);
            }
        }
        if (presenter != null) {
            presenter.loadAskBarPlusData(newsId, getUserId() != null ? ("" + getUserId().getUid()) : "", "" + pageIndex);
        }
    }

    /**
     * The share image is topImageUrl, or empty when there is none. The link is the base URL plus
     * "/askPlusColumn?newsid=", newsId, an underscore and the post_sid resource, so newsId 42
     * gives "...newsid=42_" followed by that resource. shareUrl always contains fixed text, so
     * only an empty newsTitle stops the dialog.
     */
    public void showShareDialog() {
        String httpUrl = "";
        if (!StringUtils.isEmpty(topImageUrl)
                || !StringUtils.isEmpty(topImageUrl)) {
            httpUrl = topImageUrl;
        }
        String shareUrl = UrlConfig.getInstance().getBaseUrl()
                + "/askPlusColumn?newsid=" + newsId + "_" + getResources().getString(R.string.post_sid);
        if (!StringUtils.isEmpty(newsTitle) && !StringUtils.isEmpty(shareUrl)) {
            NewShareAlertDialog shareDialog = new NewShareAlertDialog(
                    context, columnFullName,
                    getActivity(), newsTitle, "", "0", "-1", "" + newsId, ""
                    + newsId, httpUrl, null, shareUrl, null);
            // The dialog uses target type "102" and has poster sharing turned off.
            shareDialog.setTargetType("102");
            shareDialog.setShowPoster(false);
            shareDialog.show();
        }
    }

}
