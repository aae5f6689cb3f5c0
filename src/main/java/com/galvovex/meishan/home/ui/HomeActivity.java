package com.galvovex.meishan.home.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dm.mdstream.ActionBarConfig;
import com.dm.mdstream.MdStream;
import com.dm.mdstream.bridge.model.ShareChannel;
import com.dm.mdstream.bridge.model.ShareInfo;
import com.dm.mdstream.internal.ShareCallBack;
import com.dm.mdstream.ui.ActivityContext;
import com.dm.mdstream.ui.StreamFragment;
import com.dm.mdstream.utils.StreamPageUtils;
import com.galvovex.common.util.CacheUtil;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.Local.LocalFragment;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.activites.ActivitesViewPagerFragment;
import com.galvovex.meishan.activity.HelpActivity;
import com.galvovex.meishan.api.columns.ColumnRepository;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusDetailFragment;
import com.galvovex.meishan.audio.manager.AudioPlayerManager;
import com.galvovex.meishan.audio.ui.AudioListFragment;
import com.galvovex.meishan.base.AppManager;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.base.BaseAppCompatActivity;
import com.galvovex.meishan.base.PermissionActivity;
import com.galvovex.meishan.bean.ExchangeColumnBean;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.meishan.columns.cache.ColumnDataCache;
import com.galvovex.meishan.common.AppConfigStore;
import com.galvovex.meishan.common.AppPaths;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.common.PermissionUtil;
import com.galvovex.meishan.common.PushManager2;
import com.galvovex.meishan.common.ShareRecorder;
import com.galvovex.meishan.common.UserAgentUtils;
import com.galvovex.meishan.common.reminder.ReminderBean;
import com.galvovex.meishan.common.reminder.ReminderManager;
import com.galvovex.meishan.common.reminder.ReminderNotifier;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.data.cache.DataCache;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.digital.epaper.ui.EpapaerActivity;
import com.galvovex.meishan.digital.epaper.ui.EpaperFragment;
import com.galvovex.meishan.digital.util.ClickGuard;
import com.galvovex.meishan.home.downTemplate.DownTemplateService;
import com.galvovex.meishan.home.model.HomeWxResponse;
import com.galvovex.meishan.home.model.SplashBean;
import com.galvovex.meishan.home.ui.adapter.AboveColumnAdapter;
import com.galvovex.meishan.home.ui.adapter.UnderColumnAdapter;
import com.galvovex.meishan.home.ui.newsFragments.NewsColumnRvListFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsListFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.home.ui.service.HomeServiceFragment;
import com.galvovex.meishan.home.ui.service.HomeServiceFragment2;
import com.galvovex.meishan.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.meishan.jifenMall.CreditActivity;
import com.galvovex.meishan.jifenMall.CreditPresenter;
import com.galvovex.meishan.jifenMall.JifenMallListener;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.memberCenter.beans.AccountBaseInfo;
import com.galvovex.meishan.memberCenter.ui.NewLoginActivity;
import com.galvovex.meishan.mvp.presenter.ColumnPresenter;
import com.galvovex.meishan.mvp.presenter.ColumnRequester;
import com.galvovex.meishan.mvp.view.ColumnCallback;
import com.galvovex.meishan.mvp.view.HomeScrollListener;
import com.galvovex.meishan.network.NetStateReceiver;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.newsdetail.ImageViewActivity;
import com.galvovex.meishan.newsdetail.LinkAndAdvDetailService;
import com.galvovex.meishan.newsdetail.LivingListItemDetailActivity;
import com.galvovex.meishan.newsdetail.LivingPicListItemDetailActivity;
import com.galvovex.meishan.newsdetail.NewsDetailService;
import com.galvovex.meishan.newsdetail.NewsSpecialActivity;
import com.galvovex.meishan.newsdetail.bean.SeeLiving;
import com.galvovex.meishan.political.ui.AskPoliticalListFragment;
import com.galvovex.meishan.political.ui.AskPoliticalParentFragment;
import com.galvovex.meishan.political.ui.FlutterPoliticalFragment;
import com.galvovex.meishan.search.ui.SearchNewsActivity;
import com.galvovex.meishan.share.ShareManager;
import com.galvovex.meishan.smallVideo.SmallVideoListPlayerActivity;
import com.galvovex.meishan.smallVideo.fragment.SmallVideoFragment;
import com.galvovex.meishan.subscribe.ui.SubListFragment;
import com.galvovex.meishan.topicPlus.fragment.TopicDiscussDetailFragment;
import com.galvovex.meishan.topicPlus.ui.TopicDetailActivity;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.meishan.tvcast.ui.TvCastDetailsFragment;
import com.galvovex.meishan.tvcast.ui.TvCastParentFragment;
import com.galvovex.meishan.util.AppUtils;
import com.galvovex.meishan.util.ColorUtils;
import com.galvovex.meishan.util.DensityUtils;
import com.galvovex.meishan.util.DisplayUtils;
import com.galvovex.meishan.util.DrawableUtils;
import com.galvovex.meishan.util.LocationHelper;
import com.galvovex.meishan.util.NetworkUtils;
import com.galvovex.meishan.util.SchemeUtils;
import com.galvovex.meishan.util.ShapeUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.videoPlayer.ui.VideoDetailsActivity;
import com.galvovex.meishan.view.CustomGridView;
import com.galvovex.meishan.view.DragGridView;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;
import com.galvovex.meishan.welcome.beans.ColumnsResponse;
import com.galvovex.meishan.welcome.beans.ConfigResponse;
import com.galvovex.meishan.welcome.presenter.StatPresenter;
import com.galvovex.meishan.welcome.ui.SplashActivity;
import com.galvovex.meishan.widget.TypefaceTextView;
import com.galvovex.meishan.widget.materialdialogs.DialogAction;
import com.galvovex.meishan.widget.materialdialogs.MaterialDialog;
import com.galvovex.meishan.widget.monitor.MonitorReturnHome;
import com.galvovex.meishan.widget.niceTabLayoutVp.NiceTabLayout;
import com.galvovex.meishan.widget.tabSlideLayout.TabSlideLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.WebView;
import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen. It switches between column tabs held in ColumnCache, sets the toolbar look for each
 * tab, and swaps the location column for one matching the user's city.
 *
 * Home screen that swaps column content inside R.id.container. Each column style has its own cache
 * map keyed by the column ID as a decimal string, so a column's fragment is created once and
 * reused on later visits.
 *
 * Home screen activity. initHeaderUI rebuilds the header toolbar and status bar styling for the
 * selected top column.
 *
 * 首页
 *
 * 主页面
 * Manages bottom navigation and news columns
 *
 * Home screen. It hosts the column fragments, a bottom tab bar of at most five tabs and the
 * navigation drawer, and it receives MobLink scene restores.
 *
 * The home screen. It switches between normal browsing and the column editor panel, and sets
 * toolbar and search/subscribe icons from resource flags and the current page.
 *
 * @desc 主页HomeActivity
 */
