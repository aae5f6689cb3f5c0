package com.galvovex.meishan.home.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.base.BaseAppCompatActivity;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.common.PushManager2;
import com.galvovex.meishan.core.callback.ColumnCallback;
import com.galvovex.meishan.core.callback.HomeScrollListener;
import com.galvovex.meishan.home.model.HomeWxResponse;
import com.galvovex.meishan.home.ui.newsFragments.NewsListFragment;
import com.galvovex.meishan.jifenMall.JifenMallListener;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.political.ui.FlutterPoliticalFragment;
import com.galvovex.meishan.subscribe.ui.SubListFragment;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.meishan.util.DensityUtils;
import com.galvovex.meishan.util.DrawableUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.view.DragGridView;
import com.galvovex.meishan.welcome.presenter.StatPresenter;
import com.mob.moblink.SceneRestorable;
import java.util.HashMap;

public class HomeActivity extends BaseActivity implements View.OnClickListener, JifenMallListener, NavigationDrawerFragment.DrawerCallbacks, DragGridView.DragGridListener, ColumnCallback, HomeScrollListener, SceneRestorable {

    private final int requestCode;
    public int currentIndex;
    private int lastTabIndex;
    private NewColumn currentColumn;//当前选择的栏目对象
    @BindView(R.id.home_top_tb)
    Toolbar homeToolbar;
    String headerTitle;
    ImageView homeTitleIcon, columnButton;
    private ImageView homeHeaderImage;
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;

    RelativeLayout logoRightLayout;
    public Account account;//账户信息
    private String pinnedIndex;
    private String cachedCityName;
    private String homeNavStyle;
    private HomeWxResponse.WxListEntity wxActivityInfo;

    int dialogNoColor;//图标默认颜色
    private HashMap<String, NewsListFragment> newsTabFragments;
    private HashMap<String, TopicPlusColumnListFragment> topicColumnFragments;
    private HashMap<String, TopicPlusColumnDetailRvFragment> topicColumnDetailFragments;
    private HashMap<String, AskBarPlusColumnListFragment> askBarColumnFragments;

    private HashMap<String, SubListFragment> subscribeFragmentMap;
    private HashMap<String, HomeChildFragment> cachedHomeFragments;
    private HashMap<String, NewsListFragment> newsFragmentMap;
    private HashMap<String, PageFragment> columnFragmentMap;
    private HashMap<String, FlutterPoliticalFragment> politicalFragmentMap;
    private HashMap<String, HomeBaoliaoFragment> baoliaoFragmentMap;
    private HashMap<String, HomeScoreMallFragment> scoreMallFragmentMap;
    private boolean hasLoggedInState;
    private String personalImgUrlNormal;
    int themeColor, statusBarHeight;
    boolean hasCustomTopBg;
    ThemeData themeData;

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
        if (themeData.themeGray == 1)
            shape.getPaint().setColor(themeColor);

