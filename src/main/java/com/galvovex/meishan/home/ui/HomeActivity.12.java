package com.galvovex.meishan.home.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.activity.HelpActivity;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.base.BaseAppCompatActivity;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.columns.presenter.ColumnPresenter;
import com.galvovex.meishan.columns.view.ColumnCallback;
import com.galvovex.meishan.columns.view.HomeScrollListener;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.common.PushManager2;
import com.galvovex.meishan.jifenMall.JifenMallListener;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.meishan.util.DensityUtils;
import com.galvovex.meishan.util.DisplayUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.view.DragGridView;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;
import com.galvovex.meishan.welcome.ui.SplashActivity;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen. It hosts the column fragments, a bottom tab bar of at most five tabs and the
 * navigation drawer, and it receives MobLink scene restores.
 */
public class HomeActivity extends BaseActivity implements android.view.View.OnClickListener, JifenMallListener, NavigationDrawerFragment.DrawerItemListener, DragGridView.DragGridListener, ColumnCallback, HomeScrollListener, SceneRestorable {

    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;

    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    public NavigationDrawerFragment mNavigationDrawerFragment;
    String headerTitle;
    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    FrameLayout frameLayout;
    TextView titleText;
    ImageView middleIcon;
    RelativeLayout logoRightLayout;
    private final int requestCode;
    int themeColor;
    int dialogNoColor;
    private NewColumn currentColumn;
    // bottom tab icons and bottom tab titles
    private ArrayList<ImageView> bottomIcons;
    private ArrayList<TextView> bottomTitles;
    private String homeNavStyle;
    int statusBarHeight;
    @BindView(R.id.toolbar_top_v2)
    View toolbar_top_v2;
    View bottomView;
    Boolean moblinkEnabled;
    private Drawable actionBarBackground;
    private ActionBar actionBar;
    private ColumnClassifyResponse.ColumnsBean classifyColumn;
    private String lastColumnId;
    private boolean isFirstWindowFocus;
    ThemeData themeData;

    private HashMap<String, View> bannerViewMap;
    private HashMap<String, TopicPlusColumnDetailRvFragment> secondTopicFragments;
    // Fragment caches
    private HashMap<String, Fragment> columnFragments;
    private ColumnPresenter homePresenter;
    private String cachedCityName;
    // normal (unselected) avatar image URL of the Personal Center column
    private String personalImgUrlNormal;
    private String loginInfoCache;

    private int lastTabIndex;
    public int lastCurrIndex;
    private boolean skipResumeRefresh;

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
            if (moblinkEnabled) {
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

    public static boolean isMagicWindowCome;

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
        if (themeData.themeGray == 1) {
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
    public void refreshLoginInfo(EventMessages.LoginInfoEvent2 event2) {
        // event2.account is read for this log before the login check, so every event must carry an
        // account.
        Logger.debug(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-refreshLoginInfo-" + event2.account.getNickName());
        if (readApp.isLogins) {// 登录状态
            mNavigationDrawerFragment.updateUserInfo(event2.account);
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
     * 0 when headerTitle is "1"; otherwise it is "0".
     */
    public void setBottomSelected(int index) {
        initHeaderUI(index == 0 && "1".equalsIgnoreCase(headerTitle) ? "1" : "0", index);//根据头条和底部栏目确定头部样式
        if (actionBar != null) {
            // The "地方", "读报" and "个人中心" styles draw under a transparent status bar on API 21+,
            // with toolbar_top_v2 and bottomView hidden.
            if ("地方".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle) || "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle) || "个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
                actionBar.l();
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
                toolbar_top_v2.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
            } else {
                // Other styles restore the normal status bar colour before the action bar call.
                setStatusBar();
                actionBar.C();
            }
        }
        // These three styles hide the toolbar container. toolbar_top_v2 is then shown for the
        // header-"1" plus colour-switch case, or for "读报" with homeNavStyle "1" under header "0".
        if ("地方".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle) || "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle) || "个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
            layout_toolbar_container.setVisibility(View.GONE);
            if ("1".equalsIgnoreCase(headerTitle) && getResources().getBoolean(R.bool.toolbar_status_color_switch)) {
                toolbar_top_v2.setVisibility(View.VISIBLE);
            } else if ("0".equals(headerTitle)) {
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
            if ("1".equalsIgnoreCase(headerTitle) && getResources().getBoolean(R.bool.toolbar_status_color_switch) && "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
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
                        Glide.with(context).load(StringUtils.isEmpty(imgUrlCheck) ? R.drawable.bottom_new_normal : imgUrlCheck).X(bottomIcons.get(i).getDrawable()).diskCacheStrategy(DiskCacheStrategy.d).into(new SimpleTarget<Drawable>() {

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                                // The gray filter is reapplied on each load because the new
                                // drawable replaces the grayed one.
                                bottomIcons.get(position).setImageDrawable(resource);
                                if (themeData.themeGray == 1) {
                                    ImageUtil.setGray(bottomIcons.get(position));
                                }
                            }

                        });
                    } else {
                        final int position = i;
                        Glide.with(context).load(StringUtils.isEmpty(imgUrl) ? R.drawable.bottom_new_normal : imgUrl).X(bottomIcons.get(i).getDrawable()).diskCacheStrategy(DiskCacheStrategy.d).into(new SimpleTarget<Drawable>() {

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                                bottomIcons.get(position).setImageDrawable(resource);
                                if (themeData.themeGray == 1) {
                                    ImageUtil.setGray(bottomIcons.get(position));
                                }
                            }
                        });
                    }
                } else {
                    String drawableUrl = "";
                    String drawableUrlUncheck = "";
                    // The Personal Center tab takes its selected image from cachedCityName and its
                    // normal one from personalImgUrlNormal. An empty value falls back to the user
                    // icon chosen by news_head_icon_style.
                    if ("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle)) {
                        drawableUrl = cachedCityName;
                        drawableUrlUncheck = personalImgUrlNormal;
                    } else {
                        drawableUrl = ColumnCache.getInstance().columns.get(i).imgUrl;
                        drawableUrlUncheck = ColumnCache.getInstance().columns.get(i).imgUrl;
                    }
                    if (index == i) {// 显示选中图标
                        final int position = i;
                        Glide.with(context).load(StringUtils.isEmpty(drawableUrl) ? ("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle) ? (getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_tab_user_select_new : R.drawable.icon_tab_user_selected) : R.drawable.bottom_new_normal) : drawableUrl).X(bottomIcons.get(i).getDrawable()).diskCacheStrategy(DiskCacheStrategy.d).into(new SimpleTarget<Drawable>() {

                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                bottomIcons.get(position).setImageDrawable(drawable);
                                if (themeData.themeGray == 1) {
                                    ImageUtil.setGray(bottomIcons.get(position));
                                }
                            }
                        });
                    } else {// 显示未选中图标
                        final int position = i;
                        Glide.with(context).load(StringUtils.isEmpty(drawableUrlUncheck) ? ("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle) ? (getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_tab_user_nomal_new : R.drawable.icon_tab_user_nomal) : R.drawable.bottom_new_normal) : drawableUrlUncheck).X(bottomIcons.get(i).getDrawable()).diskCacheStrategy(DiskCacheStrategy.d).into(new SimpleTarget<Drawable>() {

                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                bottomIcons.get(position).setImageDrawable(drawable);
                                if (themeData.themeGray == 1) {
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

}
