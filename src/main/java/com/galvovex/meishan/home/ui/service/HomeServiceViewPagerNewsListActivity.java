/*
 * Shows a service column's visible child columns as swipeable pages under a tab bar. readArguments
 * takes the parent column from the launching Bundle, and initViews resolves a theme colour from
 * the application's ThemeData, tints the toolbar and tabs, then asks a ServiceColumnsPresenter to
 * load the children of column.columnId. Column results arrive through getServiceViewPagerColumns,
 * which drops hidden columns and passes the rest to setupColumns; that builds one fragment per
 * supported style and binds them to the ViewPager and TabSlideLayout. Rotating to landscape hides
 * the toolbar, tabs and swipe paging, and portrait restores them.
 */
package com.galvovex.meishan.home.ui.service;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.bean.Column;
import com.galvovex.meishan.bean.ExchangeColumnBean;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.common.AppConfigStore;
import com.galvovex.meishan.columns.presenter.ServiceColumnsPresenter;
import com.galvovex.meishan.columns.view.ServiceColumnsView;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.home.ui.adapter.ColumnPagerAdapter;
import com.galvovex.meishan.home.ui.newsFragments.NewsListFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.meishan.home.ui.political.HomePoliticalFragment;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.util.DisplayUtils;
import com.galvovex.meishan.util.DrawableUtils;
import com.galvovex.meishan.util.NetworkUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.widget.TypefaceTextView;
import com.galvovex.meishan.widget.ViewPagerSlide;
import com.galvovex.meishan.widget.tabSlideLayout.TabSlideLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 服务列表
 */
public class HomeServiceViewPagerNewsListActivity extends BaseActivity implements ServiceColumnsView, ViewPager.OnPageChangeListener {

    /**
     * Page fragments in tab order. Their count decides whether the tab bar is shown: hideLoading,
     * setupColumns and onConfigurationChanged show it only for more than one page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ColumnPagerAdapter pagerAdapter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_home_title)
    TypefaceTextView tvHomeTitle;
    @BindView(R.id.view_toolbar_bottom_line)
    View viewToolbarBottomLine;
    private Column column;

    @BindView(R.id.fl_news_nice_tab_contaner)
    FrameLayout flNewsNiceTabContaner;
    @BindView(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.vp_service_news)
    ViewPagerSlide vpServiceNews;
    private ServiceColumnsPresenter columnsPresenter;
    @BindView(R.id.main_slide_layout)
    TabSlideLayout mainSlideLayout;
    //头部
    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;

    /**
     * Parallel to fragments: setupColumns appends one entry to titles, uncheckedIcons,
     * checkedIcons and fragments for each accepted column, so index i in every list describes the
     * same page, which the adapter and tab layout rely on.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> uncheckedIcons = new ArrayList<>(); //未选中
    private ArrayList<String> checkedIcons = new ArrayList<>(); //选中
    private int toolbarIconColor;

    private String columnName;

    /**
     * The application object is read as ThemeData when the activity is constructed. themeGray 1
     * selects grey mode, 0 selects the themeColor string, and any other value selects the
     * theme_color resource.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Resolved in initViews and reused for the title, tabs, loading indicator and the portrait
     * status bar.
     */
    int themeColor;
    /**
     * Recomputed for each external-link column in setupColumns and embedded in that page's URL.
     */
    int linkThemeColor;

    @Override
    public int getThemeResId() {
        return R.style.MyAppTheme;
    }

    @Override
    protected String getColumnName() {
        return columnName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_viewpager_newlist_activity;
    }


    private int parentColumnId = 0;

    @Override
    protected void readArguments(Bundle arguments) {
        // thisAttID arrives as a String: a missing key gives 0, but a present null or non-numeric
        // value makes parseInt throw NumberFormatException.
        parentColumnId = arguments.containsKey("thisAttID") ? Integer.parseInt(arguments.getString("thisAttID")) : 0;
        columnName = arguments.getString("columnName");
        // initViews reads column.columnId, so the launching Bundle is expected to carry a
        // NewColumn under "column".
        column = ExchangeColumnBean.exchangeNewColumn((NewColumn) arguments.getSerializable("column"));
    }