        // The immersive colour applies only to tabs after the first with a custom top background.
        // The first tab keeps the colour chosen above.
        if ((hasCustomTopBg || !StringUtils.isBlank(themeData.themTopBg)) && currentIndex > 0) {
            //沉浸式全屏
            if ("1".equalsIgnoreCase(headerTitle) && DeviceUtils.supportsStatusBarColor()) {
                Window window = getWindow();
                //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //布局延伸到状态栏
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                int statusBarColor = getResources().getColor(R.color.toolbar_status_color);
                if (statusBarColor == getResources().getColor(R.color.theme_color)) {
                    statusBarColor = themeColor;
                }
                if (themeData.themeGray == 1) {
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
                Glide.w(mContext)
                        .s(!StringUtils.isBlank(imageUrl) ? imageUrl : R.drawable.bottom_new_normal)
                        .g(com.bumptech.glide.load.engine.h.d)
                        .x0(new com.bumptech.glide.request.h.g<Drawable>() {
                            @Override
                            public void b(Drawable resource, com.bumptech.glide.request.i.d_2<? super Drawable> transition) {
                                mTab.setImageDrawable(resource);
                                if (themeData.themeGray == 1) {
                                    ImageUtil.applyGrayFilter(mTab);
                                }
                            }
                        });
            } else {
                Glide.w(mContext)
                        .s(!StringUtils.isBlank(imageUrlUncheck) ? imageUrlUncheck : R.drawable.bottom_new_normal)
                        .g(com.bumptech.glide.load.engine.h.d)
                        .x0(new com.bumptech.glide.request.h.g<Drawable>() {
                            @Override
                            public void b(Drawable resource, com.bumptech.glide.request.i.d_2<? super Drawable> transition) {
                                mTab.setImageDrawable(resource);
                                if (themeData.themeGray == 1) {
                                    ImageUtil.applyGrayFilter(mTab);
                                }
                            }
                        });
            }
        } else {
            String imageUrl = "", imageUrlcheck = "", imageUrlDefault = "";
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                imageUrl = cachedCityName;
                imageUrlDefault = cachedCityName;

                imageUrlcheck = personalImgUrlNormal;
            } else {
                imageUrl = column.imgUrl;
                imageUrlcheck = column.imgUrl;

                imageUrlDefault = column.imgUrl;
            }
            if (isSelected) {
                // A blank URL falls back to a local drawable. The personal center picks its user
                // icon by news_head_icon_style, and other columns use the default tab icon.
                Glide.w(mContext)
                        .s(StringUtils.isBlank(imageUrl) ?
                                "个人中心".equalsIgnoreCase(column.columnStyle) ?
                                        (getResources().getInteger(R.integer.news_head_icon_style) == 1 ?
                                                R.drawable.icon_tab_user_select_new
                                                : R.drawable.icon_tab_user_selected)
                                        : R.drawable.bottom_new_normal
                                : imageUrlDefault)
                        .g(com.bumptech.glide.load.engine.h.d)
                        .x0(new com.bumptech.glide.request.h.g<Drawable>() {
                            @Override
                            public void b(Drawable resource, com.bumptech.glide.request.i.d_2<? super Drawable> transition) {
                                mTab.setImageDrawable(resource);
                                if (themeData.themeGray == 1) {
                                    ImageUtil.applyGrayFilter(mTab);
                                }
                            }
                        });
            } else {
                // In the unselected state, any blank URL falls back to one of the two user icons,
                // even for columns that are not the personal center.
                Glide.w(mContext)
                        .s(StringUtils.isBlank(imageUrlcheck) ?
                                ("个人中心".equalsIgnoreCase(column.columnStyle)
                                        && getResources().getInteger(R.integer.news_head_icon_style) != 1 ?
                                        R.drawable.icon_tab_user_nomal
                                        : R.drawable.icon_tab_user_nomal_new)
                                : imageUrlcheck)
                        .g(com.bumptech.glide.load.engine.h.d)
                        .x0(new com.bumptech.glide.request.h.g<Drawable>() {
                            @Override
                            public void b(Drawable resource, com.bumptech.glide.request.i.d_2<? super Drawable> transition) {
                                mTab.setImageDrawable(resource);
                                if (themeData.themeGray == 1) {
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

    private void layoutTabItem(float f, ImageView mTab, RelativeLayout tabView, ImageView mText, int tabCount, boolean isSelected) {
        int width = getResources().getDisplayMetrics().widthPixels;
        int space = 0;
        int tabWidth = 0;
        if (tabCount != 0) {
            // Each tab gets an equal share of the screen width. A tab count of zero leaves the
            // width and side space at 0 instead of dividing by zero.
            tabWidth = (width / tabCount);
            // Side margin that centres an f-dp wide icon in the tab. For example, 1080 px over 5
            // tabs gives 216 px; if f is 30 dp at density 3 (90 px), space is (216 - 90) * 0.5 =
            // 63 px.
            space = (int) ((tabWidth - DensityUtils.dp2px(this, f)) * 0.5);
        }
        if (isSelected) {
            ((RelativeLayout.LayoutParams) mTab.getLayoutParams()).setMargins(space, 0, space, 0);
            mTab.setVisibility(View.VISIBLE);
            //  选中状态
            LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(DensityUtils.dp2px(HomeActivity.this, 0), DensityUtils.dp2px(HomeActivity.this, 59), 1.0f);
            // Clipping is turned off so the selected icon can draw outside the tab bounds.
            tabView.setClipChildren(false);
            tabView.setLayoutParams(mlp);
            tabView.setBackgroundColor(0);

            RelativeLayout.LayoutParams mmlp = new RelativeLayout.LayoutParams(DensityUtils.dp2px(HomeActivity.this, 30), DensityUtils.dp2px(HomeActivity.this, 30));

            mmlp.setMargins(DensityUtils.dp2px(HomeActivity.this, 6), DensityUtils.dp2px(HomeActivity.this, 8), DensityUtils.dp2px(HomeActivity.this, 6), DensityUtils.dp2px(HomeActivity.this, 2));
            mmlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mText.setLayoutParams(mmlp);
        } else {
            mTab.setVisibility(View.GONE);//未选中状态隐藏图标
            // Unselected tabs use a fixed equal width and hide their icon.
            tabView.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private void showWxMessage(HomeWxResponse.WxListEntity body) {
        wxActivityInfo = body;
        // The message icon is shown only on the first tab, and only for a positive message id.
        if (body.getWxMsgID() > 0 && currentIndex == 0) {
            imgWxHomeMsg.setVisibility(View.VISIBLE);
            if (!StringUtils.isBlank(body.getWxMsgImg())) {
                Glide.w(mContext)
                        .t(body.getWxMsgImg())
                        .g(com.bumptech.glide.load.engine.h.d)
                        .A0(imgWxHomeMsg);
            } else {
                hasLoggedInState = false;
            }
        }
        // Runs on every tab, so the gray filter is applied to the icon even when it stays hidden.
        if (body.getWxMsgID() > 0) {
            hasLoggedInState = true;
            if (themeData.themeGray == 1) {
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
                if (currentIndex == 0 && homeHeaderImage != null) {
                    // The user id is reported only on the first tab after the header image has
                    // been created.
                    PushManager2.getInstance().reportUserId("" + readApp.getAccountInfo().getUid());
                }
            }
            // The event is posted after the login flags are updated, so subscribers see the new
            // state.
            org.greenrobot.eventbus.c_2.c().o(new EventMessages.LoginInfoEvent2(account));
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

            if (themeData.themeGray == 1) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                statusBarColor = themeColor;
            }
            // A custom top background makes the status bar transparent even in gray mode, because
            // this check comes after the gray override.
            if (hasCustomTopBg || !StringUtils.isBlank(themeData.themTopBg)) {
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
        if ("1".equalsIgnoreCase(headerTitle)) {
            // A toolbar_news_bg equal to theme_color means "use themeColor". In gray mode the
            // backgrounds are left alone here and set by the gray branches further down.
            if (getResources().getColor(R.color.toolbar_news_bg) == getResources().getColor(R.color.theme_color) && themeData.themeGray != 1) {
                columnButton.setBackgroundColor(themeColor);
                homeTitleIcon.setBackgroundColor(themeColor);
            } else {
                if (themeData.themeGray != 1) {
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
            if ("1".equalsIgnoreCase(headerTitle) && "1".equals(getResources().getString(R.string.isChangeSubColumnColor)) && currentIndex == 0) {
                if (getResources().getColor(R.color.toolbar_news_bg2) == getResources().getColor(R.color.theme_color) && themeData.themeGray != 1) {
                    columnButton.setBackgroundColor(themeColor);
                    homeTitleIcon.setBackgroundColor(themeColor);
                } else {
                    if (themeData.themeGray != 1) {
                        columnButton.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
                        homeTitleIcon.setBackgroundColor(getResources().getColor(R.color.toolbar_news_bg2));
                    }
                }
                if (getResources().getColor(R.color.toolbar_news_nomal_font_bg2) == getResources().getColor(R.color.theme_color) && themeData.themeGray != 1) {
                    columnButton.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(themeColor)));
                    homeTitleIcon.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(themeColor)));
                } else {
                    if (themeData.themeGray != 1) {
                        columnButton.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_news_nomal_font_bg2))));
                        homeTitleIcon.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(getResources().getColor(R.color.toolbar_news_nomal_font_bg2))));
                    }
                }
                // Gray mode on the first tab: white backgrounds with a theme-tinted search icon.
                if (themeData.themeGray == 1) {
                    homeTitleIcon.setBackgroundColor(getResources().getColor(R.color.white));
                    columnButton.setColorFilter(getResources().getColor(R.color.white));
                    homeTitleIcon.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(themeColor)));
                }
            } else {
                if (themeData.themeGray == 1) {
                    homeTitleIcon.setBackgroundColor(themeColor);
                }
            }
            // Runs last, so in gray mode it decides the final column button colours.
            if (themeData.themeGray == 1) {
                if ("1".equalsIgnoreCase(headerTitle)) {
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
            Intent localIntent2 = new Intent();
            localIntent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent2.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(localIntent2);
        }
    }

}
