package com.galvovex.meishan.home.ui;
import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import com.galvovex.common.util.CacheUtil;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.audio.manager.AudioPlayerManager;
import com.galvovex.meishan.base.AppManager;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.base.PermissionActivity;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.columns.cache.ColumnDataCache;
import com.galvovex.meishan.columns.presenter.ColumnPresenter;
import com.galvovex.meishan.columns.view.ColumnCallback;
import com.galvovex.meishan.columns.view.HomeScrollListener;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.data.cache.DataCache;
import com.galvovex.meishan.digital.epaper.ui.EpaperFragment;
import com.galvovex.meishan.digital.epaper.ui.EpapaerActivity;
import com.galvovex.meishan.digital.utils.ClickGuard;
import com.galvovex.meishan.home.model.HomeWxResponse;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.meishan.jifenMall.CreditPresenter;
import com.galvovex.meishan.jifenMall.JifenMallListener;
import com.galvovex.meishan.memberCenter.ui.NewLoginActivity;
import com.galvovex.meishan.network.NetStateReceiver;
import com.galvovex.meishan.search.ui.SearchNewsActivity;
import com.galvovex.meishan.server.ServerConfig;
import com.galvovex.meishan.storage.cache.ColumnRepository;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.meishan.util.AppUtils;
import com.galvovex.meishan.util.NetworkUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.view.DragGridView;
import com.galvovex.meishan.widget.monitor.MonitorReturnHome;
import com.galvovex.meishan.widget.niceTabLayoutVp.NiceTabLayout;
import com.mob.moblink.MobLink;
import com.mob.moblink.SceneRestorable;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 * Manages bottom navigation and news columns
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener,
        JifenMallListener, NavigationDrawerFragment.DrawerCallbacks, DragGridView.DragGridListener, ColumnCallback, HomeScrollListener, SceneRestorable {



    private final int requestCode;
    private CreditPresenter creditPresenter;
    RelativeLayout headerBgLayout;
    private ColumnPresenter homePresenter;
    TextView titleText;
    TextView columnEditorTitle;
    View headerView;
    int headerIconColor;
    ImageView homeTitleIcon;
    RelativeLayout logoRightLayout;
    ImageView logoLeftIcon;
    View customizeHeadView;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    private NewColumn currentColumn;

    public int currentIndex;//当前页码
    /**
     * 顶部抽滑列表列编辑
     */

    @BindView(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;

    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;
    private HomeWxResponse.WxListEntity wxActivityInfo;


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


    private boolean isBackFromWebView;

    private String lastColumnId;
    private String cachedCityName;
    private HashMap<String, NiceTabLayout> niceTabLayoutMap;
    private HashMap<String, EpaperFragment> epaperFragments;
    private HashMap<String, HomeWebViewFragment> webViewFragments;
    private HashMap<String, TopicPlusColumnDetailRvFragment> topicColumnDetailFragments;
    private HashMap<String, PageFragment> columnFragmentMap;
    private HashMap<String, Fragment> columnFragments;

    private boolean isHomeActive;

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
                    currentViewPagerFragment.setPageIndex(currentIndex);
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
            for (NewColumn nightColumn : columnList
                    ) {
                HomeWebViewFragment webFragment = webViewFragments.get("" + nightColumn.columnID);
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
                        if (i == columnList.size()) {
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
                for (NewColumn nightColumn : columnList
                        ) {

                    PageFragment pageFragment = columnFragmentMap.get("" + nightColumn.columnID);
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
                            if (i == columnList.size()) {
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


    @OnClick({2131297340, 2131297140, 2131297173})

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_wx_home_msg:
                intent = new Intent(this, HomeWxHuodongActivity.class);
                Bundle bundle7 = new Bundle();
                bundle7.putSerializable("wx_activity_key", wxActivityInfo);
                intent.putExtras(bundle7);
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
                        getCurrentNewsViewPagerFragment().restoreHeader();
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
                    // A non-zero result means the camera permission is not granted
                    // (PERMISSION_GRANTED is 0). Permission is asked for first, and the scanner
                    // opens only after it is granted and the network is up.
                    if (getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()) != 0) {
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
                    String joinCode = ServerConfig.getInstance().getBaseUrl() + "/myScore" + "?" + "uid=" + uid + "&" + "sid=" + sid;
                    bundle.putString("url", joinCode);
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
                Bundle bundle1 = new Bundle();
                String url = ServerConfig.getInstance().getBaseUrl() + "/uc/ruleDefine?sc=" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid);
                bundle1.putString("url", url);
                bundle1.putString("columnName", getString(R.string.home_jifen_rule_tips));
                intent.putExtras(bundle1);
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
                    if (getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()) != 0) {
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
            case 2131297340:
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
                        getCurrentNewsViewPagerFragment().restoreHeader();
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
                    getCurrentNewsViewPagerFragment().restoreHeader();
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
        if (homePresenter != null) {
            homePresenter.release();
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
        com.luck.picture.lib.y0.i.j(this, 1);
        com.luck.picture.lib.y0.i.j(this, 2);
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

}