    @Override
    protected boolean needsFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {
        // Adding and then clearing FLAG_TRANSLUCENT_STATUS leaves it off;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar colour itself.
        if (DeviceUtils.isNotch()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // Same three-way choice as described on themeData. Example: themeGray 0 with themeColor
        // "#E60012" parses to that opaque red; a malformed string makes parseColor throw
        // IllegalArgumentException.
        if (themeData.themeGray == 1) {
            themeColor = context.getResources().getColor(R.color.one_key_grey);
        }else if (themeData.themeGray == 0) {
            themeColor=Color.parseColor(themeData.themeColor);
        }else {
            themeColor = context.getResources().getColor(R.color.theme_color);
        }

        setStatusBar();
        //导航栏图标颜色
        if(getResources().getColor(R.color.toolbar_icon_bg) == getResources().getColor(R.color.theme_color)){
            toolbarIconColor = themeColor;
        }else{
            toolbarIconColor = getResources().getColor(R.color.toolbar_icon_bg);
        }
        // Grey mode overrides both cases above with white.
        if (themeData.themeGray == 1) {
            toolbarIconColor = getResources().getColor(R.color.white);
        }

        // Title colour, back-icon tint and title text are applied only when the header colour
        // resource is white; otherwise the layout's own styling and text stay.
        if(getResources().getColor(R.color.toolsbar_header_theme_color) == getResources().getColor(R.color.white)){
            int toolbarFontColor = R.color.toolbar_font_bg;
            if(getResources().getColor(toolbarFontColor) == getResources().getColor(R.color.theme_color)){
                // isShowLogoThemeColor forces a white title in both branches; otherwise the title
                // takes themeColor or toolbar_font_bg as the marker rule decides.
                if(getResources().getBoolean(R.bool.isShowLogoThemeColor)){
                    tvHomeTitle.setTextColor(getResources().getColor(R.color.white));
                }else{
                    tvHomeTitle.setTextColor(themeColor);
                }
            }else{
                if(getResources().getBoolean(R.bool.isShowLogoThemeColor)){
                    tvHomeTitle.setTextColor(getResources().getColor(R.color.white));
                }else{
                    tvHomeTitle.setTextColor(getResources().getColor(toolbarFontColor));
                }
            }
            if (themeData.themeGray == 1) {
                tvHomeTitle.setTextColor(getResources().getColor(R.color.white));
            }
            Drawable leftMenuIcon = getResources().getDrawable(R.drawable.new_title_imagebtn_back);
            ColorStateList colorStateList;
            if(getResources().getBoolean(R.bool.isShowLogoThemeColor)){
                colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.white));
            }else{
                colorStateList = ColorStateList.valueOf(toolbarIconColor);
            }
            // The back arrow is tinted white when isShowLogoThemeColor is set, else with
            // toolbarIconColor, which is white in grey mode.
            Drawable drawable = DrawableUtils.tintDrawable(leftMenuIcon, colorStateList);
            imgLeftNavagationBack.setImageDrawable(drawable);
            tvHomeTitle.setText(columnName);
        }

        // The tab strip background is replaced only when it is a plain ColorDrawable whose colour
        // equals theme_color; any other background is left untouched.
        if (mainSlideLayout.getBackground() instanceof ColorDrawable &&
                ((ColorDrawable) mainSlideLayout.getBackground()).getColor() == getResources().getColor(R.color.theme_color)) {
            mainSlideLayout.setBackgroundColor(themeColor);
        }

        if (mainSlideLayout.getIndicatorStyle() == 0) {
            mainSlideLayout.setIndicatorWidth(20);
        }

        // Grey mode paints selected text, unselected text and indicator all white; otherwise each
        // takes its resource colour, subject to the theme_color marker rule.
        if (themeData.themeGray == 1) {
            mainSlideLayout.setTextUnselectColor(getResources().getColor(R.color.white));
            mainSlideLayout.setTextSelectColor(getResources().getColor(R.color.white));
            mainSlideLayout.setIndicatorColor(getResources().getColor(R.color.white));
        }else{
            //二级栏目指示器颜色
            mainSlideLayout.setIndicatorColor(getResources().getColor(R.color.toolbar_news_indicator_bg));
            //未选中-字体颜色
            if(getResources().getColor(R.color.toolbar_news_nomal_font_bg1) == getResources().getColor(R.color.theme_color)){
                mainSlideLayout.setTextUnselectColor(themeColor);
            }else{
                mainSlideLayout.setTextUnselectColor(getResources().getColor(R.color.toolbar_news_nomal_font_bg1));
            }
            //字体颜色 (选中)
            if(getResources().getColor(R.color.toolbar_news_selected_font_bg1) == getResources().getColor(R.color.theme_color)){
                mainSlideLayout.setTextSelectColor(themeColor);
            }else{
                mainSlideLayout.setTextSelectColor(getResources().getColor(R.color.toolbar_news_selected_font_bg1));
            }
            //栏目栏背景
            if(getResources().getColor(R.color.toolbar_home_news_bg) == getResources().getColor(R.color.theme_color)){
                // The tab container keeps its layout background unless toolbar_home_news_bg is the
                // theme_color marker.
                flNewsNiceTabContaner.setBackgroundColor(themeColor);
            }
        }

