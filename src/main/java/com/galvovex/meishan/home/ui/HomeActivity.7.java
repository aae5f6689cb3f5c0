package com.galvovex.meishan.home.ui;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dm.mdstream.ActionBarConfig;
import com.dm.mdstream.MdStream;
import com.dm.mdstream.bridge.model.ShareChannel;
import com.dm.mdstream.bridge.model.ShareInfo;
import com.dm.mdstream.internal.ShareCallBack;
import com.dm.mdstream.ui.ActivityContext;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.meishan.Local.LocalFragment;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.activites.ActivitesViewPagerFragment;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusDetailFragment;
import com.galvovex.meishan.audio.manager.AudioPlayerManager;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.common.reminder.ReminderBean;
import com.galvovex.meishan.common.reminder.ReminderManager;
import com.galvovex.meishan.common.reminder.ReminderNotifier;
import com.galvovex.meishan.core.presenter.ColumnPresenter;
import com.galvovex.meishan.core.view.ColumnCallback;
import com.galvovex.meishan.core.view.HomeScrollListener;
import com.galvovex.meishan.home.model.HomeWxResponse;
import com.galvovex.meishan.home.ui.newsFragments.NewsListFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.jifenMall.CreditActivity;
import com.galvovex.meishan.jifenMall.CreditPresenter;
import com.galvovex.meishan.jifenMall.JifenMallListener;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.share.ShareManager;
import com.galvovex.meishan.smallVideo.fragment.SmallVideoFragment;
import com.galvovex.meishan.util.DensityUtils;
import com.galvovex.meishan.util.ShapeUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.view.DragGridView;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;
import com.galvovex.meishan.welcome.beans.ConfigResponse;
import com.galvovex.meishan.widget.materialdialogs.DialogAction;
import com.galvovex.meishan.widget.materialdialogs.MaterialDialog;
import com.galvovex.meishan.widget.tabSlideLayout.TabSlideLayout;
import com.google.gson.Gson;
import com.mob.moblink.SceneRestorable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 主页HomeActivity
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, JifenMallListener, NavigationDrawerFragment.DrawerCallbacks, DragGridView.DragGridListener, ColumnCallback, HomeScrollListener, SceneRestorable {

    public NavigationDrawerFragment mNavigationDrawerFragment;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.home_layout)
    RelativeLayout home_layout;

    private FragmentManager fragmentManager;
    public Account account;

    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;

    //提示图标
    ImageView homeTipImage;
    private ImageView msgTipImage, homeHeaderImage;
    TabSlideLayout newsTabSlideLayout;

    ImageView hiddenNavMenu;
    TextView titleText;
    String headerTitle;

    //当前栏目
    private NewColumn currentColumn;
    private ColumnPresenter homePresenter;
    private CreditPresenter creditPresenter;

    @BindView(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;


    int themeColor;
    int dialogNoColor;
    private ArrayList<ColumnClassifyResponse.ColumnsBean> homeLocationColumns;

    private ConfigResponse config;
    private boolean firstLoad;

    private String columnFlag;
    private String homeNavStyle;
    private boolean showHomeHeader;
    private String pinnedIndex;
    private String personalImgUrlNormal;
    private String lastColumnId;
    private String cachedCityName;

    private boolean hasLoggedInState;

    ThemeData themeData;
    private HashMap<String, TabSlideLayout> tabSlideLayoutMap;
    private HashMap<String, NewsViewPagerFragment> newsViewPagerFragments;
    private HashMap<String, ActivitesViewPagerFragment> activitesFragmentMap;
    private HashMap<String, LocalFragment> localFragments;
    private HashMap<String, HomeServiceBookCaseFragment> bookCaseFragments;
    private HashMap<String, AskBarPlusDetailFragment> askBarDetailFragments;
    private HashMap<String, AskBarPlusColumnListFragment> askBarColumnFragments;
    private HashMap<String, NewsListFragment> newsTabFragments;
    private HashMap<String, SmallVideoFragment> smallVideoFragments;
    // 地方号栏目请求重试次数
    private int lastTabIndex;
    private boolean locationMatched;

    // 地方号栏目在数据列表中的位置
    public int LocationColumnPos;
    private boolean isLocationFallback;
    private final int requestCode;

    private boolean hasReplyMessage;
    public int currentIndex;

    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;

    //定位匹配到的地方号栏目
    private ColumnClassifyResponse.ColumnsBean classifyColumn;


    @Override
    protected void initThemeAndActionBar() {

        // themeGray 1 forces grey and 0 uses the configured color string. Any other value uses the
        // resource theme color. Color.parseColor throws on a malformed string.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(this.themeData.themeColor);
        } else {
            themeColor = getResources().getColor(R.color.theme_color);//白天颜色
        }
        // When the toolbar icon color is the same resource color as the theme, dialogs follow the
        // runtime theme color instead, so a configured theme also recolors them.
        if (getResources().getColor(R.color.toolbar_icon_bg) == getResources().getColor(R.color.theme_color)) {
            dialogNoColor = themeColor;
        } else {
            dialogNoColor = getResources().getColor(R.color.toolbar_icon_bg);
        }
        // Grey mode overrides the above and always uses white.
        if (themeData.themeGray == 1) {
            dialogNoColor = getResources().getColor(R.color.white);
        }

        columnFlag = String.valueOf(getResources().getInteger(R.integer.UserOrTab));

        // -----------------------------------------------dangmei begin--------------------------------------------------------
        //当媒体需要接入mana功能时
        if (getResources().getBoolean(R.bool.mana_init_switch_flag) && readApp.isAgreePrivacy) {

            //先创建一个actionbar配置类，把需要配置的参数通过set设置进去
            ActionBarConfig config = new ActionBarConfig();
            config.setShowActionbarTitle(true);//是否显示标题
            config.setUseActionbarShareIcon(true);//是否使用默认分享图标
            config.setActionbarBackground(new ColorDrawable(themeColor));//自定义actionbar的背景颜色色
            config.setActionbarTitleColor(dialogNoColor);//自定义actionbar标题字体颜色
            config.setActionbarBackIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.dangmei_back, null));//自定义actionbar返回图标
            config.setActionbarShareIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.dangmei_share, null));//自定义actionbar分享图标

            //初始化mana的核心代码
            MdStream.newBuilder()
                    .context(this)//全局context
                    .userId("")//用户登录账号Id，没有为空
                    .loggable(true)//是否开启日志
                    .appKey(getString(R.string.mana_appkey))
                    .actionBarConfig(config)//给actionbar传配置
                    .streamDetailsActivityClass(MediumDetailsActivity.class)//mana对接的详情页
                    .supportShareChannels(new ShareChannel[]{ShareChannel.QQ, ShareChannel.SINA_WEIBO, ShareChannel.WECHAT_FRIEND})//自定义分享渠道
                    .shareCallBack(new ShareCallBack() {
                        @Override
                        public void onShare(ActivityContext activityContext, ShareInfo shareInfo) {

                            //两个宣传语中间是应用名称
                            String content = getResources().getString(R.string.share_left_text) +
                                    getResources().getString(R.string.app_name) + getResources().getString(R.string.share_right_text);
                            // A missing channel opens the generic share panel. Channels are
                            // matched by exact string, and any other channel shares nothing.
                            if (shareInfo.sChannel == null) {
                                shareClickListener(shareInfo.shareTitle, shareInfo.shareImageUrl, shareInfo.shareWebUrl);
                            } else if (shareInfo.sChannel.equals("sinaWeibo")) {
                                ShareManager.getInstance(ReaderApplication.getInstace().getApplicationContext()).share(content, shareInfo.shareTitle, null, shareInfo.shareImageUrl, shareInfo.shareWebUrl, ShareSDK.getPlatform(SinaWeibo.NAME));
                            } else if (shareInfo.sChannel.equals("wechatFriend")) {
                                ShareManager.getInstance(ReaderApplication.getInstace().getApplicationContext()).share(content, shareInfo.shareTitle, null, shareInfo.shareImageUrl, shareInfo.shareWebUrl, ShareSDK.getPlatform(WechatMoments.NAME));
                            }else if (shareInfo.sChannel.equals("QQ")) {
                                ShareManager.getInstance(ReaderApplication.getInstace().getApplicationContext()).share(content, shareInfo.shareTitle, null, shareInfo.shareImageUrl, shareInfo.shareWebUrl, ShareSDK.getPlatform(QQ.NAME));
                            }

                        }
                    })
                    .build();
        }
        // -----------------------------------------------dangmei end-------------------------------------------------------

        home_layout.setOnClickListener(new View.OnClickListener() {
            // An empty listener still makes the layout clickable, so touches on blank areas are
            // consumed here and do not reach views behind it.
            @Override
            public void onClick(View view) {

            }
        });
        readApp.isFirstOpen = true;
        readApp.isMoblink = true;

        // Every stored reminder is scheduled again each time the home screen initializes.
        for (ReminderBean reminder : ReminderManager.getInstance().getReminders()) {
            ReminderNotifier.schedule(getApplicationContext(), reminder);
        }

        //检测应用消息通知是否对用户关闭
        if (!isNotificationEnabled()) {
            // The dialog cannot be cancelled, so the user has to pick a button. Below Android 8.0
            // the positive button does nothing beyond closing.
            new MaterialDialog.Builder(mContext)
                    .content(getResources().getString(R.string.discuss_getui_cancel_commit))
                    .cancelable(false)
                    .positiveText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_ok))
                    .positiveColor(themeColor)
                    .negativeText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_cancel))
                    .negativeColor(themeColor)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0及以上，可以直接跳转到APP的消息通知设置界面
                                openNotificationSettings();
                            }
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            return;
                        }
                    }).typeface(ReaderApplication.getInstace().getTypeface(),
                            ReaderApplication.getInstace().getTypeface())
                    .show();
        }


        readApp.isExistsHome = true;
        if (this.config != null) {
            homeNavStyle = this.config.getUcTabisShow();
            // An empty tab flag counts as "0", while null stays null. Either way no pinned index
            // is kept, because only "1" sets one.
            if (homeNavStyle != null && "".equals(homeNavStyle)) {
                homeNavStyle = "0";
            }
            if ("1".equals(homeNavStyle)) {
                pinnedIndex = this.config.getUcTabPosition();
            } else {
                pinnedIndex = null;
            }
            lastColumnId = this.config.getUcTabString();
            cachedCityName = this.config.getUcTabIcon();
            personalImgUrlNormal = this.config.ucTabUncheckIcon;
            // firstLoad is true only when ucTabOut is exactly "1".
            firstLoad = this.config.ucTabOut != null && this.config.ucTabOut.equals("1");
        }
        //顶部栏是否显示标题
        headerTitle = getResources().getString(R.string.isShowToolsBarHeader);
        showHomeHeader = getResources().getBoolean(R.bool.tab_search_left);
        initHeaderUI(headerTitle, 0);
        customGridviewAbove.setDragGridViewItemClickListener(this);
        titleText.setVisibility(View.VISIBLE);
        popViewSubScribe.setVisibility(View.GONE);

        // This must run after the config block, because the drawer setup takes homeNavStyle.
        fragmentManager = getSupportFragmentManager();
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        // Set up the drawer.
        mNavigationDrawerFragment.setUp(this,
                mToolbar, R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), homeNavStyle);

        // Grey is applied after setUp, once the drawer header views exist.
        if (themeData.themeGray == 1) {
            ImageUtil.applyGray(mNavigationDrawerFragment.loginHeadLeftBg);
        }

        AudioPlayerManager.getInstance();
        AudioPlayerManager.setActivity(this);
        //主题是灰色时，底部播放条使用灰色主题
        AudioPlayerManager.getInstance().setThemeColor(themeColor, themeData.themeGray == 1);
    }

    /**
     * 获取当前栏目对应的NewsViewPagerFragment
     */
    public NewsViewPagerFragment getCurrentNewsViewPagerFragment() {

        // Fragments are keyed by the column id as a string.
        if (currentColumn != null) {
            return newsViewPagerFragments.get(currentColumn.columnID + "");
        } else {
            if (newsViewPagerFragments.size() > 0) {
                return newsViewPagerFragments.get(0);
            } else {
                return null;
            }
        }
    }

    public ArrayList<ColumnClassifyResponse.ColumnsBean> getHomeLocationColumns() {
        // Created on demand, so callers never receive null.
        if (homeLocationColumns == null) {
            homeLocationColumns = new ArrayList<ColumnClassifyResponse.ColumnsBean>();
        }
        return homeLocationColumns;
    }

    @Override
    public void getHomeMallUrl(String Url) {
        // A blank mall URL is ignored and nothing is opened.
        if (StringUtils.isBlank(Url)) {

        } else {
            Intent intent = new Intent();
            intent.setClass(this, CreditActivity.class);
            intent.putExtra("url", Url);
            startActivity(intent);
            initCreditsListener();
        }

    }

    /**
     * @Description 获取用户信息的时候判断是否登陆，从而通过接口返回
     */
    public void getMalllUrlInfo() {
        account = getAccountInfo();

        // The uid is sent only when logged in with a stored account; otherwise an empty id is
        // sent.
        if (readApp.isLogins && account != null) {
            creditPresenter.getMallUrl(account.getUid() + "", "");
        } else {
            creditPresenter.getMallUrl("", "");
        }
    }

    @Override
    public void getSunColumnsX(String columnsList) {
        // A null or empty payload is dropped without retrying or touching any state.
        if (columnsList != null && !columnsList.equals("")) {
            ColumnClassifyResponse columnClassify = ColumnClassifyResponse.objectFromData(columnsList);
            if (columnClassify != null && columnClassify.getColumns() != null && columnClassify.getColumn() != null) {

                //保存查询出来的分类
                if (homeLocationColumns == null) {
                    homeLocationColumns = new ArrayList<>();
                    String cityStreetName = null;
                    String cityName = null;
                    if (ReaderApplication.iplbsAddressBean != null) {
                        cityStreetName = ReaderApplication.iplbsAddressBean.getDistrict();
                        cityName = ReaderApplication.iplbsAddressBean.getCity();
                    }

                    //后台配置的地方号的栏目中需要过滤的地区名集合
                    String keyword = columnClassify.getColumn().getKeyword();
                    List<String> filterKeywordList = new ArrayList<>();
                    // The keyword is parsed only when it mentions ignoreLocation. The value under
                    // that key is read as text and parsed again as a JSON array. A parse failure
                    // keeps whatever entries were read before it, possibly none.
                    if (keyword.contains("ignoreLocation")) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(keyword);
                            String filterStr = jsonObject.getString("ignoreLocation");
                            JSONArray filterArray = new JSONArray(filterStr);
                            for (int i = 0; i < filterArray.length(); i++) {
                                filterKeywordList.add(filterArray.getString(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Visible columns are appended until the first name match, then the loop
                    // stops. So homeLocationColumns ends with the matched column and holds none
                    // after it. Within one column the district is tried before the city, so an
                    // earlier city match beats a later district match.
                    for (int i = 0; i < columnClassify.getColumns().size(); i++) {
                        //判断栏目是否隐藏
                        if (columnClassify.getColumns().get(i).getIsHide() == 0) {
                            homeLocationColumns.add(columnClassify.getColumns().get(i));

                            //匹配IP定位到的地区名，区域优先，区域不存在则查城市
                            if (!StringUtils.isBlank(cityStreetName) && columnClassify.getColumns().get(i).getColumnName().contains(cityStreetName)) {
                                classifyColumn = columnClassify.getColumns().get(i);
                                locationMatched = true;
                                break;
                            } else if (!StringUtils.isBlank(cityName) && columnClassify.getColumns().get(i).getColumnName().contains(cityName)) {
                                classifyColumn = columnClassify.getColumns().get(i);
                                locationMatched = true;
                                break;
                            }
                        }
                    }
                    // Without a match, the first column of the raw response list is chosen,
                    // whatever its isHide value.
                    if (!locationMatched) {
                        //IPLBS定位不到时，默认选择第一个栏目
                        if (columnClassify.getColumns().size() > 0) {
                            classifyColumn = columnClassify.getColumns().get(0);
                        }
                    } else {
                        // 匹配到的地方号栏目名称在后台配置的过滤列表中，则改为默认第一个栏目
                        for (int i = 0; i < filterKeywordList.size(); i++) {
                            String filterStr = filterKeywordList.get(i);
                            if (!filterStr.contains(classifyColumn.getColumnName()))
                                continue;

                            locationMatched = false;
                            if (columnClassify.getColumns().size() > 0) {
                                classifyColumn = columnClassify.getColumns().get(0);
                            }
                            break;
                        }
                    }
                }

                // The shared home location column is published only when not in fallback mode.
                if (!isLocationFallback) {
                    ReaderApplication.homeLocationColumn = columnClassify.getColumn();
                }

                //移除隐藏的栏目
                for (int i = 0; i < columnClassify.getColumns().size(); i++) {
                    if (columnClassify.getColumns().get(i).getIsHide() == 1) {
                        columnClassify.getColumns().remove(i);
                        i--;
                    }
                }


                handleLocationResult(columnClassify.getColumn(), columnClassify.getColumns());
            } else {
                // A response that parses but lacks columns or column triggers another load. The
                // counter allows three retries (0, 1, 2), and only while LocationColumnPos is not
                // negative. A null or empty string gets no retry.
                if (this.lastTabIndex < 3) {
                    this.lastTabIndex++;
                    if (LocationColumnPos >= 0) {
                        loadLocationColumn();
                    }
                }
            }
        }
    }

    public TabSlideLayout getTabSlideLayout(String tag, int columnType) {
        // A missing tab layout is created on demand by initNewsTabSlideLayout.
        if (tabSlideLayoutMap.get(tag) != null) {
            return tabSlideLayoutMap.get(tag);
        } else {
            return initNewsTabSlideLayout(tag, columnType);
        }
    }

    /***
     * @desc 更新用户积分及侧边栏的用户信息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(EventMessages.UserScoreEvent getIscore) {
        Account accountInfo = getAccountInfo();
        // A positive addScore is added to the stored score first, but any totalScore of zero or
        // more then overwrites it. So when both are sent, the total wins; send a negative
        // totalScore to apply only the increment.
        if (getIscore.addScore > 0) {
            accountInfo.setScores(accountInfo.getScores() + getIscore.addScore);//新增积分，添加在原积分基础上
        }
        if (getIscore.totalScore >= 0) {
            accountInfo.setScores(getIscore.totalScore);
        }
        if (getIscore.inviteNum > 0) {
            accountInfo.setInviteNum(getIscore.inviteNum);//更新被邀请数目
        }
        // Face, address and nickname are always overwritten from the event, even when it carries
        // null for them.
        accountInfo.setFaceUrl(getIscore.faceUrl);
        accountInfo.setAddress(getIscore.address);
        accountInfo.setNickName(getIscore.nickName);
        updateAccountInfo(new Gson().toJson(accountInfo));
        mNavigationDrawerFragment.needUpdate = false;
        int scores = accountInfo.getScores();//更新后的总分数

        mNavigationDrawerFragment.tvUserScore.setText(scores + mContext.getResources().getString(R.string.scoreMallUnit));


        if (StringUtils.isBlank(accountInfo.getNickName())) {
            // Without a nickname, the app name plus the last 6 digits of the mobile number is
            // shown. This needs a non-null mobile of at least 6 characters; a shorter one throws.
            mNavigationDrawerFragment.titleNicknameLeft.setText(getString(R.string.app_name) + accountInfo.getMobile().substring(accountInfo.getMobile().length() - 6, accountInfo.getMobile().length()));
        } else {
            mNavigationDrawerFragment.titleNicknameLeft.setText(accountInfo.getNickName());
        }

        //昵称审核中时显示审核标志
        if (readApp.isAuditingName) {
            mNavigationDrawerFragment.name_audit_tv.setVisibility(View.VISIBLE);
            // Grey rounded badge with an 8dp corner radius.
            GradientDrawable bgGradient = ShapeUtils.createShape(DensityUtils.dip2px(mContext, 8.0F), Color.parseColor("#999999"), true, 0);
            mNavigationDrawerFragment.name_audit_tv.setBackground(bgGradient);
        } else {
            mNavigationDrawerFragment.name_audit_tv.setVisibility(View.GONE);
        }

        // Outside Wi-Fi the default avatar is used and no network image is loaded. The audit
        // overlays are left as they were.
        if (!themeData.isWiFi) {
            //设置显示默认的图片
            mNavigationDrawerFragment.loginHeadLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sub_normal_icon11));
        } else {
            //头像审核中时显示审核遮盖
            if (readApp.isAuditingPic) {
                mNavigationDrawerFragment.header_shadow_img.setVisibility(View.VISIBLE);
                mNavigationDrawerFragment.header_shadow_tv.setVisibility(View.VISIBLE);
            } else {
                mNavigationDrawerFragment.header_shadow_img.setVisibility(View.GONE);
                mNavigationDrawerFragment.header_shadow_tv.setVisibility(View.GONE);
            }

            RequestBuilder<Drawable> tam = Glide.with(mContext).load(accountInfo.getFaceUrl());
            tam.diskCacheStrategy(DiskCacheStrategy.b).W(R.drawable.sub_normal_icon11).into(mNavigationDrawerFragment.loginHeadLeft);
        }
        if (getIscore.interactionEntity != null) {
            mNavigationDrawerFragment.updateInteractionTip(getIscore.interactionEntity);
            // Any one of the three reply flags equal to 1 turns on the message tips. The drawer
            // tip is refreshed either way.
            if (getIscore.interactionEntity.getTipoffReply() == 1
                    || getIscore.interactionEntity.getUnRedMsgReply() == 1
                    || getIscore.interactionEntity.getPoliticsReply() == 1) {
                hasReplyMessage = true;
                setupBottomNavigationWithMessages(ColumnCache.getInstance().columns, currentIndex, getIscore.interactionEntity);
                // The message tip is shown only while the home tip is visible.
                if (homeTipImage != null && homeTipImage.getVisibility() == View.VISIBLE) {
                    if (msgTipImage != null) {
                        msgTipImage.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            ImageUtil.applyGray(msgTipImage);
                        }
                    }
                }
                if (homeHeaderImage != null) {
                    homeHeaderImage.setVisibility(View.VISIBLE);
                    //灰色模式下
                    if (themeData.themeGray == 1) {
                        ImageUtil.applyGray(homeHeaderImage);
                    }
                }
            } else {
                hasReplyMessage = false;
                setupBottomNavigationWithMessages(ColumnCache.getInstance().columns, currentIndex, null);
                if (msgTipImage != null) {
                    msgTipImage.setVisibility(View.GONE);
                }
                if (homeHeaderImage != null) {
                    homeHeaderImage.setVisibility(View.GONE);
                }
            }
        } else {
            mNavigationDrawerFragment.updateInteractionTip(null);
        }

        // The sticky event is removed only after it has been fully applied, so it is not delivered
        // again on the next registration. An exception earlier in this method leaves it in place.
        EventBus.getDefault().removeStickyEvent(getIscore);
    }

    @Override
    public void getWxActivityData(HomeWxResponse homeWx) {
        // Results that arrive after the activity is finishing or destroyed are dropped.
        if (homeWx == null || isFinishing() || isDestroyed()) {
            return;
        }
        if (homeWx.isSuccess()) {
            ArrayList<HomeWxResponse.WxListEntity> wxList = homeWx.getWxList();
            // Only the first entry for the home position is shown, and the rest are ignored. The
            // list must be non-null.
            if (wxList.size() > 0) {
                for (int i = 0; i < wxList.size(); i++) {
                    HomeWxResponse.WxListEntity widChatBean = wxList.get(i);
                    if (widChatBean.getWxMsgPos() == 0) { //0:首页
                        showWxMessage(widChatBean);
                        break;
                    }
                }
            }
        } else { //小图标隐藏
            // A failed response hides the home icon and clears the logged-in flag.
            hasLoggedInState = false;
            imgWxHomeMsg.setVisibility(View.GONE);
        }
    }
}
