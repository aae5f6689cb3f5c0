package com.galvovex.meishan.home.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.galvovex.common.utils.Logger;
import com.galvovex.common.utils.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.meishan.audio.manager.AudioPlayerManager;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.column.presenter.ColumnPresenter;
import com.galvovex.meishan.column.view.ColumnCallback;
import com.galvovex.meishan.column.view.HomeScrollListener;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.common.ShareRecorder;
import com.galvovex.meishan.core.cache.ColumnRepository;
import com.galvovex.meishan.digital.epaper.ui.EpaperFragment;
import com.galvovex.meishan.home.model.SplashBean;
import com.galvovex.meishan.home.ui.newsFragments.NewsListFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.home.ui.service.HomeServiceFragment;
import com.galvovex.meishan.jifenMall.JifenMallListener;
import com.galvovex.meishan.smallVideo.fragment.SmallVideoFragment;
import com.galvovex.meishan.subscribe.ui.SubListFragment;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.meishan.util.ColorUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.view.DragGridView;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;
import com.galvovex.meishan.welcome.beans.ConfigResponse;
import com.galvovex.meishan.welcome.presenter.StatPresenter;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements View.OnClickListener, JifenMallListener, NavigationDrawerFragment.DrawerCallbacks, DragGridView.DragGridListener, ColumnCallback,HomeScrollListener, SceneRestorable {

    SplashBean splashBean;
    private Bundle bundle;

    Scene scene;
    @BindView(R.id.baoliao_notification)
    LinearLayout baoliaoNotification;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.textView)
    TextView textView;
    FrameLayout frameLayout;


    public int currentIndex;
    private NewColumn currentColumn;


    int themeColor;
    private ColumnPresenter homePresenter;

    private ConfigResponse config;


    private String getuiData;
    private boolean fromPush;
    private boolean hasAdArticalContent;
    private ConfigResponse.AdvEntity adArticalContent;

    public static boolean isMagicWindowCome = false;
    private String magicWindowType;//魔窗传递过来的参数类型
    private String magicWindowId;//魔窗传递过来的参数id

    private String homeNavStyle;
    private String columnFlag;

    ThemeData themeData;
    boolean drawerEnabled;

    private Drawable actionBarBackground;
    private HashMap<String, NewsViewPagerFragment> newsViewPagerFragments;//新闻页面
    private HashMap<String, EpaperFragment> epaperFragments; //电子报

    private HashMap<String, HomeServiceFragment> homeServiceFragments;
    private HashMap<String, TopicPlusColumnDetailRvFragment> topicColumnDetailFragments;
    private HashMap<String, NewsListFragment> newsFragmentMap;
    private HashMap<String, AskBarPlusColumnListFragment> askBarColumnFragments;//互动
    private HashMap<String, TopicPlusColumnListFragment> topicColumnFragments;//专题
    private HashMap<String, SubListFragment> subscribeFragmentMap;//订阅
    private HashMap<String, NewsListFragment> newsTabFragments;
    LinearLayout columnLayout;
    private boolean columnPositionLocked;
    private HashMap<String, TopicPlusColumnDetailRvFragment> secondTopicFragments;
    private HashMap<String, Fragment> columnFragments;
    private HashMap<String, SmallVideoFragment> smallVideoFragments;
    public int LocationColumnPos;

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
                        EventBus.getDefault().o(new EventMessages.ColumnRefreshEvent(true, ((NewsListFragment) newsFragment).column.columnId + "",  ((NewsListFragment) newsFragment).childColumn.columnId + ""));
                    }else{
                        EventBus.getDefault().o(new EventMessages.ColumnRefreshEvent(true, ((NewsListFragment) newsFragment).column.columnId + ""));
                    }
                } else if (newsFragment instanceof AskBarPlusColumnListFragment && newsFragment.isAdded() && newsFragment.isVisible()) {
                    Logger.d(TAG, TAG + "-onResume-1-" + column.columnName + ",isVisible:" + newsViewPagerFragment.isVisible());
                    EventBus.getDefault().o(new EventMessages.ColumnRefreshEvent(true, ((AskBarPlusColumnListFragment) newsFragment).column.columnId + ""));
                } else if (newsFragment instanceof TopicPlusColumnListFragment && newsFragment.isAdded() && newsFragment.isVisible()) {
                    Logger.d(TAG, TAG + "-onResume-2-" + column.columnName + ",isVisible:" + newsViewPagerFragment.isVisible());
                    EventBus.getDefault().o(new EventMessages.ColumnRefreshEvent(true, ((TopicPlusColumnListFragment) newsFragment).column.columnId + ""));
                } else if (newsFragment instanceof TopicPlusColumnDetailRvFragment && newsFragment.isAdded() && newsFragment.isVisible()) {
                    EventBus.getDefault().o(new EventMessages.ColumnRefreshEvent(true, ((TopicPlusColumnDetailRvFragment) newsFragment).column.columnId+""));
                } else if (newsFragment instanceof TopicPlusColumnDetailRvFragment && newsFragment.isAdded() && newsFragment.isVisible()) {
                    EventBus.getDefault().o(new EventMessages.ColumnRefreshEvent(true, ((TopicPlusColumnDetailRvFragment) newsFragment).column.columnId+""));
                } else if (newsFragment instanceof SubListFragment && newsFragment.isAdded() && newsFragment.isVisible()) {
                    EventBus.getDefault().o(new EventMessages.ColumnRefreshEvent(true, ((SubListFragment) newsFragment).getColumn().columnId + ""));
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
                EventBus.getDefault().o(new EventMessages.ColumnRefreshEvent(true, newsListFragment.column.columnId + ""));
                return ;

            } else if (askBarPlusColumnListFragment != null && askBarPlusColumnListFragment.isVisible()) {
                Logger.d(TAG, TAG + "-onResume-2-" + column.columnName + ",isVisible:" + askBarPlusColumnListFragment.isVisible());
                EventBus.getDefault().o(new EventMessages.ColumnRefreshEvent(true, askBarPlusColumnListFragment.column.columnId + ""));
                return ;

            } else if (topicColumnListFragment != null && topicColumnListFragment.isVisible()) {
                Logger.d(TAG, TAG + "-onResume-3-" + column.columnName + ",isVisible:" + topicColumnListFragment.isVisible());
                EventBus.getDefault().o(new EventMessages.ColumnRefreshEvent(true, topicColumnListFragment.column.columnId + ""));
                return ;

            }else if (topicPlusColumnDetailRvFragment != null && topicPlusColumnDetailRvFragment.isVisible()) {
                EventBus.getDefault().o(new EventMessages.ColumnRefreshEvent(true, topicPlusColumnDetailRvFragment.column.columnId + ""));
                return ;

            } else if (subListFragment != null && subListFragment.isVisible()) {
                EventBus.getDefault().o(new EventMessages.ColumnRefreshEvent(true, subListFragment.getColumn().columnId + ""));
                return ;
            }else if (newsTabListFragment != null && newsTabListFragment.isVisible()) {
                // With no child column, no event is posted and the loop goes on to the next column
                // rather than returning.
                if(newsTabListFragment.childColumn!=null){
                    EventBus.getDefault().o(new EventMessages.ColumnRefreshEvent(true, newsTabListFragment.column.columnId + "",  newsTabListFragment.childColumn.columnId + ""));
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
            getCurrentNewsViewPagerFragment().refreshColumnData();
            this.getCurrentNewsViewPagerFragment().switchToPosition(position);

            if(customizeHeadView!=null) {
                setTopHomeToorbarCustomizeHeadHideShow(true);
            }
        }
    }

    boolean hasCustomTopBg;


    /**
     * Sticky, so an AccountFailedEvent posted before this activity registers is still delivered.
     * It runs on the main thread because it shows a toast. The event is passed to r even when it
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
            EventBus.getDefault().o(new EventMessages.LoginEvent(event.message));
            if(!StringUtils.isEmpty(event.message)) {
                // Messages containing "无效" or "未登录" show no toast. Of those, only "未登录" posts
                // LoginInfoEvent2. Any other non-empty message shows a toast and posts it. An
                // empty message does neither.
                if(event.message.contains("无效") || event.message.contains("未登录") ) {
                    if(event.message.contains("未登录") ) {
                        EventBus.getDefault().o(new EventMessages.LoginInfoEvent2(null));
                    }
                }else {
                    ToastUtil.show(activityContext, event.message);
                    EventBus.getDefault().o(new EventMessages.LoginInfoEvent2(null));
                }
            }
        }
        EventBus.getDefault().r(event);
    }

    /**
     * Any non-null SplashBean enables the drawer. Nothing here disables it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SplashBean(SplashBean bean) {
        if (bean != null) {
            drawerEnabled=true;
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
        // themeData.configResponse is preferred over parsing the cached JSON.
        String cacheJson = mCache.getAsString("cache_config");
        if (cacheJson != null && !"null".equalsIgnoreCase(cacheJson) && cacheJson.length() > 0) {
            if(themeData.configResponse != null) {
                config = themeData.configResponse;
            } else {
                config = ConfigResponse.objectFromData(cacheJson);
            }
            if (config != null && config.theme != null) {
                themeData = (ThemeData) this.getApplication();
                ReaderApplication.getInstace().configresponse = config;
                if (!StringUtils.isEmpty(ReaderApplication.getInstace().configresponse.theme.themeColor)) {
                    themeData.themeColor = ReaderApplication.getInstace().configresponse.theme.themeColor;
                    // The configured colour must be a string Color.parseColor accepts, such as
                    // "#RRGGBB". Otherwise it throws IllegalArgumentException.
                    themeColor = Color.parseColor(themeData.themeColor);
                } else {
                    themeColor = getResources().getColor(R.color.theme_color);
                    themeData.themeColor = ColorUtils.colorToHex(getResources().getColor(R.color.theme_color));
                }
                // Writes the fallback hex back into the shared config, so later readers of
                // configresponse.theme.themeColor always get a colour.
                if(StringUtils.isEmpty(ReaderApplication.getInstace().configresponse.theme.themeColor)){
                    ReaderApplication.getInstace().configresponse.theme.themeColor=themeData.themeColor;
                }
                // themeGray 1 overrides any configured colour with the grey resource.
                if (ReaderApplication.getInstace().configresponse.theme.themeGray == 1) {
                    themeColor =getResources().getColor(R.color.one_key_grey);
                }
                if((themeData.themeGray = ReaderApplication.getInstace().configresponse.theme.themeGray) == 0 && StringUtils.isEmpty(ReaderApplication.getInstace().configresponse.theme.themeColor)){
                    themeData.themeGray = 2;
                }

                //顶部背景图
                if (!StringUtils.isEmpty(ReaderApplication.getInstace().configresponse.theme.themTopBg)) {
                    themeData.themTopBg = ReaderApplication.getInstace().configresponse.theme.themTopBg;
                }
                themeData.isHideAllReadCount = ReaderApplication.getInstace().configresponse.theme.isHideAllReadCount;
                themeData.isHideAllPublishDate = ReaderApplication.getInstace().configresponse.theme.isHideAllPublishDate;
                //设置默认图片
                themeData.placeholderImg = ReaderApplication.getInstace().configresponse.theme.placeholderImg;
                themeData.placeVoice = ReaderApplication.getInstace().configresponse.theme.placeVoice;
                themeData.placeVideo = ReaderApplication.getInstace().configresponse.theme.placeVideo;

                if (!StringUtils.isEmpty(themeData.placeholderImg)) {
                    cacheImageSizes(ReaderApplication.getInstace().configresponse.theme.placeholderImg);
                }

                if (mCache != null) {
                    if (!StringUtils.isEmpty(themeData.themTopBg)) {
                        // True only when the cached top background equals the configured one. A
                        // new or changed value is stored and reported as false, so the first
                        // launch with a new background sees false.
                        if (!StringUtils.isEmpty(mCache.getAsString("theme_top_bg")) && mCache.getAsString("theme_top_bg").equals(themeData.themTopBg)) {
                            hasCustomTopBg = true;
                        } else {
                            hasCustomTopBg = false;
                            mCache.put("theme_top_bg", themeData.themTopBg);
                        }
                    }
                }

            } else {//使用本地默认主题
                themeColor = getResources().getColor(R.color.theme_color);
                themeData.themeColor = ColorUtils.colorToHex(getResources().getColor(R.color.theme_color));
                themeData.themeGray=2;
            }
        } else {
            themeColor = getResources().getColor(R.color.theme_color);
            themeData.themeColor = ColorUtils.colorToHex(getResources().getColor(R.color.theme_color));
        }

        // isMagicWindowCome is static, so this value is shared by every HomeActivity instance.
        // Type and id are read only when the flag is set.
        isMagicWindowCome = bundle.getBoolean("magic_window_flag");

        if (isMagicWindowCome) {
            magicWindowType = bundle.getString("magic_window_type");
            magicWindowId = bundle.getString("magic_window_id");
        }

    }

    private int lastColumnId2;
    private ColumnClassifyResponse.ColumnsBean classifyColumn;

    View customizeHeadView;
    private boolean exitPending;
    private final int pendingRequestCode;


    ImageView logoImage;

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
                // When the position is locked and the event repeats lastColumnId2,
                // LocationColumnPos is selected on the first pass without matching ids.
                if (columnPositionLocked && columnId == lastColumnId2 && result) {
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
}