        //开启ViewPager左右滑动功能
        vpServiceNews.setSlide(true);
        // The column id is passed as a String. loading must start after readArguments has set
        // column and after the views are styled, since showLoading reads themeColor.
        columnsPresenter = new ServiceColumnsPresenter(context, column.columnId + "", this);
        columnsPresenter.loadColumns();

    }

    @Override
    protected void initData() {

    }


    @Override
    public void showLoading() {
        // The tab bar is hidden while the indicator spins; it is coloured one_key_grey in grey
        // mode, else themeColor.
        flNewsNiceTabContaner.setVisibility(View.GONE);
        contentInitProgressbar.setVisibility(View.VISIBLE);
        if (themeData.themeGray == 1) {
            contentInitProgressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
        } else {
            contentInitProgressbar.setIndicatorColor(themeColor);
        }

    }

    @Override
    public void hideLoading() {
        // Visibility depends on the fragment count at the moment of the call: with zero or one
        // page the tab bar stays hidden.
        if (fragments.size() > 1) {
            flNewsNiceTabContaner.setVisibility(View.VISIBLE);
        }
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showNetError() {

    }

    public void showException(String msg) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * Registered as the pager listener in setupColumns, but the three page callbacks take no
     * action.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void getServiceViewPagerColumns(NewColumn column, ArrayList<NewColumn> columnList) {
        // Hidden columns (isHide not 0) are removed through the iterator, which avoids the
        // ConcurrentModificationException a for-each removal would raise; the caller's list is
        // changed in place.
        for (Iterator<NewColumn> it = columnList.iterator(); it.hasNext(); ) {
            if (it.next().isHide != 0) {
                it.remove();
            }
        }
        // When exactly one visible child remains and its style is 快讯公告, the parent column becomes
        // the only page. It is then built only if its own style is one of the three that
        // setupColumns handles.
        if (columnList.size() == 1 && columnList.get(0).columnStyle.equals("快讯公告")) {//只有快讯公告栏目时，改用父栏目
            ArrayList<NewColumn> homeColumns = new ArrayList<>();
            homeColumns.add(column);
            setupColumns(homeColumns);
        } else {
            setupColumns(columnList);
        }
    }

    /**
     * Only styles 新闻, 政情 and 外链 (compared ignoring case) with isHide 0 produce pages; others are
     * skipped. A null or empty list skips the loop, yet the adapter is still built, leaving an
     * empty pager.
     */
    private void setupColumns(ArrayList<NewColumn> columnList) {
        if (columnList != null && columnList.size() > 0) {
            for (NewColumn newColumn : columnList) {
                if ("新闻".equalsIgnoreCase(newColumn.columnStyle) && newColumn.isHide == 0) {
                    uncheckedIcons.add(newColumn.imgUrlUncheck);
                    checkedIcons.add(newColumn.imgUrl);
                    titles.add(newColumn.columnName);
                    Fragment newsListFragment = new NewsListFragment();
                    Bundle params = new Bundle();
                    params.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    newsListFragment.setArguments(params); //设置栏目信息
                    fragments.add(newsListFragment);
                } else if ("政情".equalsIgnoreCase(newColumn.columnStyle) && newColumn.isHide == 0) {
                    uncheckedIcons.add(newColumn.imgUrlUncheck);
                    checkedIcons.add(newColumn.imgUrl);
                    titles.add(newColumn.columnName);
                    Fragment homePoliticalFragment = new HomePoliticalFragment();
                    Bundle bundle = new Bundle();
                    // The political page gets the column id as an int under thisAttID, plus the
                    // column name.
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putString("theParentColumnName", newColumn.columnName);
                    homePoliticalFragment.setArguments(bundle);
                    fragments.add(homePoliticalFragment);
                } else if ("外链".equalsIgnoreCase(newColumn.columnStyle) && newColumn.isHide == 0) {
                    // Same grey/server/resource choice as themeColor, read through the
                    // application's resources.
                    if (themeData.themeGray == 1) {
                        linkThemeColor = ReaderApplication.getInstace().getResources().getColor(R.color.one_key_grey);
                    }else if (themeData.themeGray == 0) {
                        linkThemeColor = Color.parseColor(themeData.themeColor);
                    }else {
                        linkThemeColor = ReaderApplication.getInstace().getResources().getColor(R.color.theme_color);
                    }
                    Account user = ReaderApplication.getInstace().getAccountInfo();
                    // With no signed-in account the link carries uid 0.
                    String uid = "0";
                    if (user != null)
                        uid = user.getUid() + "";
                    // "api/" is removed from base plus "/api/", so a base B yields B + "/" (any
                    // "api/" inside B is removed too). newsid joins the column id and post_sid
                    // with "_". The colour is sent as the signed decimal int, e.g. opaque white
                    // gives -1.
                    String columnLinkUrl = (UrlConfig.getInstance().getBaseUrl() + "/api/").replace("api/", "") + "columnLink_detail?newsid=" + newColumn.getColumnID() + "_" + getResources().getString(R.string.post_sid)
                            + "&xky_deviceid=" + AppConfigStore.getInstance().get("deviceID") + "&themeColor=" + String.valueOf(linkThemeColor).replace("#", "") + "&themeGray=" + themeData.themeGray + "&uid=" + uid;
                    uncheckedIcons.add(newColumn.imgUrlUncheck);
                    checkedIcons.add(newColumn.imgUrl);
                    titles.add(newColumn.columnName);
                    Fragment newsWebViewFragment = new NewsWebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("theParentColumnID", newColumn.columnID);
                    bundle.putString("theParentColumnName", newColumn.columnName);
                    bundle.putString("URL", columnLinkUrl);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    newsWebViewFragment.setArguments(bundle);
                    fragments.add(newsWebViewFragment);
                }
            }
        }

        //装填adapter
        pagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments, titles, uncheckedIcons, checkedIcons);
        vpServiceNews.setAdapter(pagerAdapter);
        vpServiceNews.addOnPageChangeListener(this);
        // Keeps up to two pages on each side of the current one alive, so adjacent lists and web
        // pages are not rebuilt on every swipe.
        vpServiceNews.setOffscreenPageLimit(2);

        //二级栏目图标样式
        String isSubColumnIconColor = getResources().getString(R.string.isSubColumnIconColor);
        // In grey mode the style value "0" is swapped for "2" before it reaches the tab layout;
        // other values pass through.
        if (themeData.themeGray == 1 && isSubColumnIconColor.equals("0")) {
            isSubColumnIconColor = "2";
        }
        mainSlideLayout.setViewPager(vpServiceNews, 0, uncheckedIcons, checkedIcons, isSubColumnIconColor);

        // A single page needs no tabs. The title falls back to that page's title only when no
        // columnName was passed, so titles.get(0) is always valid here.
        if (fragments.size() == 1) {
            // 二级栏目 隐藏栏目
            flNewsNiceTabContaner.setVisibility(View.GONE);
            if (StringUtils.isEmpty(columnName))
                tvHomeTitle.setText(titles.get(0));
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns the activity full screen: system navigation, toolbar and tab bar are
        // hidden, and swipe paging is switched off.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏，隐藏导航栏
            DisplayUtils.hideNavigation(getWindow().getDecorView());
            // 全屏显示
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolbar.setVisibility(View.GONE);
            flNewsNiceTabContaner.setVisibility(View.GONE);
            //隐藏左右滑动功能
            vpServiceNews.setSlide(false);
            vpServiceNews.setSlide2(true);
        } else {
            //竖屏，显示导航栏
            DisplayUtils.showNavigation(getWindow().getDecorView());
            //设置状态栏颜色
            DisplayUtils.setStatusBar(this, themeColor, 0);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolbar.setVisibility(View.VISIBLE);
            // The tab bar comes back only where it was shown: more than one page.
            flNewsNiceTabContaner.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
            //显示左右滑动功能 true
            vpServiceNews.setSlide(true);
            vpServiceNews.setSlide2(false);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // In landscape every key press, Back included, requests portrait and is consumed, so the
        // first press leaves full screen instead of closing the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected boolean shouldShowToolbar() {
        return true;
    }
}
