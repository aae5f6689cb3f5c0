package com.galvovex.meishan.home.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusDetailFragment;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.base.PermissionActivity;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.meishan.common.AppPaths;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.common.PermissionUtil;
import com.galvovex.meishan.digital.epaper.ui.EpaperFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsListFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.home.ui.service.HomeServiceFragment;
import com.galvovex.meishan.home.ui.service.HomeServiceFragment2;
import com.galvovex.meishan.jifenMall.JifenMallListener;
import com.galvovex.meishan.mvp.presenter.ColumnPresenter;
import com.galvovex.meishan.mvp.presenter.ColumnRequester;
import com.galvovex.meishan.mvp.view.ColumnCallback;
import com.galvovex.meishan.mvp.view.HomeScrollListener;
import com.galvovex.meishan.subscribe.ui.SubListFragment;
import com.galvovex.meishan.topicPlus.fragment.TopicDiscussDetailFragment;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.meishan.tvcast.ui.TvCastDetailsFragment;
import com.galvovex.meishan.tvcast.ui.TvCastParentFragment;
import com.galvovex.meishan.util.DensityUtils;
import com.galvovex.meishan.util.DrawableUtils;
import com.galvovex.meishan.util.LocationHelper;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.view.DragGridView;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;
import com.galvovex.meishan.widget.tabSlideLayout.TabSlideLayout;
import com.mob.moblink.SceneRestorable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home screen. It switches between column tabs held in ColumnCache, sets the toolbar look for each
 * tab, and swaps the location column for one matching the user's city.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, JifenMallListener, NavigationDrawerFragment.DrawerCallbacks, DragGridView.DragGridListener, ColumnCallback, HomeScrollListener, SceneRestorable {


    GradientDrawable borderDrawable;
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    @BindView(R.id.toolbar_top_v2)
    View toolbar_top_v2;
    /**
     * 栏目/频道菜单布局，
     */
    TabSlideLayout newsTabSlideLayout;
    RelativeLayout columnBarLayout;
    ImageView avatarIcon;
    /**
     * subcribe button
     */
    public ImageView imgNewsSubcribe;
    ImageView homeSearchIcon;
    ImageView homeTitleIcon;
    ImageView homeTipImage;
    ImageView logoImage;
    ImageView hiddenNavMenu;
    boolean hasCustomTopBg;
    View bottomView;
    View bottomLine;
    View customizeHeadView;
    private HashMap<String, TabSlideLayout> tabSlideLayoutMap;
    private HashMap<String, EpaperFragment> epaperFragments;
    private HashMap<String, HomeServiceFragment> homeServiceFragments;
    private HashMap<String, HomeServiceBookCaseFragment> bookCaseFragments;
    private HashMap<String, HomeServiceFragment2> cachedServiceFragments;
    private HashMap<String, HomeWebViewFragment> webViewFragments;
    private HashMap<String, TopicDiscussDetailFragment> topicDiscussDetailFragments;
    private HashMap<String, TopicPlusColumnDetailRvFragment> topicColumnDetailFragments;
    private HashMap<String, AskBarPlusDetailFragment> askBarDetailFragments;
    private HashMap<String, HomeBaoliaoFragment> baoliaoFragmentMap;
    private HashMap<String, NewsListFragment> newsFragmentMap;
    private HashMap<String, SubListFragment> subscribeFragmentMap;
    private HashMap<String, TopicPlusColumnDetailRvFragment> secondTopicFragments;
    public int currentIndex;
    public int lastCurrIndex;
    public int LocationColumnPos;
    private boolean columnPositionLocked;
    private boolean isLocationFallback;
    private boolean hasLoadedColumns;
    int themeColor;
    private boolean isToolbarTransparent;
    private ColumnRequester columnRequester;
    private ColumnPresenter homePresenter;
    ThemeData themeData;
    private ImageView homeHeaderImage;
    private final int requestCode;
    private ColumnClassifyResponse.ColumnsBean classifyColumn;// 保存当前位置的classifyColumn对象
    private NewColumn currentColumn;//当前栏目
    private String homeNavStyle;
    private boolean firstLoad;
    private String cachedCityName;
    private boolean showHomeHeader;
    private boolean hasLoggedInState;
    private ArrayList<ColumnClassifyResponse.ColumnsBean> homeLocationColumns;
    private boolean isHomeActive;
    private boolean isLocationTabOnly;

    /**
     * 根据图片地址预先加载，缓存图片不同尺寸的图片，等待页面使用
     *
     * @param imgPath 图片地址
     */
    private void cacheImageSizes(String imgPath) {
        Logger.log("=====111====", imgPath);
        Logger.log("=====222====", themeData.placeholderImg);
        // 判断是否是占位图
        if (imgPath.equals(themeData.placeholderImg)) {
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
                if (themeData.themeGray == 1) {//一键变灰处理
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
            if (columnBarLayout != null && imgNewsSubcribe != null && homeSearchIcon != null && homeTitleIcon != null && homeTipImage != null && hiddenNavMenu != null && logoImage != null && avatarIcon != null) {
                columnBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                imgNewsSubcribe.setBackgroundDrawable(DrawableUtils.createSelector(mContext,
                        getResources().getDrawable(R.color.transparent),
                        borderDrawable, borderDrawable,
                        null));
                homeSearchIcon.setBackgroundDrawable(DrawableUtils.createSelector(mContext,
                        getResources().getDrawable(R.color.transparent),
                        borderDrawable, borderDrawable,
                        null));
                homeTitleIcon.setBackgroundDrawable(DrawableUtils.createSelector(mContext,
                        getResources().getDrawable(R.color.transparent),
                        borderDrawable, borderDrawable,
                        null));
                homeTipImage.setBackgroundDrawable(DrawableUtils.createSelector(mContext,
                        getResources().getDrawable(R.color.transparent),
                        borderDrawable, borderDrawable,
                        borderDrawable));
                logoImage.setBackgroundDrawable(DrawableUtils.createSelector(mContext,
                        getResources().getDrawable(R.color.transparent),
                        borderDrawable, borderDrawable,
                        null));
                avatarIcon.setBackgroundDrawable(DrawableUtils.createSelector(mContext,
                        getResources().getDrawable(R.color.transparent),
                        borderDrawable, borderDrawable,
                        null));
            }

            if (newsTabSlideLayout != null) {
                // Inside this branch isToolbarTransparent is always true, so the tab strip is
                // always set to transparent.
                newsTabSlideLayout.setBackgroundColor(!isToolbarTransparent ? themeColor : Color.TRANSPARENT);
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

        // The message icon shows only on the first tab and only for a logged-in user.
        imgWxHomeMsg.setVisibility(
                (currPos == 0 && hasLoggedInState) ? View.VISIBLE : View.GONE);

        // 如果用户设置的应用背景图片就用自己的背景图片，如果没有用户设置的，就用默认的，
        if (currPos == 0) {
            if (!StringUtils.isEmpty(themeData.themTopBg) && "1".equalsIgnoreCase(isShowHeader)) {
                // A custom top background is read from the cached toolbar_image.jpg, tinted grey
                // under the one-key grey theme. It is downloaded again if the file is missing.
                if (hasCustomTopBg) {//如果有自定义顶栏
                    String localdir = AppPaths.cacheDir + "";
                    if (new File(localdir + "/toolbar_image.jpg").exists()) {
                        Bitmap img = DrawableUtils.decodeFile(localdir + "/toolbar_image.jpg");//获得图片
                        // 当前主题灰色则处理背景灰色展示
                        img = themeData.themeGray == 1 ? DrawableUtils.tintBitmap(img, getResources().getColor(R.color.one_key_grey)) : img;
                        applyToolbarBitmapBackground(img);

                    } else {
                        downloadThemeImage(themeData.themTopBg, "toolbar_image.jpg");
                    }
                } else {
                    downloadThemeImage(themeData.themTopBg, "toolbar_image.jpg");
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
            applyLocationColumns(places, beans, false);
        }
        // 2. 定位失败，且没有保底定位栏目
        else if (isLocationFallback && classifyColumn == null) {
            applyLocationColumns(places, beans, false);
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

}
