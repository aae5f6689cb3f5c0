package com.galvovex.meishan.home.ui;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import com.galvovex.common.log.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.account.login.request.LoginRequestManager;
import com.galvovex.meishan.activites.ActivitesViewPagerFragment;
import com.galvovex.meishan.api.columns.ColumnRepository;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.base.BaseAppCompatActivity;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.digital.epaper.ui.EpaperFragment;
import com.galvovex.meishan.jifenMall.JifenMallListener;
import com.galvovex.meishan.main.presenter.ColumnPresenter;
import com.galvovex.meishan.main.view.ColumnCallback;
import com.galvovex.meishan.main.view.HomeScrollListener;
import com.galvovex.meishan.smallVideo.fragment.SmallVideoFragment;
import com.galvovex.meishan.subscribe.ui.SubListFragment;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.meishan.view.DragGridView;
import com.galvovex.meishan.welcome.beans.ColumnsResponse;
import com.galvovex.meishan.widget.niceTabLayoutVp.NiceTabLayout;
import com.galvovex.meishan.widget.tabSlideLayout.TabSlideLayout;
import com.mob.moblink.SceneRestorable;
import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, JifenMallListener, NavigationDrawerFragment.DrawerCallbacks, DragGridView.DragGridListener, ColumnCallback, HomeScrollListener, SceneRestorable {

    private ImageView loginIconView;
    /**
     * 当前栏目
     */
    private NewColumn currentColumn;
    private ImageView loginBadgeView;
    TabSlideLayout newsSlideTabLayout;
    private ActionBar actionBar;
    /* 是否显示头部样式*/
    String headerTitle;
    FrameLayout contentFrame;
    /**
     * 底栏容器
     */
    View bottomView;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    private ColumnPresenter columnPresenter;
    @BindView(R.id.container)
    FrameLayout layoutContainer;
    @BindView(R.id.layoutError)
    LinearLayout layoutError;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    /* 主题色*/
    int themeColor;
    /**
     * 定位栏目的ID
     */
    private int lastColumnId2;
    private boolean isLocationHumpEnabled;
    @BindView(R.id.toolbar_top_v2)
    View toolbar_top_v2;
    private final int tabLimit;

    /**
     * 当前被选中的tab索引
     */
    public int currentIndex = 0;
    private long parentColumnId;
    private String homeNavStyle;
    /* 主题数据*/
    ThemeData themeData;
    private boolean isToolbarTransparent;
    private boolean contentHidden;
    private Drawable actionBarBackground;

    private HashMap<String, NiceTabLayout> niceTabLayoutMap;
    private HashMap<String, TabSlideLayout> tabSlideLayoutMap;
    private HashMap<String, View> headerViewMap;
    private HashMap<String, View> bannerViewMap;

    private HashMap<String, EpaperFragment> epaperFragments;

    private HashMap<String, ActivitesViewPagerFragment> activitesFragmentMap;

    private HashMap<String, HomeServiceBookCaseFragment> bookCaseFragments;

    private HashMap<String, TopicPlusColumnDetailRvFragment> topicColumnDetailFragments;

    private HashMap<String, SubListFragment> subscribeFragmentMap;

    private HashMap<String, SmallVideoFragment> smallVideoFragments;

    private String lastLoginState; // 记录上次变更的登录/登出状态

    public int LocationColumnPos; // 定位栏目所在的索引位置

    //条件限制变量
    private boolean columnPositionLocked = false;           // 定位栏目已锁定，不再允许修改 LocationColumnPos
    private boolean hasLoadedColumns     = false;
    private boolean isLocationTabOnly    = false;           // 是否已根据 defaultSwitchPostion 确定了初始 tab
    private int     defaultSwitchIndex   = 0;               // 根据 defaultSwitchPostion 设置的初始 tab 索引
    private int     visibleColumnCount   = 0;               // loadAllColumns 中可见栏目数量计数器
    private boolean hasLoginInfo;
    private String epaperTagKey;

    /**
     * 初始化栏目部分
     */
    public NiceTabLayout initNewsNiceTabLayout(String tagKey,int number) {
        // The frame is cleared before the new header is added, so only one header is shown at a
        // time.
        contentFrame.removeAllViews();
        headerTitle = getResources().getString(R.string.isShowToolsBarHeader);
        // The resource must hold an integer string, or parseInt throws NumberFormatException.
        int isChangeSubColumnColor = Integer.parseInt(getResources().getString(R.string.isChangeSubColumnColor));
        View bntHead = null;
        NiceTabLayout niceTabLayout;

        if ("1".equalsIgnoreCase(headerTitle)){
            // subColumnColorMode is static, so this setting applies to every NiceTabLayout, not
            // just the one inflated here. It is 1 only when the resource flag is 1 and number is
            // non-zero.
            NiceTabLayout.subColumnColorMode =  isChangeSubColumnColor==1&&number!=0 ?1:0;
            // With a null parent the inflated root's layout parameters are not applied until
            // addView gives it the frame's defaults.
            bntHead = LayoutInflater.from(mContext).inflate(R.layout.news_nice_tab_layout_head, null, false);
            niceTabLayout = bntHead.findViewById(R.id.mainview_column);
            if (isChangeSubColumnColor==1&&number!=0){
                niceTabLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
            }
        }else {
            NiceTabLayout.subColumnColorMode =  isChangeSubColumnColor==1&&number!=0 ?1:0;
            bntHead = LayoutInflater.from(mContext).inflate(R.layout.news_nice_tab_layout, null, false);
            niceTabLayout = bntHead.findViewById(R.id.mainview_column);
            if (isChangeSubColumnColor==1&&number!=0){
                niceTabLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
            }
        }

        contentFrame.addView(bntHead);

        // Entries are keyed by tagKey, so a repeated key replaces the earlier tab layout and
        // header.
        niceTabLayoutMap.put(tagKey,niceTabLayout);
        headerViewMap.put(tagKey,bntHead);
        return niceTabLayout;

    }

   public TabSlideLayout initNewsTabSlideLayout(String tagKey, int number) {
       // A detached layout is returned so callers still get a non-null object. It is not stored in
       // the maps and nothing is added to contentFrame.
       if (isDestroyed() || isFinishing()) return new TabSlideLayout(mContext);
        contentFrame.removeAllViews();

        headerTitle = getResources().getString(R.string.isShowToolsBarHeader);

        LayoutInflater bntImgInflater = LayoutInflater.from(mContext);
        View bntHead = bntImgInflater.inflate(R.layout.news_slide_tab_layout, null, false);
        newsSlideTabLayout = bntHead.findViewById(R.id.main_tab_layout);

        newsSlideTabLayout.applyTabStyle("新闻icon".equalsIgnoreCase(currentColumn.columnStyle), themeData.themeGray == 1);
        newsSlideTabLayout.applyTabStyle(currentColumn != null && "新闻icon".equalsIgnoreCase(currentColumn.columnStyle), themeData.themeGray == 1);

        // Gray themes skip the normal text colors here. The gray block further down sets them
        // instead.
        if (themeData.themeGray != 1){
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
        if (isToolbarTransparent && !"1".equalsIgnoreCase(headerTitle)) {
            newsSlideTabLayout.setBackgroundColor(isToolbarTransparent ? Color.TRANSPARENT : themeColor);
        }

        // Header mode "1" with isChangeSubColumnColor "1" gives the top level (number 0) the
        // second palette (bg2 and font_bg2). This replaces the colors set above.
        if ("1".equalsIgnoreCase(headerTitle)
                && "1".equals(getResources().getString(R.string.isChangeSubColumnColor))
                && number == 0) {
            if (getResources().getColor(R.color.toolbar_news_bg2) == getResources().getColor(R.color.theme_color)) {
                newsSlideTabLayout.setBackgroundColor(isToolbarTransparent ? Color.TRANSPARENT : themeColor);
            } else {
                newsSlideTabLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
            }
            if (themeData.themeGray != 1) {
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
       if (themeData.themeGray == 1) {
           if (!isToolbarTransparent && number == 0 && "1".equalsIgnoreCase(headerTitle)){
               newsSlideTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
           }else {
               int colorWhite;
               if (number == 0) {
                   if (getResources().getColor(R.color.toolbar_news_bg) != getResources().getColor(R.color.theme_color)) {
                       colorWhite = themeColor;
                   } else {
                       colorWhite = Color.WHITE;
                   }
               } else {
                   if (getResources().getColor(R.color.toolbar_bg) == getResources().getColor(R.color.theme_color)) {
                       colorWhite = themeColor;
                   } else {
                       colorWhite = Color.WHITE;
                   }
               }
               newsSlideTabLayout.setBackgroundColor(colorWhite);
           }
           if (number == 0) {
               if ("新闻icon".equals(currentColumn.columnStyle)) {
                   newsSlideTabLayout.setTextUnselectColor("1".equals(headerTitle) ? themeColor : getResources().getColor(R.color.white));
                   newsSlideTabLayout.setTextSelectColor("1".equals(headerTitle)&&newsSlideTabLayout.getmIndicatorStyle()!=2 ? themeColor : getResources().getColor(R.color.white));
                   newsSlideTabLayout.setIndicatorColor("1".equals(headerTitle) ? themeColor : getResources().getColor(R.color.white));
               } else {
                   newsSlideTabLayout.setTextUnselectColor("1".equals(headerTitle) ? themeColor : getResources().getColor(R.color.white));
                   newsSlideTabLayout.setTextSelectColor("1".equals(headerTitle)&&newsSlideTabLayout.getmIndicatorStyle()==2 ? getResources().getColor(R.color.white) : themeColor);
                   newsSlideTabLayout.setIndicatorColor("1".equals(headerTitle) ? themeColor : getResources().getColor(R.color.white));
               }
           } else {
               int selectedStyleColor = getResources().getColor(R.color.white);
               if ("1".equalsIgnoreCase(headerTitle) && number == 0) {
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
        contentFrame.addView(bntHead);

        // Both maps are keyed by tagKey, so a repeated call with the same key replaces the earlier
        // layout and header view.
        tabSlideLayoutMap.put(tagKey,newsSlideTabLayout);
        bannerViewMap.put(tagKey,bntHead);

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
                                            lastColumnId2 = column.columnID;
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
                                            // The index is taken after the counter is incremented,
                                            // so it is one past this column's position in the
                                            // cache. For example, flags 0, 0, 1 on the first three
                                            // visible columns leave currentIndex and
                                            // defaultSwitchIndex at 3. A column with flag 0 resets
                                            // both to 0 until a flagged column is found.
                                            currentIndex = column.defaultSwitchPostion == 1 ? visibleColumnCount : 0;
                                            defaultSwitchIndex = column.defaultSwitchPostion == 1 ? visibleColumnCount : 0;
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
                                            if (!"1".equals(headerTitle)){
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
                                        if (actionBar != null) actionBar.l();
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
                                        contentHidden = false;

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
            if (homeNavStyle.equals("0")) {
                mNavigationDrawerFragment.setInteractionInfo(null);
                // The epaper fragment is looked up by epaperTagKey and refreshed only when one is
                // registered under that key.
                if (epaperFragments.size() > 0 && epaperFragments.get(epaperTagKey) != null) {
                    epaperFragments.get(epaperTagKey).refreshLoginState(true);
                }
            }
            updateBottomNavigation(ColumnCache.getInstance().columns, currentIndex, null);
            ImageView view = loginIconView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            ImageView view1 = loginBadgeView;
            if (view1 != null) {
                view1.setVisibility(View.GONE);
            }
            loginOutMethod(event.state);
        }
    }

}
