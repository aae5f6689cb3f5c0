package com.galvovex.meishan.home.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.core.callback.ColumnCallback;
import com.galvovex.meishan.core.callback.HomeScrollListener;
import com.galvovex.meishan.home.ui.service.HomeServiceFragment2;
import com.galvovex.meishan.jifenMall.JifenMallListener;
import com.galvovex.meishan.subscribe.ui.SubListFragment;
import com.galvovex.meishan.util.DensityUtils;
import com.galvovex.meishan.util.DrawableUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.view.DragGridView;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;
import com.galvovex.meishan.widget.TypefaceTextView;
import com.mob.moblink.SceneRestorable;
import java.util.HashMap;

/**
 * Home screen activity. initHeaderUI rebuilds the header toolbar and status bar styling for the
 * selected top column.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, JifenMallListener, NavigationDrawerFragment.DrawerCallbacks, DragGridView.DragGridListener, ColumnCallback, HomeScrollListener, SceneRestorable {
    private ImageView leftDrawerRedDot;
    private ImageView tabShadow;
    private ImageView tabShadow2;
    private NewColumn currentColumn;//当前栏目
    private ImageView homeHeaderImage;
    boolean hasHeaderBg;
    FrameLayout contentFrame;
    FrameLayout frameLayout;
    RelativeLayout mRelativeLayout;
    View headerView;
    View bottomLine;
    View bottomView;
    TextView titleText;
    RelativeLayout columnBarLayout;
    RelativeLayout headerBgLayout;
    ImageView homeTipImage;
    ImageView backMenu;
    ImageView hiddenNavMenu;
    ImageView searchNavMenu;
    public ImageView imgNewsSubcribe;
    private RelativeLayout searchBarLayout;
    private LinearLayout toolbarContainer;
    ImageView columnButton;
    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;//头部
    View customizeHeadView;
    ImageView homeSearchIcon;
    int themeColor;
    ImageView homeTitleIcon;
    int dialogNoColor;
    ImageView logoImage;
    int headerIconColor;
    ImageView backArrowImage;
    ImageView middleIcon;
    ImageView logoLeftIcon;
    private ColumnClassifyResponse.ColumnsBean classifyColumn;
    FrameLayout logoCenterLayout;
    @BindView(R.id.toolbar_top_v2)
    View toolbar_top_v2; //标题栏上沟槽
    LinearLayout logoLeftLayout;
    LinearLayout columnLayout;
    @BindView(R.id.my_category_v)
    public View vCateGory; //栏目背景颜色
    @BindView(R.id.more_category_v)
    public View vCateGoryMore;
    TypefaceTextView searchText;
    RelativeLayout logoRightLayout;
    ImageView leftBlankView;
    ImageView avatarIcon;
    private final int postDelayTime;
    private boolean firstLoad;
    public int currentIndex;//当前顶部栏目索引
    private String homeNavStyle;
    private String columnFlag;
    private String pinnedIndex;
    private boolean isShowNian;
    private String cachedCityName;
    /**
     * One GradientDrawable instance is the background of the toolbar container, the column box and
     * the left search box. Its setColor call in initHeaderUI therefore recolors all of them at
     * once.
     */
    GradientDrawable lightCornerDrawable;
    GradientDrawable borderDrawable;
    int statusBarHeight;
    boolean hasCustomTopBg;
    ThemeData themeData;
    /**
     * This becomes true once the top image is handled. Later header builds then reuse
     * actionBarBackground instead of requesting again.
     */
    private boolean isToolbarTransparent;
    private boolean contentHidden; //标记头图是否已开始加载
    private Drawable actionBarBackground;//头部图片背景
    private HashMap<String, HomeServiceFragment2> cachedServiceFragments;//服务fragment缓存
    private HashMap<String, HomeChildFragment> cachedHomeFragments;//首页fragment缓存
    private HashMap<String, SubListFragment> subscribeFragmentMap;//订阅fragment缓存
    //侧滑按钮是否有未读消息 true有  false 没有
    private boolean hasUnreadReply;

    /**
     * 初始化首页头部工具栏及状态栏
     */
    public void initHeaderUI(String changeIcon, int index) {
        boolean isTransparent = false;
        if (hasCustomTopBg || !StringUtils.isEmpty(themeData.themTopBg) || isToolbarTransparent) {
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
                if (themeData.themeGray == 1) {
                    lightCornerDrawable.setColor(themeColor);
                }
            }
        }
        //设置边框颜色
        borderDrawable.setColor(getResources().getColor(R.color.icon_selector_press));
        //设置内部图标shape的颜色
        if (getResources().getColor(R.color.toolbar_icon_bg) == getResources().getColor(R.color.theme_color)) {
            dialogNoColor = themeColor;
        } else {
            dialogNoColor = getResources().getColor(R.color.toolbar_icon_bg);
        }
        // The gray theme wins over both choices above and forces white icons.
        if (themeData.themeGray == 1) {
            dialogNoColor = getResources().getColor(R.color.white);
        }
        //首页头部icon颜色
        if (getResources().getColor(R.color.header_toolbar_icon_bg) == getResources().getColor(R.color.theme_color)) {
            headerIconColor = themeColor;
        } else {
            headerIconColor = getResources().getColor(R.color.header_toolbar_icon_bg);
        }

        if (themeData.themeGray == 1) {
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
            headerView = mToolbar.findViewById(R.id.view_toolbar_inner_line);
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
            if (themeData.themeGray == 1) {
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
                        homeHeaderImage = (ImageView) mToolbar.findViewById(R.id.logo_right_navagation_menu_red_dot);
                    } else {
                        navMenuLayout = (RelativeLayout) mToolbar.findViewById(R.id.logo_left_navagation_menu_layout);
                        navMenu = (ImageView) mToolbar.findViewById(R.id.logo_left_navagation_menu);
                        homeHeaderImage = (ImageView) mToolbar.findViewById(R.id.logo_left_navagation_menu_red_dot);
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
                    if (hasUnreadReply) {//有新回复消息则显示小红点
                        homeHeaderImage.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            ImageUtil.applyGrayFilter(homeHeaderImage);
                        }
                    } else {
                        homeHeaderImage.setVisibility(View.GONE);
                    }
                }
                logoLeftLayout.setVisibility(View.VISIBLE);
                logoCenterLayout.setVisibility(View.GONE);
                columnLayout = (LinearLayout) mToolbar.findViewById(R.id.logo_left_search_lay);
                columnLayout.setOnClickListener(this);

                // search_lr 1 shows the search icon on the right of the box; any other value shows
                // it on the left.
                if (getResources().getInteger(R.integer.search_lr) == 1) {
                    backArrowImage = (ImageView) mToolbar.findViewById(R.id.logo_right_search_ser_iv);
                } else {
                    backArrowImage = (ImageView) mToolbar.findViewById(R.id.logo_left_search_ser_iv);
                }
                backArrowImage.setVisibility(View.VISIBLE);
                backArrowImage.setOnClickListener(this);

                searchText = (TypefaceTextView) mToolbar.findViewById(R.id.logo_left_search_tv);
                searchText.setOnClickListener(this);
                logoLeftIcon = (ImageView) mToolbar.findViewById(R.id.logo_left_iv);
                logoLeftIcon.setVisibility(View.VISIBLE);
                logoLeftIcon.setImageDrawable(getResources().getDrawable(getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_header_middle_new : R.drawable.icon_header_middle));
                if (themeData.themeGray == 1) {
                    ImageUtil.applyGrayFilter(logoLeftIcon);
                }
            }

            if (getResources().getColor(R.color.toolbar_home_news_bottom_line_color) == getResources().getColor(R.color.theme_color)) {
                headerView.setBackgroundColor(themeColor);
                bottomLine.setBackgroundColor(themeColor);
            } else {
                headerView.setBackgroundColor(getResources().getColor(R.color.toolbar_home_news_bottom_line_color));
                bottomLine.setBackgroundColor(getResources().getColor(R.color.toolbar_home_news_bottom_line_color));
            }
            // The gray theme overrides the configured line color for both lines.
            if (themeData.themeGray == 1) {
                headerView.setBackgroundColor(themeColor);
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
            if (themeData.themeGray == 1) {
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

                    // contentHidden marks that the top image request has already started. The
                    // image is requested only on the first pass; every later pass with a
                    // non-transparent toolbar calls setTopBg2 with no drawable.
                    if (!contentHidden) {
                        Glide.y(this).t(themeData.themTopBg).g(com.bumptech.glide.load.engine.h.d).Y(Priority.HIGH).C0(new com.bumptech.glide.request.d_2<Drawable>() {

                            @Override
                            public boolean a(GlideException e, Object model, com.bumptech.glide.request.h.i<Drawable> target, boolean isFirstResource) {
                                Logger.error("topbg", "顶部logo加载失败 ex:" + e.getMessage());
                                // A failed top image hides the groove, so no themed strip is left
                                // above the missing image.
                                toolbar_top_v2.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean b(Drawable resource, Object model, com.bumptech.glide.request.h.i<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).x0(new com.bumptech.glide.request.h.g<Drawable>() {
                            @Override
                            public void e(Drawable placeholder) {
                                super.e(placeholder);
                                setTopBg2(false, topAdViewBg, placeholder, container);
                            }


                            @Override
                            public void b(Drawable resource, com.bumptech.glide.request.i.d_2<? super Drawable> glideAnimation) {
                                // The loaded image is kept in actionBarBackground so later passes
                                // that skip the request can reuse it.
                                actionBarBackground = resource;
                                setTopBg2(true, topAdViewBg, actionBarBackground, container);

                            }
                        });
                    } else {
                        setTopBg2(false, topAdViewBg, null, container);
                    }
                    // This flag is set as soon as the request is issued, not when it finishes, so
                    // a second call before the image arrives does not start another request.
                    contentHidden = true;

                } else {
                    // Once the toolbar is transparent, the cached image is applied without a new
                    // request.
                    setTopBg2(true, topAdViewBg, actionBarBackground, container);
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
                if (themeData.themeGray == 1) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    statusBarColor = themeColor;
                }
                // With a custom top background the status bar color is treated as transparent.
                // This value only decides whether light status bar icons are requested below.
                statusBarColor = hasCustomTopBg || !StringUtils.isEmpty(themeData.themTopBg) ? getResources().getColor(R.color.transparent) : statusBarColor;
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
                        if (!contentHidden) {
                            Glide.y(this).t(themeData.themTopBg).g(com.bumptech.glide.load.engine.h.d).Y(Priority.HIGH).C0(new com.bumptech.glide.request.d_2<Drawable>() {
                                @Override
                                public boolean a(GlideException e, Object model, com.bumptech.glide.request.h.i<Drawable> target, boolean isFirstResource) {
                                    Logger.error("topbg", "顶部logo加载失败 ex:" + e.getMessage());
                                    int statusBarColor = getResources().getColor(R.color.toolbar_status_color);
                                    mToolbar.setBackgroundColor(statusBarColor);
                                    return false;
                                }

                                @Override
                                public boolean b(Drawable resource, Object model, com.bumptech.glide.request.h.i<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).x0(new com.bumptech.glide.request.h.g<Drawable>() {
                                @Override
                                public void e(Drawable placeholder) {
                                    super.e(placeholder);
                                    isToolbarTransparent = true;
                                    int statusBarColor = getResources().getColor(R.color.toolbar_status_color);
                                    mToolbar.setBackgroundColor(statusBarColor);

                                }


                                @Override
                                public void b(Drawable resource, com.bumptech.glide.request.i.d_2<? super Drawable> glideAnimation) {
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

                        contentHidden = true;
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
                    headerView.setVisibility(View.GONE);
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
                    if (!contentHidden) {
                        Glide.y(this).t(themeData.themTopBg).g(com.bumptech.glide.load.engine.h.d).Y(Priority.HIGH).C0(new com.bumptech.glide.request.d_2<Drawable>() {
                            @Override
                            public boolean a(GlideException e, Object model, com.bumptech.glide.request.h.i<Drawable> target, boolean isFirstResource) {
                                Logger.error("topbg", "顶部logo加载失败 ex:" + e.getMessage());
                                mToolbar.setBackgroundColor(themeColor);
                                return false;
                            }

                            @Override
                            public boolean b(Drawable resource, Object model, com.bumptech.glide.request.h.i<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).x0(new com.bumptech.glide.request.h.g<Drawable>() {
                            @Override
                            public void e(Drawable placeholder) {
                                super.e(placeholder);
                                mToolbar.setBackgroundColor(themeColor);

                            }


                            @Override
                            public void b(Drawable resource, com.bumptech.glide.request.i.d_2<? super Drawable> glideAnimation) {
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
                    contentHidden = true;
                } else {
                    mToolbar.setBackground(actionBarBackground);
                }
                headerView.setVisibility(View.GONE);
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

        contentFrame = (FrameLayout) mToolbar.findViewById(2131296899);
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
        if (themeData.themeGray == 1) {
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
        logoImage = (ImageView) mToolbar.findViewById(R.id.img_scoremall);
        logoImage.setImageDrawable(DrawableUtils.tint(getResources().getDrawable(R.drawable.ic_scoremall_help), ColorStateList.valueOf(dialogNoColor)));
        logoImage.setOnClickListener(this);

        //个人积分
        avatarIcon = (ImageView) mToolbar.findViewById(R.id.img_score_rank);
        avatarIcon.setImageDrawable(DrawableUtils.tint(getResources().getDrawable(R.drawable.icon_jfscore_number), ColorStateList.valueOf(dialogNoColor)));
        avatarIcon.setOnClickListener(this);

        // Nav style "1" with the plain layout hides the right-side icons, including the score
        // mall.
        if ("1".equalsIgnoreCase(homeNavStyle) && !"1".equalsIgnoreCase(changeIcon)) {
            this.imgNewsSubcribe.setVisibility(View.GONE);
            tabShadow2.setVisibility(View.GONE);
            homeSearchIcon.setVisibility(View.GONE);
            avatarIcon.setVisibility(View.GONE);
            logoImage.setVisibility(View.GONE); //隐藏积分商城
        }

        // The red dot needs an unread reply, nav style "0" and a logged-in user. homeNavStyle must
        // be non-null here.
        if (hasUnreadReply && homeNavStyle.equals("0") && readApp.isLogins) {//有新回复消息则显示小红点
            leftDrawerRedDot.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                ImageUtil.applyGrayFilter(leftDrawerRedDot);
            }
        } else {
            leftDrawerRedDot.setVisibility(View.GONE);
        }

        // Bubble backgrounds apply only to the plain, non-transparent header. The block further
        // below replaces them for every icon except imgNewsSubcribe.
        if (!"1".equalsIgnoreCase(changeIcon) && !isToolbarTransparent) {
            imgNewsSubcribe.setBackgroundDrawable(DrawableUtils.createCornerBackground(this, lightCornerDrawable, borderDrawable, borderDrawable, borderDrawable));
            homeSearchIcon.setBackgroundDrawable(DrawableUtils.createCornerBackground(this, lightCornerDrawable, borderDrawable, borderDrawable, borderDrawable));
            homeTitleIcon.setBackgroundDrawable(DrawableUtils.createCornerBackground(this, lightCornerDrawable, borderDrawable, borderDrawable, borderDrawable));
            homeTipImage.setBackgroundDrawable(DrawableUtils.createCornerBackground(this, lightCornerDrawable, borderDrawable, borderDrawable, borderDrawable));
            logoImage.setBackgroundDrawable(DrawableUtils.createCornerBackground(this, lightCornerDrawable, borderDrawable, borderDrawable, borderDrawable));
            avatarIcon.setBackgroundDrawable(DrawableUtils.createCornerBackground(this, lightCornerDrawable, borderDrawable, borderDrawable, borderDrawable));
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

            imgNewsSubcribe.setBackgroundDrawable(DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), borderDrawable, borderDrawable, null));
            homeSearchIcon.setBackgroundDrawable(DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), borderDrawable, borderDrawable, null));
            homeTitleIcon.setBackgroundDrawable(DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), borderDrawable, borderDrawable, null));
            homeTipImage.setBackgroundDrawable(DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), borderDrawable, borderDrawable, borderDrawable));
            logoImage.setBackgroundDrawable(DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), borderDrawable, borderDrawable, null));
            avatarIcon.setBackgroundDrawable(
                    DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), borderDrawable, borderDrawable, null));

        } else {
            homeSearchIcon.setBackgroundDrawable(
                    DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), borderDrawable, borderDrawable, borderDrawable));
            homeTitleIcon.setBackgroundDrawable(
                    DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), borderDrawable, borderDrawable, borderDrawable));
            homeTipImage.setBackgroundDrawable(
                    DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), borderDrawable, borderDrawable, borderDrawable));
            logoImage.setBackgroundDrawable(
                    DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), borderDrawable, borderDrawable, borderDrawable));
            avatarIcon.setBackgroundDrawable(
                    DrawableUtils.createCornerBackground(this.mContext, getResources().getDrawable(R.color.transparent), borderDrawable, borderDrawable, borderDrawable));
        }
        // This runs last, so an isLocal build keeps the groove and spacer hidden even after
        // earlier steps made them visible.
        if (getResources().getBoolean(R.bool.isLocal)) {
            toolbar_top_v2.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
        }

        // The 个人中心 column style forces a theme-colored status bar. setStatusBarColor exists only
        // from API 21.
        if (currentColumn != null && "个人中心".equalsIgnoreCase(currentColumn.columnStyle) && Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView();
            getWindow().setStatusBarColor(themeColor);
        }
    }
}
