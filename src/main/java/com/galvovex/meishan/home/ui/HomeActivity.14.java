package com.galvovex.meishan.home.ui;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.common.UserAgentUtils;
import com.galvovex.meishan.presenter.view.ColumnCallback;
import com.galvovex.meishan.presenter.view.HomeScrollListener;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.jifenMall.JifenMallListener;
import com.galvovex.meishan.share.ShareManager;
import com.galvovex.meishan.util.NetworkUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.view.DragGridView;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.WebView;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements View.OnClickListener, JifenMallListener,
        NavigationDrawerFragment.DrawerCallbacks,
        DragGridView.DragGridListener, ColumnCallback, HomeScrollListener, SceneRestorable {

    String headerTitle;
    FrameLayout content_frame;
    @BindView(R.id.bottom_splite_line)
    View bottom_splite_line;
    TextView title_text;
    RelativeLayout column_bar_layout;
    ImageView home_tip_image;
    ImageView back_menu;
    private WebView mWebView;
    ImageView hidden_nav_menu;
    public ImageView imgNewsSubcribe;
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;

    View customizeHeadView;//自定义头部

    private ImageView imgSearch;
    ImageView home_search_icon;

    ImageView logoImage;
    @BindView(R.id.rl_home_bottom_navigation_bottom)
    RelativeLayout rl_home_bottom_navigation_bottom;
    ImageView avatar_icon;
    private final int themeResId;
    private final int layoutFlags;
    boolean isDrawerEnabled;


    public int currentIndex;
    private FragmentManager fm;

    private String homeNavStyle;

    public void setTabViewVisible(boolean isShow) {
        rl_home_bottom_navigation_bottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
        layout_toolbar_container.setVisibility(isShow ? View.VISIBLE : View.GONE);
        bottom_splite_line.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The message icon is touched only on the first tab while logged in. Otherwise it keeps
        // whatever visibility it already had.
        if (currentIndex == 0 && mHasLoggedState) {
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
            imgSearch.setVisibility(View.VISIBLE);//新闻正常展示


            if ("1".equalsIgnoreCase(isShowSearchIcon) || "2".equalsIgnoreCase(isShowSearchIcon)) {
                imgNewsSubcribe.setVisibility(View.GONE);
                column_bar_layout.setVisibility("1".equals(homeNavStyle) ? View.GONE : View.VISIBLE);
            }

            // Whatever was set above, the final visibility of imgNewsSubcribe and imgSearch comes
            // from home_nomal_toolbar_search. A value of "1" hides both and shows home_search_icon
            // instead; any other value does the reverse.
            imgNewsSubcribe.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.GONE : View.VISIBLE);//首页正常状态下显示图标
            imgSearch.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.GONE : View.VISIBLE);
            home_search_icon.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.VISIBLE : View.GONE);

            content_frame.setVisibility(View.VISIBLE);
            title_text.setVisibility(View.GONE);

            setNewsTabSlideLayout("" + mColumn.columnID);
            // The current pager fragment can be null, and then the tabs are not refreshed.
            if (getCurrentNewsViewPagerFragment() != null)
                getCurrentNewsViewPagerFragment().refreshTabs();
        } else {
            if (!"1".equals(homeNavStyle) && !"2".equalsIgnoreCase(isShowSearchIcon)) {
                imgNewsSubcribe.setVisibility(View.INVISIBLE);
                imgSearch.setVisibility(View.INVISIBLE);
            } else {
                // INVISIBLE keeps the icons' space so the title stays in the same place. GONE lets
                // the layout collapse around it.
                if ("1".equals(homeNavStyle) && "1".equalsIgnoreCase(headerTitle) && "2".equalsIgnoreCase(isShowSearchIcon)) {
                    imgNewsSubcribe.setVisibility(View.INVISIBLE);
                    imgSearch.setVisibility(View.INVISIBLE);
                } else {
                    imgNewsSubcribe.setVisibility(View.GONE);
                    imgSearch.setVisibility(View.GONE);
                }
                // Because && binds tighter than ||, "1" and "0" always collapse the column bar,
                // while "2" collapses it only when homeNavStyle is "1". Any other value keeps the
                // bar's space with INVISIBLE.
                if ("1".equalsIgnoreCase(isShowSearchIcon) || "0".equalsIgnoreCase(isShowSearchIcon) || "2".equalsIgnoreCase(isShowSearchIcon) && "1".equals(homeNavStyle))
                    column_bar_layout.setVisibility(View.GONE);
                else
                    column_bar_layout.setVisibility(View.INVISIBLE);


                // When headerTitle is "1", this overrides the GONE chosen above, so the bar stays
                // invisible but keeps its space.
                if ("2".equalsIgnoreCase(isShowSearchIcon) && "1".equals(homeNavStyle) && ("1").equals(headerTitle)) {
                    column_bar_layout.setVisibility(View.INVISIBLE);//隐藏占位
                }
            }

            content_frame.setVisibility(View.GONE);
            title_text.setVisibility(View.VISIBLE);
            // The title comes from the field currentColumn, not from the mColumn argument.
            title_text.setText(currentColumn.columnName);
        }

        // TextUtils.equals also accepts a null homeNavStyle and treats it as not "1".
        if (TextUtils.equals(homeNavStyle, "1")) {
            logoImage.setVisibility(View.GONE);
        } else {
            logoImage.setVisibility(View.INVISIBLE);
        }

        avatar_icon.setVisibility(View.GONE);

        hidden_nav_menu.setVisibility(View.GONE);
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
        final TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(300);
         final TranslateAnimation anim2 = new TranslateAnimation(
                 Animation.RELATIVE_TO_SELF, 0.0f,
                 Animation.RELATIVE_TO_SELF, 0.0f,
                 Animation.RELATIVE_TO_SELF, 0.0f,
                 Animation.RELATIVE_TO_SELF, 1.0f);
         anim2.setDuration(300);

        anim.setAnimationListener(new Animation.AnimationListener() {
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
        anim2.setAnimationListener(new Animation.AnimationListener() {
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
            // setAnimation only attaches the slide; it plays when the view is next drawn.
            // Visibility changes only in onAnimationEnd, so the view keeps its previous state
            // until the 300 ms slide ends.
            customizeHeadView.setAnimation(anim);
        } else {
            customizeHeadView.setAnimation(anim2);
        }
    }


    /**
     * 切换头部栏目
     *
     * @param isShow
     */
    public void setTopToolBarHideShow(boolean isShow) {
        content_frame.clearAnimation();
        title_text.clearAnimation();


        if (isShow) {
            if (getCurrentNewsViewPagerFragment() != null)
                getCurrentNewsViewPagerFragment().refreshTabs();

        } else {
            // The title slides down from one height above into place over 300 ms.
            final TranslateAnimation anim2 = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            anim2.setDuration(300);
            title_text.setText(mContext.getResources().getString(R.string.app_name));


            content_frame.setVisibility(View.GONE);
            title_text.setVisibility(View.GONE);
            title_text.startAnimation(anim2);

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
            home_tip_image.setVisibility(View.GONE);
            back_menu.setVisibility(View.VISIBLE);
        } else {
            home_tip_image.setVisibility(View.VISIBLE);
            back_menu.setVisibility(View.GONE);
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

    private NewColumn currentColumn;

    @Override
    protected boolean isStatusBarTransparent() {
        return false;
    }

    /**
     * Both maps are keyed by the column id turned into a string.
     */
    private HashMap<String, NewsViewPagerFragment> newsViewPagerFragments;
    private HashMap<String, HomeWebViewFragment> webViewFragments;

    /**
     * 切换定位栏目后重新加载内容
     *
     * @param column
     */
    public void updateHomeLocationData(NewColumn column) {
        isLocationFallback = true;
        currentColumn = column;
        FragmentTransaction transaction = fm.a();
        // Fragments are keyed by the column id as a string. The map entry is removed even when the
        // fragment was not added, so the next request for this id never reuses it.
        NewsViewPagerFragment prevFragment = newsViewPagerFragments.get(ReaderApplication.homeCurrentLocationId + "");
        if (prevFragment != null && prevFragment.isAdded()) {
            transaction.q(prevFragment);
            prevFragment.onDestroy();
        }
        newsViewPagerFragments.remove(ReaderApplication.homeCurrentLocationId + "");
        transaction.i();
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
     * main thread. The url is loaded only when it is non-empty and mWebView exists.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(EventMessages.LoginInfoEvent messageEvent) {
        if (!StringUtils.isEmpty(messageEvent.url)) {
            if (mWebView != null) {
                // The headers are built from the page currently shown, not from the url about to
                // load.
                mWebView.loadUrl(messageEvent.url, UserAgentUtils.buildHeaders(mWebView.getUrl()));
                EventBus.getDefault().r(messageEvent);
            }
        }
    }

    private boolean mHasLoggedState;

    @Override
    public void showLoading() {
    }




    @Override
    public void showError(String message) {
    }

    public void showException(String message) {

    }

    private boolean isLocationFallback;

    @Override
    public void rightMoveEvent() {

    }


}