public class HomeActivity
        extends BaseActivity
        implements View.OnClickListener, JifenMallListener, NavigationDrawerFragment.DrawerCallbacks, DragGridView.DragGridListener, ColumnCallback, HomeScrollListener, SceneRestorable {
    /**
     * Static, so the value is shared by every instance and outlives any single one.
     */
    public static boolean isMagicWindowCome = false;
    private final int modeNormal = 0;
    private final int modeSingle = 1;
    private final int delayLong = 500;
    private final int delayShort = 300;
    /**
     * 顶部抽滑列表列编辑
     */
    @BindView(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.home_layout)
    RelativeLayout home_layout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    //完成栏目编辑
    @BindView(R.id.tv_column_complete)
    public TextView tvColumnComplete;
    @BindView(R.id.custom_gridview_under)
    public CustomGridView customGridviewUnder;
    //栏目编辑
    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;
    //栏目背景颜色
    @BindView(R.id.my_category_v)
    public View vCateGory;
    @BindView(R.id.more_category_v)
    public View vCateGoryMore;

    //底部导航
    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    @BindView(R.id.bottom_splite_line)
    View bottom_splite_line;
    //标题栏上沟槽
    @BindView(R.id.toolbar_top_v2)
    View toolbar_top_v2;
    @BindView(R.id.rl_home_bottom_navigation_bottom)
    RelativeLayout rl_home_bottom_navigation_bottom;
    @BindView(R.id.container)
    FrameLayout layoutContainer;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.baoliao_notification)
    LinearLayout baoliaoNotification;
    //头部
    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.home_top_tb)
    Toolbar homeToolbar;
    /**
     * 栏目/频道菜单布局，
     */
    TabSlideLayout newsSlideTabLayout;
    View innerLineView;
    View maskView;
    View lineView;
    TextView titleText;//标题，子栏目下的一级栏目名称
    //栏目编辑上方的标题
    TextView columnEditorTitle;
    ImageView homeTitleIcon;
    TypefaceTextView searchText;
    Scene scene;
    SplashBean splashBean;
    //自定义头部
    View customizeHeadView;
    ImageView middleIcon;
    //搜索栏
    private RelativeLayout searchBarLayout;
    private LinearLayout toolbarContainer;
    ImageView scoreMallIcon;
    FrameLayout frameLayout;
    ImageView logoLeftIcon;
    LinearLayout logoLeftLayout;//logo容器
    LinearLayout titleLayout;
    ImageView columnButton;
    FrameLayout logoCenterLayout;
    RelativeLayout logoRightLayout;
    ImageView hiddenNavMenu;
    ImageView searchNavMenu;
    ImageView searchBoxIcon;//搜索栏内的图标
    ImageView leftDrawerRedDot;
    RelativeLayout columnBarLayout;
    ImageView scoreRankIcon;
    RelativeLayout headerBgLayout;
    ImageView navMenuRedDot;
    private String getuiData;
    String linkParams;
    boolean isColumnEditing;
    ImageView backMenu;
    //频道
    FrameLayout contentFrame;
    public UnderColumnAdapter underColumnAdapter;
    public AboveColumnAdapter aboveAdapter;
    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    public NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * subcribe button
     */
    //订阅图标
    public ImageView imgNewsSubcribe;
    public HomeChildFragment userCenterFragment;
    private ImageView leftBlankView;
    //提示图标
    //左侧菜单图标
    private ImageView homeTipImage;
    private ImageView headerBgImage;
    private ImageView bottomBgImage;
    private ColumnRequester columnRequester;
    private ColumnPresenter columnPresenter;
    private FragmentManager fragmentManager;
    /**
     * 当前栏目
     */
    //当前栏目
    //当前选择的栏目对象
    private NewColumn currentColumn;
    // 保存当前位置的classifyColumn对象
    //定位匹配到的地方号栏目
    private ColumnClassifyResponse.ColumnsBean classifyColumn;
    private ArrayList<ColumnClassifyResponse.ColumnsBean> homeLocationColumns;
    private boolean hasLocationColumn;
    private HomeWxResponse.WxListEntity wxActivityInfo;
    private ActionBar actionBar;
    private Bundle bundle;
    private ConfigResponse.AdvEntity adArticalContent;
    private CreditPresenter creditPresenter;

    private int selectedIndex = 0;
    boolean isDrawerEnabled = false;
    private boolean exitPending = false;

    public boolean firstAutoSelectBottomColumn = false;//第一次自动选择底部栏目

    private WebView creditWebView;
    Boolean animationEnabled = true;
    /**
     * 当前选中第index的菜单
     *
     * 当前被选中的tab索引
     *
     * Page 0 is the first page. Many toolbar rules below apply only there.
     */
    //当前顶部栏目索引
    //当前页码
    // 当前的viewPager坐标
    public int currentIndex = 0;
    private int currentColumnId = -1;
    private boolean fromPush = false;
    private boolean hasAdArticalContent = false;

    private long lastTickTime = 0;
    private long lastResumeTime = 0;
    // bottom tab icons and bottom tab titles
    private ArrayList<ImageView> bottomIcons = new ArrayList<>();
    /**
     * 底部文字
     */
    private ArrayList<TextView> bottomTitles = new ArrayList<>();
    //账户信息
    public Account account = null;
    private boolean isBackFromWebView = false;
    //魔窗传递过来的参数类型
    //魔窗传递过来的参数id
    private String magicWindowType = "", magicWindowId = "";
    private String homeNavStyle = "0";
    private String columnFlag = "0";
    private String pinnedIndex = "1";
    private String userCenterTitle = "我的";
    private boolean firstLoad = false;
    private String personalImgUrlSelected = null;
    // normal (unselected) avatar image URL of the Personal Center column
    private String personalImgUrlNormal = null;
    private ConfigResponse config = new ConfigResponse();
    private boolean showHomeHeader = false;
    private boolean hasWxMessage = false;
    /**
     * One GradientDrawable instance is the background of the toolbar container, the column box and
     * the left search box. Its setColor call in initHeaderUI therefore recolors all of them at
     * once.
     */
    GradientDrawable lightCornerDrawable = new GradientDrawable();
    GradientDrawable gradientBackgroundPressed = new GradientDrawable();
    //图标默认颜色
    int dialogNoColor;
    /* 主题色*/
    int themeColor;
    int themeColor2;
    int headerIconColor = 0;
    RelativeLayout logoRightLayout2;
    private int statusBarHeight2;
    boolean isToolbarEnabled = false;
    /* 主题数据*/
    ThemeData themeDataCache = (ThemeData) ReaderApplication.applicationContext;
    private boolean isCreditEnabled = true;
    /**
     * This becomes true once the top image is handled. Later header builds then reuse
     * actionBarBackground instead of requesting again.
     */
    private boolean isToolbarTransparent = false;
    //标记头图是否已开始加载
    private boolean topImageRequested = false;
    //头部图片背景
    private Drawable actionBarBackground = null;
    private boolean isBottomNavVisible = true;
    int statusBarHeight;
    /**
     * 按钮跟栏目的关系
     */
    public ArrayList<RelativeLayout> bottomTabView = new ArrayList<>();
    /**
     * 凸起按钮的下标
     */
    public ArrayList<Integer> bottomHumpIndexs = new ArrayList<>();
    /**
     * These maps are keyed by column name. The tab-layout maps record which columns already have a
     * layout built.
     */
    private HashMap<String, NiceTabLayout> niceTabLayoutMap = new HashMap<>();
    private HashMap<String, TabSlideLayout> tabSlideLayoutMap = new HashMap<>();
    private HashMap<String, View> headerViewMap = new HashMap<String, View>();
    private HashMap<String, View> tabSlideHeadViewMap = new HashMap<String, View>();
    /**
     * Each map caches one kind of fragment, keyed by a String.
     *
     * newsViewPager，栏目View
     *
     * Both maps are keyed by the column id turned into a string.
     */
    //新闻页面
    private HashMap<String, NewsViewPagerFragment> newsViewPagerFragments = new HashMap<String, NewsViewPagerFragment>();
    /**
     * 数字报栏目
     */
    //电子报
    private HashMap<String, EpaperFragment> epaperFragments = new HashMap<String, EpaperFragment>();
    /**
     * 活动栏目
     */
    private HashMap<String, ActivitesViewPagerFragment> activitesFragmentMap = new HashMap<String, ActivitesViewPagerFragment>();
    /**
     * 本地栏目
     */
    private HashMap<String, LocalFragment> localFragments = new HashMap<String, LocalFragment>();
    private HashMap<String,HomeServiceFragment> homeServiceFragments = new HashMap<>();
    private HashMap<String,HomeServiceBookCaseFragment> bookCaseFragments=new HashMap<>();
    //服务fragment缓存
    private HashMap<String, HomeServiceFragment2> cachedServiceFragments = new HashMap<>();
    private HashMap<String, HomeWebViewFragment> webViewFragments = new HashMap<>();
    private HashMap<String, TopicDiscussDetailFragment> topicDiscussDetailFragments = new HashMap<String, TopicDiscussDetailFragment>();
    private HashMap<String, TopicPlusColumnDetailRvFragment> topicColumnDetailFragments = new HashMap<String, TopicPlusColumnDetailRvFragment>();
    private HashMap<String, AskBarPlusDetailFragment> askBarDetailFragments = new HashMap<String, AskBarPlusDetailFragment>();
    private HashMap<String, PageFragment> columnFragmentMap = new HashMap<String, PageFragment>();
    private HashMap<String, HomeBaoliaoFragment> baoliaoFragmentMap = new HashMap<String, HomeBaoliaoFragment>();
    private HashMap<String, NewsListFragment> newsFragmentMap = new HashMap<String, NewsListFragment>();
    private HashMap<String, FlutterPoliticalFragment> politicalFragmentMap = new HashMap<String, FlutterPoliticalFragment>();
    private HashMap<String, HomeScoreMallFragment> scoreMallFragmentMap = new HashMap<>();
    //互动
    private HashMap<String, AskBarPlusColumnListFragment> askBarColumnFragments = new HashMap<String, AskBarPlusColumnListFragment>();
    //专题
    private HashMap<String, TopicPlusColumnListFragment> topicColumnFragments = new HashMap<String, TopicPlusColumnListFragment>();
    //首页fragment缓存
    private HashMap<String, HomeChildFragment> cachedHomeFragments = new HashMap<String, HomeChildFragment>();
    //订阅
    //订阅fragment缓存
    private HashMap<String, SubListFragment> subscribeFragmentMap = new HashMap<String, SubListFragment>();
    private HashMap<String, NewsListFragment> newsTabFragments = new HashMap<String, NewsListFragment>();
    private HashMap<String, TopicPlusColumnDetailRvFragment> secondTopicFragments = new HashMap<>();
    // Fragment caches
    private HashMap<String, Fragment> columnFragments = new HashMap<>();
    private HashMap<String, NewsColumnRvListFragment> newsColumnFragments = new HashMap<>();
    private HashMap<String,SmallVideoFragment> smallVideoFragments=new HashMap<>();
    private HashMap<String, TvCastParentFragment> tvCastFragments = new HashMap<String, TvCastParentFragment>();
    private HashMap<String, AskPoliticalListFragment> askPoliticalFragments = new HashMap<String, AskPoliticalListFragment>();
    private HashMap<String, AskPoliticalParentFragment> askPoliticalParentFragments = new HashMap<String, AskPoliticalParentFragment>();
    private HashMap<String, AudioListFragment> audioFragments = new HashMap<String, AudioListFragment>();
    private String pendingTagKey = "";

    // 地方号栏目请求重试次数
    private int locationRetryCount = 0;
    private boolean locationMatched = false;
    private boolean isLocationSkipped = false;
    /**
     * Tab index of the location column; it is raised when isLocationHumpEnabled is set.
     */
    //首页定位栏目所在的位置
    // 地方号栏目在数据列表中的位置
    // 定位栏目所在的索引位置
    public int LocationColumnPos = -1;//定位所在的默认栏目位置
    //条件限制变量
    // 定位栏目已锁定，不再允许修改 LocationColumnPos
    private boolean columnPositionLocked = false;
    /**
     * When set, location matching ignores names and hide flags, and the slot is filled from the
     * classifyColumn argument.
     *
     * When true, switching away from position 0 keeps the cached location column instead of
     * removing it.
     */
    private boolean isLocationFallback = false;
    /**
     * Stays at -1 until a column with isHide 0 is found, and keeps its value across calls.
     */
    private int firstVisibleIndex = -1;
    private boolean hasLoadedColumns = true;
    private boolean isHomeActive = false;
    // 是否已根据 defaultSwitchPostion 确定了初始 tab
    private boolean isLocationTabOnly = false;
    // 根据 defaultSwitchPostion 设置的初始 tab 索引
    private int defaultSwitchIndex = -1;
    private int pendingLocationIndex = -1;
    private boolean isPendingColumnSwitch = false;
    private String lastFragmentTag = "0";
    public int lastCurrIndex = -1;

    private boolean isFirstWindowFocus = true;
    private boolean isWaitingForLocation = false;
    private boolean isRetryDownload = true;

    boolean hasCustomTopBg;
    private boolean isLocationHumpEnabled;
    ImageView homeSearchIcon;//搜索图标
    /**
     * 底栏容器
     */
    View bottomView;
    View bottomLine;
    /* 是否显示头部样式*/
    String toolsBarHeader;
    ImageView moreIcon;
    LinearLayout columnLayout;
    /**
     * Passed to new EpaperFragment instances as "showDotStarted". Later changes do not reach an
     * epaper fragment that is already cached.
     */
    //侧滑按钮是否有未读消息 true有  false 没有
    private boolean hasReplyMessage;
    /**
     * 定位栏目的ID
     */
    private int locationColumnId;
    private ImageView loginIconView;
    private ImageView tabShadow;
    private ImageView tabShadow2;
    //是否有栏目头部背景
    boolean hasHeaderBg;
    RelativeLayout mRelativeLayout;
    private boolean isShowNian;
    private long parentColumnId;
    private String lastLoginState; // 记录上次变更的登录/登出状态
    private int     visibleColumnCount   = 0;               // loadAllColumns 中可见栏目数量计数器
    private boolean hasLoginInfo;
    private String loginInfoCache;
    private boolean skipResumeRefresh;

    /**
     * 用定位匹配到的栏目替换 LocationColumnPos 位置上的栏目，必要时切换到该栏目
     */
    private void applyLocationColumn(ColumnClassifyResponse.ColumnBean classifyColumn, List<ColumnClassifyResponse.ColumnsBean> hideColumnList, boolean isLocationFocus) {
        // hideColumnList holds the candidate location columns, hidden ones included. The cached
        // column at LocationColumnPos is replaced on every path except the early return for lack
        // of a visible column.
        if (hideColumnList.size() > 0) {
            // firstVisibleIndex is a field and is only written when a column with isHide 0 is
            // found. If none is found it keeps its value from an earlier call, or -1 on the first
            // call.
            if (!isLocationFallback) {
                for (int i = 0; i < hideColumnList.size(); i++) {
                    if (hideColumnList.get(i).getIsHide() == 0) {
                        firstVisibleIndex = i;
                        break;
                    }
                }
            }
            // The focus flag picks the city name; otherwise the area name is used.
            String cityName = isLocationFocus
                    ? LocationHelper.getLocCity()
                    : LocationHelper.getLocArea();
            String keyword = classifyColumn.getKeyword();
            List<String> newsCityList = new ArrayList<>();
            //通过格式解析拿到忽略的城市，当定位到忽略的城市时，需要跳转到第一个显示的栏目上
            if (keyword.contains("ignoreLocation")) {
                try {
                    JSONObject jsonObject = new JSONObject(keyword);
                    keyword = jsonObject.getString("ignoreLocation");
                    JSONArray cityJsonArray = new JSONArray(keyword);
                    for (int i = 0; i < cityJsonArray.length(); i++) {
                        newsCityList.add(cityJsonArray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //遍历栏目，用定位名称与栏目名称进行匹配
            for (ColumnClassifyResponse.ColumnsBean columnsBean : hideColumnList) {
                String columnName;
                // Names longer than two characters drop their last character before matching, and
                // the located name also drops its last character. For example, a located name
                // "ABCD" is cut to "ABC" and a column "ABX" is cut to "AB"; since "ABC" contains
                // "AB", that column matches. Names of one or two characters are compared whole.
                if (columnsBean.getColumnName().length() > 2) {
                    columnName = columnsBean.getColumnName().substring(0, columnsBean.getColumnName().length() - 1);
                } else {
                    columnName = columnsBean.getColumnName();
                }
                // In fallback mode this condition holds for the first column in the list whatever
                // its name. The loop then runs once, and the replacement is built from the
                // classifyColumn argument, not from that column.
                if ((!StringUtils.isEmpty(cityName) &&cityName.substring(0, cityName.length() - 1).contains(columnName)) || isLocationFallback) {
                    boolean isNeedShow = false;
                    // Any ignored-city entry that contains the trimmed column name sends the
                    // selection to the first visible column instead.
                    for (String newsCity : newsCityList) {
                        if (newsCity.contains(columnName)) {
                            isNeedShow = true;
                            break;
                        }
                    }
                    //隐藏的栏目或被忽略的城市，改用第一个显示的栏目
                    if ((!isLocationFallback && columnsBean.getIsHide() == 1) || isNeedShow) {
                        if (firstVisibleIndex >= 0) {
                            columnsBean = hideColumnList.get(firstVisibleIndex);
                        } else {
                            // With no visible column known, the method returns here without
                            // changing the cache, the bottom navigation or homeCurrentLocationId,
                            // and the retry below is skipped too.
                            return;
                        }
                    }
                    if (!isLocationFallback) {
                        //设置当前定位栏目的全局id
                        ReaderApplication.homeCurrentLocationId = columnsBean.getColumnID();
                    }
                    Logger.log("location", "定位到的栏目：" + columnsBean.getColumnName());
                    //用定位栏目替换 LocationColumnPos 位置上的栏目
                    ColumnCache.getInstance().columns.remove(LocationColumnPos);
                    NewColumn newColumn = isLocationFallback
                            ? ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(classifyColumn)
                            : ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean);
                    // Every column placed in the location slot is shown with the news style,
                    // whatever style its source carried.
                    newColumn.columnStyle = "新闻";
                    ColumnCache.getInstance().columns.add(LocationColumnPos, newColumn);
                    // The replaced column is selected only in fallback mode, when the location
                    // slot is the first column, or when the location-only tab sits on that slot.
                    // Otherwise only the bottom navigation is rebuilt and the current selection
                    // stays.
                    if (isLocationFallback ||( LocationColumnPos == 0
                            || (isLocationTabOnly && defaultSwitchIndex == LocationColumnPos))) {
                        currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                        selectColumn(newColumn, currentIndex);
                    }
                    // Rebuilt after the cache change so the navigation shows the replaced column.
                    setupBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
                    // Only the first matching column is applied.
                    break;
                }
            }

            // A value of zero or below means no location column has been chosen yet. An area pass
            // that matched nothing retries once with the city name. The retry runs with
            // isLocationFocus true, so it cannot recurse again.
            if (!isLocationFocus && ReaderApplication.homeCurrentLocationId <= 0) {
                if (!StringUtils.isEmpty(LocationHelper.getLocCity())) {
                    applyLocationColumn(classifyColumn, hideColumnList, true);
                    return;
                }
                // This is the classifyColumn field, a ColumnsBean, not the ColumnBean argument of
                // the same name. It is the default used when no city name is known.
                if (this.classifyColumn != null) {
                    Logger.log("location", "locCity为空，定位失败，取接口返回的默认定位区的栏目：" + this.classifyColumn.toString());
                    if (!isLocationFallback) {
                        ReaderApplication.homeCurrentLocationId = this.classifyColumn.getColumnID();
                    }
                    ColumnCache.getInstance().columns.remove(LocationColumnPos);
                    NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(this.classifyColumn);
                    newColumn.columnStyle = "新闻";
                    ColumnCache.getInstance().columns.add(LocationColumnPos, newColumn);
                    if (isLocationFallback || LocationColumnPos == 0
                            || (isLocationTabOnly && defaultSwitchIndex == LocationColumnPos)) {
                        currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                        selectColumn(newColumn, currentIndex);
                    }
                    setupBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
                }
            } else if (isLocationFocus && ReaderApplication.homeCurrentLocationId <= 0) {
                // The city pass falls back to the first entry of the list whether or not it is
                // hidden. It records that entry's id even in fallback mode.
                ColumnClassifyResponse.ColumnsBean columnsBean = hideColumnList.get(0);
                ReaderApplication.homeCurrentLocationId = columnsBean.getColumnID();
                ColumnCache.getInstance().columns.remove(LocationColumnPos);
                NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean);
                newColumn.columnStyle = "新闻";
                ColumnCache.getInstance().columns.add(LocationColumnPos, newColumn);
                // Here the column is selected only for the location-only tab case, not when the
                // slot is the first column or in fallback mode.
                if (isLocationTabOnly && defaultSwitchIndex == LocationColumnPos) {
                    currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                    selectColumn(newColumn, currentIndex);
                }
                setupBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
            }
        } else {
            ColumnCache.getInstance().columns.remove(LocationColumnPos);
            NewColumn newColumn = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(classifyColumn);
            newColumn.columnStyle = "新闻";
            ColumnCache.getInstance().columns.add(LocationColumnPos, newColumn);
            if (isLocationFallback || LocationColumnPos == 0 || (isLocationTabOnly && defaultSwitchIndex == LocationColumnPos)) {
                currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                selectColumn(newColumn, currentIndex);
            }
            setupBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
        }
        return;
    }

    private boolean isNotificationEnabled() {
        // Reports the app-level notification switch as the system holds it.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    /**
     * 刷新当前新闻栏目，并按栏目定制面板是否显示切换顶部视图
     * */
    private void updateNewsTabVisibility() {
        // Nothing happens unless a news pager fragment is current.
        if (getCurrentNewsViewPagerFragment() != null) {
            // The refresh is posted rather than run inline, with a 100 ms delay while aboveAdapter
            // is still null and no delay once it exists. The fragment is looked up again when the
            // task runs, so it acts on whichever news pager is current at that time.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getCurrentNewsViewPagerFragment() == null) return;
                    getCurrentNewsViewPagerFragment().refreshAfterColumnEdit();
                    getCurrentNewsViewPagerFragment().updateSubscribeState();
                }
            }, aboveAdapter == null ? 100L : 0L);
            // While popViewSubScribe is visible, the head view is shown and the custom column
            // layout is passed false. When it is not visible, the head view is hidden and the
            // layout is passed true. A null customizeHeadView is left alone.
            if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                if (customizeHeadView != null) {
                    customizeHeadView.setVisibility(View.VISIBLE);
                }
                setCustomColumnLayoutHideShow(false);
            } else {
                if (customizeHeadView != null) {
                    customizeHeadView.setVisibility(View.GONE);
                }
                setCustomColumnLayoutHideShow(true);
            }
        }
    }

	private Intent buildPushIntent() {
		Intent intent = null;

		Bundle bundle = new Bundle();
		bundle.putBoolean("isFromGeTui", fromPush);

		if ((getuiData != null) && (!getuiData.equals(""))) {
			try {
				JSONObject obj = new JSONObject(getuiData);
				int type = obj.optInt("ty");//0表示新闻,1表示图片,2是视频,3是专题,6是直播,9,提问
				if (type == 4) {
					intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
					bundle.putInt("news_id", obj.getInt("id"));
					bundle.putString("news_title",obj.getString("ti"));
					bundle.putString("article_type", String.valueOf(4));
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}
				} else if (type == 1) {
					//图集
					intent = new Intent(this, ImageViewActivity.class);
					bundle.putInt("news_id", obj.getInt("id"));
					bundle.putInt("column_id", 0);
					bundle.putInt("countPraise", 0);
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}
				} else if (type == 2 && getResources().getBoolean(R.bool.isUseNewOriginalVideDetails)) {
					intent = new Intent(this, VideoDetailsActivity.class);
					bundle.putInt("countPraise", 0);
					bundle.putInt("news_id", obj.getInt("id"));
					bundle.putInt("column_id", 0);
					bundle.putString("article_type", String.valueOf(2));
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}
				} else if (type == 3) {
					//专题
					intent = new Intent(this, NewsSpecialActivity.class);
					bundle.putString("specialTitle", obj.getString("ti"));
					bundle.putString("linkID", obj.getInt("id") + "");
					bundle.putString("fileID", obj.getInt("aid") + "");
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}
				} else if (type == 6) {
					//直播
					String isLivingShowVideo = ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo);
					//根据配置选择图文直播或视频直播
					if ("0".equalsIgnoreCase(isLivingShowVideo)) {
						intent = new Intent(this, LivingPicListItemDetailActivity.class);
					} else {
						intent = new Intent(this, LivingListItemDetailActivity.class);
					}
					SeeLiving mSeeLiving = new SeeLiving();
					mSeeLiving.fileId = obj.getString("aid");
					mSeeLiving.linkID = obj.getString("id");
					mSeeLiving.title = obj.getString("ti");
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}
					bundle.putSerializable("seeLiving", mSeeLiving);
				} else if (type == 101) {
					intent = new Intent(this, HomeInviteCodeWebViewActivity.class);
					bundle.putString("news_title", obj.getString("ti"));
					bundle.putInt("isAskPlus", 1);
					// These types read the id from "aid" with optInt, so a missing key gives 0,
					// while a missing "ti" still throws.
					bundle.putInt("news_id", obj.optInt("aid"));
					bundle.putString("article_type", String.valueOf(101));
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}
				} else if (type == 9) {//提问
					intent = new Intent(this, AskBarPlusDetailActivity.class);
					bundle.putString("news_title", obj.getString("ti"));
					bundle.putInt("isAskPlus", 1);
					bundle.putInt("news_id", obj.optInt("aid"));
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}
				} else if (type == 102) {
					intent = new Intent(this, AskBarPlusDetailActivity.class);
					bundle.putString("news_title", obj.getString("ti"));
					bundle.putInt("isAskPlus", 1);
					bundle.putInt("news_id", obj.optInt("aid"));
					// Types 101 and 102 both send article type "101".
					bundle.putString("article_type", String.valueOf(101));
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}
				} else if (type == 103) {//话题
					intent = new Intent(this, TopicDetailActivity.class);
					bundle.putString("news_title", obj.getString("ti"));
					bundle.putInt("isAskPlus", 1);
					bundle.putInt("news_id", obj.optInt("aid"));
					bundle.putInt("discussID", obj.optInt("aid"));
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}

				} else if (type == 21) {//小视频
					// The small video player takes a one-item list; fileID and aid become "0" when
					// "aid" is absent.
					intent = new Intent(mContext, SmallVideoListPlayerActivity.class);
					ArrayList<Map<String, String>> dataList = new ArrayList<>();
					Map<String, String> dataMap = new HashMap<>();
					dataList.add(dataMap);
					dataMap = dataList.get(0);
					if (obj.has("sharePic")) {
						dataMap.put("videoImgUrl", obj.getString("sharePic"));
					}
					dataMap.put("fileID", obj.optInt("aid") + "");


					bundle.putSerializable("dataMapList", dataList);
					bundle.putInt("currentPostion", 0);
					bundle.putString("aid",obj.optInt("aid") + "");
					bundle.putString("columnID", "0");

				} else {
					//其他默认新闻详情
					intent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
					bundle.putInt("countPraise", 0);
					bundle.putInt("news_id", obj.getInt("id"));
					bundle.putInt("column_id", 0);
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A JSONException thrown after the target was chosen still returns that intent, with
			// whatever extras were put before the failure; if it is thrown before, or there is no
			// payload, the result is null.
			if (intent != null) {
				intent.putExtras(bundle);
			}
		}
		return intent;
	}

	private void initPresenter() {
		columnPresenter = new ColumnPresenter(this, this);
		columnPresenter.start();
	}

	private boolean isScoreMallRefreshNeeded() {
		// The flag is removed as soon as it is read, so a stored "1" yields true only once.
		String isRefresh = mCache.getAsString("score_mall_url_refresh");
		Logger.d(TAG,TAG+"-ifRefreshWebView-isRefresh-"+isRefresh);
		mCache.remove("score_mall_url_refresh");
		return !StringUtils.isEmpty(isRefresh) && isRefresh.equals("1");
	}

	/**
	 * 初始化底部tab
	 *
	 * @param columnsBeans 栏目列表
	 * @param index        选中的栏目下标
	 */
	private void setupBottomNavigation(ArrayList<NewColumn> columnsBeans, int index) {
		// Tab count, indices and hump positions below all refer to the list returned here, not the
		// one passed in.
		columnsBeans = initBottomUserTab(columnsBeans, homeNavStyle, pinnedIndex);

		if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
			llHomeBottomNavigationBottom.removeAllViews();
		}

		if (bottomIcons != null && bottomIcons.size() > 0) {
			bottomIcons.clear();
		}
		if (bottomTitles != null && bottomTitles.size() > 0) {
			bottomTitles.clear();
		}

		int tabsCount = 5;
		// At most five tabs are built; with seven columns only the first five appear.
		if (columnsBeans != null && columnsBeans.size() <= 5) {
			tabsCount = columnsBeans.size();
		} else {
			tabsCount = 5;
		}

		bottomTabView.clear();
		bottomHumpIndexs.clear();
		for (int i = 0; i < tabsCount; i++) {
			@SuppressLint("InflateParams") final RelativeLayout newColume = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);

			NewColumn newColumnBean = columnsBeans.get(i);

			RelativeLayout rlColumBgView = newColume.findViewById(R.id.ll_navigation_bottom_item_news);
			ImageView columnImg = newColume.findViewById(R.id.img_navigation_bottom_item_icon);
			TextView columnView = newColume.findViewById(R.id.tv_navigation_bottom_item_title);
			ImageView imageView = newColume.findViewById(R.id.up_bg);

			//设置图片和文字
			updateTabView(newColumnBean, columnImg, columnView, index == i);
			//点击事件
			bindTabClickListener(rlColumBgView, i, newColumnBean);
			bottomTabView.add(rlColumBgView);
			bottomIcons.add(columnImg);
			bottomTitles.add(columnView);

			if ("个人中心".equalsIgnoreCase(newColumnBean.columnStyle)) {
				// The personal centre tab is raised only for nav style "1" on first load; other
				// tabs are raised for nav type "2" or at the location column when that is enabled.
				boolean isHump = "1".equals(homeNavStyle) && firstLoad;
				layoutTabItem(52, imageView, rlColumBgView, columnImg, tabsCount, isHump);
				if (isHump) {
					bottomHumpIndexs.add(i);
				}
			} else {
				boolean isHump = (newColumnBean.colNaviType != null && "2".equals(newColumnBean.colNaviType)) || (i == LocationColumnPos && isLocationHumpEnabled);
				if (isHump) {
					bottomHumpIndexs.add(i);
				}
				layoutTabItem(52, imageView, rlColumBgView, columnImg, tabsCount, isHump);
			}
			llHomeBottomNavigationBottom.addView(newColume);
			// Child i is column i only because every old child was removed above and tabs are
			// added in order; selection is matched against the index argument.
			llHomeBottomNavigationBottom.getChildAt(i).setSelected(index == i);
			llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
		}
		// With exactly one column the bar is hidden, even though its single tab was built.
		if (columnsBeans.size() == 1) {
			llHomeBottomNavigationBottom.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化底部tab，并显示未读消息红点
	 *
	 * @param columnsBeans 栏目列表
	 * @param index        选中的栏目下标
	 * @param response     互动消息状态
	 */
	private void setupBottomNavigationWithMessages(ArrayList<NewColumn> columnsBeans, int index, AccountBaseInfo.InteractionEntity response) {
		if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
			llHomeBottomNavigationBottom.removeAllViews();
		}

		if (bottomIcons != null && bottomIcons.size() > 0) {
			bottomIcons.clear();
		}
		if (bottomTitles != null && bottomTitles.size() > 0) {
			bottomTitles.clear();
		}

		int tabsCount = 5;
		if (columnsBeans != null && columnsBeans.size() <= 5) {
			tabsCount = columnsBeans.size();
		} else {
			tabsCount = 5;
		}

		for (int i = 0; i < tabsCount; i++) {
			@SuppressLint("InflateParams") final RelativeLayout newColume = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);

			NewColumn newColumnBean = columnsBeans.get(i);

			RelativeLayout rlColumBgView = newColume.findViewById(R.id.ll_navigation_bottom_item_news);
			ImageView columnImg = newColume.findViewById(R.id.img_navigation_bottom_item_icon);
			TextView columnView = newColume.findViewById(R.id.tv_navigation_bottom_item_title);
			//底部消息推送红色标识
			ImageView bottomRedDot = newColume.findViewById(R.id.bottom_red_dot);
			ImageView imageView = newColume.findViewById(R.id.up_bg);
			updateTabView(newColumnBean, columnImg, columnView, index == i);
			bindTabClickListener(rlColumBgView, i, newColumnBean);
			bottomIcons.add(columnImg);
			bottomTitles.add(columnView);
			// The red dot appears only on the personal centre tab, and only when any of the three
			// reply flags equals 1; with no flags set it is hidden on every tab.
			if (response != null && (response.getTipoffReply() == 1 || response.getUnRedMsgReply() == 1 || response.getPoliticsReply() == 1)) {
				if (newColumnBean.columnStyle.equalsIgnoreCase("个人中心")) {
					bottomRedDot.setVisibility(View.VISIBLE);
					if (themeDataCache.themeGray == 1) {
						ImageUtil.setGrayscale(bottomRedDot);
					}

					// On first load the dot is moved 10dp down with no right margin.
					if (firstLoad) {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomRedDot.getLayoutParams();
						layoutParams.topMargin = DensityUtils.dip2px(mContext, 10.0f);
						layoutParams.rightMargin = DensityUtils.dip2px(mContext, 0.0f);
						bottomRedDot.setLayoutParams(layoutParams);
					}
				}
			} else {
				bottomRedDot.setVisibility(View.GONE);
			}
			if ("个人中心".equalsIgnoreCase(newColumnBean.columnStyle)) {
				boolean isHump = "1".equals(homeNavStyle) && firstLoad ;
				layoutTabItem(52, imageView, rlColumBgView, columnImg, tabsCount, isHump);
			} else {
				boolean isHump = (newColumnBean.colNaviType != null && "2".equals(newColumnBean.colNaviType)) || (i == LocationColumnPos && isLocationHumpEnabled);
				layoutTabItem(52, imageView, rlColumBgView, columnImg, tabsCount, isHump);
			}
			llHomeBottomNavigationBottom.addView(newColume);
			llHomeBottomNavigationBottom.getChildAt(i).setSelected(index == i);
			llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
		}
		if (columnsBeans.size() == 1) {
			llHomeBottomNavigationBottom.setVisibility(View.GONE);
		}

	}

	/**
	 * 积分商城页面的回调
	 */
	private void initCreditsListener() {
		// This static listener replaces any earlier one, so only the latest HomeActivity receives
		// mall callbacks.
		CreditActivity.creditsListener = new CreditActivity.CreditListener() {
			@Override
			public void onLoginRequired(WebView webView, String url) {
				Logger.d("initCreditsListener", "-initCreditsListener-" + url);
				// The web view is kept only when the user is not logged in, and the mall URL is
				// passed as the redirect for the login page.
				if (!readApp.isLogins) {
					creditWebView = webView;
					creditWebView.getSettings().setUserAgentString(UserAgentUtils.getUserAgent());
					Intent intent = new Intent(mContext, NewLoginActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("isMallCredit", true);
					bundle.putString("redirect", url);
					intent.putExtras(bundle);
					startActivity(intent);
					ToastUtil.showShort(ReaderApplication
							.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
				}
			}

			@Override
			public void onCreditsChanged(WebView webView, String credits) {
				ToastUtil.showShort(mContext, getString(R.string.home_jifen_total_title) + credits);

				Account account = getAccountInfo();
				if (account != null) {
					// The push alias is set from the account uid whenever the credit total
					// changes.
					PushManager2.getInstance().setAlias("" + account.getUid());
				}

			}

			@Override
			public void onExchangeCoupon(WebView view, String cupon) {
				// The coupon is passed to copy before the dialog tells the user it was taken.
				copy(cupon, mContext);
				new MaterialDialog.Builder(mContext)
						.title(getString(R.string.home_quan_title))
						.content(getString(R.string.home_quan_already_title) + cupon)
						.positiveText(getString(R.string.base_yes)).positiveColor(themeColor)
						.negativeText(getString(R.string.base_no)).negativeColor(themeColor)
						.typeface(ReaderApplication.getInstace().getTypeface(),
								ReaderApplication.getInstace().getTypeface())
						.show();
			}

			@Override
			public void onShareRequested(WebView webView, String shareTitle, String shareUrl, String thumb, String digest) {

				// The share description is the jfmall_share_desc format filled with the app name.
				String jfmallTitle = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc), ReaderApplication.getInstace().getResources().getString(R.string.app_name));
				ShareManager.getInstance(mContext).share(jfmallTitle,
						shareTitle, "", thumb, shareUrl, null);
			}
		};
	}

	private void downloadThemeImage(final String toolbarImgUrl, final String fileName) {
		// An empty URL skips the download and leaves the current toolbar background in place.
		if (!StringUtils.isEmpty(toolbarImgUrl)) {
			LoginRequestManager.getInstance().downloadFile(toolbarImgUrl, fileName, new ColumnRequestCallback<Object>() {
				@Override
				public void onFail(Object response) {
					Logger.d(TAG, TAG + "-downLoadBitmap-onFail:" + response);
					// A failed download is retried only while isRetryDownload is set, and the flag
					// is cleared after the retry is issued, so repeated failures do not keep
					// retrying.
					if (isRetryDownload) {
						downloadThemeImage(toolbarImgUrl, fileName);
						isRetryDownload = false;
					}
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(final Object response) {
					Logger.d(TAG, TAG + "-downLoadBitmap-onSuccess:" + response);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The download callback can arrive after the activity has closed, so
							// nothing is drawn once it is finishing or destroyed.
							if (isFinishing() || isDestroyed())
								return;
							// Only the toolbar image is handled here; it is read back from the
							// data directory under the same file name.
							if (fileName.equals("toolbar_image.jpg")) {
								if (response == null) return;
								Logger.d(TAG, TAG + "-downLoadBitmap-onSuccess-toolbar_img.png-:" + response);
								Bitmap toolbarBitmap = DrawableUtils.getBitmapFromFile(AppPaths.DATA_DIR + "/" + fileName);
								// In grey theme mode the bitmap is tinted before use.
								if (themeDataCache.themeGray == 1) {
									toolbarBitmap = DrawableUtils.tintBitmap(toolbarBitmap, getResources().getColor(R.color.one_key_grey));
								}
								// The toolbar background is applied only while the first tab is
								// selected.
								if (currentIndex == 0) {
									applyToolbarBitmapBackground(toolbarBitmap);
								}
								if (mCache != null && !StringUtils.isEmpty(themeDataCache.themTopBg)) {
									// hasCustomTopBg is true only when the cached top background
									// equals the current theme value; a new value is stored and
									// reads as false the first time it is seen.
									if (!StringUtils.isEmpty(mCache.getAsString("theme_top_bg")) && (mCache.getAsString("theme_top_bg").equals(themeDataCache.themTopBg))) {
										hasCustomTopBg = true;
									} else {
										hasCustomTopBg = false;
										mCache.put("theme_top_bg", themeDataCache.themTopBg);
									}
								}
							}
						}
					});
				}
			});
		}
	}

    /**
     * 根据图片地址预先加载，缓存图片不同尺寸的图片，等待页面使用
     *
     * @param imgPath 图片地址
     */
    private void cacheImageSizes(String imgPath) {
        Logger.log("=====111====", imgPath);
        Logger.log("=====222====", themeDataCache.placeholderImg);
        // 判断是否是占位图
        if (imgPath.equals(themeDataCache.placeholderImg)) {
            String localdir = AppPaths.cacheDir + "";
            if (new File(localdir + "/bitmap_md43.png").exists()) {
                new File(localdir + "/bitmap_md43.png").delete();
            }
            // Each size uses the same OSS resize suffix, and the file name records the aspect
            // ratio. m_fill crops to exactly w×h, so w_480,h_360 gives 4:3 and is saved as
            // bitmap_md43.png. Both branches must keep the same URL-to-file pairs, or a page will
            // read the wrong crop.
            String url04 = imgPath + "?x-oss-process=image/resize,m_fill,w_480,h_360,limit_0/auto-orient,0/format,webp";
            downloadThemeImage(url04, "bitmap_md43.png");

            if (new File(localdir + "/bitmap_md31.png").exists()) {
                new File(localdir + "/bitmap_md31.png").delete();
            }
            String url31 = imgPath + "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,0/format,webp";
            downloadThemeImage(url31, "bitmap_md31.png");

            if (new File(localdir + "/bitmap_md169.png").exists()) {
                new File(localdir + "/bitmap_md169.png").delete();
            }
            String url169 = imgPath + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,0/format,webp";
            downloadThemeImage(url169, "bitmap_md169.png");

            if (new File(localdir + "/bitmap_md11.png").exists()) {
                new File(localdir + "/bitmap_md11.png").delete();
            }
            String url11 = imgPath + "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0/format,webp";
            downloadThemeImage(url11, "bitmap_md11.png");

            if (new File(localdir + "/bitmap_sm43.png").exists()) {
                new File(localdir + "/bitmap_sm43.png").delete();
            }
            String url43 = imgPath + "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0/format,webp";
            downloadThemeImage(url43, "bitmap_sm43.png");

            if (new File(localdir + "/bitmap_md54.png").exists()) {
                new File(localdir + "/bitmap_md54.png").delete();
            }
            // 400×320 reduces to 5:4, which matches the md54 file name. This size also sets
            // quality to 90.
            String url115 = imgPath + "?x-oss-process=image/resize,m_fill,w_400,h_320,limit_0/auto-orient,0/quality,q_90/format,webp";
            downloadThemeImage(url115, "bitmap_md54.png");

            if (new File(localdir + "/bitmap_md21.png").exists()) {
                new File(localdir + "/bitmap_md21.png").delete();
            }
            String url21 = imgPath + "?x-oss-process=image/resize,m_fill,w_480,h_240,limit_0/auto-orient,0/format,webp";
            downloadThemeImage(url21, "bitmap_md21.png");


            if (new File(localdir + "/bitmap_md32.png").exists()) {
                new File(localdir + "/bitmap_md32.png").delete();
            }

            String url32 = imgPath + "?x-oss-process=image/resize,m_fill,w_480,h_320,limit_0/auto-orient,0/format,webp";
            downloadThemeImage(url32, "bitmap_md32.png");

            if (new File(localdir + "/bitmap_md34.png").exists()) {
                new File(localdir + "/bitmap_md34.png").delete();
            }
            // 150×200 is portrait 3:4. Unlike the other sizes it uses auto-orient,1 and quality
            // 100.
            String url34 = imgPath + "?x-oss-process=image/resize,m_fill,w_150,h_200,limit_0/auto-orient,1/quality,q_100/format,webp";
            downloadThemeImage(url34, "bitmap_md34.png");
        } else if (!StringUtils.isEmpty(imgPath)) {
            String url04 = imgPath + "?x-oss-process=image/resize,m_fill,w_480,h_360,limit_0/auto-orient,0/format,webp";
            downloadThemeImage(url04, "bitmap_md43.png");

            String url31 = imgPath + "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,0/format,webp";
            downloadThemeImage(url31, "bitmap_md31.png");

            String url169 = imgPath + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,0/format,webp";
            downloadThemeImage(url169, "bitmap_md169.png");

            String url11 = imgPath + "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0/format,webp";
            downloadThemeImage(url11, "bitmap_md11.png");

            String url43 = imgPath + "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0/format,webp";
            downloadThemeImage(url43, "bitmap_sm43.png");

            String url115 = imgPath + "?x-oss-process=image/resize,m_fill,w_400,h_320,limit_0/auto-orient,0/quality,q_90/format,webp";
            downloadThemeImage(url115, "bitmap_md54.png");

            String url21 = imgPath + "?x-oss-process=image/resize,m_fill,w_480,h_240,limit_0/auto-orient,0/format,webp";
            downloadThemeImage(url21, "bitmap_md21.png");

            String url32 = imgPath + "?x-oss-process=image/resize,m_fill,w_480,h_320,limit_0/auto-orient,0/format,webp";
            downloadThemeImage(url32, "bitmap_md32.png");

            String url34 = imgPath + "?x-oss-process=image/resize,m_fill,w_150,h_200,limit_0/auto-orient,1/quality,q_100/format,webp";
            downloadThemeImage(url34, "bitmap_md34.png");
        }
    }

    /**
     * 加载定位栏目
     */
    private void loadLocationColumn() {
        // LocationColumnPos must be a valid index into ColumnCache columns.
        requestColumn(ColumnCache.getInstance().columns.get(LocationColumnPos).columnID);
    }

    private void applyToolbarImage(boolean isTransparent, ImageView toolbarImage, Drawable image, LinearLayout toolbarTitleLayout) {
        // Image loads can finish after the activity has closed, so the toolbar is left untouched
        // in that case.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        isToolbarTransparent = isTransparent;
        if (isToolbarTransparent) {
            if (image != null) {
                toolbarImage.setImageDrawable(image);
                if (readApp.isDarkMode) {
                    ImageUtil.setDarkFilter(toolbarImage);
                }
                if (themeDataCache.themeGray == 1) {//一键变灰处理
                    ImageUtil.setGrayFilter(toolbarImage);
                }
            }
            toolbarImage.setVisibility(View.VISIBLE);

            // The bottom view and the top v2 bar are hidden only on the first tab. The bottom line
            // is hidden on every tab.
            if (currentIndex == 0) {
                bottomView.setVisibility(View.GONE);
                toolbar_top_v2.setVisibility(View.GONE);
            }
            bottomLine.setVisibility(View.GONE);

            mToolbar.setBackgroundColor(getResources().getColor(R.color.top_reg_img_bg_color));

            toolbarTitleLayout.setBackgroundColor(Color.TRANSPARENT);
            // Icon backgrounds are replaced only when every icon view exists, so they are never
            // left partly styled.
            if (columnBarLayout != null && imgNewsSubcribe != null && homeSearchIcon != null && homeTitleIcon != null && homeTipImage != null && hiddenNavMenu != null && scoreMallIcon != null && scoreRankIcon != null) {
                columnBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                imgNewsSubcribe.setBackgroundDrawable(DrawableUtils.createSelector(mContext,
                        getResources().getDrawable(R.color.transparent),
                        gradientBackgroundPressed, gradientBackgroundPressed,
                        null));
                homeSearchIcon.setBackgroundDrawable(DrawableUtils.createSelector(mContext,
                        getResources().getDrawable(R.color.transparent),
                        gradientBackgroundPressed, gradientBackgroundPressed,
                        null));
                homeTitleIcon.setBackgroundDrawable(DrawableUtils.createSelector(mContext,
                        getResources().getDrawable(R.color.transparent),
                        gradientBackgroundPressed, gradientBackgroundPressed,
                        null));
                homeTipImage.setBackgroundDrawable(DrawableUtils.createSelector(mContext,
                        getResources().getDrawable(R.color.transparent),
                        gradientBackgroundPressed, gradientBackgroundPressed,
                        gradientBackgroundPressed));
                scoreMallIcon.setBackgroundDrawable(DrawableUtils.createSelector(mContext,
                        getResources().getDrawable(R.color.transparent),
                        gradientBackgroundPressed, gradientBackgroundPressed,
                        null));
                scoreRankIcon.setBackgroundDrawable(DrawableUtils.createSelector(mContext,
                        getResources().getDrawable(R.color.transparent),
                        gradientBackgroundPressed, gradientBackgroundPressed,
                        null));
            }

            if (newsSlideTabLayout != null) {
                // Inside this branch isToolbarTransparent is always true, so the tab strip is
                // always set to transparent.
                newsSlideTabLayout.setBackgroundColor(!isToolbarTransparent ? themeColor : Color.TRANSPARENT);
            }
        } else {

            // Leaving transparent mode only restores the bottom view and line and hides the image.
            // The toolbar background and icon backgrounds are left as they were.
            bottomView.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);


            toolbarImage.setVisibility(View.GONE);
        }
    }

    /**
     * 请求指定ID的栏目
     */
    private void requestColumn(int columnId) {
        // The requester is created on first use and then reused. The id is sent as a decimal
        // string.
        if (columnRequester == null) {
            columnRequester = new ColumnRequester(this);
        }
        columnRequester.loadColumn(columnId + "");

    }

    /**
     * 更新定位栏目数据，首页切换为定位城市的栏目
     */
    private void updateLocationColumn() {
        String cityDistrict = LocationHelper.getDistrict();
        String cityName = LocationHelper.getCity();

        Logger.log("homelocation", "获取定位后的城市：" + cityName);
        Logger.log("homelocation", "获取定位后的城市-区：" + cityDistrict);
        // The method exits here only when the city is blank and a fallback classifyColumn exists.
        // A blank city with no fallback still runs the loop and can end at the first-entry
        // default.
        if (StringUtils.isBlank(cityName) && classifyColumn != null) {
            return;
        }
        // List order decides the result: the first column that matches the district or the city
        // wins. For each column, the district is checked before the city.
        for (int i = 0; i < getHomeLocationColumns().size(); i++) {
            ColumnClassifyResponse.ColumnsBean columnsBean = homeLocationColumns.get(i);
            String columnName;
            if (columnsBean.getColumnName().length() > 2) {
                // Names longer than two characters lose their last character before matching, so a
                // column named "ABC" is matched as "AB". This lets a column name match even when
                // the located place name ends differently.
                columnName = columnsBean.getColumnName().substring(0, (columnsBean.getColumnName().length() - 1));
            } else {
                columnName = columnsBean.getColumnName();
            }
            if (cityDistrict.contains(columnName)) {
                //如果区名称和栏目名称相同，但是当前是栏目，则不再重复加载，return
                if (cityDistrict.contains(currentColumn.columnName)) {
                    return;
                }
                //优先判断区名称
                updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean));
                return;

            } else if (cityName.contains(columnName)) {
                //如果城市名称和栏目名称相同，但是当前是栏目，则不再重复加载，return
                if (cityName.contains(currentColumn.columnName)) {
                    return;
                }
                //判断城市名称
                updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean));
                return;
            }
        }
        Logger.log("homelocation", "获取定位后的城市没有该栏目");
        // When nothing matches, the first location column is used, provided the list is non-empty.
        if (homeLocationColumns != null && homeLocationColumns.size() > 0) {
            //定位都不匹配返回第一个
            updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(homeLocationColumns.get(0)));
        }
    }

    private void selectColumn(final NewColumn homeColumn, final int currPos) {
        // A blank or literal "null" style cannot be shown. In that case lastCurrIndex is not
        // updated, but the header and toolbar code below still runs.
        if ("".equalsIgnoreCase(homeColumn.columnStyle) || "null".equalsIgnoreCase(homeColumn.columnStyle)) {//没有栏目样式数据，不能加载
            ToastUtil.show(mContext, mContext.getResources().getString(R.string.loading_error));
        } else {
            // Reselecting the same TV or radio tab only refreshes the toolbar and keeps the loaded
            // content.
            if (currPos == lastCurrIndex && (homeColumn.columnStyle.equalsIgnoreCase("电视") || homeColumn.columnStyle.equalsIgnoreCase("广播"))) {//广播电视栏目重复选中时，只更新顶栏
                setToolBarShowContent(homeColumn);
            } else if (currPos == lastCurrIndex && homeColumn.columnStyle.equalsIgnoreCase("新闻")) {
                NewsViewPagerFragment currentNewsViewPagerFragment = getCurrentNewsViewPagerFragment();
                if (currentNewsViewPagerFragment != null) {
                    Fragment currentFragment = currentNewsViewPagerFragment.getCurrentFragment();
                    // Reselecting a news tab whose visible child is a TV cast page also only
                    // refreshes the toolbar.
                    if (currentFragment instanceof TvCastDetailsFragment || currentFragment instanceof TvCastParentFragment) {
                        setToolBarShowContent(homeColumn);
                    } else {
                        showColumn(homeColumn, currPos, lastCurrIndex);
                    }
                } else {
                    showColumn(homeColumn, currPos, lastCurrIndex);
                }
            } else {
                showColumn(homeColumn, currPos, lastCurrIndex);
            }
            // This is updated after the dispatch above, because showColumn needs the previous
            // index.
            lastCurrIndex = currPos;
            //切换到定位栏目时，申请定位权限并更新定位栏目
            if (readApp.isAgreePrivacy) {
                // The location lookup runs only after privacy consent, with auto-check enabled, on
                // the location tab, and while columnPositionLocked and hasLoadedColumns are both
                // true. Clearing hasLoadedColumns limits it to once per column load.
                if ((getResources().getBoolean(R.bool.isAutoCheckLocationColumn)) && currPos == LocationColumnPos && columnPositionLocked && hasLoadedColumns) {
                    hasLoadedColumns = false;
                    // Permission is requested only when neither fine nor coarse location is
                    // granted. If either one is granted, the else branch runs instead.
                    if (getPackageManager().checkPermission(
                            Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) != PackageManager.PERMISSION_GRANTED && getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                        checkPermissions(new PermissionActivity.PermissionCallback() {
                            @Override
                            public void onDenied() {
                            }

                            @Override
                            public void onGranted() {
                                // The user may have switched tabs while the permission dialog was
                                // open, so the location tab must still be current. Both
                                // permissions are checked again before location starts.
                                if (LocationColumnPos == currentIndex) {
                                    if (PermissionUtil.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) && PermissionUtil.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {//权限已经允许的情况
                                        final LocationHelper locationHelper = new LocationHelper(readApp);
                                        if (!locationHelper.isStarted()) {
                                            locationHelper.start();
                                        }
                                        locationHelper.setLocationListener(new LocationHelper.LocationListener() {
                                            @Override
                                            public void onLocated() {
                                                updateLocationColumn();


                                            }
                                        });
                                    }
                                }

                            }
                        }, getResources().getString(R.string.home_location), new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION});
                    } else {
                        //用户已授权
                        if (getResources().getBoolean(R.bool.open_location_permission)) {
                            final LocationHelper locationHelper = new LocationHelper(readApp);
                            if (!locationHelper.isStarted()) {
                                locationHelper.start();
                            }
                            locationHelper.setLocationListener(new LocationHelper.LocationListener() {
                                @Override
                                public void onLocated() {
                                    updateLocationColumn();

                                }
                            });
                        }
                    }

                }
            }
        }
        if (getResources().getString(R.string.isShowToolsBarHeader).equals("1")) {
            // This assumes ColumnCache holds at least one column whenever tab 0 is selected.
            if (currPos == 0 && "新闻icon".equalsIgnoreCase(ColumnCache.getInstance().columns.get(currPos).columnStyle)) {

                DensityUtils.setViewHeight(customizeHeadView, DensityUtils.dp2px(this, 46));
            }
        }
        String isShowHeader = getResources().getString(R.string.isShowToolsBarHeader);
        getResources().getString(R.string.isShowSearchIcon);
        getResources().getString(R.string.home_nomal_toolbar_search);

        if ("1".equals(homeNavStyle) && showHomeHeader) {
            if (homeTitleIcon != null) {
                homeTitleIcon.setVisibility(currPos == 0 ? View.VISIBLE : View.GONE);
            }
        }

        // The message icon shows only on the first tab and only while a WeChat message is known.
        imgWxHomeMsg.setVisibility(
                (currPos == 0 && hasWxMessage) ? View.VISIBLE : View.GONE);

        // 如果用户设置的应用背景图片就用自己的背景图片，如果没有用户设置的，就用默认的，
        if (currPos == 0) {
            if (!StringUtils.isEmpty(themeDataCache.themTopBg) && "1".equalsIgnoreCase(isShowHeader)) {
                // A custom top background is read from the cached toolbar_image.jpg, tinted grey
                // under the one-key grey theme. It is downloaded again if the file is missing.
                if (hasCustomTopBg) {//如果有自定义顶栏
                    String localdir = AppPaths.cacheDir + "";
                    if (new File(localdir + "/toolbar_image.jpg").exists()) {
                        Bitmap img = DrawableUtils.decodeFile(localdir + "/toolbar_image.jpg");//获得图片
                        // 当前主题灰色则处理背景灰色展示
                        img = themeDataCache.themeGray == 1 ? DrawableUtils.tintBitmap(img, getResources().getColor(R.color.one_key_grey)) : img;
                        applyToolbarBitmapBackground(img);

                    } else {
                        downloadThemeImage(themeDataCache.themTopBg, "toolbar_image.jpg");
                    }
                } else {
                    downloadThemeImage(themeDataCache.themTopBg, "toolbar_image.jpg");
                }

            } else {
                applyToolbarBackground();
            }
        } else {
            applyToolbarBackground();
        }


    }

    /**
     * 核心逻辑：统一处理定位结果
     */
    private void handleLocationResult(ColumnClassifyResponse.ColumnBean places, List<ColumnClassifyResponse.ColumnsBean> beans) {
        // 1. 定位成功，直接应用数据
        if (!StringUtils.isEmpty(LocationHelper.getDistrict())) {
            isHomeActive = true;
            applyLocationColumn(places, beans, false);
        }
        // 2. 定位失败，且没有保底定位栏目
        else if (isLocationFallback && classifyColumn == null) {
            applyLocationColumn(places, beans, false);
        }
        // 3. 定位失败，使用保底定位数据
        else if (classifyColumn != null) {
            Logger.log("location", "定位失败，取接口返回的默认定位区的栏目：" + classifyColumn.toString());
            // homeCurrentLocationId is recorded only when not in fallback mode.
            if (!isLocationFallback) {
                ReaderApplication.homeCurrentLocationId = classifyColumn.getColumnID();
            }
            // Removing and then inserting at LocationColumnPos keeps the list length and the tab
            // order unchanged. Only the entry at the location slot is replaced, and it is forced
            // to the "新闻" style.
            ColumnCache.getInstance().columns.remove(LocationColumnPos);
            NewColumn values = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(classifyColumn);
            values.columnStyle = "新闻";
            ColumnCache.getInstance().columns.add(LocationColumnPos, values);
            // The replaced column is reselected only in fallback mode or when the location tab is
            // the first tab. In location-tab-only mode, it is also reselected only while that tab
            // is on screen.
            if (isLocationFallback || LocationColumnPos == 0) {
                if(!isLocationTabOnly || currentIndex == LocationColumnPos){
                    currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                    selectColumn(values, currentIndex);
                }
            }
            // The bottom navigation is rebuilt from the updated cache whether or not the column
            // was reselected.
            setupBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
        }
        // 4. 定位和保底都失败，使用列表中第一个栏目
        else if (beans.size() > 0) {
            // This local variable shadows the field, so the classifyColumn field stays null after
            // this branch.
            ColumnClassifyResponse.ColumnsBean classifyColumn = beans.get(0);
            Logger.log("location", "定位失败，默认定位的栏目：" + classifyColumn.toString());
            if (!isLocationFallback) {
                ReaderApplication.homeCurrentLocationId = classifyColumn.getColumnID();
            }
            ColumnCache.getInstance().columns.remove(LocationColumnPos);
            NewColumn values = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(classifyColumn);
            values.columnStyle = "新闻";
            ColumnCache.getInstance().columns.add(LocationColumnPos, values);
            if (isLocationFallback || LocationColumnPos == 0) {
                if(!isLocationTabOnly || currentIndex == LocationColumnPos){
                   currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                    selectColumn(values, currentIndex);
                }
            }
            setupBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
        }
    }

    private void bindTabClickListener(RelativeLayout tabLayout, final int index, final NewColumn column) {
        tabLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The tapped index and column are stored first, so the stat event below reports
                // the name of the tapped column.
                currentIndex = index;
                currentColumn = column;
                if (getResources().getBoolean(R.bool.isOpenForce)) {
                    //相关统计
                    new StatPresenter().reportEvent("click_event", "{\"bottom_tab_name\":\"" + currentColumn.getColumnName() + "\",}");
                }
                setBottomSelected(currentIndex);

                selectColumn(column, currentIndex);
            }
        });
    }

    private void applyToolbarBackground() {
        ShapeDrawable shape = new ShapeDrawable();
        shape.getPaint().setStyle(Paint.Style.FILL);
        // A resource colour equal to theme_color means "follow the runtime theme", so themeColor
        // is used instead of the fixed resource value.
        if (getResources().getColor(R.color.toolbar_bg) == getResources().getColor(R.color.theme_color)) {
            shape.getPaint().setColor(themeColor);
        } else {
            shape.getPaint().setColor(getResources().getColor(R.color.toolbar_bg));
        }
        if (currentIndex == 0 && getResources().getString(R.string.isShowToolsBarHeader).equals("1")) {
            if (getResources().getBoolean(R.bool.isShowLogoThemeColor))//第一个栏目使用主题色
                shape.getPaint().setColor(themeColor);
            else
                shape.getPaint().setColor(getResources().getColor(R.color.toolsbar_header_theme_color)); //第一个栏目特殊处理
        }
        if (themeDataCache.themeGray == 1)
            shape.getPaint().setColor(themeColor);

        // The immersive colour applies only to tabs after the first with a custom top background.
        // The first tab keeps the colour chosen above.
        if ((hasCustomTopBg || !StringUtils.isBlank(themeDataCache.themTopBg)) && currentIndex > 0) {
            //沉浸式全屏
            if ("1".equalsIgnoreCase(toolsBarHeader) && DeviceUtils.supportsStatusBarColor()) {
                Window window = getWindow();
                //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //布局延伸到状态栏
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                int statusBarColor = getResources().getColor(R.color.toolbar_status_color);
                if (statusBarColor == getResources().getColor(R.color.theme_color)) {
                    statusBarColor = themeColor;
                }
                if (themeDataCache.themeGray == 1) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    statusBarColor = themeColor;
                }
                if (statusBarColor == getResources().getColor(R.color.white)) {

                    if (DeviceUtils.supportsLightStatusBar()) {
                        //设置 状态栏字体为深色
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
                shape.getPaint().setColor(statusBarColor);
            }
        }
        // Only this fill layer goes on the toolbar. The paint colour above is set several times,
        // and the last assignment wins: base colour, then the first-tab header colour, then gray
        // mode, then the immersive status-bar colour for tabs after the first.
        Drawable[] drawable = new Drawable[1];
        drawable[0] = shape;
        LayerDrawable layerDrawable = new LayerDrawable(drawable);
        homeToolbar.setBackgroundDrawable(layerDrawable);
        //设置头部导航栏高度
        int toolbarHeight = DensityUtils.dp2px(HomeActivity.this, 46) + statusBarHeight;
        DensityUtils.setViewHeight(homeToolbar, toolbarHeight);
    }

    private void applyToolbarBitmapBackground(Bitmap bitmap) {
        ShapeDrawable shape = new ShapeDrawable();
        shape.getPaint().setStyle(Paint.Style.FILL);
        shape.getPaint().setColor(Color.WHITE);
        // The white fill sits under the bitmap, so any transparent parts of the image show white.
        Drawable[] drawable = new Drawable[2];
        drawable[0] = shape;
        drawable[1] = new BitmapDrawable(bitmap);
        int toolbarHeight = DensityUtils.dp2px(HomeActivity.this, 46) + statusBarHeight;
        LayerDrawable layerDrawable = new LayerDrawable(drawable);
        homeToolbar.setBackgroundDrawable(layerDrawable);
        // Same 46 dp plus status bar height as the colour background, so switching between the two
        // backgrounds does not change the toolbar size.
        DensityUtils.setViewHeight(homeToolbar, toolbarHeight);
    }

    //设置底部导航项的图标和文字
    private void updateTabView(NewColumn column, final ImageView mTab, TextView mText, boolean isSelected) {
        // Style 1 loads separate selected and unselected images for every tab except the personal
        // center. The personal center always uses the branch below.
        if (getResources().getInteger(R.integer.news_tab_style) == 1 && !"个人中心".equalsIgnoreCase(column.columnStyle)) {
            String imageUrl = "", imageUrlUncheck = "";
            if (isSelected) imageUrl = column.imgUrl;
            else {
                if (getResources().getInteger(R.integer.news_tab_style) == 1)
                    imageUrlUncheck = column.imgUrlUncheck;
                else imageUrlUncheck = column.imgUrl;
            }
            if (isSelected) {
                // A custom target is used instead of loading straight into the view, so the gray
                // filter can be applied after each new drawable is set. A blank URL falls back to
                // the bundled default icon.
                Glide.with(mContext)
                        .load(!StringUtils.isBlank(imageUrl) ? imageUrl : R.drawable.bottom_new_normal)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                mTab.setImageDrawable(resource);
                                if (themeDataCache.themeGray == 1) {
                                    ImageUtil.applyGrayFilter(mTab);
                                }
                            }
                        });
            } else {
                Glide.with(mContext)
                        .load(!StringUtils.isBlank(imageUrlUncheck) ? imageUrlUncheck : R.drawable.bottom_new_normal)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                mTab.setImageDrawable(resource);
                                if (themeDataCache.themeGray == 1) {
                                    ImageUtil.applyGrayFilter(mTab);
                                }
                            }
                        });
            }
        } else {
            String imageUrl = "", imageUrlcheck = "", imageUrlDefault = "";
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                imageUrl = personalImgUrlSelected;
                imageUrlDefault = personalImgUrlSelected;

                imageUrlcheck = personalImgUrlNormal;
            } else {
                imageUrl = column.imgUrl;
                imageUrlcheck = column.imgUrl;

                imageUrlDefault = column.imgUrl;
            }
            if (isSelected) {
                // A blank URL falls back to a local drawable. The personal center picks its user
                // icon by news_head_icon_style, and other columns use the default tab icon.
                Glide.with(mContext)
                        .load(StringUtils.isBlank(imageUrl) ?
                                "个人中心".equalsIgnoreCase(column.columnStyle) ?
                                        (getResources().getInteger(R.integer.news_head_icon_style) == 1 ?
                                                R.drawable.icon_tab_user_select_new
                                                : R.drawable.icon_tab_user_selected)
                                        : R.drawable.bottom_new_normal
                                : imageUrlDefault)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                mTab.setImageDrawable(resource);
                                if (themeDataCache.themeGray == 1) {
                                    ImageUtil.applyGrayFilter(mTab);
                                }
                            }
                        });
            } else {
                // In the unselected state, any blank URL falls back to one of the two user icons,
                // even for columns that are not the personal center.
                Glide.with(mContext)
                        .load(StringUtils.isBlank(imageUrlcheck) ?
                                ("个人中心".equalsIgnoreCase(column.columnStyle)
                                        && getResources().getInteger(R.integer.news_head_icon_style) != 1 ?
                                        R.drawable.icon_tab_user_nomal
                                        : R.drawable.icon_tab_user_nomal_new)
                                : imageUrlcheck)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                mTab.setImageDrawable(resource);
                                if (themeDataCache.themeGray == 1) {
                                    ImageUtil.applyGrayFilter(mTab);
                                }
                            }
                        });
            }
        }
        //图标下方文字区分是否选择
        mText.setText(column.columnName);
        // The label colour follows the selection: themeColor when selected, gray otherwise.
        mText.setTextColor(isSelected ? themeColor : getResources().getColor(R.color.gray));
    }

    private void layoutTabItem(float humpWidthDp, ImageView humpBg, RelativeLayout tabView, ImageView tabIcon, int tabCount, boolean isHump) {
        int width = getResources().getDisplayMetrics().widthPixels;
        int space = 0;
        int tabWidth = 0;
        if (tabCount != 0) {
            // Each tab gets an equal share of the screen width. A tab count of zero leaves the
            // width and side space at 0 instead of dividing by zero.
            tabWidth = (width / tabCount);
            // Side margin that centres a humpWidthDp-wide hump background in the tab. For
            // example, 1080 px over 5 tabs gives 216 px; if humpWidthDp is 30 at density 3
            // (90 px), space is (216 - 90) * 0.5 = 63 px.
            space = (int) ((tabWidth - DensityUtils.dp2px(this, humpWidthDp)) * 0.5);
        }
        if (isHump) {
            ((RelativeLayout.LayoutParams) humpBg.getLayoutParams()).setMargins(space, 0, space, 0);
            humpBg.setVisibility(View.VISIBLE);
            //  选中状态
            LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(DensityUtils.dp2px(HomeActivity.this, 0), DensityUtils.dp2px(HomeActivity.this, 59), 1.0f);
            // Clipping is turned off so the raised icon can draw outside the tab bounds.
            tabView.setClipChildren(false);
            tabView.setLayoutParams(mlp);
            tabView.setBackgroundColor(Color.TRANSPARENT);

            RelativeLayout.LayoutParams mmlp = new RelativeLayout.LayoutParams(DensityUtils.dp2px(HomeActivity.this, 30), DensityUtils.dp2px(HomeActivity.this, 30));

            mmlp.setMargins(DensityUtils.dp2px(HomeActivity.this, 6), DensityUtils.dp2px(HomeActivity.this, 8), DensityUtils.dp2px(HomeActivity.this, 6), DensityUtils.dp2px(HomeActivity.this, 2));
            mmlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tabIcon.setLayoutParams(mmlp);
        } else {
            humpBg.setVisibility(View.GONE);//未选中状态隐藏图标
            // Flat tabs use a fixed equal width and hide the hump background.
            tabView.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private void showWxMessage(HomeWxResponse.WxListEntity body) {
        wxActivityInfo = body;
        // The message icon is shown only on the first tab, and only for a positive message id.
        if (body.getWxMsgID() > 0 && currentIndex == 0) {
            imgWxHomeMsg.setVisibility(View.VISIBLE);
            if (!StringUtils.isBlank(body.getWxMsgImg())) {
                Glide.with(mContext)
                        .load(body.getWxMsgImg())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imgWxHomeMsg);
            } else {
                hasWxMessage = false;
            }
        }
        // Runs on every tab, so the gray filter is applied to the icon even when it stays hidden.
        if (body.getWxMsgID() > 0) {
            hasWxMessage = true;
            if (themeDataCache.themeGray == 1) {
                ImageUtil.applyGrayFilter(imgWxHomeMsg);
            }
        }
    }

    private void refreshAccountState() {
        account = getAccountInfo();
        if (account != null && account.isSuccess()) {
            if (StringUtils.isBlank(account.getNickName())
                    && !StringUtils.isBlank(account.getMobile())) {
                // Without a nickname, one is built from the app name plus the last six characters
                // of the mobile number. For example, "13800001234" gives the app name followed by
                // "001234". The mobile number needs at least six characters.
                account.setNickName(getString(R.string.app_name) + account.getMobile().substring(account.getMobile().length() - 6, account.getMobile().length()));
            }
            // Set before the check below, so that check passes once the account is valid.
            readApp.isLogins = true;
            if (account.isIsThirdPartyLogin()) {
                readApp.isLoginOthers = true;
            }
            if (ReaderApplication.getInstace().isLogins && account != null) {
                Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-JifenBehaviorService-login");
                PushManager2.getInstance().updateLoginState("2", "0");
                if (currentIndex == 0 && navMenuRedDot != null) {
                    // The user id is reported only on the first tab after the menu red dot has
                    // been looked up.
                    PushManager2.getInstance().reportUserId("" + readApp.getAccountInfo().getUid());
                }
            }
            // The event is posted after the login flags are updated, so subscribers see the new
            // state.
            EventBus.getDefault().postSticky(new EventMessages.LoginInfoEvent2(account));
        } else {
            readApp.isLogins = false;
            // On a failed or missing account, the cached login entry is removed together with the
            // flag.
            mCache.remove("login");
        }
    }

    private void applyStatusBarColor() {
        if (DeviceUtils.supportsStatusBarColor()) {
            Window window = getWindow();
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //布局延伸到状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //设置状态栏的颜色
            int statusBarColor = getResources().getColor(R.color.toolbar_status_color);
            // pinnedIndex is read only when homeNavStyle is "1", so it must be non-null in that
            // case. The tab index is compared as text, so index 2 matches "2".
            if (("1".equals(homeNavStyle) && pinnedIndex.equals("" + currentIndex)) ||
                    statusBarColor == getResources().getColor(R.color.theme_color))
                statusBarColor = themeColor;

            if (themeDataCache.themeGray == 1) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                statusBarColor = themeColor;
            }
            // A custom top background makes the status bar transparent even in gray mode, because
            // this check comes after the gray override.
            if (hasCustomTopBg || !StringUtils.isBlank(themeDataCache.themTopBg)) {
                statusBarColor = getResources().getColor(R.color.transparent);
            }
            if (statusBarColor == getResources().getColor(R.color.white)) {
                // This call replaces the whole visibility value, so LAYOUT_STABLE set above is no
                // longer set when the light status bar is used.
                if (DeviceUtils.supportsLightStatusBar()) {
                    //设置 状态栏字体为深色
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
            window.setStatusBarColor(statusBarColor);
        }
    }

    private void applyToolbarIcons() {
        if ("1".equalsIgnoreCase(toolsBarHeader)) {
            // A toolbar_news_bg equal to theme_color means "use themeColor". In gray mode the
            // backgrounds are left alone here and set by the gray branches further down.
            if (getResources().getColor(R.color.toolbar_news_bg) == getResources().getColor(R.color.theme_color) && themeDataCache.themeGray != 1) {
                columnButton.setBackgroundColor(themeColor);
                homeTitleIcon.setBackgroundColor(themeColor);
            } else {
                if (themeDataCache.themeGray != 1) {
                    columnButton.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg));
                    homeTitleIcon.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg));
                }
            }
            //修改栏目图标颜色
            columnButton.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(dialogNoColor)));
            //修改搜索图标颜色
            homeTitleIcon.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(dialogNoColor)));
            // On the first tab, the icon backgrounds and tints set just above are replaced by the
            // second colour set when isChangeSubColumnColor is "1".
            if ("1".equalsIgnoreCase(toolsBarHeader) && "1".equals(getResources().getString(R.string.isChangeSubColumnColor)) && currentIndex == 0) {
                if (getResources().getColor(R.color.toolbar_news_bg2) == getResources().getColor(R.color.theme_color) && themeDataCache.themeGray != 1) {
                    columnButton.setBackgroundColor(themeColor);
                    homeTitleIcon.setBackgroundColor(themeColor);
                } else {
                    if (themeDataCache.themeGray != 1) {
                        columnButton.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
                        homeTitleIcon.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
                    }
                }
                if (getResources().getColor(R.color.toolbar_news_nomal_font_bg2) == getResources().getColor(R.color.theme_color) && themeDataCache.themeGray != 1) {
                    columnButton.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(themeColor)));
                    homeTitleIcon.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(themeColor)));
                } else {
                    if (themeDataCache.themeGray != 1) {
                        columnButton.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_news_nomal_font_bg2))));
                        homeTitleIcon.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_news_nomal_font_bg2))));
                    }
                }
                // Gray mode on the first tab: white backgrounds with a theme-tinted search icon.
                if (themeDataCache.themeGray == 1) {
                    homeTitleIcon.setBackgroundColor(getResources().getColor(R.color.white));
                    columnButton.setColorFilter(getResources().getColor(R.color.white));
                    homeTitleIcon.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(themeColor)));
                }
            } else {
                if (themeDataCache.themeGray == 1) {
                    homeTitleIcon.setBackgroundColor(themeColor);
                }
            }
            // Runs last, so in gray mode it decides the final column button colours.
            if (themeDataCache.themeGray == 1) {
                if ("1".equalsIgnoreCase(toolsBarHeader)) {
                    columnButton.setBackgroundColor(Color.WHITE);
                    columnButton.setColorFilter(themeColor);
                } else {
                    columnButton.setBackgroundColor(themeColor);
                }
            }

        }
    }

    //打开应用通知设置，失败时打开应用详情页
    private void openNotificationSettings() {
        try {
            Intent localIntent = new Intent();
            // The extras cover different platform versions: the EXTRA_APP_PACKAGE key for newer
            // releases, and app_package/app_uid for older ones.
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            localIntent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
            localIntent.putExtra("app_package", getPackageName());
            localIntent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // If the notification settings screen cannot be opened, the app details screen is
            // opened instead.
            Intent appDetailsIntent = new Intent();
            appDetailsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            appDetailsIntent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(appDetailsIntent);
        }
    }

    /**
     * Shows the fragment for one top-level column, creating and caching it on the first visit.
     * Preconditions: column and currentColumn are non-null, currentColumn describes the same
     * column (the 本地 branch and the analytics read it instead of the argument), and toolsBarHeader is
     * non-null whenever the style is 新闻icon. Arguments are bundled only when a fragment is
     * created, so later calls with a different position or isShowIcon do not reach a cached
     * instance.
     */
    private void showColumn(NewColumn column, int position, int sId) {
        currentColumnId = column.columnID;
        // The fragment tag and columnHid are the same string, for example column 1203 gives
        // "1203". The location-column removal below finds fragments by comparing tags against a
        // column ID, so the tag format and the cache key must stay identical.
        String fragmentTag = currentColumnId + "";

        String column_name = column.columnName;
        String columnStyle = column.columnStyle;
        String columnHid = column.columnID +"" ;

        setToolBarShowContent(column);

        FragmentTransaction ft = fragmentManager.beginTransaction();

        // This runs before any branch. For a style that matches no branch, nothing is added or
        // reused, and the transaction still commits with only this work in it.
        hideFragments(ft);
        // The event carries sId and position and is sent before the new column's fragment is
        // added.
        EventBus.getDefault().post(new EventMessages.ColumnSwitchEvent(sId, position));

        //新闻icon栏目按位置决定图标显示方式
        String isShowIcon = "0";
        // Only the 新闻icon style changes isShowIcon. Every other style keeps "0". It becomes "2"
        // for the first column when toolsBarHeader is "1", and "1" otherwise.
        if ("新闻icon".equalsIgnoreCase(columnStyle)) {
            if (toolsBarHeader.equals("1") && position == 0) {
                isShowIcon = "2";
            } else {
                isShowIcon = "1";
            }
        }

        //切换到非首位栏目时，移除已缓存的定位栏目
        if(position != 0 && LocationColumnPos == 0 && !isLocationFallback) {
            if (newsViewPagerFragments.size() > 0 && ReaderApplication.homeLocationColumn != null) {
                List<Fragment> fragmentsList = fragmentManager.getFragments();
                for (int i = 0; i < fragmentsList.size(); i++) {
                    Fragment f = fragmentsList.get(i);
                    // Only the first fragment whose tag matches the location column ID, ignoring
                    // case, is taken out. The map entry is removed even when no fragment matched.
                    if (ReaderApplication.homeLocationColumn!=null && f.getTag()!=null && f.getTag().equalsIgnoreCase(ReaderApplication.homeLocationColumn.getColumnID()+"")) {
                        ft.remove(f);
                        break;
                    }
                }
                newsViewPagerFragments.remove(ReaderApplication.homeLocationColumn.getColumnID()+"");
            }

        }


        if ("新闻".equalsIgnoreCase(columnStyle) || "新闻icon".equalsIgnoreCase(columnStyle)) {
            if (newsViewPagerFragments.get(columnHid) != null) {
                ft.show(newsViewPagerFragments.get(columnHid));
            } else {
                NewsViewPagerFragment newsViewPagerFragment = new NewsViewPagerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", column_name);
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", position);
                // True only when this column's index equals LocationColumnPos.
                bundle.putBoolean("isHomeLocation" , (position == LocationColumnPos));
                newsViewPagerFragment.setArguments(bundle);
                ft.add(R.id.container,newsViewPagerFragment,fragmentTag);
                newsViewPagerFragments.put(columnHid , newsViewPagerFragment);
            }

            // The visible-column event fires only when the cached instance reports it is not
            // hidden. This applies both to a reused fragment and to one just added.
            if(!newsViewPagerFragments.get(columnHid).isHidden()){
                Logger.d(BaseAppCompatActivity.LOG_TAG, BaseAppCompatActivity.LOG_TAG + "-ListViewToTopMessageEvent-" + columnHid);
                postVisibleColumnEvent();
            }
        } else if ("读报".equalsIgnoreCase(columnStyle)) {
            // Epaper fragments also receive homeNavStyle and statusBarHeight as they were at
            // creation time.
            if (epaperFragments.get(columnHid)!=null) {
                ft.show(epaperFragments.get(columnHid));
            } else {
                EpaperFragment epaperFragment = new EpaperFragment();
                Bundle bundle = new Bundle();
                bundle.putString("leftOrTab", homeNavStyle);
                bundle.putBoolean("showDotStarted", hasReplyMessage);
                bundle.putInt("staBarHeight", statusBarHeight);
                bundle.putString("columnId", columnHid);
                epaperFragment.setArguments(bundle);
                ft.add(R.id.container,epaperFragment,fragmentTag);
                lastFragmentTag = fragmentTag;
                epaperFragments.put(columnHid , epaperFragment);
            }
        } else if ("活动".equalsIgnoreCase(column.columnStyle)) {
            if (activitesFragmentMap.get(columnHid)!=null) {
                ft.show(activitesFragmentMap.get(columnHid));
            } else {
                ActivitesViewPagerFragment activitesViewPagerFragment = new ActivitesViewPagerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                bundle.putSerializable("column",column);
                bundle.putString("theParentColumnName", column.columnName);
                bundle.putString("activites_ismine", "0");
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", position);
                bundle.putBoolean("isLvOneColumn", true);
                activitesViewPagerFragment.setArguments(bundle);
                activitesFragmentMap.put(columnHid , activitesViewPagerFragment);
                ft.add(R.id.container,activitesViewPagerFragment,fragmentTag);
            }
        } else if ("地方".equalsIgnoreCase(column.columnStyle)) {
            if (localFragments.get(columnHid)!=null) {
                ft.show(localFragments.get(columnHid));
            } else {
                LocalFragment localFragment = new LocalFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                bundle.putSerializable("column",column);
                bundle.putString("theParentColumnName", column.columnName);
                bundle.putInt("spanCount", column.lifeColumnRowNum);
                bundle.putString("activites_ismine", "0");
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", position);
                localFragment.setArguments(bundle);
                localFragments.put(columnHid , localFragment);
                ft.add(R.id.container,localFragment,fragmentTag);
            }
        } else if ("服务".equalsIgnoreCase(columnStyle)) {
            if (homeServiceFragments.get(columnHid)!=null) {
                ft.show(homeServiceFragments.get(columnHid));
            } else {
                HomeServiceFragment homeServiceFragment = new HomeServiceFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", this.currentColumnId);
                homeServiceFragment.setArguments(bundle);
                ft.add(R.id.container,homeServiceFragment,fragmentTag);
                homeServiceFragments.put(columnHid , homeServiceFragment);
            }
        }

        //服务栏目（分类）
        else if("服务分类".equalsIgnoreCase(columnStyle)){
            if (cachedServiceFragments.get(columnHid)!=null) {
                ft.show(cachedServiceFragments.get(columnHid));
            } else {
                Fragment fragment = new HomeServiceFragment2();
                Bundle args = new Bundle();
                args.putInt("thisAttID", currentColumnId);
                fragment.setArguments(args);
                ft.add(R.id.container,fragment,fragmentTag);
                cachedServiceFragments.put(columnHid , (HomeServiceFragment2) fragment);
            }

        }


        else if ("书架".equalsIgnoreCase(columnStyle)) {
            if (bookCaseFragments.get(columnHid)!=null) {
                ft.show(bookCaseFragments.get(columnHid));
            } else {
                HomeServiceBookCaseFragment bookCaseFragment = new HomeServiceBookCaseFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", this.currentColumnId);
                bundle.putSerializable("NewColumn",column);
                bookCaseFragment.setArguments(bundle);
                ft.add(R.id.container,bookCaseFragment,fragmentTag);
                bookCaseFragments.put(columnHid , bookCaseFragment);
            }

        } else if ("外链".equalsIgnoreCase(columnStyle)) {
            Fragment mFragment;
            ThemeData themeData = this.themeDataCache;
            // themeGray 1 uses the grey resource and 0 parses themeData.themeColor.
            // Color.parseColor throws IllegalArgumentException on a malformed string, and nothing
            // here catches it. Any other value uses the default theme color.
            if (themeData.themeGray == 1) {
                themeColor = ReaderApplication.getInstace().getResources().getColor(R.color.one_key_grey);
            } else if (themeData.themeGray == 0) {
                themeColor = Color.parseColor(themeData.themeColor);
            } else {
                themeColor = ReaderApplication.getInstace().getResources().getColor(R.color.theme_color);
            }
            // A missing account sends uid "0".
            Account account = readApp.getInstace().getAccountInfo();
            String uid = "0";
            if (account != null) {
                uid = account.getUid() + "";
            }
            // The base loses its trailing "api/" before columnLink_detail is appended. newsid is
            // the column ID, an underscore and post_sid, for example 88_<post_sid>. themeColor is
            // appended as its decimal int, which is negative for opaque colors (opaque red is
            // -65536). This url is used only by the HomeWebViewFragment paths.
            String url = "https://h5.newsplatform.example/api/".replace("api/", "") + "columnLink_detail?newsid=" + column.getColumnID() + "_" + getString(R.string.post_sid) + "&xky_deviceid=" + AppConfigStore.getConfigMap().get("deviceID") + "&themeColor=" + String.valueOf(themeColor).replace("#", "") + "&themeGray="+this.themeDataCache.themeGray+"&uid="+uid;

            String keyword = column.keyword;

            int isYouZan = 0;
            // Any failure here leaves isYouZan at 0 and sends the column down the web view path.
            // That covers a null or non-JSON keyword, a missing "isYouZan" key and a non-int
            // value.
            try {
                JSONObject keywordObject = new JSONObject(keyword);
                int openType = keywordObject.getInt("isYouZan");
                if (openType == 1) {
                    isYouZan = 1;
                }
            } catch (Exception e) {

            }
            //有赞商城类型的栏目
            if (isYouZan !=0) {
                if (columnFragmentMap.get(columnHid)!=null) {
                    ft.show(columnFragmentMap.get(columnHid));
                } else {
                    mFragment = new PageFragment();
                    Bundle args = new Bundle();
                    args.putInt("thisAttID", currentColumnId);
                    args.putString("theParentColumnName", column_name);
                    args.putString("url", column.linkUrl);
                    args.putString("isYouZan", column.keyword);
                    mFragment.setArguments(args);
                    ft.add(R.id.container,mFragment,fragmentTag);
                    columnFragmentMap.put(columnHid , (PageFragment) mFragment);
                }
            }  else {
                // These four caches are checked in order, and the first hit wins. Each creation
                // path below stores the column in exactly one of them.
                if (webViewFragments.get(columnHid)!=null) {
                    ft.show(webViewFragments.get(columnHid));
                } else if (askBarDetailFragments.get(columnHid)!=null) {
                    ft.show(askBarDetailFragments.get(columnHid));
                } else if (topicDiscussDetailFragments.get(columnHid)!=null) {
                    ft.show(topicDiscussDetailFragments.get(columnHid));
                } else if (topicColumnDetailFragments.get(columnHid)!=null) {
                    ft.show(topicColumnDetailFragments.get(columnHid));
                } else {
                    //问答+、话题+链接打开原生页面，解析失败时回退到网页
                    if (column.linkUrl.contains("askPlusColumn")) {
                        try{
                            String[] ids = column.linkUrl.split("askPlusColumn\\?");
                            // Example: "...askPlusColumn?newsid=56_<post_sid>" gives "56". A link
                            // without "askPlusColumn?" splits into one element, so ids[1] throws
                            // and the web view is used. So does a non-numeric id, through
                            // Integer.parseInt.
                            String newsId = ids[1].replace("newsid=" ,"").replace("_"+getString(R.string.post_sid) , "");
                            mFragment = new AskBarPlusDetailFragment();
                            Bundle args = new Bundle();
                            args.putBoolean("isHome" , true);
                            args.putInt("news_id" , Integer.parseInt(newsId));
                            args.putString("news_title" , column.columnName);
                            mFragment.setArguments(args);
                            ft.add(R.id.container,mFragment,fragmentTag);
                            askBarDetailFragments.put(columnHid , (AskBarPlusDetailFragment) mFragment);
                        }  catch (Exception e) {
                            e.printStackTrace();
                            mFragment = new HomeWebViewFragment();
                            Bundle args = new Bundle();
                            args.putInt("thisAttID", currentColumnId);
                            args.putString("theParentColumnName", column_name);
                            args.putString("description", column.description);
                            args.putString("url",url);
                            args.putString("isYouZan", column.keyword);
                            mFragment.setArguments(args);
                            ft.add(R.id.container,mFragment,fragmentTag);
                            webViewFragments.put(columnHid , (HomeWebViewFragment) mFragment);
                        }
                    } else if (column.linkUrl.contains("topicColumn")) {
                        try{
                            String keywordStr = "{";
                            String SID = "topicColumn/" + getResources().getString(R.string.post_sid) +"/";
                            // The query string is dropped first. If the "topicColumn/<post_sid>/"
                            // prefix is absent, the split yields one element, [1] throws, and the
                            // web view is used.
                            String newsIdStr = column.linkUrl.split("\\?")[0];
                            String newsId_all = newsIdStr.split(SID)[1].replace(SID,"");
                            // Example: "topicColumn/<post_sid>/12/34?x" gives ids ["12","34"] and
                            // keyword "{topicDetailID:12,discussID:34}".
                            // "topicColumn/<post_sid>/12" gives ["12"] and "{topicDetailID:12}".
                            // The parseInt calls only validate. A non-numeric id throws before the
                            // keyword is written.
                            String[] ids = newsId_all.split("/");
                            if (ids.length >= 2) {
                                for(int i = 0; i < ids.length; i++) {
                                    if (i == 0) {
                                        int newsId = Integer.parseInt(ids[0]);
                                        keywordStr = keywordStr +  "topicDetailID:" + ids[0];
                                    } else {
                                        int detailID = Integer.parseInt(ids[1]);
                                        keywordStr = keywordStr +  ",discussID:" + ids[1] + "}";
                                    }
                                }
                            } else {
                                for(int i = 0; i < ids.length; i++) {
                                    if (i == 0) {
                                        int newsId = Integer.parseInt(ids[0]);
                                        keywordStr = keywordStr + "topicDetailID:"+ids[0]+"}";
                                    }
                                }
                            }
                            // The keyword is written onto the shared column object before
                            // exchangeNewColumn reads it. When parsing fails earlier, the keyword
                            // keeps its old value, and the fallback passes that value as
                            // "isYouZan".
                            column.keyword = keywordStr;


                            // Two or more path ids open the discussion detail. A single id opens
                            // the topic column detail.
                            if (ids.length >= 2) {
                                mFragment = new TopicDiscussDetailFragment();
                                Bundle args = new Bundle();
                                args.putSerializable("column" , ExchangeColumnBean.exchangeNewColumn(column));
                                args.putBoolean("isHome" , true);
                                args.putString("topicTitle" , column.fullColumn);
                                mFragment.setArguments(args);
                                ft.add(R.id.container,mFragment,fragmentTag);
                                topicDiscussDetailFragments.put(columnHid , (TopicDiscussDetailFragment) mFragment);
                            } else {
                                mFragment = new TopicPlusColumnDetailRvFragment();
                                Bundle args = new Bundle();
                                args.putSerializable("column" , ExchangeColumnBean.exchangeNewColumn(column));
                                args.putBoolean("isHome" , true);
                                args.putString("topicTitle" , column.fullColumn);
                                mFragment.setArguments(args);
                                ft.add(R.id.container,mFragment,fragmentTag);
                                topicColumnDetailFragments.put(columnHid , (TopicPlusColumnDetailRvFragment) mFragment);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mFragment = new HomeWebViewFragment();
                            Bundle args = new Bundle();
                            args.putInt("thisAttID", currentColumnId);
                            args.putString("theParentColumnName", column_name);
                            args.putString("description", column.description);
                            args.putString("url",url);
                            args.putString("isYouZan", column.keyword);
                            mFragment.setArguments(args);
                            ft.add(R.id.container,mFragment,fragmentTag);
                            webViewFragments.put(columnHid , (HomeWebViewFragment) mFragment);
                        }
                    } else {
                        mFragment = new HomeWebViewFragment();
                        Bundle args = new Bundle();
                        args.putInt("thisAttID", currentColumnId);
                        args.putString("theParentColumnName", column_name);
                        args.putString("description", column.description);
                        args.putString("url",url);
                        args.putString("isYouZan", column.keyword);
                        mFragment.setArguments(args);
                        ft.add(R.id.container,mFragment,fragmentTag);
                        webViewFragments.put(columnHid , (HomeWebViewFragment) mFragment);
                    }
                }
            }
            // Runs for every external-link column, on a cache hit as well as on creation.
            setYouZanWebViewBack(false);
        } else if ("报料".equalsIgnoreCase(columnStyle)) {
            if (baoliaoFragmentMap.get(columnHid)!=null) {
                ft.show(baoliaoFragmentMap.get(columnHid));
            } else {
                HomeBaoliaoFragment baoliaoFragment = new HomeBaoliaoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", column_name);
                baoliaoFragment.setArguments(bundle);
                ft.add(R.id.container,baoliaoFragment,fragmentTag);
                baoliaoFragmentMap.put(columnHid , baoliaoFragment);
            }
        } else if ("音频".equalsIgnoreCase(columnStyle)) {
            if (audioFragments.get(columnHid) != null) {
                ft.show(audioFragments.get(columnHid));
            } else {
                AudioListFragment audioListFragment = new AudioListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("columnID", columnHid);
                audioListFragment.setArguments(bundle);
                ft.add(R.id.container, audioListFragment, fragmentTag);
                audioFragments.put(columnHid, audioListFragment);
            }
        } else if ("直播".equalsIgnoreCase(columnStyle) || "推荐".equalsIgnoreCase(columnStyle) || "生活".equalsIgnoreCase(columnStyle)) {
            if (newsFragmentMap.get(columnHid)!=null) {
                ft.show(newsFragmentMap.get(columnHid));
            } else {
                Fragment newsListFragment = new NewsListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                newsListFragment.setArguments(bundle);
                ft.add(R.id.container,newsListFragment,fragmentTag);
                newsFragmentMap.put(columnHid , (NewsListFragment) newsListFragment);
            }
            if(!newsFragmentMap.get(columnHid).isHidden()){
                postVisibleColumnEvent();
            }
        } else if ("政情".equalsIgnoreCase(columnStyle)) {
            if (politicalFragmentMap.get(columnHid)!=null) {
                ft.show(politicalFragmentMap.get(columnHid));
            }else {
                Fragment politicalFragment;
                politicalFragment = new FlutterPoliticalFragment();
                Bundle args = new Bundle();
                args.putInt("thisAttID", currentColumnId);
                args.putString("theParentColumnName", column_name);
                args.putBoolean("isLv1Column", true);
                args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                politicalFragment.setArguments(args);
                ft.add(R.id.container,politicalFragment,fragmentTag);
                politicalFragmentMap.put(columnHid , (FlutterPoliticalFragment) politicalFragment);
            }
        } else if ("积分商城".equalsIgnoreCase(columnStyle)) {
            if (scoreMallFragmentMap.get(columnHid)!=null) {
                ft.show(scoreMallFragmentMap.get(columnHid));
                // Only a reused score mall fragment can get the refresh event, and only when
                // isScoreMallRefreshNeeded() says so. A new one loads on its own.
                if(isScoreMallRefreshNeeded()){
                    EventBus.getDefault().postSticky(new EventMessages.ScoreMallRefreshEvent(true));
                }

            }else {
                Fragment fragment = new HomeScoreMallFragment();
                Bundle args = new Bundle();
                args.putInt("thisAttID", currentColumnId);
                fragment.setArguments(args);
                ft.add(R.id.container,fragment,fragmentTag);
                scoreMallFragmentMap.put(columnHid , (HomeScoreMallFragment) fragment);
            }
            // These view changes apply on every visit to the score mall, cached or new. The tip
            // image and the column bar are changed only when homeNavStyle is "1". This method does
            // not restore them when another column is shown.
            scoreMallIcon.setVisibility(View.VISIBLE);
            scoreRankIcon.setVisibility(View.VISIBLE);
            if ("1".equals(homeNavStyle)){
                homeTipImage.setVisibility(View.INVISIBLE);
                columnBarLayout.setVisibility(View.INVISIBLE);
            }
            hiddenNavMenu.setVisibility(View.INVISIBLE);
            Logger.info("img_score_rank" , "VISIBLE");
        } else  if("问答+".equalsIgnoreCase(columnStyle)){
            if (askBarColumnFragments.get(columnHid)!=null) {
                ft.show(askBarColumnFragments.get(columnHid));
            } else {
                Fragment fragment = new AskBarPlusColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
                ft.add(R.id.container,fragment,fragmentTag);
                askBarColumnFragments.put(columnHid , (AskBarPlusColumnListFragment) fragment);
            }
            if(!askBarColumnFragments.get(columnHid).isHidden()){
                postVisibleColumnEvent();
            }
        } else  if("话题+".equalsIgnoreCase(columnStyle)){
            if (topicColumnFragments.get(columnHid) != null) {
                ft.show(topicColumnFragments.get(columnHid));
            } else {
                Fragment fragment = new TopicPlusColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
                ft.add(R.id.container,fragment,fragmentTag);
                topicColumnFragments.put(columnHid , (TopicPlusColumnListFragment) fragment);
            }
            if(!topicColumnFragments.get(columnHid).isHidden()){
                postVisibleColumnEvent();
            }
        } else if ("话题详情".equals(columnStyle)) {
            if (secondTopicFragments.get(columnHid) != null) {
                ft.show(secondTopicFragments.get(columnHid));
            } else {
                Fragment fragment = new TopicPlusColumnDetailRvFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
                ft.add(R.id.container,fragment,fragmentTag);
                secondTopicFragments.put(columnHid , (TopicPlusColumnDetailRvFragment) fragment);
            }
            if(!secondTopicFragments.get(columnHid).isHidden()){
                postVisibleColumnEvent();
            }
        } else if ("个人中心".equalsIgnoreCase(columnStyle)){
            if (cachedHomeFragments.get(columnHid)!=null) {
                // The user-center refresh event is sent before the cached fragment is reused. A
                // newly created instance gets none.
                EventBus.getDefault().postSticky(new EventMessages.UserCenterRefreshEvent(true));
                ft.show(cachedHomeFragments.get(columnHid));
            } else {
                // The public field userCenterFragment holds the instance created here. It is the
                // same object as the entry in cachedHomeFragments.
                userCenterFragment = new HomeChildFragment();
                Bundle args = new Bundle();
                args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                userCenterFragment.setArguments(args);
                ft.add(R.id.container,userCenterFragment,fragmentTag);
                cachedHomeFragments.put(columnHid , userCenterFragment);


            }
        } else if ("订阅".equalsIgnoreCase(columnStyle)) {
            if (subscribeFragmentMap.get(columnHid)!=null) {
                ft.show(subscribeFragmentMap.get(columnHid));
            } else {
                Fragment fragment = new SubListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
                ft.add(R.id.container,fragment,fragmentTag);
                subscribeFragmentMap.put(columnHid , (SubListFragment) fragment);
            }
            if(!subscribeFragmentMap.get(columnHid).isHidden()){
                postVisibleColumnEvent();
            }
        } else if ("问政".equalsIgnoreCase(columnStyle)) {
            // politicsType 0 selects the parent fragment. Any other value selects the list
            // fragment. A single column ID can have an entry in each map if its politicsType
            // changes between visits.
            int politicsTypeCode = column.politicsType;
            if (politicsTypeCode == 0) {
                if (askPoliticalParentFragments.get(columnHid)!=null) {
                    ft.show(askPoliticalParentFragments.get(columnHid));
                } else {
                    AskPoliticalParentFragment fragment = new AskPoliticalParentFragment();
                    Bundle args = new Bundle();
                    args.putInt("thisAttID", column.columnID);
                    args.putString("columnName", column.columnName);
                    args.putString("isShowIcon", isShowIcon);
                    args.putInt("currentIndex", position);
                    args.putBoolean("isMyPolitical", false);
                    args.putSerializable("column", column);
                    fragment.setArguments(args);
                    ft.add(R.id.container,fragment,fragmentTag);
                    askPoliticalParentFragments.put(columnHid , fragment);
                }
            } else {
                if (askPoliticalFragments.get(columnHid)!=null) {
                    ft.show(askPoliticalFragments.get(columnHid));
                } else {
                String columnId = "";
                String politicsType = "" + politicsTypeCode;
                boolean isShowAskPoliticalButton = false;
                if (politicsTypeCode == 0) {
                    columnId = "";
                    politicsType = "";
                    isShowAskPoliticalButton = false;
                } else if (politicsTypeCode == 1) {
                    isShowAskPoliticalButton = true;
                }
                AskPoliticalListFragment listFragment = new AskPoliticalListFragment();
                Bundle args = new Bundle();
                args.putSerializable("column", column);
                args.putString("columnId", columnId);
                args.putString("politicsType", politicsType);
                args.putBoolean("isMyPolitical", false);
                args.putBoolean("isShowAskPoliticalButton", isShowAskPoliticalButton);
                listFragment.setArguments(args);
                ft.add(R.id.container,listFragment,fragmentTag);
                askPoliticalFragments.put(columnHid , listFragment);
                }
            }
        } else if ("本地".equalsIgnoreCase(columnStyle)) {
            if (newsTabFragments.get(columnHid)!=null) {
                ft.show(newsTabFragments.get(columnHid));
            } else {
                // The title is cleared only when the fragment is first created. The arguments come
                // from the field currentColumn rather than from the column parameter.
                titleText.setText("");
                Fragment fragment = new NewsListFragment();
                Bundle args = new Bundle();
                args.putBoolean("searchbar", false);
                args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(currentColumn));
                args.putString("clickFrom", "bottom_tab");
                fragment.setArguments(args);
                ft.add(R.id.container,fragment,fragmentTag);
                newsTabFragments.put(columnHid , (NewsListFragment) fragment);
            }
            if(!newsTabFragments.get(columnHid).isHidden()){
                postVisibleColumnEvent();
            }
        }
        //人民日报推荐栏目，未开启或未同意隐私政策时显示空白页
        else if("人民日报推荐".equalsIgnoreCase(columnStyle)){
            if (columnFragments.get(columnHid)!=null) {
                ft.show(columnFragments.get(columnHid));
            } else {
                // The stream fragment is built only when the config flag is on and privacy consent
                // is given. Otherwise a BlankFragment is cached under this column ID and keeps
                // being reused by this activity, even after consent is given later.
                if(getResources().getBoolean(R.bool.mana_init_switch_flag) && readApp.isAgreePrivacy){
                    StreamFragment streamFragment = StreamPageUtils.createStreamListFragment(appContext.getString(R.string.mana_recommend_key));
                    ft.add(R.id.container,streamFragment,fragmentTag);
                    columnFragments.put(columnHid , streamFragment);
                }else {
                    BlankFragment streamFragment = new BlankFragment();
                    ft.add(R.id.container,streamFragment,fragmentTag);
                    columnFragments.put(columnHid , streamFragment);
                }
            }
        }

        else if("视频".equalsIgnoreCase(columnStyle)){
            if (newsColumnFragments.get(columnHid)!=null) {
                ft.show(newsColumnFragments.get(columnHid));
            } else {
                Fragment fragment = new NewsColumnRvListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("videoPlayer", true);
                // Video and small-video columns both start with the video player enabled and
                // TopCount 0.
                bundle.putInt("TopCount",0);
                fragment.setArguments(bundle);
                ft.add(R.id.container,fragment,fragmentTag);
                newsColumnFragments.put(columnHid , (NewsColumnRvListFragment) fragment);
            }
        }
        else if ("小视频".equalsIgnoreCase(columnStyle)) {
            if (smallVideoFragments.get(columnHid)!=null) {
                ft.show(smallVideoFragments.get(columnHid));
            } else {
                Fragment fragment = new SmallVideoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount",0);
                fragment.setArguments(bundle);
                ft.add(R.id.container,fragment,fragmentTag);
                smallVideoFragments.put(columnHid , (SmallVideoFragment) fragment);
            }
        }
        else if ("电视".equalsIgnoreCase(columnStyle) ||
                "广播".equalsIgnoreCase(columnStyle)) {
            if (tvCastFragments.get(columnHid)!=null) {
                ft.show(tvCastFragments.get(columnHid));
            } else {
                Fragment tvcastParentFragment = new TvCastParentFragment();
                Bundle args = new Bundle();
                args.putInt("thisAttID", currentColumnId);
                args.putString("theParentColumnName", column_name);
                args.putString("isShowIcon", isShowIcon);
                args.putInt("currentIndex", position);
                args.putSerializable("column", column);
                tvcastParentFragment.setArguments(args);
                ft.add(R.id.container,tvcastParentFragment,fragmentTag);
                tvCastFragments.put(columnHid , (TvCastParentFragment) tvcastParentFragment);
            }
        }

        ft.commit();
        // The returned boolean gates only the resume call and the background recording. The click
        // analytics below run either way.
        boolean isCommit = fragmentManager.executePendingTransactions();
        Logger.info(BaseAppCompatActivity.LOG_TAG, BaseAppCompatActivity.LOG_TAG + "-isCommit:" + isCommit);
        if(isCommit){
            resumeVisibleFragments();
            // recordColumn runs off the main thread. It reads currentColumn when the thread runs,
            // not when the thread is created.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ShareRecorder.getInstance().recordColumn(currentColumn.fullColumn);
                }
            }).start();
        }

        //栏目点击统计
        if(!StringUtils.isEmpty(currentColumn.fullColumn)) {
            AnalysisColumnClickCount("function_nav","home_column_click",currentColumn.fullColumn);
        } else {
            AnalysisColumnClickCount("function_nav","home_column_click",currentColumn.columnName);
        }
        actionBar = getSupportActionBar();
        //地方、读报、个人中心栏目隐藏ActionBar，其余显示
        if (actionBar != null) {
            // The style list must match the per-style handling below. 地方 is handled again right
            // after this block with extra window changes.
            if ("地方".equalsIgnoreCase(columnStyle) || "读报".equalsIgnoreCase(columnStyle) || "个人中心".equalsIgnoreCase(columnStyle)) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }

        //地方栏目隐藏ActionBar并使用透明状态栏
        if (columnStyle.equalsIgnoreCase("地方")) {
            if(actionBar!=null){
                actionBar.hide();
            }

            // setStatusBarColor exists only from API 21. The layout flags let the 地方 content draw
            // under the now-transparent status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            // These flags and the hidden toolbar and bottom view are set only for 地方. Nothing in
            // this method restores them when another column is shown.
            isToolbarTransparent = false;
            topImageRequested = false;
            toolbar_top_v2.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
        }

    }

    /**
     * Refreshes only fragments that are currently visible. Per column, the pager is checked first,
     * then the standalone list, then the bottom epaper.
     */
    private void resumeVisibleFragments() {
        for (NewColumn column : ColumnCache.getInstance().columns) {
            NewsViewPagerFragment newsViewPagerFragment = newsViewPagerFragments.get(column.columnID + "");
            NewsListFragment newsListFragment = newsFragmentMap.get(column.columnID + "");
            EpaperFragment epaperFragment = epaperFragments.get(column.columnID + "");

            if (newsViewPagerFragment != null && newsViewPagerFragment.isVisible()) {
                Fragment newsFragment = newsViewPagerFragment.getCurrentFragment();
                if (newsFragment instanceof NewsListFragment) {
                    if (newsFragment.isAdded() && newsFragment.isVisible()) {
                        Logger.d(TAG, TAG + "-onResume-0-" + column.columnName + ",isVisible:" + newsViewPagerFragment.isVisible());
                        ((NewsListFragment) newsFragment).refreshOnResume();
                    }
                } else if (newsFragment instanceof EpaperFragment) {
                    if (newsFragment.isAdded() && newsFragment.isVisible()) {
                        // An epaper loads only when nothing has been loaded yet, so coming back to
                        // the screen does not reload a filled paper.
                        if (((EpaperFragment) newsFragment).getLoadedCount() == 0) {
                            ((EpaperFragment) newsFragment).loadData(true);
                        }
                    }
                }

            } else if (newsListFragment != null && newsListFragment.isVisible()) {
                Logger.d(TAG, TAG + "-onResume-1-" + column.columnName + ",isVisible:" + newsListFragment.isVisible());
                newsListFragment.refreshOnResume();
            } else if (epaperFragment != null && epaperFragment.isAdded() && epaperFragment.isVisible() && "0".equalsIgnoreCase(getResources().getString(R.string.isBottomEpaperVerticalLoad))) {
                if (epaperFragment.getLoadedCount() == 0) {
                    Logger.d(TAG, TAG + "-onResume-1-" + column.columnName + ",isVisible:" + epaperFragment.isVisible());
                    epaperFragment.loadData(true);
                }
            }

        }
    }

    /**
     * Posts a refresh event for the first visible column fragment found in cache order, then
     * returns. The order of the checks sets the priority when a column id sits in several maps.
     */
    private  void  postVisibleColumnEvent(){
        for (NewColumn column : ColumnCache.getInstance().columns) {
            //1、新闻列表Fragment     //2、新闻Tab fragment
            NewsViewPagerFragment newsViewPagerFragment = newsViewPagerFragments.get(column.columnID + "");
            NewsListFragment newsListFragment = newsFragmentMap.get(column.columnID + "");
            //3、互动专栏
            AskBarPlusColumnListFragment askBarPlusColumnListFragment = askBarColumnFragments.get(column.columnID + "");

            TopicPlusColumnListFragment topicColumnListFragment = topicColumnFragments.get(column.columnID + "");//专题
            TopicPlusColumnDetailRvFragment topicPlusColumnDetailRvFragment=secondTopicFragments.get(column.columnID + "");
            //5、订阅Fragment
            SubListFragment subListFragment = subscribeFragmentMap.get(column.columnID + "");
            NewsListFragment newsTabListFragment = newsTabFragments.get(column.columnID + "");
            if (newsViewPagerFragment != null && newsViewPagerFragment.isVisible()) {
                Fragment newsFragment = newsViewPagerFragment.getCurrentFragment();
                if (newsFragment instanceof NewsListFragment && newsFragment.isAdded() && newsFragment.isVisible()) {
                    Logger.d(TAG, TAG + "-onResume-0-" + column.columnName + ",isVisible:" + newsViewPagerFragment.isVisible());
                    // Columns whose style is "本地" also pass the child column id, so the event
                    // names the selected sub-column as well.
                    if ("本地".equalsIgnoreCase(((NewsListFragment) newsFragment).column.columnStyle)) {
                        EventBus.getDefault().postSticky(new EventMessages.ColumnRefreshEvent(true, ((NewsListFragment) newsFragment).column.columnId + "",  ((NewsListFragment) newsFragment).childColumn.columnId + ""));
                    }else{
                        EventBus.getDefault().postSticky(new EventMessages.ColumnRefreshEvent(true, ((NewsListFragment) newsFragment).column.columnId + ""));
                    }
                } else if (newsFragment instanceof AskBarPlusColumnListFragment && newsFragment.isAdded() && newsFragment.isVisible()) {
                    Logger.d(TAG, TAG + "-onResume-1-" + column.columnName + ",isVisible:" + newsViewPagerFragment.isVisible());
                    EventBus.getDefault().postSticky(new EventMessages.ColumnRefreshEvent(true, ((AskBarPlusColumnListFragment) newsFragment).column.columnId + ""));
                } else if (newsFragment instanceof TopicPlusColumnListFragment && newsFragment.isAdded() && newsFragment.isVisible()) {
                    Logger.d(TAG, TAG + "-onResume-2-" + column.columnName + ",isVisible:" + newsViewPagerFragment.isVisible());
                    EventBus.getDefault().postSticky(new EventMessages.ColumnRefreshEvent(true, ((TopicPlusColumnListFragment) newsFragment).column.columnId + ""));
                } else if (newsFragment instanceof TopicPlusColumnDetailRvFragment && newsFragment.isAdded() && newsFragment.isVisible()) {
                    EventBus.getDefault().postSticky(new EventMessages.ColumnRefreshEvent(true, ((TopicPlusColumnDetailRvFragment) newsFragment).currentColumn.columnId+""));
                } else if (newsFragment instanceof TopicPlusColumnDetailRvFragment && newsFragment.isAdded() && newsFragment.isVisible()) {
                    EventBus.getDefault().postSticky(new EventMessages.ColumnRefreshEvent(true, ((TopicPlusColumnDetailRvFragment) newsFragment).currentColumn.columnId+""));
                } else if (newsFragment instanceof SubListFragment && newsFragment.isAdded() && newsFragment.isVisible()) {
                    EventBus.getDefault().postSticky(new EventMessages.ColumnRefreshEvent(true, ((SubListFragment) newsFragment).getColumn().columnId + ""));
                } else {
                    // Reached when the visible pager's current page is none of the listed types.
                    // It skips the return below, so the loop moves on to the next column instead
                    // of stopping.
                    continue;
                }
                // Every pager branch that posted an event ends here, so at most one
                // ColumnRefreshEvent is posted per call.
                return ;

            } else if (newsListFragment != null && newsListFragment.isVisible()) {
                Logger.d(TAG, TAG + "-onResume-1-" + column.columnName + ",isVisible:" + newsListFragment.isVisible());
                EventBus.getDefault().postSticky(new EventMessages.ColumnRefreshEvent(true, newsListFragment.column.columnId + ""));
                return ;

            } else if (askBarPlusColumnListFragment != null && askBarPlusColumnListFragment.isVisible()) {
                Logger.d(TAG, TAG + "-onResume-2-" + column.columnName + ",isVisible:" + askBarPlusColumnListFragment.isVisible());
                EventBus.getDefault().postSticky(new EventMessages.ColumnRefreshEvent(true, askBarPlusColumnListFragment.column.columnId + ""));
                return ;

            } else if (topicColumnListFragment != null && topicColumnListFragment.isVisible()) {
                Logger.d(TAG, TAG + "-onResume-3-" + column.columnName + ",isVisible:" + topicColumnListFragment.isVisible());
                EventBus.getDefault().postSticky(new EventMessages.ColumnRefreshEvent(true, topicColumnListFragment.column.columnId + ""));
                return ;

            }else if (topicPlusColumnDetailRvFragment != null && topicPlusColumnDetailRvFragment.isVisible()) {
                EventBus.getDefault().postSticky(new EventMessages.ColumnRefreshEvent(true, topicPlusColumnDetailRvFragment.currentColumn.columnId + ""));
                return ;

            } else if (subListFragment != null && subListFragment.isVisible()) {
                EventBus.getDefault().postSticky(new EventMessages.ColumnRefreshEvent(true, subListFragment.getColumn().columnId + ""));
                return ;
            }else if (newsTabListFragment != null && newsTabListFragment.isVisible()) {
                // With no child column, no event is posted and the loop goes on to the next column
                // rather than returning.
                if(newsTabListFragment.childColumn!=null){
                    EventBus.getDefault().postSticky(new EventMessages.ColumnRefreshEvent(true, newsTabListFragment.column.columnId + "",  newsTabListFragment.childColumn.columnId + ""));
                    return ;
                }
            }
        }
    }

    /**
     * Hides the custom column layout first. Column data is refreshed before switching, so the
     * position applies to the refreshed list. Without a current pager fragment only the hide
     * happens.
     */
    @Override
    public void OnDragGridViewItemClick(int position) {
        setCustomColumnLayoutHideShow(false);
        if(getCurrentNewsViewPagerFragment()!=null){
            getCurrentNewsViewPagerFragment().refreshAfterColumnEdit();
            this.getCurrentNewsViewPagerFragment().setCurrentPosition(position);

            if(customizeHeadView!=null) {
                setTopHomeToorbarCustomizeHeadHideShow(true);
            }
        }
    }

    /**
     * Sticky, so an AccountFailedEvent posted before this activity registers is still delivered.
     * It runs on the main thread because it shows a toast. The event is passed to removeStickyEvent even when it
     * is null.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void AccountFailed(EventMessages.AccountFailedEvent event) {
        if(event!=null){
            Logger.log("accountfailed", event.message);
            // The logged-in flag and the "login" cache entry are cleared before LoginEvent is
            // posted, so subscribers already see the logged-out state.
            readApp.isLogins=false;
            mCache.remove("login");
            EventBus.getDefault().postSticky(new EventMessages.LoginEvent(event.message));
            if(!StringUtils.isEmpty(event.message)) {
                // Messages containing "无效" or "未登录" show no toast. Of those, only "未登录" posts
                // LoginInfoEvent2. Any other non-empty message shows a toast and posts it. An
                // empty message does neither.
                if(event.message.contains("无效") || event.message.contains("未登录") ) {
                    if(event.message.contains("未登录") ) {
                        EventBus.getDefault().postSticky(new EventMessages.LoginInfoEvent2(null));
                    }
                }else {
                    ToastUtil.show(activityContext, event.message);
                    EventBus.getDefault().postSticky(new EventMessages.LoginInfoEvent2(null));
                }
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Any non-null SplashBean enables the drawer. Nothing here disables it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SplashBean(SplashBean bean) {
        if (bean != null) {
            isDrawerEnabled=true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoNotificationMessage(EventMessages.NotificationEvent message) {
        baoliaoNotification.setVisibility(View.VISIBLE);
        textView.setText(message.message);
        textView.setBackgroundColor(themeColor);
        baoliaoNotification.setBackgroundColor(themeColor);
        textTitle.setText(getResources().getText(R.string.baoliao_fail));
        if(message.hideTitle){
            textTitle.setVisibility(View.GONE);
        }else{
            textTitle.setVisibility(View.VISIBLE);
        }
        // Stored "baoliao_data" is cleared whenever the notification is shown.
        clearData();
        //3秒后隐藏提示
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (baoliaoNotification != null) {
                    baoliaoNotification.post(new Runnable() {
                        @Override
                        public void run() {
                            baoliaoNotification.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, 3000);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.home_activity_title);
    }

    /**
     * Optional extras are read only when their flag is set: getuiData needs isFromGeTui, and
     * AdArticalContent needs isHasAdArticalContent.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        bundle = savedInstanceState;
        fromPush = bundle.getBoolean("isFromGeTui");
        if (fromPush) {
            getuiData = bundle.getString("getuiData");
        }
        scene = (Scene) bundle.getSerializable("scene");
        splashBean = (SplashBean) bundle.getSerializable("splashBean");
        hasAdArticalContent = bundle.getBoolean("isHasAdArticalContent");
        if (hasAdArticalContent) {
            adArticalContent = (ConfigResponse.AdvEntity) bundle.getSerializable("AdArticalContent");
        }

        // The literal string "null" counts as no cached config. An in-memory
        // themeDataCache.configResponse is preferred over parsing the cached JSON.
        String cacheJson = mCache.getAsString("cache_config");
        if (cacheJson != null && !"null".equalsIgnoreCase(cacheJson) && cacheJson.length() > 0) {
            if(themeDataCache.configResponse != null) {
                config = themeDataCache.configResponse;
            } else {
                config = ConfigResponse.objectFromData(cacheJson);
            }
            if (config != null && config.theme != null) {
                themeDataCache = (ThemeData) this.getApplication();
                ReaderApplication.getInstace().configresponse = config;
                if (!StringUtils.isEmpty(ReaderApplication.getInstace().configresponse.theme.themeColor)) {
                    themeDataCache.themeColor = ReaderApplication.getInstace().configresponse.theme.themeColor;
                    // The configured colour must be a string Color.parseColor accepts, such as
                    // "#RRGGBB". Otherwise it throws IllegalArgumentException.
                    themeColor = Color.parseColor(themeDataCache.themeColor);
                } else {
                    themeColor = getResources().getColor(R.color.theme_color);
                    themeDataCache.themeColor = ColorUtils.colorToHex(getResources().getColor(R.color.theme_color));
                }
                // Writes the fallback hex back into the shared config, so later readers of
                // configresponse.theme.themeColor always get a colour.
                if(StringUtils.isEmpty(ReaderApplication.getInstace().configresponse.theme.themeColor)){
                    ReaderApplication.getInstace().configresponse.theme.themeColor=themeDataCache.themeColor;
                }
                // themeGray 1 overrides any configured colour with the grey resource.
                if (ReaderApplication.getInstace().configresponse.theme.themeGray == 1) {
                    themeColor =getResources().getColor(R.color.one_key_grey);
                }
                if((themeDataCache.themeGray = ReaderApplication.getInstace().configresponse.theme.themeGray) == 0 && StringUtils.isEmpty(ReaderApplication.getInstace().configresponse.theme.themeColor)){
                    themeDataCache.themeGray = 2;
                }

                //顶部背景图
                if (!StringUtils.isEmpty(ReaderApplication.getInstace().configresponse.theme.themTopBg)) {
                    themeDataCache.themTopBg = ReaderApplication.getInstace().configresponse.theme.themTopBg;
                }
                themeDataCache.isHideAllReadCount = ReaderApplication.getInstace().configresponse.theme.isHideAllReadCount;
                themeDataCache.isHideAllPublishDate = ReaderApplication.getInstace().configresponse.theme.isHideAllPublishDate;
                //设置默认图片
                themeDataCache.placeholderImg = ReaderApplication.getInstace().configresponse.theme.placeholderImg;
                themeDataCache.placeVoice = ReaderApplication.getInstace().configresponse.theme.placeVoice;
                themeDataCache.placeVideo = ReaderApplication.getInstace().configresponse.theme.placeVideo;

                if (!StringUtils.isEmpty(themeDataCache.placeholderImg)) {
                    cacheImageSizes(ReaderApplication.getInstace().configresponse.theme.placeholderImg);
                }

                if (mCache != null) {
                    if (!StringUtils.isEmpty(themeDataCache.themTopBg)) {
                        // True only when the cached top background equals the configured one. A
                        // new or changed value is stored and reported as false, so the first
                        // launch with a new background sees false.
                        if (!StringUtils.isEmpty(mCache.getAsString("theme_top_bg")) && mCache.getAsString("theme_top_bg").equals(themeDataCache.themTopBg)) {
                            hasCustomTopBg = true;
                        } else {
                            hasCustomTopBg = false;
                            mCache.put("theme_top_bg", themeDataCache.themTopBg);
                        }
                    }
                }

            } else {//使用本地默认主题
                themeColor = getResources().getColor(R.color.theme_color);
                themeDataCache.themeColor = ColorUtils.colorToHex(getResources().getColor(R.color.theme_color));
                themeDataCache.themeGray=2;
            }
        } else {
            themeColor = getResources().getColor(R.color.theme_color);
            themeDataCache.themeColor = ColorUtils.colorToHex(getResources().getColor(R.color.theme_color));
        }

        // isMagicWindowCome is static, so this value is shared by every HomeActivity instance.
        // Type and id are read only when the flag is set.
        isMagicWindowCome = bundle.getBoolean("magic_window_flag");

        if (isMagicWindowCome) {
            magicWindowType = bundle.getString("magic_window_type");
            magicWindowId = bundle.getString("magic_window_id");
        }

    }

    /**
     * Exit needs two presses within 2000 ms. The first press shows a toast and sets exitPending,
     * and a timer clears it.
     */
    public void callBackOnKeyDown() {
        if (!exitPending) {
            exitPending = true;
            ToastUtil.show(this, getString(R.string.home_exit_app));
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000L);
        } else {
            // The "app_terminate" stat is sent only when R.bool.isOpenForce is true. Audio and
            // share records are cleared before the activity finishes and exitApp runs.
            if (getResources().getBoolean(R.bool.isOpenForce)) {
                new StatPresenter().sendEvent("app_terminate", "");
            }
            AudioPlayerManager.stopAll(true);
            ShareRecorder.getInstance().clear();
            this.finish();
            getBaseApplication().exitApp();
        }
    }

    public void copy(String context, Context mContext) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is trimmed before it goes on the clipboard. A null string throws
        // NullPointerException here.
        cmb.setText(context.trim());
    }

    public void clearData() {
        // Stores null under "baoliao_data" in the column repository cache.
        ColumnRepository.getInstance().cache.putObject("baoliao_data", null);

    }

    /**
     * Only the first columns, the ones that fit the bottom bar, are searched. With more than 5
     * columns the limit is 4 for homeNavStyle "1" and 5 otherwise. For example, 8 columns with
     * style "1" search indexes 0 to 3. An id not found leaves the selection unchanged.
     */
    @Subscribe
    public void checkLevelOneColumn(EventMessages.LevelOneColumnEvent event){
        if(event!=null){
            boolean result;
            int columnId=event.columnId;
            int size = ColumnCache.getInstance().columns.size();
            int pos=0;
            if (size > 5) {
                if ("1".equals(homeNavStyle)) {
                    size = 4;
                } else {
                    size = 5;
                }
            }
            for (int i = 0; i < size; i++) {
                NewColumn c = ColumnCache.getInstance().columns.get(i);
                // This does not depend on i. It is false only when homeNavStyle is "1" and
                // LocationColumnPos is 5, which blocks the locked-position shortcut in that
                // layout.
                result = "1".equalsIgnoreCase(homeNavStyle) && LocationColumnPos == 5 ? false : true;
                // When the position is locked and the event repeats locationColumnId,
                // LocationColumnPos is selected on the first pass without matching ids.
                if (columnPositionLocked && columnId == locationColumnId && result) {
                    currentIndex = LocationColumnPos;
                    setBottomSelected(currentIndex);
                    currentColumn = ColumnCache.getInstance().columns.get(currentIndex);
                    selectColumn(currentColumn, currentIndex);
                    return ;
                } else {
                    if (columnId == c.columnID) {
                        pos = i;
                        currentIndex = pos;
                        setBottomSelected(pos);
                        currentColumn = c;
                        selectColumn(currentColumn, pos);
                        return ;
                    }
                }
            }
        }
    }

    @Override
    protected void initThemeAndActionBar() {

        // themeGray 1 forces grey and 0 uses the configured color string. Any other value uses the
        // resource theme color. Color.parseColor throws on a malformed string.
        if (themeDataCache.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeDataCache.themeGray == 0) {
            themeColor = Color.parseColor(this.themeDataCache.themeColor);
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
        if (themeDataCache.themeGray == 1) {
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
            userCenterTitle = this.config.getUcTabString();
            personalImgUrlSelected = this.config.getUcTabIcon();
            personalImgUrlNormal = this.config.ucTabUncheckIcon;
            // firstLoad is true only when ucTabOut is exactly "1".
            firstLoad = this.config.ucTabOut != null && this.config.ucTabOut.equals("1");
        }
        //顶部栏是否显示标题
        toolsBarHeader = getResources().getString(R.string.isShowToolsBarHeader);
        showHomeHeader = getResources().getBoolean(R.bool.tab_search_left);
        initHeaderUI(toolsBarHeader, 0);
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
        if (themeDataCache.themeGray == 1) {
            ImageUtil.applyGray(mNavigationDrawerFragment.loginHeadLeftBg);
        }

        AudioPlayerManager.getInstance();
        AudioPlayerManager.setActivity(this);
        //主题是灰色时，底部播放条使用灰色主题
        AudioPlayerManager.getInstance().setThemeColor(themeColor, themeDataCache.themeGray == 1);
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
                return newsViewPagerFragments.values().iterator().next();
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
    public void getHomeMallUrl(String url) {
        // A blank mall URL is ignored and nothing is opened.
        if (StringUtils.isBlank(url)) {

        } else {
            Intent intent = new Intent();
            intent.setClass(this, CreditActivity.class);
            intent.putExtra("url", url);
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
                if (this.locationRetryCount < 3) {
                    this.locationRetryCount++;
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
    public void getUserJiFenScore(EventMessages.UserScoreEvent scoreEvent) {
        Account accountInfo = getAccountInfo();
        // A positive addScore is added to the stored score first, but any totalScore of zero or
        // more then overwrites it. So when both are sent, the total wins; send a negative
        // totalScore to apply only the increment.
        if (scoreEvent.addScore > 0) {
            accountInfo.setScores(accountInfo.getScores() + scoreEvent.addScore);//新增积分，添加在原积分基础上
        }
        if (scoreEvent.totalScore >= 0) {
            accountInfo.setScores(scoreEvent.totalScore);
        }
        if (scoreEvent.inviteNum > 0) {
            accountInfo.setInviteNum(scoreEvent.inviteNum);//更新被邀请数目
        }
        // Face, address and nickname are always overwritten from the event, even when it carries
        // null for them.
        accountInfo.setFaceUrl(scoreEvent.faceUrl);
        accountInfo.setAddress(scoreEvent.address);
        accountInfo.setNickName(scoreEvent.nickName);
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
        if (!themeDataCache.isWiFi) {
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

            Glide.with(mContext).load(accountInfo.getFaceUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sub_normal_icon11).into(mNavigationDrawerFragment.loginHeadLeft);
        }
        if (scoreEvent.interactionEntity != null) {
            mNavigationDrawerFragment.updateInteractionTip(scoreEvent.interactionEntity);
            // Any one of the three reply flags equal to 1 turns on the message tips. The drawer
            // tip is refreshed either way.
            if (scoreEvent.interactionEntity.getTipoffReply() == 1
                    || scoreEvent.interactionEntity.getUnRedMsgReply() == 1
                    || scoreEvent.interactionEntity.getPoliticsReply() == 1) {
                hasReplyMessage = true;
                setupBottomNavigationWithMessages(ColumnCache.getInstance().columns, currentIndex, scoreEvent.interactionEntity);
                // The message tip is shown only while the home tip is visible.
                if (homeTipImage != null && homeTipImage.getVisibility() == View.VISIBLE) {
                    if (loginIconView != null) {
                        loginIconView.setVisibility(View.VISIBLE);
                        if (themeDataCache.themeGray == 1) {
                            ImageUtil.applyGray(loginIconView);
                        }
                    }
                }
                if (navMenuRedDot != null) {
                    navMenuRedDot.setVisibility(View.VISIBLE);
                    //灰色模式下
                    if (themeDataCache.themeGray == 1) {
                        ImageUtil.applyGray(navMenuRedDot);
                    }
                }
            } else {
                hasReplyMessage = false;
                setupBottomNavigationWithMessages(ColumnCache.getInstance().columns, currentIndex, null);
                if (loginIconView != null) {
                    loginIconView.setVisibility(View.GONE);
                }
                if (navMenuRedDot != null) {
                    navMenuRedDot.setVisibility(View.GONE);
                }
            }
        } else {
            mNavigationDrawerFragment.updateInteractionTip(null);
        }

        // The sticky event is removed only after it has been fully applied, so it is not delivered
        // again on the next registration. An exception earlier in this method leaves it in place.
        EventBus.getDefault().removeStickyEvent(scoreEvent);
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
                    HomeWxResponse.WxListEntity wxEntity = wxList.get(i);
                    if (wxEntity.getWxMsgPos() == 0) { //0:首页
                        showWxMessage(wxEntity);
                        break;
                    }
                }
            }
        } else { //小图标隐藏
            // A failed response hides the home icon and clears the message flag.
            hasWxMessage = false;
            imgWxHomeMsg.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏对应的fragment
     */
    public void hideFragments(FragmentTransaction ft) {
        // Only columns currently in ColumnCache are visited. Each map is keyed by the column ID as
        // a string, so a fragment whose column has left the cache is never passed to ft here.
        for (int i = 0; i < ColumnCache.getInstance().columns.size(); i++) {
            NewColumn newcolumn = ColumnCache.getInstance().columns.get(i);
            // The string form of the ID is the key used by every fragment map below.
            String columnID = newcolumn.columnID + "";
            if (newsViewPagerFragments.get(columnID) != null) {
                ft.hide(newsViewPagerFragments.get(columnID));
            }
            if (epaperFragments.get(columnID) != null) {
                ft.hide(epaperFragments.get(columnID));
            }
            if (localFragments.get(columnID) != null) {
                ft.hide(localFragments.get(columnID));
            }
            if (activitesFragmentMap.get(columnID) != null) {
                ft.hide(activitesFragmentMap.get(columnID));
            }
            if (homeServiceFragments.get(columnID) != null) {
                ft.hide(homeServiceFragments.get(columnID));
            }
            if (webViewFragments.get(columnID) != null) {
                ft.hide(webViewFragments.get(columnID));
            }
            if (topicDiscussDetailFragments.get(columnID) != null) {
                ft.hide(topicDiscussDetailFragments.get(columnID));
            }
            if (topicColumnDetailFragments.get(columnID) != null) {
                ft.hide(topicColumnDetailFragments.get(columnID));
            }
            if (askBarDetailFragments.get(columnID) != null) {
                ft.hide(askBarDetailFragments.get(columnID));
            }
            if (columnFragmentMap.get(columnID) != null) {
                ft.hide(columnFragmentMap.get(columnID));
            }
            if (baoliaoFragmentMap.get(columnID) != null) {
                ft.hide(baoliaoFragmentMap.get(columnID));
            }
            if (audioFragments.get(columnID) != null) {
                ft.hide(audioFragments.get(columnID));
            }
            if (newsFragmentMap.get(columnID) != null) {
                ft.hide(newsFragmentMap.get(columnID));
            }
            if (politicalFragmentMap.get(columnID) != null) {
                ft.hide(politicalFragmentMap.get(columnID));
            }
            if (scoreMallFragmentMap.get(columnID) != null) {
                ft.hide(scoreMallFragmentMap.get(columnID));
            }
            if (askBarColumnFragments.get(columnID) != null) {
                ft.hide(askBarColumnFragments.get(columnID));
            }
            if (topicColumnFragments.get(columnID) != null) {
                ft.hide(topicColumnFragments.get(columnID));
            }
            if (cachedHomeFragments.get(columnID) != null) {
                ft.hide(cachedHomeFragments.get(columnID));
            }

            if (cachedServiceFragments.get(columnID) != null) {
                ft.hide(cachedServiceFragments.get(columnID));
            }
            if (secondTopicFragments.get(columnID) != null) {
                ft.hide(secondTopicFragments.get(columnID));
            }
            if (subscribeFragmentMap.get(columnID) != null) {
                ft.hide(subscribeFragmentMap.get(columnID));
            }
            if (newsTabFragments.get(columnID) != null) {
                ft.hide(newsTabFragments.get(columnID));
            }
            if (columnFragments.get(columnID) != null) {
                ft.hide(columnFragments.get(columnID));
            }
            if (smallVideoFragments.get(columnID) != null) {
                ft.hide(smallVideoFragments.get(columnID));
            }
            if (newsColumnFragments.get(columnID) != null) {
                ft.hide(newsColumnFragments.get(columnID));
            }
            if (tvCastFragments.get(columnID) != null) {
                ft.hide(tvCastFragments.get(columnID));
            }
            if (askPoliticalFragments.get(columnID) != null) {
                ft.hide(askPoliticalFragments.get(columnID));
            }
            if (askPoliticalParentFragments.get(columnID) != null) {
                ft.hide(askPoliticalParentFragments.get(columnID));
            }
            if (bookCaseFragments.get(columnID) != null) {
                ft.hide(bookCaseFragments.get(columnID));
            }
        }
    }

    /**
     * 底部tab中添加“个人中心”栏目
     */
    public ArrayList<NewColumn> initBottomUserTab(ArrayList<NewColumn> mColumnTabs, String isShowCenterTab, String userCenterPosition) {
        // With two or more tabs whose last entry has the user-center columnStyle, the list is
        // returned unchanged and ColumnCache is not written.
        if (mColumnTabs != null && mColumnTabs.size() >= 2 && mColumnTabs.get(mColumnTabs.size() - 1).columnStyle == "个人中心") {
            return mColumnTabs;
        }

        NewColumn lastColumn;
        ArrayList<NewColumn> tabList = new ArrayList<NewColumn>();
        //应当显示“我的”
        if (isShowCenterTab != null && isShowCenterTab.equals("1")) {
            lastColumn = new NewColumn();
            // Fixed ID for the inserted tab. It becomes the key hideFragments uses for this
            // column.
            lastColumn.columnID = 10000;
            lastColumn.columnName = userCenterTitle;
            lastColumn.description = "";
            lastColumn.hasSubColumn = 0;
            lastColumn.linkUrl = "";
            lastColumn.columnStyle = "个人中心";
            lastColumn.channelType = "";
            lastColumn.topCount = 0;
            lastColumn.imgUrl = "";
            lastColumn.keyword = "";
            lastColumn.isHide = 0;
            lastColumn.fullColumn = userCenterTitle;
            // Only reached when the tab is shown. A null or non-numeric position throws
            // NumberFormatException, and mColumnTabs must be non-null from here on.
            int location = Integer.parseInt(userCenterPosition);
            // The position counts how many existing tabs come before the new one. For example,
            // with 4 tabs and position 2 the result is t0, t1, user center, t2, t3. A position
            // equal to the size puts it last in a new list.
            if (location > 0 && location <= mColumnTabs.size()) {
                for (int index = 0; index < location; index++) {
                    tabList.add(mColumnTabs.get(index));
                }
                tabList.add(lastColumn);
                for (int index = location; index < mColumnTabs.size(); index++) {
                    tabList.add(mColumnTabs.get(index));
                }
                mColumnTabs = tabList;
            } else if (location == -1 || location > mColumnTabs.size()) {
                mColumnTabs.add(lastColumn);
            }
        }
        // Every path that gets here publishes the list to the ColumnCache singleton, and
        // hideFragments walks that same list.
        ColumnCache.getInstance().columns = mColumnTabs;
        return ColumnCache.getInstance().columns;
    }

    @Override
    protected void initData() {
        creditPresenter = new CreditPresenter(this);
        creditPresenter.loadData();

        // Posted to the decor view, so the account refresh runs after the current message. Columns
        // load about 500 ms later.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                refreshAccountState();
            }
        });

        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAllColumns();
            }
        }, delayLong);

        if (fromPush) {
            Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-isFromGeTui-" + fromPush);
            Intent pushIntent = buildPushIntent();
            if (pushIntent != null) {
                // Cleared only when buildPushIntent returns an intent. On null, fromPush stays
                // true.
                fromPush = false;
                startActivity(pushIntent);
            }
        }

        if (hasAdArticalContent) {
            Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-isHasAdArticalContent-" + hasAdArticalContent);
            if (adArticalContent != null) {
                Intent adDetailIntent = null;
                Bundle articalInfoBundle = new Bundle();
                if (adArticalContent.getAdLinkType() == 1) {
                    articalInfoBundle.putString("news_title", adArticalContent.getTitle());
                    articalInfoBundle.putString("article_type", String.valueOf(8));
                    articalInfoBundle.putInt("news_id", adArticalContent.getAdvID());
                    articalInfoBundle.putString("leftImageUrl", adArticalContent.getImgUrl());
                    articalInfoBundle.putString("share_pic", adArticalContent.getSharePic());
                    articalInfoBundle.putInt("discussClosed", 0);
                    // A content URL containing "duiba", in any case, opens CreditActivity. The uid
                    // is appended with "&", which expects the URL to already have a query. Without
                    // an account the URL is left as it is, but CreditActivity still opens.
                    if (!StringUtils.isEmpty(adArticalContent.getContentUrl()) && adArticalContent.getContentUrl().toLowerCase().contains("duiba")) {
                        Account accountInfo = getAccountInfo();
                        String contentUrl = adArticalContent.getContentUrl();
                        if (accountInfo != null) {
                            contentUrl = contentUrl + "&uid=" + accountInfo.getUid();
                            adArticalContent.setContentUrl(contentUrl);
                        }
                        adDetailIntent = new Intent(HomeActivity.this, CreditActivity.class);
                    } else {
                        adDetailIntent = new Intent(HomeActivity.this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    }
                    // Read after the possible setContentUrl above, so the bundle gets the URL with
                    // the uid when one was added.
                    articalInfoBundle.putString("url", adArticalContent.getContentUrl());
                    adDetailIntent.putExtras(articalInfoBundle);
                } else if (adArticalContent.getArticleID() != 0 && adArticalContent.getArticleLinkID() != 0) {
                    // For types 6 and 3 the "id" extra takes the link ID. For type 20 the "aid"
                    // extra takes it instead.
                    articalInfoBundle.putInt("id", adArticalContent.getArticleType() == 6 || adArticalContent.getArticleType() == 3 ? adArticalContent.getArticleLinkID() : adArticalContent.getArticleID());
                    articalInfoBundle.putInt("aid", adArticalContent.getArticleType() == 20 ? adArticalContent.getArticleLinkID() : adArticalContent.getArticleID());
                    articalInfoBundle.putString("ti", adArticalContent.getTitle());
                    articalInfoBundle.putInt("ty", adArticalContent.getArticleType());
                    articalInfoBundle.putString("link", adArticalContent.getContentUrl());
                    adDetailIntent = getActivityFromLinkType(articalInfoBundle);
                }
                if (adDetailIntent != null) {
                    // The flag is cleared only when an intent was actually built.
                    hasAdArticalContent = false;
                    startActivity(adDetailIntent);
                }
            }
        }

        if (splashBean != null) {
            Bundle linkBundle = new Bundle();
            initLinkIntent(linkBundle, splashBean.getId(), splashBean.getAid(), splashBean.getTy(), splashBean.getTi(), splashBean.getJson(), splashBean.getLink(), splashBean.getKey(), splashBean.getInviteCode());
        }

        // Every scene parameter is cast to String. A value of another type throws, the catch
        // prints it, and nothing is opened.
        if (scene != null) {
            try {
                HashMap<String, Object> params = scene.params;
                String id;
                String aid;
                String ty;
                String ti;
                String contentUrl;
                String link;
                String key;
                String inviteCode;
                Bundle bundle = new Bundle();
                id = (String) params.get("id");
                aid = (String) params.get("aid");
                ty = (String) params.get("ty");
                ti = (String) params.get("ti");
                contentUrl = (String) params.get("contentUrl");
                link = (String) params.get("link");
                key = (String) params.get("key");
                inviteCode = (String) params.get("inviteCode");
                // Type "220", in any letter case, carries four extra fields into the bundle.
                if ("220".equalsIgnoreCase(ty)) {
                    bundle.putString("colLifeBg", (String) params.get("colLifeBg"));
                    bundle.putString("countClick", (String) params.get("countClick"));
                    bundle.putString("description", (String) params.get("description"));
                    bundle.putString("total", (String) params.get("total"));
                }
                initLinkIntent(bundle, id, aid, ty, ti, contentUrl, link, key, inviteCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Read once, before the post. The runnable sees the value as it was when initData ran.
        String newsFirst = mCache.getAsString("news_first");
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                Logger.d("PatKim", SchemeUtils.getSchemeUri());
                // Scheme links are only looked at when neither a splash bean nor a restored scene
                // supplied a target.
                if (splashBean == null && scene == null) {
                    if (newsFirst == null || newsFirst.equals("")) {
                        Uri uri = Uri.parse(SchemeUtils.getSchemeUri());
                        if (uri != null) {
                            String scheme = uri.getScheme();
                            try {
                                // The scheme must equal the post_sid string plus "app". A URI
                                // without a scheme makes getScheme return null, and the catch
                                // below absorbs the resulting exception with no navigation.
                                if (scheme.equals(getResources().getString(R.string.post_sid) + "app")) {
                                    splashBean = new SplashBean();
                                    String aid = uri.getQueryParameter("aid");
                                    String ti = uri.getQueryParameter("ti");
                                    // The value from getQueryParameter is decoded once more. A
                                    // missing value becomes an empty string, so ti, ty, json and
                                    // link are never null after this and their setters below
                                    // always run.
                                    ti = URLDecoder.decode(ti != null ? uri.getQueryParameter("ti") : "");
                                    String id = uri.getQueryParameter("id");
                                    String ty = uri.getQueryParameter("ty");
                                    ty = URLDecoder.decode(ty != null ? uri.getQueryParameter("ty") : "");
                                    String json = uri.getQueryParameter("contentUrl");
                                    json = URLDecoder.decode(json != null ? uri.getQueryParameter("contentUrl") : "");
                                    String link = uri.getQueryParameter("link");
                                    link = URLDecoder.decode(link != null ? uri.getQueryParameter("link") : "");
                                    String inviteCode = uri.getQueryParameter("inviteCode");
                                    if (aid != null) {
                                        splashBean.setAid(aid);
                                    }
                                    if (ti != null) {
                                        splashBean.setTi(ti);
                                    }
                                    if (id != null) {
                                        splashBean.setId(id);
                                    }
                                    if (ty != null) {
                                        splashBean.setTy(ty);
                                    }
                                    if (json != null) {
                                        splashBean.setJson(json);
                                    }
                                    if (link != null) {
                                        splashBean.setLink(link);
                                    }
                                    if (inviteCode != null) {
                                        splashBean.setInviteCode(inviteCode);
                                    }
                                    Logger.info("appLinkScheme", uri.toString() + "==============>" + aid);
                                    if (splashBean != null) {
                                        Bundle linkBundle = new Bundle();
                                        // Navigation from the scheme needs an id parameter.
                                        // Without one, splashBean is filled in but nothing is
                                        // opened.
                                        if (splashBean.getId() != null) {
                                            initLinkIntent(linkBundle, splashBean.getId(), splashBean.getAid(), splashBean.getTy(), splashBean.getTi(), splashBean.getJson(), splashBean.getLink(), splashBean.getKey(), splashBean.getInviteCode());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The stored URI is cleared whenever it contains the post_sid marker, whether or
                // not it was parsed above.
                if (SchemeUtils.getSchemeUri().contains(getResources().getString(R.string.post_sid) + "app")) {
                    //清掉url路径
                    SchemeUtils.clear();
                }
                // After the first run this key holds "home", so the scheme parsing above only
                // happens while the key is empty or absent.
                mCache.put("news_first", "home");
            }
        });

        // Started on every initData call.
        startService(new Intent(this, DownTemplateService.class));

        // A failure here is only logged, so the home screen still finishes setting up.
        try {
            checkUpdate(false);
        } catch (Exception e) {
            Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-checkUpdate-" + e.getMessage());
        }
    }

    /**
     * 初始化首页头部工具栏及状态栏
     */
    public void initHeaderUI(String changeIcon, int index) {
        boolean isTransparent = false;
        if (hasCustomTopBg || !StringUtils.isEmpty(themeDataCache.themTopBg) || isToolbarTransparent) {
            // isTransparent can be true only when changeIcon is "1" and some top background
            // exists: hasCustomTopBg, a theme top image, or an already transparent toolbar. Any
            // other changeIcon, including null, leaves it false.
            isTransparent = "1".equalsIgnoreCase(changeIcon) ? true : false;
        }


        //设置气泡色
        if (isTransparent) {
            lightCornerDrawable.setColor(Color.TRANSPARENT);
        } else {
            // A color resource set equal to theme_color acts as a marker meaning "use the runtime
            // themeColor". The same comparison repeats below for icon, line, status and font
            // colors.
            if (getResources().getColor(R.color.toolbar_bg) == getResources().getColor(R.color.theme_color)) {
                lightCornerDrawable.setColor(themeColor);
            } else {
                lightCornerDrawable.setColor(getResources().getColor(R.color.toolbar_bg));
                // The gray theme overrides the configured toolbar color, so this must stay after
                // the setColor above.
                if (themeDataCache.themeGray == 1) {
                    lightCornerDrawable.setColor(themeColor);
                }
            }
        }
        //设置边框颜色
        gradientBackgroundPressed.setColor(getResources().getColor(R.color.icon_selector_press));
        //设置内部图标shape的颜色
        if (getResources().getColor(R.color.toolbar_icon_bg) == getResources().getColor(R.color.theme_color)) {
            dialogNoColor = themeColor;
        } else {
            dialogNoColor = getResources().getColor(R.color.toolbar_icon_bg);
        }
        // The gray theme wins over both choices above and forces white icons.
        if (themeDataCache.themeGray == 1) {
            dialogNoColor = getResources().getColor(R.color.white);
        }
        //首页头部icon颜色
        if (getResources().getColor(R.color.header_toolbar_icon_bg) == getResources().getColor(R.color.theme_color)) {
            headerIconColor = themeColor;
        } else {
            headerIconColor = getResources().getColor(R.color.header_toolbar_icon_bg);
        }

        if (themeDataCache.themeGray == 1) {
            headerIconColor = getResources().getColor(R.color.white);
        }

        // On the first tab, or for an index below zero, the inner icons use headerIconColor. The
        // gray override above also sets headerIconColor to white, so gray themes stay white here.
        if (currentIndex < 1) {
            dialogNoColor = headerIconColor;
        }
        // The groove is sized and colored before the layout branch. The "1" layout then hides it,
        // and the other layout shows it again.
        DensityUtils.setViewHeight(toolbar_top_v2, statusBarHeight);
        toolbar_top_v2.setBackgroundColor(themeColor);//设置沟槽颜色
        if ("1".equalsIgnoreCase(changeIcon)) {

            // Old toolbar views are removed first, so repeated calls replace the header rather
            // than stack a second one. Inflating with attachToRoot false lets the views be looked
            // up before addView.
            layout_toolbar_container.removeAllViews();

            mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toorbar_header, layout_toolbar_container, false);


            headerBgLayout = (RelativeLayout) mToolbar.findViewById(R.id.rl_left_search_navagation_rly);
            searchNavMenu = (ImageView) mToolbar.findViewById(R.id.rl_left_search_navagation_menu);
            headerBgLayout.setOnClickListener(this);


            frameLayout = (FrameLayout) mToolbar.findViewById(R.id.layout_right_column_manager);
            frameLayout.setVisibility(View.GONE);


            mRelativeLayout = (RelativeLayout) mToolbar.findViewById(R.id.toolbar_lay);
            bottomView = mToolbar.findViewById(R.id.toolbar_top_v);
            // The spacer is hidden for nav style "1", or for style "0" when isShowToolsBarHeader
            // is "1". A null homeNavStyle leaves it visible. The same condition is used again for
            // the plain layout.
            bottomView.setVisibility("1".equals(homeNavStyle) ? View.GONE : (homeNavStyle != null && homeNavStyle.equals("0") && getResources().getString(R.string.isShowToolsBarHeader).equals("1") ? View.GONE : View.VISIBLE));


            toolbar_top_v2.setVisibility(View.GONE);
            DensityUtils.setViewHeight(bottomView, statusBarHeight);
            innerLineView = mToolbar.findViewById(R.id.view_toolbar_inner_line);
            bottomLine = mToolbar.findViewById(R.id.view_toolbar_bottom_line);

            logoCenterLayout = (FrameLayout) mToolbar.findViewById(R.id.logo_center_lay);
            logoCenterLayout.setVisibility(View.VISIBLE);

            layout_toolbar_container.addView(mToolbar);
            homeTitleIcon = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe_nice_search);

            homeTitleIcon.setOnClickListener(this);
            homeSearchIcon = (ImageView) mToolbar.findViewById(R.id.img_news_home_search);
            homeSearchIcon.setOnClickListener(this);
            columnButton = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe_nice_tab);
            tabShadow = (ImageView) mToolbar.findViewById(R.id.tab_shadow);
            columnButton.setOnClickListener(this);
            customizeHeadView = mToolbar.findViewById(R.id.include_home_toorbar_customize_head);

            logoLeftLayout = (LinearLayout) mToolbar.findViewById(R.id.logo_left_lay);
            logoLeftLayout.setVisibility(View.GONE);
            middleIcon = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_middle);

            logoRightLayout = (RelativeLayout) mToolbar.findViewById(R.id.logo_right_btn_layout);
            logoRightLayout.setOnClickListener(this);
            middleIcon.setImageDrawable(getResources().getDrawable(getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_header_middle_new : R.drawable.icon_header_middle));
            if (themeDataCache.themeGray == 1) {
                ImageUtil.applyGrayFilter(middleIcon);
            }
            customizeHeadView.setBackgroundColor(Color.TRANSPARENT);
            // Search style "2" swaps the centered logo for a left logo plus a search box, which
            // the visibility changes below apply.
            if ("2".equalsIgnoreCase(mContext.getResources().getString(R.string.home_nomal_toolbar_search))) {
                searchBarLayout = (RelativeLayout) mToolbar.findViewById(R.id.logo_search_custom_column_back_layout);
                toolbarContainer = (LinearLayout) mToolbar.findViewById(R.id.logo_search_custom_column_layout);
                ImageView searchBack = (ImageView) mToolbar.findViewById(R.id.logo_search_left_back);
                searchBarLayout.setBackgroundColor(themeColor);
                searchBack.setOnClickListener(this);
                if ("0".equalsIgnoreCase(homeNavStyle)) {
                    RelativeLayout navMenuLayout;
                    ImageView navMenu;
                    // columnFlag "1" puts the drawer button and its red dot on the right; any
                    // other value puts them on the left. columnFlag must be non-null here.
                    if (columnFlag.equalsIgnoreCase("1")) {
                        navMenuLayout = (RelativeLayout) mToolbar.findViewById(R.id.logo_right_navagation_menu_layout);
                        navMenu = (ImageView) mToolbar.findViewById(R.id.logo_right_navagation_menu);
                        navMenuRedDot = (ImageView) mToolbar.findViewById(R.id.logo_right_navagation_menu_red_dot);
                    } else {
                        navMenuLayout = (RelativeLayout) mToolbar.findViewById(R.id.logo_left_navagation_menu_layout);
                        navMenu = (ImageView) mToolbar.findViewById(R.id.logo_left_navagation_menu);
                        navMenuRedDot = (ImageView) mToolbar.findViewById(R.id.logo_left_navagation_menu_red_dot);
                    }
                    navMenu.setImageDrawable(DrawableUtils.tint(getResources().getDrawable(getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(dialogNoColor)));
                    // The color filter replaces the tint set just above: the theme color on a
                    // white toolbar, dialogNoColor otherwise.
                    if (getResources().getColor(R.color.toolbar_bg) == Color.WHITE) {
                        navMenu.setColorFilter(themeColor);
                    } else {

                        navMenu.setColorFilter(dialogNoColor);
                    }
                    navMenuLayout.setVisibility(View.VISIBLE);//侧滑
                    navMenu.setOnClickListener(this);
                    if (hasReplyMessage) {//有新回复消息则显示小红点
                        navMenuRedDot.setVisibility(View.VISIBLE);
                        if (themeDataCache.themeGray == 1) {
                            ImageUtil.applyGrayFilter(navMenuRedDot);
                        }
                    } else {
                        navMenuRedDot.setVisibility(View.GONE);
                    }
                }
                logoLeftLayout.setVisibility(View.VISIBLE);
                logoCenterLayout.setVisibility(View.GONE);
                columnLayout = (LinearLayout) mToolbar.findViewById(R.id.logo_left_search_lay);
                columnLayout.setOnClickListener(this);

                // search_lr 1 shows the search icon on the right of the box; any other value shows
                // it on the left.
                if (getResources().getInteger(R.integer.search_lr) == 1) {
                    searchBoxIcon = (ImageView) mToolbar.findViewById(R.id.logo_right_search_ser_iv);
                } else {
                    searchBoxIcon = (ImageView) mToolbar.findViewById(R.id.logo_left_search_ser_iv);
                }
                searchBoxIcon.setVisibility(View.VISIBLE);
                searchBoxIcon.setOnClickListener(this);

                searchText = (TypefaceTextView) mToolbar.findViewById(R.id.logo_left_search_tv);
                searchText.setOnClickListener(this);
                logoLeftIcon = (ImageView) mToolbar.findViewById(R.id.logo_left_iv);
                logoLeftIcon.setVisibility(View.VISIBLE);
                logoLeftIcon.setImageDrawable(getResources().getDrawable(getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_header_middle_new : R.drawable.icon_header_middle));
                if (themeDataCache.themeGray == 1) {
                    ImageUtil.applyGrayFilter(logoLeftIcon);
                }
            }

            if (getResources().getColor(R.color.toolbar_home_news_bottom_line_color) == getResources().getColor(R.color.theme_color)) {
                innerLineView.setBackgroundColor(themeColor);
                bottomLine.setBackgroundColor(themeColor);
            } else {
                innerLineView.setBackgroundColor(getResources().getColor(R.color.toolbar_home_news_bottom_line_color));
                bottomLine.setBackgroundColor(getResources().getColor(R.color.toolbar_home_news_bottom_line_color));
            }
            // The gray theme overrides the configured line color for both lines.
            if (themeDataCache.themeGray == 1) {
                innerLineView.setBackgroundColor(themeColor);
                bottomLine.setBackgroundColor(themeColor);
            }
            bottomView.setBackgroundColor(getResources().getColor(R.color.transparent));

            logoLeftLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            layout_toolbar_container.removeAllViews();

            mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toorbar, layout_toolbar_container, false);

            LinearLayout container = (LinearLayout) mToolbar.findViewById(R.id.color_toolbar_bg);

            frameLayout = (FrameLayout) mToolbar.findViewById(R.id.layout_right_column_manager);
            frameLayout.setVisibility(View.VISIBLE);
            layout_toolbar_container.addView(mToolbar);

            homeTitleIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_search); //搜索
            homeTitleIcon.setOnClickListener(this);

            homeSearchIcon = (ImageView) mToolbar.findViewById(R.id.img_news_home_search);
            leftBlankView = (ImageView) mToolbar.findViewById(R.id.left_blank_view);
            homeSearchIcon.setOnClickListener(this);

            bottomView = mToolbar.findViewById(R.id.toolbar_top_v);
            bottomView.setVisibility("1".equals(homeNavStyle) ? View.GONE : (homeNavStyle != null && homeNavStyle.equals("0") && getResources().getString(R.string.isShowToolsBarHeader).equals("1") ? View.GONE : View.VISIBLE));

            DensityUtils.setViewHeight(bottomView, statusBarHeight);
            bottomLine = mToolbar.findViewById(R.id.view_toolbar_bottom_line);
            if (getResources().getBoolean(R.bool.isLocal)) {
                bottomView.setVisibility(View.GONE);
            }


            mToolbar.setBackgroundDrawable(lightCornerDrawable);
            container.setBackgroundDrawable(lightCornerDrawable);
            if (getResources().getColor(R.color.toolbar_status_color) == getResources().getColor(R.color.theme_color)) {
                bottomView.setBackgroundColor(themeColor);
            } else {
                bottomView.setBackgroundColor(getResources().getColor(R.color.toolbar_status_color));
            }

            toolbar_top_v2.setVisibility(View.VISIBLE);
            // When not blank, pinnedIndex must be an integer string, or parseInt throws
            // NumberFormatException. On the pinned tab the layout extends under the status bar,
            // and the status bar takes the theme color.
            if (StringUtils.isNotBlank(pinnedIndex) && currentIndex == Integer.parseInt(pinnedIndex)) {
                if (DeviceUtils.supportsTransparentStatusBar()) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    getWindow().setStatusBarColor(themeColor);
                }
            } else {
                // This is the same nav-style condition as the spacer visibility. When
                // isShowToolsBarHeader is not "1", the style is reset, and tabs other than 0 also
                // show the spacer. When it is "1", the status bar color is applied instead.
                if ("1".equals(homeNavStyle) || homeNavStyle != null && homeNavStyle.equals("0") && getResources().getString(R.string.isShowToolsBarHeader).equals("1") ? true : false) {
                    if (index == 0 && !getResources().getString(R.string.isShowToolsBarHeader).equals("1")) {
                        resetToolbarStyle();

                    } else if (index != 0 && !getResources().getString(R.string.isShowToolsBarHeader).equals("1")) {
                        if (index != 0) {
                            bottomView.setVisibility(View.VISIBLE);
                        }
                        resetToolbarStyle();
                    } else {
                        if (index == 0 && bottomView.getVisibility() != View.VISIBLE) {
                            bottomView.setVisibility(View.VISIBLE);
                        }
                        applyStatusBarColor();
                    }
                } else {
                    resetToolbarStyle();
                }
            }

            if (getResources().getColor(R.color.toolbar_bottom_line_color) == getResources().getColor(R.color.theme_color)) {
                bottomLine.setBackgroundColor(themeColor);
            } else {
                bottomLine.setBackgroundColor(getResources().getColor(R.color.toolbar_bottom_line_color));
            }
            if (themeDataCache.themeGray == 1) {
                bottomLine.setBackgroundColor(themeColor);
            }
            // The top image background is handled only when the first tab is requested and is also
            // the current tab.
            if (index == 0 && index == currentIndex) {

                final ImageView topAdViewBg = (ImageView) findViewById(R.id.normal_style_top_bg);
                ViewGroup.LayoutParams params = topAdViewBg.getLayoutParams();
                // The height covers the status bar plus a 46dp bar. For example, a 72px status bar
                // at density 3.0 gives 72 + 138 = 210px.
                params.height = statusBarHeight + DensityUtils.dp2px(this, 46.0F);
                topAdViewBg.setLayoutParams(params);

                if (!isToolbarTransparent) {

                    // topImageRequested marks that the top image request has already started. The
                    // image is requested only on the first pass; every later pass with a
                    // non-transparent toolbar calls applyToolbarImage with no drawable.
                    if (!topImageRequested) {
                        Glide.with(this).load(themeDataCache.themTopBg).diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH).listener(new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Logger.error("topbg", "顶部logo加载失败 ex:" + e.getMessage());
                                // A failed top image hides the groove, so no themed strip is left
                                // above the missing image.
                                toolbar_top_v2.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onLoadFailed(Drawable placeholder) {
                                super.onLoadFailed(placeholder);
                                applyToolbarImage(false, topAdViewBg, placeholder, container);
                            }


                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                                // The loaded image is kept in actionBarBackground so later passes
                                // that skip the request can reuse it.
                                actionBarBackground = resource;
                                applyToolbarImage(true, topAdViewBg, actionBarBackground, container);

                            }
                        });
                    } else {
                        applyToolbarImage(false, topAdViewBg, null, container);
                    }
                    // This flag is set as soon as the request is issued, not when it finishes, so
                    // a second call before the image arrives does not start another request.
                    topImageRequested = true;

                } else {
                    // Once the toolbar is transparent, the cached image is applied without a new
                    // request.
                    applyToolbarImage(true, topAdViewBg, actionBarBackground, container);
                }
            }

        }
        // Both layouts end with a transparent toolbar background. The branches below may set it
        // again.
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        if (mContext.getResources().getBoolean(R.bool.isLocal)) {
            if (DeviceUtils.supportsTransparentStatusBar()) {
                Window window = getWindow();
                int statusBarColor;
                // Drawing the system bar background and laying out full screen lets the header
                // extend under the status bar. The toolbar padding below keeps its content clear
                // of it.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                statusBarColor = getResources().getColor(R.color.toolbar_status_color) == getResources().getColor(R.color.theme_color) ? themeColor : getResources().getColor(R.color.toolbar_status_color);
                if (themeDataCache.themeGray == 1) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    statusBarColor = themeColor;
                }
                // With a custom top background the status bar color is treated as transparent.
                // This value only decides whether light status bar icons are requested below.
                statusBarColor = hasCustomTopBg || !StringUtils.isEmpty(themeDataCache.themTopBg) ? getResources().getColor(R.color.transparent) : statusBarColor;
                if (statusBarColor == getResources().getColor(R.color.white)) {
                    if (DeviceUtils.supportsLightStatusBar()) {
                        // This call sets the visibility flags anew, so the LAYOUT_STABLE flag set
                        // above is not kept.
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            }
            if (mToolbar != null) {
                resetToolbarStyle();
                toolbar_top_v2.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
                // A top padding equal to the status bar height keeps the toolbar content below the
                // status bar, since the layout runs under it.
                mToolbar.setPadding(0, statusBarHeight, 0, 0);
                if (DeviceUtils.supportsTransparentStatusBar()) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // The translucent status flag is cleared so that the color passed to
                    // setStatusBarColor below is shown.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // This one build id always gets a white status bar, whatever isTransparent
                    // says.
                    if (getResources().getString(R.string.post_sid).equals("jincaipingxiang")) {
                        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
                    } else {
                        if (isTransparent) {
                            getWindow().setStatusBarColor(Color.TRANSPARENT);
                        } else {
                            getWindow().setStatusBarColor(themeColor);
                        }
                    }
                }
                if (isTransparent) {
                    // There are three states. Not yet transparent and never requested: request the
                    // image. Requested but not loaded: show the cached image or the status color.
                    // Already transparent: show the cached image or the status color.
                    if (!isToolbarTransparent) {
                        if (!topImageRequested) {
                            Glide.with(this).load(themeDataCache.themTopBg).diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    Logger.error("topbg", "顶部logo加载失败 ex:" + e.getMessage());
                                    int statusBarColor = getResources().getColor(R.color.toolbar_status_color);
                                    mToolbar.setBackgroundColor(statusBarColor);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onLoadFailed(Drawable placeholder) {
                                    super.onLoadFailed(placeholder);
                                    isToolbarTransparent = true;
                                    int statusBarColor = getResources().getColor(R.color.toolbar_status_color);
                                    mToolbar.setBackgroundColor(statusBarColor);

                                }


                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                                    actionBarBackground = resource;
                                    mToolbar.setBackground(actionBarBackground);
                                    // The container behind the toolbar takes top_reg_img_bg_color,
                                    // where theme_color again means the runtime theme color.
                                    if (getResources().getColor(R.color.theme_color) == getResources().getColor(R.color.top_reg_img_bg_color)) {
                                        layout_toolbar_container.setBackgroundColor(themeColor);
                                    } else {
                                        layout_toolbar_container.setBackgroundColor(getResources().getColor(R.color.top_reg_img_bg_color));
                                    }
                                    // Setting isToolbarTransparent makes every later call take the
                                    // reuse paths instead of requesting again. The handler above
                                    // that receives a placeholder also sets it.
                                    isToolbarTransparent = true;

                                }

                                @Override
                                public void onStart() {
                                    // While the request runs, the toolbar shows the cached image
                                    // if there is one, else the status color.
                                    super.onStart();
                                    // 请求开启的时候  调用此方法 设置背景色
                                    if (actionBarBackground == null) {
                                        int statusBarColor = getResources().getColor(R.color.toolbar_status_color);
                                        statusBarColor = statusBarColor == getResources().getColor(R.color.theme_color) ? themeColor : statusBarColor;
                                        mToolbar.setBackgroundColor(statusBarColor);
                                    } else {
                                        mToolbar.setBackground(actionBarBackground);
                                    }
                                }
                            });
                        } else {
                            if (actionBarBackground == null) {
                                int statusBarColor = getResources().getColor(R.color.toolbar_status_color);
                                statusBarColor = statusBarColor == getResources().getColor(R.color.theme_color) ? themeColor : statusBarColor;
                                mToolbar.setBackgroundColor(statusBarColor);
                            } else {
                                mToolbar.setBackground(actionBarBackground);
                            }
                        }

                        topImageRequested = true;
                    } else {
                        if (actionBarBackground == null) {
                            int statusBarColor = getResources().getColor(R.color.toolbar_status_color);
                            statusBarColor = statusBarColor == getResources().getColor(R.color.theme_color) ? themeColor : statusBarColor;
                            mToolbar.setBackgroundColor(statusBarColor);
                        } else {
                            mToolbar.setBackground(actionBarBackground);
                        }
                    }
                    // The inner line is hidden whenever the header is transparent.
                    innerLineView.setVisibility(View.GONE);
                } else {

                    mToolbar.setBackgroundColor(themeColor);
                }
                // The padding is set again after the background changes above.
                mToolbar.setPadding(0, statusBarHeight, 0, 0);
            }
        } else if (getResources().getString(R.string.isShowToolsBarHeader).equals("1") && getResources().getBoolean(R.bool.toolbar_status_color_switch) && mToolbar != null) {
            resetToolbarStyle();
            if (isTransparent) {
                if (!isToolbarTransparent) {
                    if (!topImageRequested) {
                        Glide.with(this).load(themeDataCache.themTopBg).diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Logger.error("topbg", "顶部logo加载失败 ex:" + e.getMessage());
                                mToolbar.setBackgroundColor(themeColor);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onLoadFailed(Drawable placeholder) {
                                super.onLoadFailed(placeholder);
                                mToolbar.setBackgroundColor(themeColor);

                            }


                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                                actionBarBackground = resource;
                                mToolbar.setBackground(actionBarBackground);
                                if (getResources().getColor(R.color.theme_color) == getResources().getColor(R.color.top_reg_img_bg_color)) {
                                    layout_toolbar_container.setBackgroundColor(themeColor);
                                } else {
                                    layout_toolbar_container.setBackgroundColor(getResources().getColor(R.color.top_reg_img_bg_color));
                                }
                                isToolbarTransparent = true;
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                // 请求开启的时候  调用此方法 设置背景色
                                if (actionBarBackground == null) {
                                    int statusBarColor = getResources().getColor(R.color.toolbar_status_color);
                                    statusBarColor = statusBarColor == getResources().getColor(R.color.theme_color) ? themeColor : statusBarColor;
                                    mToolbar.setBackgroundColor(statusBarColor);
                                } else {
                                    mToolbar.setBackground(actionBarBackground);
                                }
                            }
                        });
                    } else {
                        if (actionBarBackground == null) {
                            int statusBarColor = getResources().getColor(R.color.toolbar_status_color);
                            statusBarColor = statusBarColor == getResources().getColor(R.color.theme_color) ? themeColor : statusBarColor;
                            mToolbar.setBackgroundColor(statusBarColor);
                        } else {
                            mToolbar.setBackground(actionBarBackground);
                        }
                    }
                    topImageRequested = true;
                } else {
                    mToolbar.setBackground(actionBarBackground);
                }
                innerLineView.setVisibility(View.GONE);
            } else {

                mToolbar.setBackgroundColor(themeColor);
            }
            mToolbar.setPadding(0, statusBarHeight, 0, 0);
        } else if ("1".equals(homeNavStyle) || homeNavStyle != null && homeNavStyle.equals("0") && getResources().getString(R.string.isShowToolsBarHeader).equals("1") ? true : false) {
            // This is the same nav-style condition as before: apply the status bar color. All
            // other cases reset the toolbar style.
            applyStatusBarColor();
        } else {
            resetToolbarStyle();
        }

        contentFrame = (FrameLayout) mToolbar.findViewById(R.id.toolbar_content_frame);
        titleText = (TextView) mToolbar.findViewById(R.id.tv_home_title);
        //设置标题
        TextView title = (TextView) findViewById(R.id.tv_home_title);
        if (title != null && currentColumn != null) {
            title.setText(currentColumn.columnName);
        }
        // titleText, homeTipImage, backMenu and the other views below are used without null
        // checks, so both toolbar layouts must provide them.
        if (getResources().getColor(R.color.toolbar_font_bg) == getResources().getColor(R.color.theme_color)) {
            titleText.setTextColor(themeColor);
        } else {
            titleText.setTextColor(getResources().getColor(R.color.toolbar_font_bg));
        }
        if (themeDataCache.themeGray == 1) {
            titleText.setTextColor(getResources().getColor(R.color.white));
        }

        homeTipImage = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_menu);
        //导航侧滑是否有回复消息
        leftDrawerRedDot = (ImageView) mToolbar.findViewById(R.id.left_drawer_red_dot);
        homeTipImage.setImageDrawable(DrawableUtils.tint(getResources().getDrawable(getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(dialogNoColor))); //侧滑图标
        backMenu = (ImageView) mToolbar.findViewById(R.id.rl_left_youzan_back_menu); //youzanWebview 的设置
        hiddenNavMenu = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_menu_gone); //youzanWebview 的设置
        homeTipImage.setOnClickListener(this); //导航侧滑
        backMenu.setOnClickListener(this);

        //竖版标题栏 右侧订阅图标
        imgNewsSubcribe = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe);
        tabShadow2 = (ImageView) mToolbar.findViewById(R.id.tab_shadow2);
        this.imgNewsSubcribe.setImageDrawable(DrawableUtils.tint(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(dialogNoColor)));
        imgNewsSubcribe.setOnClickListener(this);

        //youzanWebview 的设置
        backMenu.setImageDrawable(DrawableUtils.tint(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(dialogNoColor)));

        //logo_right_icon_switch_to_function为1时，首页放大镜图标替换为电子报图标
        Drawable drawable = getResources().getInteger(R.integer.logo_right_icon_switch_to_function) == 1 ?
                getResources().getDrawable(R.drawable.icon_logo_right_epaper)
                :
                getResources().getDrawable(getResources().getInteger(R.integer.search_to_scan_state) == 0 ? R.drawable.ic_news_home_search : R.drawable.icon_left_qrc_scan);
        homeSearchIcon.setImageDrawable(DrawableUtils.tint(drawable, ColorStateList.valueOf(dialogNoColor)));

        this.imgNewsSubcribe.setImageDrawable(DrawableUtils.tint(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(dialogNoColor)));

        //积分商城
        scoreMallIcon = (ImageView) mToolbar.findViewById(R.id.img_scoremall);
        scoreMallIcon.setImageDrawable(DrawableUtils.tint(getResources().getDrawable(R.drawable.ic_scoremall_help), ColorStateList.valueOf(dialogNoColor)));
        scoreMallIcon.setOnClickListener(this);

        //个人积分
        scoreRankIcon = (ImageView) mToolbar.findViewById(R.id.img_score_rank);
        scoreRankIcon.setImageDrawable(DrawableUtils.tint(getResources().getDrawable(R.drawable.icon_jfscore_number), ColorStateList.valueOf(dialogNoColor)));
        scoreRankIcon.setOnClickListener(this);

        // Nav style "1" with the plain layout hides the right-side icons, including the score
        // mall.
        if ("1".equalsIgnoreCase(homeNavStyle) && !"1".equalsIgnoreCase(changeIcon)) {
            this.imgNewsSubcribe.setVisibility(View.GONE);
            tabShadow2.setVisibility(View.GONE);
            homeSearchIcon.setVisibility(View.GONE);
            scoreRankIcon.setVisibility(View.GONE);
            scoreMallIcon.setVisibility(View.GONE); //隐藏积分商城
        }

        // The red dot needs an unread reply, nav style "0" and a logged-in user. homeNavStyle must
        // be non-null here.
        if (hasReplyMessage && "0".equals(homeNavStyle) && readApp.isLogins) {//有新回复消息则显示小红点
            leftDrawerRedDot.setVisibility(View.VISIBLE);
            if (themeDataCache.themeGray == 1) {
                ImageUtil.applyGrayFilter(leftDrawerRedDot);
            }
        } else {
            leftDrawerRedDot.setVisibility(View.GONE);
        }

        // Bubble backgrounds apply only to the plain, non-transparent header. The block further
        // below replaces them for every icon except imgNewsSubcribe.
        if (!"1".equalsIgnoreCase(changeIcon) && !isToolbarTransparent) {
            imgNewsSubcribe.setBackgroundDrawable(DrawableUtils.createCornerBackground(this, lightCornerDrawable, gradientBackgroundPressed, gradientBackgroundPressed, gradientBackgroundPressed));
            homeSearchIcon.setBackgroundDrawable(DrawableUtils.createCornerBackground(this, lightCornerDrawable, gradientBackgroundPressed, gradientBackgroundPressed, gradientBackgroundPressed));
            homeTitleIcon.setBackgroundDrawable(DrawableUtils.createCornerBackground(this, lightCornerDrawable, gradientBackgroundPressed, gradientBackgroundPressed, gradientBackgroundPressed));
            homeTipImage.setBackgroundDrawable(DrawableUtils.createCornerBackground(this, lightCornerDrawable, gradientBackgroundPressed, gradientBackgroundPressed, gradientBackgroundPressed));
            scoreMallIcon.setBackgroundDrawable(DrawableUtils.createCornerBackground(this, lightCornerDrawable, gradientBackgroundPressed, gradientBackgroundPressed, gradientBackgroundPressed));
            scoreRankIcon.setBackgroundDrawable(DrawableUtils.createCornerBackground(this, lightCornerDrawable, gradientBackgroundPressed, gradientBackgroundPressed, gradientBackgroundPressed));
        }
        vCateGory.setBackgroundColor(themeColor);
        vCateGoryMore.setBackgroundColor(themeColor);

        String showSearchIcon = getResources().getString(R.string.isShowSearchIcon);

        //工具栏右上角搜索图标的显示或者隐藏
        if ("1".equalsIgnoreCase(showSearchIcon)) {
            if (homeSearchIcon != null)
                homeSearchIcon.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
            this.imgNewsSubcribe.setVisibility(View.GONE);
            tabShadow2.setVisibility(View.GONE);

            if (!"1".equalsIgnoreCase(changeIcon)) {
                if (leftBlankView != null) {
                    // INVISIBLE keeps the blank view's space, balancing the visible search icon in
                    // nav style "1". GONE drops that space.
                    if ("1".equalsIgnoreCase(homeNavStyle) && (homeSearchIcon.getVisibility() == View.VISIBLE)) {
                        leftBlankView.setVisibility(View.INVISIBLE);
                    } else {
                        leftBlankView.setVisibility(View.GONE);
                    }

                }
            }
        } else if ("2".equals(showSearchIcon)) {
            this.imgNewsSubcribe.setVisibility(View.GONE);
            tabShadow2.setVisibility(View.GONE);
        } else {
            if (homeSearchIcon != null) {
                homeSearchIcon.setVisibility(View.GONE);
            }
            // This method assigns columnButton and tabShadow only for the "1" layout, so here they
            // may be null or left from an earlier header.
            if (columnButton != null) {
                columnButton.setVisibility(View.GONE);
            }
            if (tabShadow != null) {
                tabShadow.setVisibility(View.GONE);
            }
        }

        columnBarLayout = (RelativeLayout) mToolbar
                .findViewById(R.id.rl_left_user_navagation_rly); //栏目背景框

        // The column box is clear for the "1" layout or a transparent toolbar; otherwise it uses
        // the shared bubble drawable.
        if ("1".equals(changeIcon)) {
            columnBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            if (isToolbarTransparent) {
                columnBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            } else {
                columnBarLayout.setBackgroundDrawable(lightCornerDrawable);

            }
        }
        if ("1".equals(homeNavStyle)) {

            columnBarLayout.setVisibility(View.GONE);
        } else {
            columnBarLayout.setVisibility(View.VISIBLE);

        }
        //左侧搜索框的显示或者隐藏
        if (headerBgLayout != null && searchNavMenu != null) {
            if ("1".equals(changeIcon) && mContext.getResources().getBoolean(R.bool.logo_left_search)) {
                if (isToolbarTransparent) {
                    headerBgLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    headerBgLayout.setBackgroundDrawable(lightCornerDrawable);

                }
                searchNavMenu.setColorFilter(dialogNoColor);
                headerBgLayout.setVisibility(View.VISIBLE);
                hasHeaderBg = true;
            } else {
                headerBgLayout.setVisibility(View.GONE);
                hasHeaderBg = false;
            }
        } else {
            hasHeaderBg = false;
        }
        // Swipe-back is turned off on the home screen.
        setSwipeBackEnable(false);
        // With a transparent toolbar, the toolbar itself is cleared unless the header bar is
        // shown, and the icons get a clear fill with a border.
        if (isToolbarTransparent) {
            if (!getResources().getString(R.string.isShowToolsBarHeader).equals("1")) {
                mToolbar.setBackgroundColor(Color.TRANSPARENT);
            }
            columnBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

            imgNewsSubcribe.setBackgroundDrawable(DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), gradientBackgroundPressed, gradientBackgroundPressed, null));
            homeSearchIcon.setBackgroundDrawable(DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), gradientBackgroundPressed, gradientBackgroundPressed, null));
            homeTitleIcon.setBackgroundDrawable(DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), gradientBackgroundPressed, gradientBackgroundPressed, null));
            homeTipImage.setBackgroundDrawable(DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), gradientBackgroundPressed, gradientBackgroundPressed, gradientBackgroundPressed));
            scoreMallIcon.setBackgroundDrawable(DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), gradientBackgroundPressed, gradientBackgroundPressed, null));
            scoreRankIcon.setBackgroundDrawable(
                    DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), gradientBackgroundPressed, gradientBackgroundPressed, null));

        } else {
            homeSearchIcon.setBackgroundDrawable(
                    DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), gradientBackgroundPressed, gradientBackgroundPressed, gradientBackgroundPressed));
            homeTitleIcon.setBackgroundDrawable(
                    DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), gradientBackgroundPressed, gradientBackgroundPressed, gradientBackgroundPressed));
            homeTipImage.setBackgroundDrawable(
                    DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), gradientBackgroundPressed, gradientBackgroundPressed, gradientBackgroundPressed));
            scoreMallIcon.setBackgroundDrawable(
                    DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), gradientBackgroundPressed, gradientBackgroundPressed, gradientBackgroundPressed));
            scoreRankIcon.setBackgroundDrawable(
                    DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), gradientBackgroundPressed, gradientBackgroundPressed, gradientBackgroundPressed));
        }
        // This runs last, so an isLocal build keeps the groove and spacer hidden even after
        // earlier steps made them visible.
        if (getResources().getBoolean(R.bool.isLocal)) {
            toolbar_top_v2.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
        }

        // The 个人中心 column style forces a theme-colored status bar. setStatusBarColor exists only
        // from API 21.
        if (currentColumn != null && "个人中心".equalsIgnoreCase(currentColumn.columnStyle) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView();
            getWindow().setStatusBarColor(themeColor);
        }
    }

    /**
     * 初始化栏目部分
     */
    public NiceTabLayout initNewsNiceTabLayout(String tagKey,int number) {
        // The frame is cleared before the new header is added, so only one header is shown at a
        // time.
        contentFrame.removeAllViews();
        toolsBarHeader = getResources().getString(R.string.isShowToolsBarHeader);
        // The resource must hold an integer string, or parseInt throws NumberFormatException.
        int isChangeSubColumnColor = Integer.parseInt(getResources().getString(R.string.isChangeSubColumnColor));
        View tabHeadView = null;
        NiceTabLayout niceTabLayout;

        if ("1".equalsIgnoreCase(toolsBarHeader)){
            // subColumnColorMode is static, so this setting applies to every NiceTabLayout, not
            // just the one inflated here. It is 1 only when the resource flag is 1 and number is
            // non-zero.
            NiceTabLayout.subColumnColorMode =  isChangeSubColumnColor==1&&number!=0 ?1:0;
            // With a null parent the inflated root's layout parameters are not applied until
            // addView gives it the frame's defaults.
            tabHeadView = LayoutInflater.from(mContext).inflate(R.layout.news_nice_tab_layout_head, null, false);
            niceTabLayout = tabHeadView.findViewById(R.id.mainview_column);
            if (isChangeSubColumnColor==1&&number!=0){
                niceTabLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
            }
        }else {
            NiceTabLayout.subColumnColorMode =  isChangeSubColumnColor==1&&number!=0 ?1:0;
            tabHeadView = LayoutInflater.from(mContext).inflate(R.layout.news_nice_tab_layout, null, false);
            niceTabLayout = tabHeadView.findViewById(R.id.mainview_column);
            if (isChangeSubColumnColor==1&&number!=0){
                niceTabLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
            }
        }

        contentFrame.addView(tabHeadView);

        // Entries are keyed by tagKey, so a repeated key replaces the earlier tab layout and
        // header.
        niceTabLayoutMap.put(tagKey,niceTabLayout);
        headerViewMap.put(tagKey,tabHeadView);
        return niceTabLayout;

    }

   public TabSlideLayout initNewsTabSlideLayout(String tagKey, int number) {
       // A detached layout is returned so callers still get a non-null object. It is not stored in
       // the maps and nothing is added to contentFrame.
       if (isDestroyed() || isFinishing()) return new TabSlideLayout(mContext);
        contentFrame.removeAllViews();

        toolsBarHeader = getResources().getString(R.string.isShowToolsBarHeader);

        LayoutInflater bntImgInflater = LayoutInflater.from(mContext);
        View tabHeadView = bntImgInflater.inflate(R.layout.news_slide_tab_layout, null, false);
        newsSlideTabLayout = tabHeadView.findViewById(R.id.main_tab_layout);

        newsSlideTabLayout.applyTabStyle(currentColumn != null && "新闻icon".equalsIgnoreCase(currentColumn.columnStyle), themeDataCache.themeGray == 1);
        newsSlideTabLayout.applyTabStyle(currentColumn != null && "新闻icon".equalsIgnoreCase(currentColumn.columnStyle), themeDataCache.themeGray == 1);

        // Gray themes skip the normal text colors here. The gray block further down sets them
        // instead.
        if (themeDataCache.themeGray != 1){
            // A resource color equal to theme_color marks the slot as "follow the runtime
            // themeColor" instead of using the fixed resource value.
            if (getResources().getColor(R.color.toolbar_news_nomal_font_bg1) == getResources().getColor(R.color.theme_color)) {
                newsSlideTabLayout.setTextUnselectColor(themeColor);
            } else {
                newsSlideTabLayout.setTextUnselectColor(getResources().getColor(R.color.toolbar_news_nomal_font_bg1));
            }
            if (getResources().getColor(R.color.toolbar_news_selected_font_bg1) == getResources().getColor(R.color.theme_color)) {
                newsSlideTabLayout.setTextSelectColor(themeColor);
                // With indicator style 2 the indicator resource color is used as is. Otherwise a
                // transparent indicator resource stays transparent. Failing that, the indicator is
                // white when the bg2 resource equals the theme color, so it stays visible on a
                // theme-colored bar, and themeColor when it does not.
                newsSlideTabLayout.setIndicatorColor(newsSlideTabLayout.getIndicatorStyle() != 2 ? (getResources().getColor(R.color.toolbar_news_indicator_bg) != getResources().getColor(R.color.transparent) ? (getResources().getColor(R.color.toolbar_news_bg2) == getResources().getColor(R.color.theme_color) ? getResources().getColor(R.color.white) : themeColor) : getResources().getColor(R.color.transparent)) : (getResources().getColor(R.color.toolbar_news_indicator_bg)));
            } else {
                newsSlideTabLayout.setTextSelectColor(getResources().getColor(R.color.toolbar_news_selected_font_bg1));
            }
        }

        if (getResources().getColor(R.color.toolbar_news_bg) == getResources().getColor(R.color.theme_color)) {
            newsSlideTabLayout.setBackgroundColor(isToolbarTransparent ? Color.TRANSPARENT : themeColor);
        } else {
            newsSlideTabLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg));
        }

        // A transparent toolbar overrides the resource background, except in header mode "1".
        if (isToolbarTransparent && !"1".equalsIgnoreCase(toolsBarHeader)) {
            newsSlideTabLayout.setBackgroundColor(isToolbarTransparent ? Color.TRANSPARENT : themeColor);
        }

        // Header mode "1" with isChangeSubColumnColor "1" gives the top level (number 0) the
        // second palette (bg2 and font_bg2). This replaces the colors set above.
        if ("1".equalsIgnoreCase(toolsBarHeader)
                && "1".equals(getResources().getString(R.string.isChangeSubColumnColor))
                && number == 0) {
            if (getResources().getColor(R.color.toolbar_news_bg2) == getResources().getColor(R.color.theme_color)) {
                newsSlideTabLayout.setBackgroundColor(isToolbarTransparent ? Color.TRANSPARENT : themeColor);
            } else {
                newsSlideTabLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
            }
            if (themeDataCache.themeGray != 1) {
                if (getResources().getColor(R.color.toolbar_news_nomal_font_bg2) == getResources().getColor(R.color.theme_color)) {
                    newsSlideTabLayout.setTextUnselectColor(themeColor);
                } else {
                    newsSlideTabLayout.setTextUnselectColor(getResources().getColor(R.color.toolbar_news_nomal_font_bg2));
                }

                if (getResources().getColor(R.color.toolbar_news_selected_font_bg2) == getResources().getColor(R.color.theme_color)) {
                    newsSlideTabLayout.setTextSelectColor(themeColor);
                    newsSlideTabLayout.setIndicatorColor(newsSlideTabLayout.getIndicatorStyle() != 2 ? (getResources().getColor(R.color.toolbar_news_indicator_bg) != getResources().getColor(R.color.transparent) ? themeColor : getResources().getColor(R.color.transparent)) : getResources().getColor(R.color.toolbar_news_indicator_bg));
                } else {
                    newsSlideTabLayout.setTextSelectColor(getResources().getColor(R.color.toolbar_news_selected_font_bg2));
                }
            }
        }

       // This block runs last, so with themeGray 1 its background, text and indicator colors
       // replace every earlier choice.
       if (themeDataCache.themeGray == 1) {
           if (!isToolbarTransparent && number == 0 && "1".equalsIgnoreCase(toolsBarHeader)){
               newsSlideTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
           }else {
               int tabBackgroundColor;
               if (number == 0) {
                   if (getResources().getColor(R.color.toolbar_news_bg) != getResources().getColor(R.color.theme_color)) {
                       tabBackgroundColor = themeColor;
                   } else {
                       tabBackgroundColor = Color.WHITE;
                   }
               } else {
                   if (getResources().getColor(R.color.toolbar_bg) == getResources().getColor(R.color.theme_color)) {
                       tabBackgroundColor = themeColor;
                   } else {
                       tabBackgroundColor = Color.WHITE;
                   }
               }
               newsSlideTabLayout.setBackgroundColor(tabBackgroundColor);
           }
           if (number == 0) {
               if (currentColumn != null && "新闻icon".equals(currentColumn.columnStyle)) {
                   newsSlideTabLayout.setTextUnselectColor("1".equals(toolsBarHeader) ? themeColor : getResources().getColor(R.color.white));
                   newsSlideTabLayout.setTextSelectColor("1".equals(toolsBarHeader)&&newsSlideTabLayout.getmIndicatorStyle()!=2 ? themeColor : getResources().getColor(R.color.white));
                   newsSlideTabLayout.setIndicatorColor("1".equals(toolsBarHeader) ? themeColor : getResources().getColor(R.color.white));
               } else {
                   newsSlideTabLayout.setTextUnselectColor("1".equals(toolsBarHeader) ? themeColor : getResources().getColor(R.color.white));
                   newsSlideTabLayout.setTextSelectColor("1".equals(toolsBarHeader)&&newsSlideTabLayout.getmIndicatorStyle()==2 ? getResources().getColor(R.color.white) : themeColor);
                   newsSlideTabLayout.setIndicatorColor("1".equals(toolsBarHeader) ? themeColor : getResources().getColor(R.color.white));
               }
           } else {
               int selectedStyleColor = getResources().getColor(R.color.white);
               if ("1".equalsIgnoreCase(toolsBarHeader) && number == 0) {
                   selectedStyleColor = getResources().getColor(R.color.one_key_grey);
               }
               newsSlideTabLayout.setTextUnselectColor(selectedStyleColor);
               newsSlideTabLayout.setTextSelectColor(newsSlideTabLayout.getmIndicatorStyle() ==2 ? themeColor : selectedStyleColor);
               newsSlideTabLayout.setIndicatorColor(selectedStyleColor);
           }
       }

        applyToolbarIcons();

        // Only indicator style 0 gets the fixed width of 20.
        if (newsSlideTabLayout.getIndicatorStyle()==0){
            newsSlideTabLayout.setIndicatorWidth(20);
        }
        // contentFrame holds only the header for the current call.
        contentFrame.removeAllViews();
        contentFrame.addView(tabHeadView);

        // Both maps are keyed by tagKey, so a repeated call with the same key replaces the earlier
        // layout and header view.
        tabSlideLayoutMap.put(tagKey,newsSlideTabLayout);
        tabSlideHeadViewMap.put(tagKey,tabHeadView);

        return newsSlideTabLayout;
    }

    /**
     * 获取所有的栏目
     */
    public void loadAllColumns() {
        Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-loadAllColumns-parentColumnId-" + parentColumnId);
        ColumnRepository.getInstance().loadColumns(true, parentColumnId + "", new ColumnRequestCallback<String>() {
            @Override
            public void onFail(String msg) {
                // Unlike onSuccess, this path does not check whether the activity is finishing
                // before changing views.
                layoutContainer.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                contentInitProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String infoJson) {
                // The request can finish after the activity is closing, and touching views then
                // would act on a dead window.
                if (isFinishing() || isDestroyed()) return;
                if (infoJson != null && infoJson.length() > 0) {
                    // 【栏目数据】解析栏目数据并更新栏目缓存
                    ColumnsResponse infoBeanItem = ColumnsResponse.objectFromData(infoJson);
                    if (infoBeanItem != null) {
                        if (infoBeanItem.columns != null && infoBeanItem.columns.size() > 0) {
                            // Returning here skips the cache refresh and the progress bar hiding
                            // at the end of onSuccess, so the spinner stays visible behind the
                            // close dialog.
                            if ("1".equalsIgnoreCase(infoBeanItem.closeApp)) {
                                showCloseAppDialog();
                                return;
                            } else {
                                // The shared cache is emptied before refilling, so other readers
                                // see only the latest visible columns.
                                ColumnCache.getInstance().columns.clear();//栏目数据清空
                                for (int j = 0; j < infoBeanItem.columns.size(); j++) {
                                    // 栏目数据实体
                                    NewColumn column = infoBeanItem.columns.get(j);
                                    boolean isHide = (column.isHide != 0);    // 是否隐藏
                                    // 若未隐藏
                                    if (!isHide) {
                                        // 添加到栏目缓存中
                                        visibleColumnCount++;
                                        ColumnCache.getInstance().columns.add(column);

                                        // 【定位栏目】检测并设置定位栏目（检测到则锁定）
                                        if (!columnPositionLocked
                                                && getResources().getBoolean(R.bool.isAutoCheckLocationColumn)
                                                && column.columnStyle.equals("定位栏目")) {
                                            locationColumnId = column.columnID;
                                            isLocationHumpEnabled = "2".equals(column.colNaviType);
                                            // This is the position in the cache of visible
                                            // columns, not in the response list, because hidden
                                            // columns are never added.
                                            LocationColumnPos = ColumnCache.getInstance().columns.size() - 1;
                                            // The lock means the first visible "定位栏目" column wins.
                                            // Later matches are ignored, and so are matches from
                                            // later reloads, since the flag is never cleared here.
                                            columnPositionLocked = true;
                                        }
                                        // 【默认 tab】若尚未确定初始 tab 且可见栏目数 <5，根据 defaultSwitchPostion 设置初始索引
                                        if (!isLocationTabOnly && visibleColumnCount < 5) {
                                            // The counter already counts this column, so its
                                            // position in the cache is one less. For example,
                                            // flags 0, 0, 1 on the first three visible columns
                                            // leave currentIndex and defaultSwitchIndex at 2. A
                                            // column with flag 0 resets both to 0 until a flagged
                                            // column is found.
                                            currentIndex = column.defaultSwitchPostion == 1 ? visibleColumnCount - 1 : 0;
                                            defaultSwitchIndex = column.defaultSwitchPostion == 1 ? visibleColumnCount - 1 : 0;
                                            isLocationTabOnly = (column.defaultSwitchPostion == 1);
                                        }
                                    }
                                }

                                if (ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() > 0){
                                    if ("1".equalsIgnoreCase(homeNavStyle)) {
                                        // With nav style "1" only the first four tabs are
                                        // selectable at start, so a larger index falls back to the
                                        // first tab.
                                        if (currentIndex >= 4) currentIndex = 0;
                                    }
                                    // 默认选中当前项
                                    currentColumn = ColumnCache.getInstance().columns.get(currentIndex);
                                    selectColumn(currentColumn, currentIndex);

                                    // 初始化底部tab导航栏
                                    setupBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
                                    if (currentIndex != 0) {

                                        setBottomSelected(currentIndex);

                                        if (!currentColumn.columnStyle.equalsIgnoreCase("地方")
                                                && !currentColumn.columnStyle.equalsIgnoreCase("读报")
                                                && !currentColumn.columnStyle.equalsIgnoreCase("个人中心")
                                                ) {
                                            if (!"1".equals(toolsBarHeader)){
                                                toolbar_top_v2.setVisibility(View.VISIBLE);
                                            }
                                            if (currentColumn.columnStyle.equalsIgnoreCase("地方")) {
                                                toolbar_top_v2.setVisibility(View.GONE);
                                            }
                                            bottomView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // When the first tab is the local column, the bottom bar
                                        // is still told about the selection.
                                        if (currentIndex == 0 && currentColumn.columnStyle.equalsIgnoreCase("地方")) {
                                            setBottomSelected(currentIndex);
                                        }
                                    }

                                    // 地方栏目：隐藏标题栏并使用透明沉浸式状态栏
                                    if (currentColumn.columnStyle.equalsIgnoreCase("地方")) {
                                        actionBar = getSupportActionBar();
                                        if (actionBar != null) actionBar.hide();
                                        // setStatusBarColor exists only from Lollipop, so older
                                        // devices keep their default status bar.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            // These flags let the content lay out behind the
                                            // status bar, which is then made transparent for the
                                            // local column.
                                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                                            getWindow().setStatusBarColor(Color.TRANSPARENT);
                                        }

                                        isToolbarTransparent = false;
                                        topImageRequested = false;

                                        toolbar_top_v2.setVisibility(View.GONE);
                                        bottomView.setVisibility(View.GONE);

                                    }
                                }
                                // 加载定位栏目内容;
                                if (LocationColumnPos >= 0) {
                                    loadLocationColumn();
                                }
                            }
                        } else {
                            layoutContainer.setVisibility(View.GONE);
                            layoutError.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layoutContainer.setVisibility(View.GONE);
                        layoutError.setVisibility(View.VISIBLE);
                    }


                } else {
                    layoutContainer.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                }
                // The progress bar is hidden on every path that reaches here, whether the columns
                // loaded or the error layout was shown.
                contentInitProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                layoutContainer.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
                // The indeterminate spinner is tinted with the runtime theme color.
                contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }

        });
    }

    //------------ 登录/登出变更处理 ------------

    /**
     * 登录/登出状态变更时发起请求，状态未变化时不重复执行
     */
    public void loginOutMethod(String what) {
        // lastLoginState starts as null and equals(null) is false, so the first call always sends
        // the request. A repeated state is dropped.
        if (what.equals(lastLoginState)) return; // 状态未变化，跳过
        // The state is recorded before the request is sent, so the same state is not requested
        // again whatever the result.
        lastLoginState = what;
        LoginRequestManager.getInstance().requestLoginInfo(new LoginStateCallback(this, what));
    }

    /**
     * 登出事件：清除登录缓存并刷新侧栏、底栏等登录相关界面
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(EventMessages.LoginOutEvent event) {
        mNavigationDrawerFragment.refreshLoginView();
        // The login cache and views are cleared only when the app reports it is not logged in.
        if (!readApp.isLogins) {
            mCache.remove("login");
            mCache.remove("userphoto.png");
            mNavigationDrawerFragment.setAccountInfo(null);
            hasLoginInfo = false;
            // Interaction info and the epaper login refresh are updated only for nav style "0".
            if ("0".equals(homeNavStyle)) {
                mNavigationDrawerFragment.setInteractionInfo(null);
                // The epaper fragment is looked up by lastFragmentTag and refreshed only when one is
                // registered under that key.
                if (epaperFragments.size() > 0 && epaperFragments.get(lastFragmentTag) != null) {
                    epaperFragments.get(lastFragmentTag).refreshLoginState(true);
                }
            }
            setupBottomNavigationWithMessages(ColumnCache.getInstance().columns, currentIndex, null);
            if (loginIconView != null) {
                loginIconView.setVisibility(View.GONE);
            }
            if (navMenuRedDot != null) {
                navMenuRedDot.setVisibility(View.GONE);
            }
            loginOutMethod(event.state);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate so the first layout is already built in
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Brings back the column selected before the activity was recreated. On a fresh start
            // it stays null.
            currentColumn = (NewColumn) savedInstanceState.getSerializable("currentColumn");
        }

        // Registered here and unregistered in onDestroy. A second register without that unregister
        // would fail.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the bottom bar from the cached columns and keeps the current selection after
        // the configuration change.
        setupBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
    }

    /**
     * Runs on the main thread because it changes views and starts an activity. It acts only when
     * the resource switch is on, the action is "refresh" and the activity is still alive. In the
     * background it just records the event in isMonitorTimerFronmBackground and does nothing else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void monitorTimerRefreshList(EventMessages.RefreshEvent messageEvent) {
        if (getResources().getBoolean(R.bool.isOpeanMonitorReturnHome) && messageEvent != null
                && "refresh".equals(messageEvent.action) && !isFinishing() && !isDestroyed()) {
            readApp.isMonitorTimerFinished = true;
            if (readApp.isAppOnForeground3(mContext)) {
                readApp.isMonitorTimerFronmBackground = false;
                if (mNavigationDrawerFragment != null && mNavigationDrawerFragment.isDrawerOpen()) {
                    mNavigationDrawerFragment.closeDrawer();
                }
                // If another activity is on top, this entry is removed from AppManager and
                // HomeActivity is started again, which brings the user back to home.
                if (!getClass().getName().equalsIgnoreCase(AppUtils.getTopActivityName(mContext))) {
                    AppManager.getInstance().removeActivity(getClass().getName());
                    Intent intent = new Intent();
                    intent.setClass(this, HomeActivity.class);
                    startActivity(intent);
                }
                // The event resets home to the first column. columns.get(0) requires the cached
                // column list to be non-empty.
                if (currentIndex != 0) {
                    currentIndex = 0;
                    currentColumn = ColumnCache.getInstance().columns.get(currentIndex);
                    setBottomSelected(currentIndex);
                    selectColumn(currentColumn, currentIndex);
                }
                NewsViewPagerFragment currentViewPagerFragment = getCurrentNewsViewPagerFragment();

                // The pager index is set only when the pager has pages, so an empty pager is never
                // asked to move.
                if ((currentViewPagerFragment != null) && (currentViewPagerFragment.getPageCount() != 0)) {
                    currentViewPagerFragment.setCurrentPosition(currentIndex);
                }
                resumeVisibleFragments();
            } else {
                readApp.isMonitorTimerFronmBackground = true;
            }
        }
    }

    /**
     * Back is routed to the column fragment that is currently visible. If its in-page browser can
     * step back, that step uses up the press. Web-view fragments are checked first; when that map
     * has any entry, page fragments are never consulted. Map keys are the column ID as a string,
     * matching the "" + columnID lookups.
     */
    @Override
    public void onBackPressed() {

        if (webViewFragments != null && webViewFragments.size() > 0) {

            // i counts columns already visited, so i == columnList.size() marks the last column.
            // If no visible fragment took the press by then, callBackOnKeyDown runs. With an empty
            // column list the loop never runs and the press has no effect.
            int i = 0;
            ArrayList<NewColumn> columnList = ColumnCache.getInstance().columns;
            for (NewColumn column : columnList
                    ) {
                HomeWebViewFragment webFragment = webViewFragments.get("" + column.columnID);
                i += 1;
                if (webFragment != null && webFragment.isAdded() && webFragment.isVisible()) {
                    //默认webview返回支持
                    if (webFragment.getYouzanBrowser() != null && !webFragment.getYouzanBrowser().pageGoBack()) {
                        Logger.debug(TAG,TAG +"-webView-youzan-onBackPressed-0-");
                        if (!isBackFromWebView) {
                            callBackOnKeyDown();
                            Logger.debug(TAG,TAG +"-webView-youzan-onBackPressed-1-");
                        }
                        return;
                    } else {
                        if (i == columnList.size() && webFragment.getYouzanBrowser() == null) {
                            Logger.debug(TAG,TAG +"-webView-youzan-onBackPressed-2-");
                            callBackOnKeyDown();
                            return;
                        }
                        // A visible fragment with a browser ends the search here. Without a
                        // browser the loop goes on to the remaining columns.
                        if (webFragment.getYouzanBrowser() != null) {
                            Logger.debug(TAG,TAG +"-webView-youzan-onBackPressed-6-");
                            return;
                        } else {
                            Logger.debug(TAG,TAG +"-webView-youzan-onBackPressed-7-");
                        }
                    }
                } else {
                    if (i == columnList.size()) {
                        Logger.debug(TAG,TAG +"-webView-youzan-onBackPressed-3-");
                        callBackOnKeyDown();
                    }
                }

            }


        } else {
            if (columnFragmentMap != null && columnFragmentMap.size() > 0) {
                int i = 0;
                ArrayList<NewColumn> columnList = ColumnCache.getInstance().columns;
                for (NewColumn column : columnList
                        ) {

                    PageFragment pageFragment = columnFragmentMap.get("" + column.columnID);
                    i += 1;
                    if (pageFragment != null && pageFragment.isAdded() && pageFragment.isVisible()) {
                        //默认webview返回支持
                        if (pageFragment.browser != null && !pageFragment.browser.pageGoBack()) {
                            Logger.debug(TAG,TAG +"-youzan-onBackPressed-0-");
                            if (!isBackFromWebView) {
                                callBackOnKeyDown();
                                Logger.debug(TAG,TAG +"-youzan-onBackPressed-1-");
                            }
                            return;
                        } else {
                            if (i == columnList.size() && pageFragment.browser == null) {
                                Logger.debug(TAG,TAG +"-youzan-onBackPressed-2-");
                                callBackOnKeyDown();
                                return;
                            }
                            if (pageFragment.browser != null) {
                                Logger.debug(TAG,TAG +"-youzan-onBackPressed-6-");
                                return;
                            } else {
                                Logger.debug(TAG,TAG +"-youzan-onBackPressed-7-");
                            }
                        }
                    } else {
                        if (i == columnList.size()) {
                            Logger.debug(TAG,TAG +"-youzan-onBackPressed-3-");
                            callBackOnKeyDown();
                        }
                    }

                }


            } else {
                Logger.debug(TAG,TAG +"-youzan-onBackPressed-5-");
                callBackOnKeyDown();
            }
        }

    }

    @OnClick({R.id.layout_error, R.id.img_score_rank, R.id.img_wx_home_msg})

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_wx_home_msg:
                intent = new Intent(this, HomeWxHuodongActivity.class);
                Bundle wxBundle = new Bundle();
                wxBundle.putSerializable("wx_activity_key", wxActivityInfo);
                intent.putExtras(wxBundle);
                startActivity(intent);
                break;
            case R.id.logo_left_navagation_menu:
            case R.id.rl_left_navagation_menu:
            case R.id.logo_right_navagation_menu:
                //关闭栏目预览
                if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                    if (customGridviewAbove != null) {
                        customGridviewAbove.isEditing = false;
                        customGridviewAbove.stopEdit();
                    }
                    setCustomColumnLayoutHideShow(false);
                    if (getCurrentNewsViewPagerFragment() != null) {
                        getCurrentNewsViewPagerFragment().refreshAfterColumnEdit();
                    }
                    if (customizeHeadView != null) {
                        customizeHeadView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!mNavigationDrawerFragment.isDrawerOpen()) {
                        mNavigationDrawerFragment.openDrawer();
                        AnalysisColumnClickCount("function_nav", "home_left_nav_buttion_click", "主页左侧滑呼出按钮");
                    }
                }
                break;

            case R.id.logo_right_btn_layout:
                // logo_right_btn_type picks the action: 0 opens the scanner, 1 opens the e-paper
                // screen, 2 opens the configured URL in a web view. Any other value does nothing.
                int logoRightIconType = getResources().getInteger(R.integer.logo_right_btn_type);
                if (logoRightIconType == 0) {
                    // Without the camera permission it is asked for first, and the scanner
                    // opens only after it is granted and the network is up.
                    if (getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                        checkPermissions(new PermissionActivity.PermissionCallback() {
                                             @Override
                                             public void onGranted() {
                                                 if (!NetworkUtils.isNetworkAvailable(mContext)) {
                                                     ToastUtil.show(mContext, getResources().getString(R.string.network_error));
                                                 } else {
                                                     startActivity(new Intent(mContext, ScanActivity.class));
                                                 }
                                             }

                                             @Override
                                             public void onDenied() {

                                             }
                                         }, getResources().getString(R.string.camera_can),
                                new String[]{Manifest.permission.CAMERA});
                    } else {
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            ToastUtil.show(mContext, getResources().getString(R.string.network_error));
                        } else {
                            startActivity(new Intent(mContext, ScanActivity.class));
                        }
                    }
                } else if (1 == logoRightIconType){
                    // isFastClick drops rapid repeat taps so the same screen is not started twice.
                    if (ClickGuard.isFastClick()) return;
                    intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(this, EpapaerActivity.class);
                    bundle.putString("leftOrTab", "0");
                    bundle.putBoolean("isHomeLeft", true);
                    bundle.putBoolean("isBackVisible", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_pager));
                } else if (2 == logoRightIconType) {
                    String logoRightIconType2Url = getResources().getString(R.string.logo_right_btn_type2_url);
                    // An empty URL setting gives a toast instead of opening a blank page.
                    if (StringUtils.isEmpty(logoRightIconType2Url)) {
                        ToastUtil.show(mContext,"请检查配置项中的链接地址");
                    } else {
                        intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("columnName", getResources().getString(R.string.app_name));
                        bundle.putString("url", logoRightIconType2Url);
                        intent.putExtras(bundle);
                        intent.setClass(mContext, HomeServiceWebViewActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.img_score_rank:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                intent = new Intent();
                // The score page needs a logged-in user with account info. Otherwise the login
                // screen opens. For uid 42 and sid abc, the URL is the base URL +
                // "/myScore?uid=42&sid=abc".
                if (readApp.isLogins && getAccountInfo() != null) {
                    Bundle bundle = new Bundle();
                    int uid = getAccountInfo().getUid();
                    String sid = ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                    String myScoreUrl = UrlConfig.getInstance().getBaseUrl() + "/myScore" + "?" + "uid=" + uid + "&" + "sid=" + sid;
                    bundle.putString("url", myScoreUrl);
                    bundle.putString("isInviteCode", "1");
                    bundle.putBoolean("isMall", true);
                    bundle.putString("columnName", "我的" + getResources().getString(R.string.scoreMallUnit));
                    intent.putExtras(bundle);
                    intent.setClass(this, HomeInviteCodeWebViewActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
                }
                break;
            case R.id.img_scoremall:
                intent = new Intent();
                Bundle ruleBundle = new Bundle();
                String url = UrlConfig.getInstance().getBaseUrl() + "/uc/ruleDefine?sc=" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                ruleBundle.putString("url", url);
                ruleBundle.putString("columnName", getString(R.string.home_jifen_rule_tips));
                intent.putExtras(ruleBundle);
                intent.setClass(mContext, HomeServiceWebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.img_news_subcribe_nice_tab:
                openColumnSubscribe();
                break;
            case R.id.img_news_home_search:
                // logo_right_icon_switch_to_function == 1 makes this icon open the e-paper screen.
                // Otherwise search_to_scan_state 0 opens search and any other value opens the
                // scanner.
                int titleSearch = getResources().getInteger(R.integer.logo_right_icon_switch_to_function);
                if (titleSearch == 1) {
                    if (ClickGuard.isFastClick()) return;
                    intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(this, EpapaerActivity.class);
                    bundle.putString("leftOrTab", "0");
                    bundle.putBoolean("isHomeLeft", true);
                    bundle.putBoolean("isBackVisible", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AnalysisColumnClickCount("left_function", "home_left_select_click", getString(R.string.navigation_left_pager));
                } else if (getResources().getInteger(R.integer.search_to_scan_state) == 0) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    startActivity(new Intent(mContext, SearchNewsActivity.class).putExtra("columnId", "0"));
                } else {
                    if (getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                        checkPermissions(new PermissionActivity.PermissionCallback() {
                                             @Override
                                             public void onGranted() {
                                                 if (!NetworkUtils.isNetworkAvailable(mContext)) {
                                                     ToastUtil.show(mContext, getResources().getString(R.string.network_error));
                                                 } else {
                                                     startActivity(new Intent(mContext, ScanActivity.class));
                                                 }
                                             }

                                             @Override
                                             public void onDenied() {

                                             }
                                         }, getResources().getString(R.string.camera_can),
                                new String[]{Manifest.permission.CAMERA});
                    } else {
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            ToastUtil.show(mContext, getResources().getString(R.string.network_error));
                        } else {
                            startActivity(new Intent(mContext, ScanActivity.class));
                        }
                    }
                }

                break;
            case R.id.img_news_subcribe:
                openColumnSubscribe();
                break;
            case R.id.layout_error:
                loadAllColumns();
                break;

            case R.id.img_news_subcribe_nice_search:
            case R.id.logo_left_search_tv:
            case R.id.logo_left_search_ser_iv:
            case R.id.logo_left_search_lay:
            case R.id.rl_left_navagation_search:
            case R.id.rl_left_search_navagation_rly:
                intent = new Intent();
                intent.putExtra("columnId", "0");
                intent.setClass(mContext, SearchNewsActivity.class);
                startActivity(intent);
                break;
            case R.id.logo_search_left_back:

                if (popViewSubScribe != null && popViewSubScribe.getVisibility() == View.VISIBLE) {
                    setCustomColumnLayoutHideShow(false);

                    if (getCurrentNewsViewPagerFragment() != null) {
                        if (customizeHeadView != null) {
                            customizeHeadView.setVisibility(View.VISIBLE);
                        }
                        getCurrentNewsViewPagerFragment().refreshAfterColumnEdit();
                    }
                }
                break;
            case R.id.rl_left_youzan_back_menu:
                // Marks this press as coming from the in-page back button before the shared back
                // handling runs.
                isBackFromWebView = true;
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first key-down of a back press is handled here, so a held key does not repeat
        // the steps below. Each step consumes the press and stops: landscape first, then the open
        // drawer, then the column editor. Only when none applies is the press passed on to the
        // per-column back handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Logger.debug(TAG, TAG + "-onKeyDown-" + forceUpdate);
            //屏幕处于横屏的情况下，转为竖屏
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }

            //侧滑栏打开的情况下关闭侧滑栏
            if (mNavigationDrawerFragment.isDrawerOpen()) {
                mNavigationDrawerFragment.closeDrawer();
                return false;
            }

            //关闭栏目预览
            if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                if (customGridviewAbove != null) {
                    customGridviewAbove.isEditing = false;
                    customGridviewAbove.stopEdit();
                }
                setCustomColumnLayoutHideShow(false);
                if (getCurrentNewsViewPagerFragment() != null) {
                    if (customizeHeadView != null) {
                        customizeHeadView.setVisibility(View.VISIBLE);
                    }
                    getCurrentNewsViewPagerFragment().refreshAfterColumnEdit();
                }
                return false;
            }

            // A hardware back press clears this flag, so that if no web page can step back, the
            // app's back/exit handling in callBackOnKeyDown still runs. Only the in-page back
            // button sets it to true.
            isBackFromWebView = false;

            //判断每一个webview的可回退的历史记录
            onBackPressed();


            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Besides releasing presenters, this resets the static and application-wide home state
        // (location column, monitor flags, download flag). A later HomeActivity then starts from
        // defaults rather than from this instance's values.
        super.onDestroy();
        if (columnPresenter != null) {
            columnPresenter.release();
        }
        if (creditPresenter != null) {
            creditPresenter.release();
        }
        if (!isDestroyed()) {
            ColumnRepository.getInstance().clearCache();
        }
        isHomeActive = false;
        ReaderApplication.homeCurrentLocationId = 0;
        ReaderApplication.homeLocationColumn = null;
        readApp.is_downloading_newversion = false;
        readApp.isExistsHome = false;
        CacheUtil.clearMemory();
        CacheUtil.clearDisk();
        MonitorReturnHome.stop();
        readApp.isMonitorTimerFinished = false;
        readApp.isMonitorTimerFronmBackground = false;
        ColumnRepository.getInstance().clearCache();
        PictureFileUtils.deleteCacheDirFile(this, 1);
        PictureFileUtils.deleteCacheDirFile(this, 2);
        EventBus.getDefault().unregister(this);
        ColumnDataCache.clear();
        DataCache.clearAll();
        AudioPlayerManager.getInstance().stop(true, true);

        // The network receiver is unregistered only if it was registered. Any exception is printed
        // and ignored so the teardown does not fail.
        try {
            if (ReaderApplication.getInstace().isRegisterNetworkFlag)
                NetStateReceiver.unregister(ReaderApplication.getInstace());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("appLinkScheme", "=========HomeonNewIntent===========>");
        // setIntent makes getIntent() return the new intent, which is what MobLink reads below.
        setIntent(intent);
        // MobLink is handed the intent only after the user has agreed to the privacy terms and the
        // SDK is initialised.
        if (readApp.isAgreePrivacy && readApp.isInitedSDK) {
            MobLink.updateNewIntent(getIntent(), this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // While ColumnCache has pauseHomeRefresh set, resume does none of the fragment refresh,
        // presenter init or push user work below.
        if (!ColumnCache.getInstance().pauseHomeRefresh) {
            // skipResumeRefresh is one-shot. It suppresses a single fragment refresh and is
            // cleared here, but the presenter init below still runs.
            if (skipResumeRefresh) {
                skipResumeRefresh = false;
            } else {
                // Posted to the decor view so it runs on the main thread after onResume returns,
                // not inside it.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        resumeVisibleFragments();
                    }
                });
            }
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {

                    initPresenter();
                }
            });

            // The push user id is set only when logged in with account info present. Appending ""
            // turns the uid into a String.
            if (this.readApp.isLogins && this.readApp.getAccountInfo() != null) {
                //推送设置用户名
                PushManager2.getInstance().setUserId(this.readApp.getAccountInfo().getUid() + "");
            }
        }

        if (isMagicWindowCome) {
            isMagicWindowCome = false;
        }
        getResources().getBoolean(R.bool.istest);

    }

    @Override
    public void onReturnSceneData(Scene scene) {
        if (scene != null) {
            Logger.log("appLinkScheme", "homewillRestoreScene --------> " + scene.getParams().toString());
            Logger.log("appLinkScheme", "=========homeonReturnSceneDataonReturnSceneData===========>" + scene.getPath());
            if (animationEnabled) {
                ReaderApplication.getInstace().isMoblink = true;
                HashMap<String, Object> params = scene.params;

                String id = (String) params.get("id");
                String aid = (String) params.get("aid");
                String ty = (String) params.get("ty");
                String ti = (String) params.get("ti");
                String key = (String) params.get("key");
                String contentUrl = (String) params.get("contentUrl");
                String link = (String) params.get("link");
                String inviteCode = (String) params.get("inviteCode");

                Bundle b = new Bundle();
                // Type "220" adds four life-column fields and "221" adds four audio fields. Any
                // other ty, including null, passes an empty bundle.
                if ("220".equalsIgnoreCase(ty)) {
                    b.putString("colLifeBg", (String) params.get("colLifeBg"));
                    b.putString("countClick", (String) params.get("countClick"));
                    b.putString("description", (String) params.get("description"));
                    b.putString("total", (String) params.get("total"));
                } else if ("221".equalsIgnoreCase(ty)) {
                    b.putString("pic", (String) params.get("pic"));
                    b.putString("editor", (String) params.get("editor"));
                    b.putString("reporter", (String) params.get("reporter"));
                    b.putString("audioTime", (String) params.get("audioTime"));
                }
                initLinkIntent(b, id, aid, ty, ti, contentUrl, link, key, inviteCode);

            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is saved only once a column has been selected. The "currentColumn" key must match
        // the one read when restoring.
        if (currentColumn != null) {
            outState.putSerializable("currentColumn", currentColumn);

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // isFirstWindowFocus makes this run only on the first focus gain. Splash and help stay up
        // until the home window can take focus.
        if (hasFocus && isFirstWindowFocus) {
            isFirstWindowFocus = false;
            // 关闭闪屏和引导页
            SplashActivity.finishSplashActivity();
            HelpActivity.finishHelpActivity();
        }
    }

    @Override
    protected void setStatusBar() {
        // If the toolbar colour equals the theme_color resource, the runtime themeColor replaces
        // it.
        int color = getResources().getColor(R.color.toolbar_status_color);
        if (color == getResources().getColor(R.color.theme_color)) {
            color = themeColor;
        }
        // A white status bar gets dark icons, but only where the device supports a light status
        // bar.
        if (color == getResources().getColor(R.color.white)) {
            if (DeviceUtils.canSetLightStatusBar()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // setSystemUiVisibility replaces the whole flag set. When the gray theme applies,
        // LAYOUT_STABLE overwrites the light-status flag set above, and the colour becomes
        // themeColor.
        if (themeDataCache.themeGray == 1) {
            if (DeviceUtils.canSetLayoutStable()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            color = themeColor;
        }
        DisplayUtils.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout), color, 0);

    }

    /**
     * This is a sticky MAIN-thread event, so a name posted before this activity registered is
     * still delivered. Every cached column with a matching id is renamed. The title text changes
     * even when no column matches.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshHomeTitle(EventMessages.ColumnNameEvent columnNameEvent) {
        if (columnNameEvent != null) {
            // 更新缓存中的栏目名称
            if (ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() > 0) {
                for (int i = 0; i < ColumnCache.getInstance().columns.size(); i++) {
                    if (columnNameEvent.columnId == ColumnCache.getInstance().columns.get(i).columnID)
                        ColumnCache.getInstance().columns.get(i).columnName = columnNameEvent.columnName;
                }
            }
            titleText.setText(columnNameEvent.columnName);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(EventMessages.LoginInfoEvent2 event) {
        // event.account is read for this log before the login check, so every event must carry an
        // account.
        Logger.debug(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-refreshLoginInfo-" + event.account.getNickName());
        if (readApp.isLogins) {// 登录状态
            mNavigationDrawerFragment.updateUserInfo(event.account);
        }
        // loginInfoCache is cleared on every event, logged in or not.
        loginInfoCache = "";
    }

    /**
     * Slides the bottom bar in 300 ms. Show moves it from one own height below (1f) up to 0; hide
     * moves it from 0 down by one height. The visibility changes at once and the attached
     * animation plays on the next draw.
     */
    public void setBottomHideShow(boolean isShow) {
        // Cancels any slide still running so quick toggles do not stack.
        llHomeBottomNavigationBottom.clearAnimation();
        TranslateAnimation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(300);
        TranslateAnimation hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Detaches the finished hide animation from the now GONE bar.
                llHomeBottomNavigationBottom.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        hideAnimation.setDuration(300);
        if (isShow) {//显示
            llHomeBottomNavigationBottom.setAnimation(showAnimation);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        } else {//隐藏
            llHomeBottomNavigationBottom.setAnimation(hideAnimation);
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    /**
     * index must be a valid position in ColumnCache columns. The header style is "1" only for tab
     * 0 when toolsBarHeader is "1"; otherwise it is "0".
     */
    public void setBottomSelected(int index) {
        initHeaderUI(index == 0 && "1".equalsIgnoreCase(toolsBarHeader) ? "1" : "0", index);//根据头条和底部栏目确定头部样式
        if (actionBar != null) {
            // The "地方", "读报" and "个人中心" styles draw under a transparent status bar on API 21+,
            // with toolbar_top_v2 and bottomView hidden.
            if ("地方".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle) || "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle) || "个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
                actionBar.hide();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
                toolbar_top_v2.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
            } else {
                // Other styles restore the normal status bar colour before the action bar call.
                setStatusBar();
                actionBar.show();
            }
        }
        // These three styles hide the toolbar container. toolbar_top_v2 is then shown for the
        // header-"1" plus colour-switch case, or for "读报" with homeNavStyle "1" under header "0".
        if ("地方".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle) || "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle) || "个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
            layout_toolbar_container.setVisibility(View.GONE);
            if ("1".equalsIgnoreCase(toolsBarHeader) && getResources().getBoolean(R.bool.toolbar_status_color_switch)) {
                toolbar_top_v2.setVisibility(View.VISIBLE);
            } else if ("0".equals(toolsBarHeader)) {
                if ("读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle) && "1".equalsIgnoreCase(homeNavStyle)) {
                    toolbar_top_v2.setVisibility(View.VISIBLE);
                } else {
                    toolbar_top_v2.setVisibility(View.GONE);
                }
            } else {
                toolbar_top_v2.setVisibility(View.GONE);
            }
            // "地方" always ends with toolbar_top_v2 hidden, whatever the branches above chose.
            if ("地方".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
                toolbar_top_v2.setVisibility(View.GONE);
            }
        } else {
            layout_toolbar_container.setVisibility(View.VISIBLE);
            // Outside those styles, toolbar_top_v2 shows only for header "1", the colour switch
            // and style "读报" together.
            if ("1".equalsIgnoreCase(toolsBarHeader) && getResources().getBoolean(R.bool.toolbar_status_color_switch) && "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
                toolbar_top_v2.setVisibility(View.VISIBLE);
            } else {
                toolbar_top_v2.setVisibility(View.GONE);
            }
        }
        // Icons are updated for at most five tabs. For example, 7 cached columns give 5 and 3
        // columns give 3.
        int maxIndex = ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() <= 5 ? ColumnCache.getInstance().columns.size() : 5;
        if (llHomeBottomNavigationBottom != null) {
            for (int i = 0; i < maxIndex; i++) {
                // With news_tab_style 1, non-personal tabs use imgUrl when selected and
                // imgUrlUncheck otherwise. An empty URL falls back to bottom_new_normal.
                if (getResources().getInteger(R.integer.news_tab_style) == 1 && (!"个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle))) {
                    String imgUrl = "";
                    String imgUrlCheck = "";
                    if (index == i) {
                        imgUrl = ColumnCache.getInstance().columns.get(i).imgUrl;
                        imgUrlCheck = ColumnCache.getInstance().columns.get(i).imgUrl;
                    } else {
                        if (getResources().getInteger(R.integer.news_tab_style) == 1) {
                            imgUrl = ColumnCache.getInstance().columns.get(i).imgUrlUncheck;
                        } else {
                            imgUrl = ColumnCache.getInstance().columns.get(i).imgUrl;
                        }
                    }
                    if (index == i) {
                        // A final copy of i is needed because the callback runs after the load,
                        // when the loop has moved on.
                        final int position = i;
                        Glide.with(context).load(StringUtils.isEmpty(imgUrlCheck) ? R.drawable.bottom_new_normal : imgUrlCheck).placeholder(bottomIcons.get(i).getDrawable()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                                // The gray filter is reapplied on each load because the new
                                // drawable replaces the grayed one.
                                bottomIcons.get(position).setImageDrawable(resource);
                                if (themeDataCache.themeGray == 1) {
                                    ImageUtil.setGray(bottomIcons.get(position));
                                }
                            }

                        });
                    } else {
                        final int position = i;
                        Glide.with(context).load(StringUtils.isEmpty(imgUrl) ? R.drawable.bottom_new_normal : imgUrl).placeholder(bottomIcons.get(i).getDrawable()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                                bottomIcons.get(position).setImageDrawable(resource);
                                if (themeDataCache.themeGray == 1) {
                                    ImageUtil.setGray(bottomIcons.get(position));
                                }
                            }
                        });
                    }
                } else {
                    String drawableUrl = "";
                    String drawableUrlUncheck = "";
                    // The Personal Center tab takes its selected image from personalImgUrlSelected and its
                    // normal one from personalImgUrlNormal. An empty value falls back to the user
                    // icon chosen by news_head_icon_style.
                    if ("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle)) {
                        drawableUrl = personalImgUrlSelected;
                        drawableUrlUncheck = personalImgUrlNormal;
                    } else {
                        drawableUrl = ColumnCache.getInstance().columns.get(i).imgUrl;
                        drawableUrlUncheck = ColumnCache.getInstance().columns.get(i).imgUrl;
                    }
                    if (index == i) {// 显示选中图标
                        final int position = i;
                        Glide.with(context).load(StringUtils.isEmpty(drawableUrl) ? ("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle) ? (getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_tab_user_select_new : R.drawable.icon_tab_user_selected) : R.drawable.bottom_new_normal) : drawableUrl).placeholder(bottomIcons.get(i).getDrawable()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {

                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                bottomIcons.get(position).setImageDrawable(drawable);
                                if (themeDataCache.themeGray == 1) {
                                    ImageUtil.setGray(bottomIcons.get(position));
                                }
                            }
                        });
                    } else {// 显示未选中图标
                        final int position = i;
                        Glide.with(context).load(StringUtils.isEmpty(drawableUrlUncheck) ? ("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle) ? (getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_tab_user_nomal_new : R.drawable.icon_tab_user_nomal) : R.drawable.bottom_new_normal) : drawableUrlUncheck).placeholder(bottomIcons.get(i).getDrawable()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {

                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                bottomIcons.get(position).setImageDrawable(drawable);
                                if (themeDataCache.themeGray == 1) {
                                    ImageUtil.setGray(bottomIcons.get(position));
                                }
                            }
                        });
                    }
                }
                //与风格无关按钮是否需要高亮
                bottomTitles.get(i).setTextColor(index == i ? themeColor : getResources().getColor(R.color.bottom_bar_text));
                //与风格无关按钮是否需要高亮
                if (index == lastCurrIndex) {
                    // When the tab tapped again is the current one and the current column is "电视",
                    // "广播" or "视频", the tab selection state is left as is. The title colours above
                    // are still updated.
                    if (!currentColumn.columnStyle.equalsIgnoreCase("电视") && !currentColumn.columnStyle.equalsIgnoreCase("广播") && !currentColumn.columnStyle.equalsIgnoreCase("视频")) {
                        llHomeBottomNavigationBottom.getChildAt(i).setSelected(index == i);
                    }
                } else {
                    // Otherwise only the tab at index is marked selected.
                    llHomeBottomNavigationBottom.getChildAt(i).setSelected(index == i);
                }
            }
        }

    }

    @Override
    public void setContentView(int resLayoutId) {
        super.setContentView(resLayoutId);
        // The status bar height is kept only when positive. A zero reading leaves the earlier
        // value in place.
        int statusBarHeight = getStatusBarHeight();
        if (statusBarHeight > 0) this.statusBarHeight = statusBarHeight;
        Logger.log("ChenX", "状态栏-方法1:" + this.statusBarHeight + "==px2dp:==" + DensityUtils.px2dp(context, this.statusBarHeight));

    }

	public void setCustomColumnLayoutHideShow(boolean hideShow) {//设置栏目编辑层显示隐藏动画
		// Any animation still attached from an earlier toggle is dropped first, so a quick
		// show-then-hide does not leave two slides fighting over the panel.
		this.popViewSubScribe.clearAnimation();
		// Slide-in: the panel starts one full own-height below its place (Y 1.0) and moves up to 0
		// in 300 ms.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);
		animation.setDuration(300);
		animation.setAnimationListener(new Animation.AnimationListener() {//自定义导航开始结束动画
			@Override
			public void onAnimationStart(Animation anim) {
				// The header background is hidden as the slide-in starts. It is shown again at
				// once when hiding begins, not when the slide-out ends.
				if (hasHeaderBg&&headerBgLayout!=null&&currentIndex==0) {
					headerBgLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationEnd(Animation anim) {
				// The panel is set VISIBLE at the end of the slide-in, and the button text is
				// reset to the non-editing label.
				popViewSubScribe.setVisibility(View.VISIBLE);
				popViewSubScribe.clearAnimation();
				if (tvColumnComplete != null) {
					tvColumnComplete.setText("编辑");
					tvColumnComplete.setTextColor(mContext.getResources().getColor(R.color.gray_999_light));
				}
				// When no news pager fragment is current, the selected column index is sent as -1.
				int position;
				if (getCurrentNewsViewPagerFragment()!=null){
					position = getCurrentNewsViewPagerFragment().getCurrentPosition();
				}else
					position = -1;
				// Listeners learn that editing opened (true), plus the current page and the
				// selected column index.
				EventBus.getDefault().post(new EventMessages.ColumnEditEvent("广播电视",true,currentIndex,position));
				// The drawer red dot is touched only for nav style "0" with an unread reply and a
				// logged-in user. The hide-side listener restores it under the same rule.
				if (hasReplyMessage && "0".equals(homeNavStyle)){
					if (readApp.isLogins) {
						if (leftDrawerRedDot != null) {
							leftDrawerRedDot.setVisibility(View.GONE);
						}
					}
				}
				if (showHomeHeader && homeTitleIcon != null && currentIndex == 0) {
					homeTitleIcon.setVisibility(View.GONE);
				}
			}

			public void onAnimationRepeat(Animation animation) {
			}
		});
		// Slide-out: the reverse, from 0 down by one own-height. The panel is set GONE only when
		// the slide ends, so it stays drawn while moving.
		Animation hideAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1.0F);
		hideAnimation.setDuration(300);
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {//自定义导航开始结束动画
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				popViewSubScribe.setVisibility(View.GONE);
				popViewSubScribe.clearAnimation();
				int position;
				if (getCurrentNewsViewPagerFragment()!=null){
					position = getCurrentNewsViewPagerFragment().getCurrentPosition();
				}else
					position = -1;
				EventBus.getDefault().post(new EventMessages.ColumnEditEvent("广播电视",false,currentIndex,position));
				if (hasReplyMessage && "0".equals(homeNavStyle)){
					if (readApp.isLogins) {
						if (leftDrawerRedDot != null) {
							leftDrawerRedDot.setVisibility(View.VISIBLE);
						}
					}
				}
				if (showHomeHeader && homeTitleIcon != null && currentIndex == 0) {
					homeTitleIcon.setVisibility(View.VISIBLE);
				}
			}


			public void onAnimationRepeat(Animation animation) {
			}
		});
		if (hideShow) {//显示栏目编辑层
            // A transparent toolbar on the first page gets solid theme colour while editing. The
            // hide branch puts back the saved actionBarBackground.
            if (currentIndex == 0 && isToolbarTransparent && "1".equalsIgnoreCase(toolsBarHeader)) {
                mToolbar.setBackgroundColor(themeColor);
            }
			if (searchBarLayout != null && "1".equalsIgnoreCase(toolsBarHeader) && "1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon)) && "2".equalsIgnoreCase(getResources().getString(R.string.home_nomal_toolbar_search))) {//显示header且搜索栏模式
				searchBarLayout.setVisibility(View.VISIBLE);
				logoLeftLayout.setVisibility(View.GONE);
				// Dark status bar icons are used only when the status colour resource equals white
				// and the device supports light status bars.
				if (getResources().getColor(R.color.white) == getResources().getColor(R.color.toolbar_status_color) && DeviceUtils.supportsLightStatusBar())
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//*亮色*

				if (getResources().getColor(R.color.white) == getResources().getColor(R.color.toolbar_status_color) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					getWindow().setStatusBarColor(Color.WHITE);////设置statusBar白色
				}
			}
			popViewSubScribe.setAnimation(animation);//设置动画
			if ("1".equalsIgnoreCase(toolsBarHeader)) {
				// While editing, the menu icon becomes a back arrow, tinted white when
				// isShowLogoThemeColor is set, otherwise dialogNoColor.
				homeTipImage.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? getResources().getColor(R.color.white) : dialogNoColor)));//切换为返回图标
			} else {
				homeTipImage.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back),
						ColorStateList.valueOf(dialogNoColor)));//切换为返回图标
			}
			//用于搜索订阅隐藏
			if (getResources().getString(R.string.isShowSearchIcon).equals("1") || (currentIndex != 0 && getResources().getString(R.string.isShowSearchIcon).equals("0") && getResources().getString(R.string.isShowToolsBarHeader).equals("1")) ||
                    (currentIndex != 0 && getResources().getString(R.string.isShowSearchIcon).equals("2") && getResources().getString(R.string.isShowToolsBarHeader).equals("1")) ||
                    getResources().getString(R.string.isShowToolsBarHeader).equals("0")) {
                if (("1".equals(getResources().getString(R.string.isShowToolsBarHeader)) || isToolbarTransparent) && currentIndex == 0) {
                    homeTipImage.setBackgroundDrawable(DrawableUtils.newSelector(this, getResources().getDrawable(R.color.transparent),gradientBackgroundPressed,gradientBackgroundPressed,gradientBackgroundPressed));
                } else {
                    homeTipImage.setBackgroundDrawable(DrawableUtils.newSelector(this, lightCornerDrawable,gradientBackgroundPressed,gradientBackgroundPressed,gradientBackgroundPressed));
                }
            }
			columnBarLayout.setVisibility(View.VISIBLE);
			imgNewsSubcribe.setVisibility(View.GONE);//隐藏订阅按钮
			homeSearchIcon.setVisibility(View.GONE);//隐藏搜索
			homeSearchIcon.setVisibility(View.GONE);//隐藏搜索
			titleText.setVisibility(View.GONE);
			AnalysisColumnClickCount("function_nav","home_custom_column_button_click","主页自定义栏目按钮");
		} else {//隐藏栏目编辑层
            if (currentIndex == 0 && isToolbarTransparent && "1".equalsIgnoreCase(toolsBarHeader)) {
                mToolbar.setBackground(actionBarBackground);
            }
			if (searchBarLayout != null && "1".equalsIgnoreCase(toolsBarHeader) && "1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon)) && "2".equalsIgnoreCase(getResources().getString(R.string.home_nomal_toolbar_search))) {//显示header且搜索栏模式
				searchBarLayout.setVisibility(View.GONE);
				logoLeftLayout.setVisibility(View.VISIBLE);
			}
			if ("1".equals(homeNavStyle)) {
				columnBarLayout.setVisibility(View.GONE);
			} else {
				columnBarLayout.setVisibility(View.VISIBLE);
			}
			if (hasHeaderBg&&headerBgLayout!=null&&currentIndex==0) {
				headerBgLayout.setVisibility(View.VISIBLE);
			}
			this.popViewSubScribe.setAnimation(hideAnimation);
			//还原菜单图标
			if ("1".equalsIgnoreCase(toolsBarHeader)) {
				homeTipImage.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(getResources().getInteger(R.integer.news_head_icon_style)==1 ? R.drawable.icon_lefthead_menu_new  : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? getResources().getColor(R.color.white) : dialogNoColor)));
			} else {
				homeTipImage.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(getResources().getInteger(R.integer.news_head_icon_style)==1 ? R.drawable.icon_lefthead_menu_new  : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(dialogNoColor)));
			}
			//用于搜索订阅隐藏还原
			if (getResources().getString(R.string.isShowSearchIcon).equals("1") && getResources().getColor(R.color.toolbar_bg) == getResources().getColor(R.color.theme_color)) {
				if ("1".equals(getResources().getString(R.string.isShowToolsBarHeader)) && currentIndex == 0) {
					homeTipImage.setBackgroundDrawable(DrawableUtils.newSelector(this, getResources().getDrawable(R.color.transparent),gradientBackgroundPressed,gradientBackgroundPressed,gradientBackgroundPressed));
				}else {
					homeTipImage.setBackgroundDrawable(DrawableUtils.newSelector(this, lightCornerDrawable,gradientBackgroundPressed,gradientBackgroundPressed,gradientBackgroundPressed));
				}
			}
			String isShowToolsBarHeader = getResources().getString(R.string.isShowToolsBarHeader);//标题头对于搜索订阅的不同显示
			if ("1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon)) && "1".equals(isShowToolsBarHeader)) {
				imgNewsSubcribe.setVisibility(View.GONE);//隐藏订阅按钮
				homeSearchIcon.setVisibility(View.GONE);//搜索
			} else {
				imgNewsSubcribe.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.GONE : View.VISIBLE);//显示订阅按钮
				homeSearchIcon.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.GONE : View.VISIBLE);//搜索
				homeSearchIcon.setVisibility(!mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.GONE : View.VISIBLE);//搜索

			}

		}
		// The top toolbar is shown whenever the editor is hidden, and the reverse.
		setTopToolBarHideShow(!hideShow);//隐藏标题栏
		// The bottom navigation follows the editor only when there are two or more columns. With a
		// null, empty or single-column list it is always GONE.
		if (ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() > 1) {
			setBottomHideShow(!hideShow);//底部栏
		} else {
			llHomeBottomNavigationBottom.setVisibility(View.GONE);//底部栏
		}
        // This must stay after both branches. With a transparent toolbar it replaces whichever
        // menu icon background was set above with a transparent one.
        if (isToolbarTransparent) {
            homeTipImage.setBackgroundDrawable(DrawableUtils.newSelector(this, getResources().getDrawable(R.color.transparent),gradientBackgroundPressed,gradientBackgroundPressed,gradientBackgroundPressed));
        }
		// The editor title above the panel is used only off the first page.
		if (currentIndex != 0) {//其他
			setShowColumnEditorTopTitle(hideShow);
		}

	}

	/**
	 * 设置nicetablayout层是否显示
	 *
	 * @param isShowOnelevelLayout 是否显示一级栏目名称
	 * @param isShowNicetablayout 是否显示tab层
	 */
	public void setIsShowNiceTab(boolean isShowOnelevelLayout, boolean isShowNicetablayout, String oneLevelColumnName) {
		contentFrame.setVisibility(isShowNicetablayout ? View.VISIBLE : View.GONE);
		// The header row is hidden only when both the column name and the tab layer are off.
		// Otherwise the name shows exactly when the tab layer does not.
		if (!isShowNicetablayout&&!isShowOnelevelLayout){//绝然没有一级栏目
			if (customizeHeadView != null){
				customizeHeadView.setVisibility(View.GONE);
			}
		}else {
			if (customizeHeadView != null){
				customizeHeadView.setVisibility(View.VISIBLE);
			}
			titleText.setVisibility(isShowNicetablayout ? View.GONE : View.VISIBLE);//子栏目下的一级栏目名称
		}
		// An empty name, or a hidden title, leaves the previous text in place.
		if (titleText.getVisibility() == View.VISIBLE&&!StringUtils.isEmpty(oneLevelColumnName)) {
			titleText.setText(oneLevelColumnName);
		}
	}

	/**
	 * 设置订阅账号列表隐藏显示
	 *
	 * @param isSuscribe 是否显示订阅
	 */
	public void setIsShowSubScribe(boolean isSuscribe) {
		Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-setIsShowSubScribe-0-" + isSuscribe);
		String isShowToolsBarHeader = getResources().getString(R.string.isShowToolsBarHeader);//标题头对于搜索订阅的不同显示
		String isShowSearchIcon = getResources().getString(R.string.isShowSearchIcon);
		String toolBarSearchType = getResources().getString(R.string.home_nomal_toolbar_search);
		boolean isLight = false;
		// isLight is true only with a custom or theme top background and the toolbar header flag
		// "1". It selects a transparent logo area.
		if (!hasCustomTopBg && StringUtils.isEmpty(themeDataCache.themTopBg)) {
		}else {
			if ("1".equalsIgnoreCase(isShowToolsBarHeader)) {//区分透明/不透明
				isLight = true;
			}
		}

		if (currentIndex == 0) {
			if ("1".equalsIgnoreCase(isShowSearchIcon) && "1".equalsIgnoreCase(isShowToolsBarHeader)) {
                if (logoLeftLayout != null) {
                    if (isLight) {//区分透明/不透明
                        logoLeftLayout.setBackgroundColor(Color.TRANSPARENT);
                    } else {

                    	if (mContext.getResources().getColor(R.color.toolsbar_header_theme_color) == mContext.getResources().getColor(R.color.white)) {
                                logoLeftLayout.setBackgroundColor(Color.WHITE);
                                if (columnLayout != null)
                                    //获取 android.graphics.drawable.GradientDrawable对象panelBg,并设置颜色
                                    ((GradientDrawable) columnLayout.getBackground()).setColor(mContext.getResources().getColor(R.color.gray_ededed));

                                if (searchBoxIcon != null) {
                                    searchBoxIcon.setColorFilter(themeColor);
                                }

                        } else {
                            logoLeftLayout.setBackgroundColor(themeColor);
                        }
                    }
                }
				if (columnButton != null && tabShadow != null) {
					columnButton.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);
					tabShadow.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);//搜索
					imgNewsSubcribe.setVisibility(View.GONE);
					homeSearchIcon.setVisibility(View.GONE);//搜索
					// When the tab bar is hidden and toolbar text is white, the header takes theme
					// colour so the last tab is not white on white.
					if (getResources().getColor(R.color.toolbar_font_bg) == getResources().getColor(R.color.white) && customizeHeadView != null&& !isSuscribe) {
						customizeHeadView.setBackgroundColor(themeColor);//修改最后一个tab白色底下
					}
				}

				homeSearchIcon.setVisibility(View.VISIBLE);//搜索
				if (getResources().getBoolean(R.bool.logo_right_btn)) {//扫一扫
					if (logoRightLayout != null) {//标题头按钮右上角图标
						logoRightLayout.setVisibility(View.VISIBLE);
						int type = getResources().getInteger(R.integer.logo_right_btn_type);

						ImageView img = (ImageView) mToolbar.findViewById(R.id.logo_right_btn_img);
						if (img != null) {
							// This is the shared lightCornerDrawable itself, not a copy, so
							// setColor below also recolours every other selector built from it,
							// such as the menu icon background.
							GradientDrawable backgroundGradientDrawable = lightCornerDrawable;
							if (getResources().getColor(R.color.toolbar_bg) == getResources().getColor(R.color.white)) {//不透明
								if (isLight) {

								}else {
									backgroundGradientDrawable.setColor(themeColor);
								}
							}

							// Only types 0, 1 and 2 set an icon. Any other value leaves the image
							// as it was.
							if (type == 0) {
								img.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_scan), ColorStateList.valueOf(getResources().getColor(R.color.logo_right_btn_color))));//标题头按钮右上角图标
							} else if (1 == type) {
								img.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_epaper), ColorStateList.valueOf(getResources().getColor(R.color.logo_right_btn_color))));//标题头按钮右上角图标
							} else if (2 == type) {
								img.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_link), ColorStateList.valueOf(getResources().getColor(R.color.logo_right_btn_color))));//标题头按钮右上角图标
							}

							img.setBackgroundDrawable(DrawableUtils.newSelector(this, backgroundGradientDrawable,gradientBackgroundPressed,gradientBackgroundPressed,gradientBackgroundPressed));//标题头按钮右上角图标
						}
					}
				}
			} else if ("1".equalsIgnoreCase(isShowToolsBarHeader) && toolBarSearchType.equals("1")) {
				//标题栏显示搜索/订阅 左侧的订阅和搜索
				homeSearchIcon.setVisibility(View.GONE);
				imgNewsSubcribe.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);
				homeSearchIcon.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);
			} else if ("1".equalsIgnoreCase(isShowToolsBarHeader) && toolBarSearchType.equals("2")) {//标题栏显示搜索/订阅 居中图上方搜索图标
				logoCenterLayout.setVisibility(View.GONE);
				logoLeftLayout.setVisibility(View.VISIBLE);
				imgNewsSubcribe.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);
				homeSearchIcon.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);
			} else if ("2".equals(isShowSearchIcon) && "0".equals(toolBarSearchType)) {//不显示标题栏直接显示搜索/订阅
				if (columnButton != null && tabShadow != null) {
					columnButton.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);
					tabShadow.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);
					imgNewsSubcribe.setVisibility(View.GONE);
					homeSearchIcon.setVisibility(View.GONE);
				}
			}
		} else {
			imgNewsSubcribe.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);//显示订阅按钮
			homeSearchIcon.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);//搜索
			if (columnButton != null) {
				columnButton.setVisibility(View.GONE);
			}
			if (tabShadow != null) {
				tabShadow.setVisibility(View.GONE);
			}
		}
		// Toolbar icons are reapplied only when subscribe icons are being shown.
		if (isSuscribe) {
			applyToolbarIcons();
		}
	}

	public void setNewsNiceTabLayout(String columnName) {
		// The frame is swapped only for a column whose tab layout was built before. If that column
		// has no stored header view, the frame is left empty.
		if (niceTabLayoutMap.get(columnName) != null) {//查看以前是否创建
			contentFrame.removeAllViews();
			View view = headerViewMap.get(columnName);
			if (view != null){
				// A view can have only one parent, so it is detached from the frame it was in
				// before being added here. The parent is assumed to be a FrameLayout.
				FrameLayout parent = (FrameLayout) view.getParent();
				if (parent != null)
					parent.removeView(view);
				contentFrame.addView(view);
			}
		}
	}

	public void setNewsTabSlideLayout(String columnName) {
		if (tabSlideLayoutMap.get(columnName) != null) {//查看以前是否创建
			contentFrame.removeAllViews();
			View view = tabSlideHeadViewMap.get(columnName);
			if (view != null){
				FrameLayout parent = (FrameLayout) view.getParent();
				if (parent != null)
					parent.removeView(view);
				contentFrame.addView(view);
			}
		}
	}

	/**
	 * 设置编辑上方显示的标题栏
	 *
	 * @param editorShow 显示/隐藏
	 */
	public void setShowColumnEditorTopTitle(boolean editorShow) {
		// The title view is looked up on every call and cached in columnEditorTitle. If the view
		// is absent, nothing happens.
		TextView view = (TextView) findViewById(R.id.column_editor_top_title);
		columnEditorTitle = view;
		if (view!=null){
			view.setVisibility(editorShow ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 设置tab层是否显示
	 *
	 * @param isShowNicetablayout 是否显示tab层
	 */
	public void setShowTabLayout(boolean isShowNicetablayout) {
		if (contentFrame != null) {
			contentFrame.setVisibility(isShowNicetablayout ? View.VISIBLE : View.GONE);
         }
	}

    public void setTabViewVisible(boolean isShow) {
        rl_home_bottom_navigation_bottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
        layout_toolbar_container.setVisibility(isShow ? View.VISIBLE : View.GONE);
        bottom_splite_line.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The message icon is touched only on the first tab while a message is known. Otherwise it keeps
        // whatever visibility it already had.
        if (currentIndex == 0 && hasWxMessage) {
            imgWxHomeMsg.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        // Hiding the bars also enters fullscreen, and showing them leaves it, so the status bar
        // follows the toolbar state.
        if (isShow) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        //禁止向右滑出侧栏
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is locked closed only for nav style "0" while the bars are hidden. Every
        // other case unlocks it, so showing the bars restores the swipe.
        if ("0".equals(homeNavStyle) && !isShow) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * 根据栏目设置Toolbar
     *
     * @param mColumn
     */
    public void setToolBarShowContent(NewColumn mColumn) {

        String isShowSearchIcon = getResources().getString(R.string.isShowSearchIcon);//首页头部是否展示搜索按钮

        // A column counts as news when its style is "新闻" or "新闻icon", ignoring case.
        if ("新闻".equalsIgnoreCase(mColumn.columnStyle) || "新闻icon".equalsIgnoreCase(mColumn.columnStyle)) {
            imgNewsSubcribe.setVisibility(View.VISIBLE);
            homeSearchIcon.setVisibility(View.VISIBLE);//新闻正常展示


            if ("1".equalsIgnoreCase(isShowSearchIcon) || "2".equalsIgnoreCase(isShowSearchIcon)) {
                imgNewsSubcribe.setVisibility(View.GONE);
                columnBarLayout.setVisibility("1".equals(homeNavStyle) ? View.GONE : View.VISIBLE);
            }

            // Whatever was set above, the final visibility of imgNewsSubcribe and homeSearchIcon comes
            // from home_nomal_toolbar_search. A value of "1" hides both and shows homeSearchIcon
            // instead; any other value does the reverse.
            imgNewsSubcribe.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.GONE : View.VISIBLE);//首页正常状态下显示图标
            homeSearchIcon.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.GONE : View.VISIBLE);
            homeSearchIcon.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.VISIBLE : View.GONE);

            contentFrame.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);

            setNewsTabSlideLayout("" + mColumn.columnID);
            // The current pager fragment can be null, and then the tabs are not refreshed.
            if (getCurrentNewsViewPagerFragment() != null)
                getCurrentNewsViewPagerFragment().updateSubscribeState();
        } else {
            if (!"1".equals(homeNavStyle) && !"2".equalsIgnoreCase(isShowSearchIcon)) {
                imgNewsSubcribe.setVisibility(View.INVISIBLE);
                homeSearchIcon.setVisibility(View.INVISIBLE);
            } else {
                // INVISIBLE keeps the icons' space so the title stays in the same place. GONE lets
                // the layout collapse around it.
                if ("1".equals(homeNavStyle) && "1".equalsIgnoreCase(toolsBarHeader) && "2".equalsIgnoreCase(isShowSearchIcon)) {
                    imgNewsSubcribe.setVisibility(View.INVISIBLE);
                    homeSearchIcon.setVisibility(View.INVISIBLE);
                } else {
                    imgNewsSubcribe.setVisibility(View.GONE);
                    homeSearchIcon.setVisibility(View.GONE);
                }
                // Because && binds tighter than ||, "1" and "0" always collapse the column bar,
                // while "2" collapses it only when homeNavStyle is "1". Any other value keeps the
                // bar's space with INVISIBLE.
                if ("1".equalsIgnoreCase(isShowSearchIcon) || "0".equalsIgnoreCase(isShowSearchIcon) || "2".equalsIgnoreCase(isShowSearchIcon) && "1".equals(homeNavStyle))
                    columnBarLayout.setVisibility(View.GONE);
                else
                    columnBarLayout.setVisibility(View.INVISIBLE);


                // When toolsBarHeader is "1", this overrides the GONE chosen above, so the bar stays
                // invisible but keeps its space.
                if ("2".equalsIgnoreCase(isShowSearchIcon) && "1".equals(homeNavStyle) && ("1").equals(toolsBarHeader)) {
                    columnBarLayout.setVisibility(View.INVISIBLE);//隐藏占位
                }
            }

            contentFrame.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(mColumn.columnName);
        }

        // TextUtils.equals also accepts a null homeNavStyle and treats it as not "1".
        if (TextUtils.equals(homeNavStyle, "1")) {
            scoreMallIcon.setVisibility(View.GONE);
        } else {
            scoreMallIcon.setVisibility(View.INVISIBLE);
        }

        scoreRankIcon.setVisibility(View.GONE);

        hiddenNavMenu.setVisibility(View.GONE);
    }

    /**
     * 主页头部切换
     *
     * @param isShow
     */
    public void setTopHomeToorbarCustomizeHeadHideShow(boolean isShow) {
        // Dropping any pending slide stops an earlier show or hide from overlapping this one.
        customizeHeadView.clearAnimation();
        // The show slide starts one view height below and ends in place. The hide slide below goes
        // from in place to one height down.
        final TranslateAnimation showAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(300);
         final TranslateAnimation hideAnimation = new TranslateAnimation(
                 Animation.RELATIVE_TO_SELF, 0.0f,
                 Animation.RELATIVE_TO_SELF, 0.0f,
                 Animation.RELATIVE_TO_SELF, 0.0f,
                 Animation.RELATIVE_TO_SELF, 1.0f);
         hideAnimation.setDuration(300);

        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                customizeHeadView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                customizeHeadView.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (isShow) {
            // setAnimation only attaches the slide; it plays when the view is next drawn, so a
            // hidden head is made visible first. Hiding changes visibility only in onAnimationEnd,
            // so the view stays until the 300 ms slide ends.
            customizeHeadView.setVisibility(View.VISIBLE);
            customizeHeadView.setAnimation(showAnimation);
        } else {
            customizeHeadView.setAnimation(hideAnimation);
        }
    }

    /**
     * 切换头部栏目
     *
     * @param isShow
     */
    public void setTopToolBarHideShow(boolean isShow) {
        contentFrame.clearAnimation();
        titleText.clearAnimation();


        if (isShow) {
            if (getCurrentNewsViewPagerFragment() != null)
                getCurrentNewsViewPagerFragment().updateSubscribeState();

        } else {
            // The title slides down from one height above into place over 300 ms.
            final TranslateAnimation titleAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            titleAnimation.setDuration(300);
            titleText.setText(mContext.getResources().getString(R.string.app_name));


            contentFrame.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            titleText.startAnimation(titleAnimation);

        }
    }

    @Override
    protected int getThemeId() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    public void setYouZanWebViewBack(boolean isShow) {
        if (isShow) {
            homeTipImage.setVisibility(View.GONE);
            backMenu.setVisibility(View.VISIBLE);
        } else {
            homeTipImage.setVisibility(View.VISIBLE);
            backMenu.setVisibility(View.GONE);
        }
    }

    public void shareClickListener(String shareUrl, String shareImgUrl, String description) {
        String shareTitle = getResources().getString(R.string.share_left_text) + getResources().getString(R.string.app_name)
                + getResources().getString(R.string.share_right_text);
        ShareManager.getInstance(ReaderApplication.getInstace()
                .getApplicationContext())
                .showShare(shareTitle,
                        shareUrl,
                        "",
                        shareImgUrl,
                        description,
                        null);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return false;
    }

    /**
     * 切换定位栏目后重新加载内容
     *
     * @param column
     */
    public void updateHomeLocationData(NewColumn column) {
        isLocationFallback = true;
        currentColumn = column;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments are keyed by the column id as a string. The map entry is removed even when the
        // fragment was not added, so the next request for this id never reuses it.
        NewsViewPagerFragment prevFragment = newsViewPagerFragments.get(ReaderApplication.homeCurrentLocationId + "");
        if (prevFragment != null && prevFragment.isAdded()) {
            transaction.remove(prevFragment);
            prevFragment.onDestroy();
        }
        newsViewPagerFragments.remove(ReaderApplication.homeCurrentLocationId + "");
        transaction.commit();
        // The location id changes only after the old fragment is removed, because both the lookup
        // and the removal above use the previous id as the key.
        ReaderApplication.homeCurrentLocationId = column.columnID;

        requestColumn(ReaderApplication.homeCurrentLocationId);

    }

    /**
     * 左移体验
     */
    @Override
    public void leftMoveEvent() {


    }

    public void onNavigationDrawerItemSelected(int position) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Being sticky, the last posted login event is delivered again to each new registration on the
     * main thread. The url is loaded only when it is non-empty and creditWebView exists.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(EventMessages.LoginInfoEvent messageEvent) {
        if (!StringUtils.isEmpty(messageEvent.url)) {
            if (creditWebView != null) {
                // The headers are built from the page currently shown, not from the url about to
                // load.
                creditWebView.loadUrl(messageEvent.url, UserAgentUtils.buildHeaders(creditWebView.getUrl()));
                EventBus.getDefault().removeStickyEvent(messageEvent);
            }
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError(String message) {
    }

    public void showException(String message) {

    }

    @Override
    public void rightMoveEvent() {

    }
}
