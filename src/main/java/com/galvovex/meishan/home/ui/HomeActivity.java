package com.galvovex.meishan.home.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import com.galvovex.common.log.Logger;
import com.galvovex.meishan.Local.LocalFragment;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.activites.ActivitesViewPagerFragment;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusDetailFragment;
import com.galvovex.meishan.audio.ui.AudioListFragment;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.digital.epaper.ui.EpaperFragment;
import com.galvovex.meishan.mvp.presenter.ColumnPresenter;
import com.galvovex.meishan.mvp.presenter.ColumnRequester;
import com.galvovex.meishan.mvp.view.ColumnCallback;
import com.galvovex.meishan.mvp.view.HomeScrollListener;
import com.galvovex.meishan.home.model.HomeWxResponse;
import com.galvovex.meishan.home.model.SplashBean;
import com.galvovex.meishan.home.ui.adapter.AboveColumnAdapter;
import com.galvovex.meishan.home.ui.adapter.UnderColumnAdapter;
import com.galvovex.meishan.home.ui.newsFragments.NewsColumnRvListFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsListFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.home.ui.service.HomeServiceFragment;
import com.galvovex.meishan.home.ui.service.HomeServiceFragment2;
import com.galvovex.meishan.jifenMall.CreditPresenter;
import com.galvovex.meishan.jifenMall.JifenMallListener;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.political.ui.AskPoliticalListFragment;
import com.galvovex.meishan.political.ui.AskPoliticalParentFragment;
import com.galvovex.meishan.political.ui.FlutterPoliticalFragment;
import com.galvovex.meishan.smallVideo.fragment.SmallVideoFragment;
import com.galvovex.meishan.subscribe.ui.SubListFragment;
import com.galvovex.meishan.topicPlus.fragment.TopicDiscussDetailFragment;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.meishan.tvcast.ui.TvCastParentFragment;
import com.galvovex.meishan.util.LocationHelper;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.view.CustomGridView;
import com.galvovex.meishan.view.DragGridView;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;
import com.galvovex.meishan.welcome.beans.ConfigResponse;
import com.galvovex.meishan.widget.TypefaceTextView;
import com.galvovex.meishan.widget.niceTabLayoutVp.NiceTabLayout;
import com.galvovex.meishan.widget.tabSlideLayout.TabSlideLayout;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.WebView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
    @BindView(R.id.tv_column_complete)
    public TextView tvColumnComplete;
    @BindView(R.id.custom_gridview_under)
    public CustomGridView customGridviewUnder;
    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;
    @BindView(R.id.my_category_v)
    public View vCateGory;
    @BindView(R.id.more_category_v)
    public View vCateGoryMore;

    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    @BindView(R.id.bottom_splite_line)
    View bottom_splite_line;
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
    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.home_top_tb)
    Toolbar homeToolbar;
    TabSlideLayout newsTabSlideLayout;
    View headerView;
    View maskView;
    View lineView;
    TextView titleText;
    TextView columnEditorTitle;
    ImageView homeTitleIcon;
    TypefaceTextView searchText;
    Scene scene;
    SplashBean splashBean;
    View customizeHeadView;
    ImageView middleIcon;
    private RelativeLayout searchBarLayout;
    private LinearLayout toolbarContainer;
    ImageView logoImage;
    FrameLayout frameLayout;
    ImageView logoLeftIcon;
    LinearLayout logoLeftLayout;
    LinearLayout titleLayout;
    ImageView columnButton;
    FrameLayout logoCenterLayout;
    RelativeLayout logoRightLayout;
    ImageView hiddenNavMenu;
    ImageView searchNavMenu;
    ImageView backArrowImage;
    ImageView leftDrawerRedDot;
    RelativeLayout columnBarLayout;
    ImageView imgSearch;
    ImageView avatarIcon;
    RelativeLayout headerBgLayout;
    ImageView homeHeaderImage;
    private String getuiData;
    String linkParams;
    boolean isColumnEditing;
    ImageView backMenu;
    FrameLayout contentFrame;
    public UnderColumnAdapter underColumnAdapter;
    public AboveColumnAdapter aboveAdapter;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    public ImageView imgNewsSubcribe;
    public HomeChildFragment userCenterFragmentK;
    private ImageView leftBlankView;
    private ImageView homeTipImage;
    private ImageView headerBgImage;
    private ImageView bottomBgImage;
    private ColumnRequester columnRequester;
    private ColumnPresenter homePresenter;
    private FragmentManager fragmentManager;
    private NewColumn currentColumn;
    private ColumnClassifyResponse.ColumnsBean classifyColumn;
    private ArrayList<ColumnClassifyResponse.ColumnsBean> locationColumns;
    private boolean hasLocationColumn;
    private HomeWxResponse.WxListEntity wxListEntity;
    private ActionBar actionBar;
    private Bundle bundle;
    private ConfigResponse.AdvEntity adArticalContent;
    private CreditPresenter creditPresenter;


    private int selectedIndex = 0;
    boolean drawerEnabled = false;
    private boolean exitPending = false;

    public boolean firstAutoSelectBottomColumn = false;//第一次自动选择底部栏目

    private WebView creditWebView;
    Boolean animationEnabled = true;
    public int currentIndex = 0;
    private int currentColumnId = -1;
    private boolean fromPush = false;
    private boolean hasAdArticalContent = false;

    private long lastTickTime = 0;
    private long lastResumeTime = 0;
    private ArrayList<ImageView> bottomIcons = new ArrayList<>();
    private ArrayList<TextView> bottomTitles = new ArrayList<>();
    public Account account = null;
    private boolean isBackFromWebView = false;
    private String magicWindowType = "", magicWindowId = "";
    private String homeNavStyle = "0";
    private String columnFlag = "0";
    private String pinnedIndex = "1";
    private String lastColumnId = "我的";
    private boolean firstLoad = false;
    private String cachedCityName = null;
    private String personalImgUrlNormal = null;
    private ConfigResponse config = new ConfigResponse();
    private boolean showHomeHeader = false;
    private boolean hasLoggedInState = false;
    GradientDrawable gradientBackground = new GradientDrawable();
    GradientDrawable gradientBackgroundPressed = new GradientDrawable();
    int dialogNoColor;
    int themeColor;
    int themeColor2;
    int headerIconColor = 0;
    RelativeLayout logoRightLayout2;
    private int statusBarHeight2;
    boolean isToolbarEnabled = false;
    ThemeData themeDataCache = (ThemeData) ReaderApplication.applicationContext;
    private boolean isCreditEnabled = true;
    private boolean isToolbarTransparent = false;
    private boolean contentHidden = false;
    private Drawable actionBarBackground = null;
    private boolean isBottomNavVisible = true;
    int statusBarHeight;
    public ArrayList<RelativeLayout> bottomTabView = new ArrayList<>();
    public ArrayList<Integer> bottomHumpIndexs = new ArrayList<>();
    private HashMap<String, NiceTabLayout> niceTabLayoutMap = new HashMap<>();
    private HashMap<String, TabSlideLayout> tabSlideLayoutMap = new HashMap<>();
    private HashMap<String, View> headerViewMap = new HashMap<String, View>();
    private HashMap<String, View> bannerViewMap = new HashMap<String, View>();
    /**
     * Each map caches one kind of fragment, keyed by a String.
     */
    private HashMap<String, NewsViewPagerFragment> newsViewPagerFragments = new HashMap<String, NewsViewPagerFragment>();
    private HashMap<String, EpaperFragment> epaperFragments = new HashMap<String, EpaperFragment>();
    private HashMap<String, ActivitesViewPagerFragment> activitesFragmentMap = new HashMap<String, ActivitesViewPagerFragment>();
    private HashMap<String, LocalFragment> localFragments = new HashMap<String, LocalFragment>();
    private HashMap<String,HomeServiceFragment> homeServiceFragments = new HashMap<>();
    private HashMap<String,HomeServiceBookCaseFragment> bookCaseFragments=new HashMap<>();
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
    private HashMap<String, AskBarPlusColumnListFragment> askBarColumnFragments = new HashMap<String, AskBarPlusColumnListFragment>();
    private HashMap<String, TopicPlusColumnListFragment> topicColumnFragments = new HashMap<String, TopicPlusColumnListFragment>();
    private HashMap<String, HomeChildFragment> cachedHomeFragments = new HashMap<String, HomeChildFragment>();
    private HashMap<String, SubListFragment> subscribeFragmentMap = new HashMap<String, SubListFragment>();
    private HashMap<String, NewsListFragment> newsTabFragments = new HashMap<String, NewsListFragment>();
    private HashMap<String, TopicPlusColumnDetailRvFragment> secondTopicFragments = new HashMap<>();
    private HashMap<String, Fragment> columnFragments = new HashMap<>();
    private HashMap<String, NewsColumnRvListFragment> newsColumnFragments = new HashMap<>();
    private HashMap<String,SmallVideoFragment> smallVideoFragments=new HashMap<>();
    private HashMap<String, TvCastParentFragment> tvCastFragments = new HashMap<String, TvCastParentFragment>();
    private HashMap<String, AskPoliticalListFragment> askPoliticalFragments = new HashMap<String, AskPoliticalListFragment>();
    private HashMap<String, AskPoliticalParentFragment> askPoliticalParentFragments = new HashMap<String, AskPoliticalParentFragment>();
    private HashMap<String, AudioListFragment> audioFragments = new HashMap<String, AudioListFragment>();
    private String pendingTagKey = "";

    private int lastTabIndex = 0;
    private boolean locationMatched = false;
    private boolean isLocationSkipped = false;
    public int LocationColumnPos = -1;//定位所在的默认栏目位置
    private boolean columnPositionLocked = false;
    /**
     * When set, location matching ignores names and hide flags, and the slot is filled from the
     * classifyColumn argument.
     */
    private boolean isLocationFallback = false;
    /**
     * Stays at -1 until a column with isHide 0 is found, and keeps its value across calls.
     */
    private int firstVisibleIndex = -1;
    private boolean hasLoadedColumns = true;
    private boolean isHomeActive = false;
    private boolean isLocationTabOnly = false;
    private int locationTabIndex = -1;
    private int pendingLocationIndex = -1;
    private boolean isPendingColumnSwitch = false;
    private String lastFragmentTag = "0";
    public int lastCurrIndex = -1;

    private boolean isInitialLoad = true;
    private boolean isWaitingForLocation = false;
    private boolean isRetryDownload = true;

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
                            || (isLocationTabOnly && locationTabIndex == LocationColumnPos))) {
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
                            || (isLocationTabOnly && locationTabIndex == LocationColumnPos)) {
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
                if (isLocationTabOnly && locationTabIndex == LocationColumnPos) {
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
            if (isLocationFallback || LocationColumnPos == 0 || (isLocationTabOnly && locationTabIndex == LocationColumnPos)) {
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
        boolean isEnabled = notificationManagerCompat.areNotificationsEnabled();
        return isEnabled;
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
                    getCurrentNewsViewPagerFragment().refreshColumns();
                    getCurrentNewsViewPagerFragment().updateTabLayout();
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
}
