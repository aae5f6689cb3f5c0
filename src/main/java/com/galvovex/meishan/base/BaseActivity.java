/*
 * Gives every screen a common start-up and a set of app-wide services that read and write the
 * shared application object readApp and the cache mCache. onCreate drives the subclass hooks, sets
 * up a fling detector for swipe-back, and registers a connectivity receiver that onDestroy
 * removes. The remaining methods are tools the screens call: the account, the privacy consent
 * dialog and the one-time SDK start that follows it, the version check with its update dialog,
 * click statistics, and the home column editor. initLinkIntent and getActivityFromLinkType turn a
 * link's type and ids into the intent for the screen to open.
 */
package com.galvovex.meishan.base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.home.ui.HomeInviteCodeWebViewActivity;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.memberCenter.ui.NewLoginActivity;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.newsdetail.ImageViewActivity;
import com.galvovex.meishan.newsdetail.LinkAndAdvDetailService;
import com.galvovex.meishan.newsdetail.LivingListItemDetailActivity;
import com.galvovex.meishan.newsdetail.LivingPicListItemDetailActivity;
import com.galvovex.meishan.newsdetail.NewsDetailService;
import com.galvovex.meishan.newsdetail.NewsSpecialActivity;
import com.galvovex.meishan.newsdetail.bean.SeeLiving;
import com.galvovex.meishan.smallVideo.SmallVideoListPlayerActivity;
import com.galvovex.meishan.topicPlus.ui.TopicDetailActivity;
import com.galvovex.meishan.util.DisplayUtils;
import com.galvovex.meishan.util.LocationHelper;
import com.galvovex.meishan.util.NetworkUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.videoPlayer.ui.VideoDetailsActivity;
import com.galvovex.meishan.welcome.presenter.StatPresenter;
import com.mob.MobSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * The base of the app's screens. onCreate runs the hooks in this order: theme, extras
 * (restoreState, readArguments), layout and ButterKnife, toolbar, status bar,
 * initThemeAndActionBar, initViews, initData. Hooks with two names default to each other, so a
 * screen overrides whichever name it uses.
 */
public abstract class BaseActivity extends PermissionActivity {
    /**
     * Converted to pixels in initSwipeBack: 100 dp is 200 px at density 2 and 300 px at density 3.
     */
    private static final int SWIPE_MIN_DISTANCE_DP = 100;
    /**
     * Compared with the fling velocity GestureDetector reports, in pixels per second.
     */
    private static final int SWIPE_MIN_VELOCITY = 500;

    protected Toolbar mToolbar;
    /** Set by checkUpdate when the server asks for an update that cannot be skipped. */
    public boolean forceUpdate = false;
    /** The privacy dialog while it is open; cleared by the callers on refusal. */
    public AlertDialog materialPrivacyDialog;

    /**
     * Null until setmOnPrivacyClickListener is called; the dialog buttons then only record
     * consent.
     */
    private PrivacyChoiceListener privacyChoiceListener;
    /**
     * Starts from isSwipeBackEnabled in onCreate and may be changed later by setSwipeBackEnable;
     * it is read on every touch.
     */
    private boolean swipeBackEnabled;
    /**
     * Created in onCreate; dispatchTouchEvent checks it for null, since touches can arrive before
     * it exists.
     */
    private GestureDetector swipeDetector;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver netReceiver;

    /**
     * The user's answer to the privacy dialog. Callers implement one of the two names; each
     * default hands over to the other.
     */
    public interface PrivacyChoiceListener {
        /**
         * The dialog only ever calls onPrivacyChoice; unless overridden, it forwards to onChoice,
         * whose default does nothing, so a listener that overrides neither ignores the answer.
         */
        default void onPrivacyChoice(boolean agree) {
            onChoice(agree);
        }

        default void onChoice(boolean agree) {
        }
    }

    // ---- hooks ----

    protected abstract int getLayoutId();

    /**
     * The theme set before the layout. getThemeResId is the framework's (ContextThemeWrapper:
     * the current theme); screens override either name.
     */
    protected int getThemeId() {
        // A result of 0 makes onCreate skip setTheme.
        return getThemeResId();
    }

    protected String getActivityTitle() {
        // A null or empty result leaves the screen's default title.
        return getColumnName();
    }

    protected String getColumnName() {
        return null;
    }

    /** Extras of the starting intent (an empty bundle when it has none). */
    protected void restoreState(Bundle extras) {
    }

    protected void readArguments(Bundle extras) {
    }

    protected void initThemeAndActionBar() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected boolean isToolbarEnabled() {
        return shouldShowToolbar();
    }

    protected boolean shouldShowToolbar() {
        return true;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    protected boolean isStatusBarTransparent() {
        return needsFullScreen();
    }

    protected boolean needsFullScreen() {
        return false;
    }

    /**
     * When true and no one is logged in, onCreate still completes and then opens the login screen
     * on top.
     */
    protected boolean isNeedLogin() {
        return false;
    }

    /** A horizontal swipe to the right, while swipe-back is on: closes the screen. */
    public void rightMoveEvent() {
        // Reached only from the fling detector, and only while swipe-back is on.
        finish();
    }

    /** A horizontal swipe to the left, while swipe-back is on. */
    public void leftMoveEvent() {
    }

    public void onNetConnected(NetworkUtils.NetType type) {
    }

    public void onNetDisConnect() {
    }

    /** Colours the status bar with the theme colour. */
    protected void setStatusBar() {
        // Used only when the status bar is not transparent; a subclass can override it to colour
        // the bar differently.
        getWindow().setStatusBarColor(themeColor());
    }

    // ---- start-up ----

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the window and the
        // inflated views use it.
        int themeId = getThemeId();
        if (themeId != 0) {
            setTheme(themeId);
        }
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // A screen started without extras still gets a bundle, so the hooks never see null.
        if (extras == null) {
            extras = new Bundle();
        }
        restoreState(extras);
        readArguments(extras);

        setContentView(getLayoutId());
        // Bound after setContentView because ButterKnife looks its views up in the inflated
        // layout.
        ButterKnife.bind(this);
        String title = getActivityTitle();
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (isToolbarEnabled()) {
            // The toolbar search needs the layout in place, so it comes after setContentView.
            initToolbar();
        }
        if (isStatusBarTransparent()) {
            // The layout then reaches under the status bar, and the bar itself is made
            // see-through.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            setStatusBar();
        }
        // Set up before the hooks, so a call to setSwipeBackEnable in initViews is not
        // overwritten.
        initSwipeBack();

        initThemeAndActionBar();
        initViews();
        initData();

        // Registered after initData, so the network hooks fire only once views and data are set
        // up.
        registerNetReceiver();
        // Checked last, so the login screen opens over a fully created screen.
        if (isNeedLogin() && getAccountInfo() == null) {
            startActivity(new Intent(this, NewLoginActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared after unregistering, because unregisterReceiver throws IllegalArgumentException
        // for a receiver that is not registered.
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        super.onDestroy();
    }

    /** Uses the first Toolbar of the layout as the action bar; the screens draw their own title. */
    private void initToolbar() {
        // Searches depth first from the content root and takes the first Toolbar in child order;
        // with none, mToolbar stays null and resetToolbarStyle does nothing.
        Toolbar toolbar = findToolbar(findViewById(android.R.id.content));
        if (toolbar == null) {
            return;
        }
        mToolbar = toolbar;
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar toolbar = findToolbar(group.getChildAt(i));
                if (toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }

    /** Theme colour: grey in grey mode, else the configured colour, else the resource. */
    private int themeColor() {
        // themeGray 1 forces grey; 0 with a colour such as "#D32F2F" uses that colour; any other
        // value, or a missing colour, falls back to R.color.theme_color.
        if (readApp instanceof ThemeData) {
            ThemeData theme = (ThemeData) readApp;
            if (theme.themeGray == 1) {
                return getResources().getColor(R.color.one_key_grey);
            }
            if (theme.themeGray == 0 && !StringUtils.isEmpty(theme.themeColor)) {
                return Color.parseColor(theme.themeColor);
            }
        }
        return getResources().getColor(R.color.theme_color);
    }

    // ---- swipe back ----

    public void setSwipeBackEnable(boolean enable) {
        // May be called at any time; the next touch already uses the new value.
        swipeBackEnabled = enable;
    }

    private void initSwipeBack() {
        swipeBackEnabled = isSwipeBackEnabled();
        final float minDistance = SWIPE_MIN_DISTANCE_DP * getResources().getDisplayMetrics().density;
        swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling whose start or end event is missing is ignored.
                if (e1 == null || e2 == null) {
                    return false;
                }
                // At density 2 the minimum is 200 px: dx 250, dy 100 and velocity 800 pass and
                // close the screen, while dy 130 fails because 250 is less than 2 × 130 = 260.
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Only clearly horizontal flings count.
                if (Math.abs(dx) < minDistance || Math.abs(dx) < 2 * Math.abs(dy)
                        || Math.abs(velocityX) < SWIPE_MIN_VELOCITY) {
                    return false;
                }
                if (dx > 0) {
                    rightMoveEvent();
                } else {
                    leftMoveEvent();
                }
                // The return value only reaches the detector; the touch still goes on to the
                // views.
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled && swipeDetector != null) {
            // The detector only watches: every event still reaches super.dispatchTouchEvent, so a
            // fling over a list can both scroll it and close the screen.
            swipeDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    // ---- network ----

    private void registerNetReceiver() {
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                NetworkUtils.NetType type = NetworkUtils.getNetType(ctx);
                // NONE means no connection; any other type counts as connected and is passed on.
                if (type == NetworkUtils.NetType.NONE) {
                    onNetDisConnect();
                } else {
                    onNetConnected(type);
                }
            }
        };
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    // ---- account ----

    public Account getAccountInfo() {
        // Delegates to the application, so every screen and fragment sees the same account.
        return readApp.getAccountInfo();
    }

    /** Stores the account JSON as the cached login. */
    public void updateAccountInfo(String accountJson) {
        // Stores the raw JSON under the key "login" without parsing or checking it.
        mCache.put("login", accountJson);
    }

    public int getStatusBarHeight() {
        return DisplayUtils.getStatusBarHeight(this);
    }

    /** Clears the padding and insets a header style gave the toolbar. */
    public void resetToolbarStyle() {
        if (mToolbar != null) {
            mToolbar.setPadding(0, 0, 0, 0);
            mToolbar.setContentInsetsAbsolute(0, 0);
        }
    }

    /** Sends a click statistic when statistics are on. */
    public void AnalysisColumnClickCount(String type, String event, String name) {
        // Statistics are off unless the isOpenForce resource is true.
        if (!getResources().getBoolean(R.bool.isOpenForce)) {
            return;
        }
        JSONObject value = new JSONObject();
        try {
            value.put("type", type);
            value.put("name", name);
        } catch (JSONException e) {
            // A value that cannot be put into the JSON is dropped without reporting.
            return;
        }
        // The event is sent with JSON like {"type":"…","name":"…"}.
        new StatPresenter().report(event, value.toString());
    }

    /** Opens or closes the home screen's column editor for the news pager on show. */
    public void openColumnSubscribe() {
        // Only the home screen has the column editor; other screens do nothing.
        if (!(this instanceof HomeActivity)) {
            return;
        }
        HomeActivity home = (HomeActivity) this;
        // The editor opens when its view is not visible and closes otherwise.
        boolean open = home.popViewSubScribe.getVisibility() != View.VISIBLE;
        if (open) {
            // Only when opening, each visible news pager prepares its editor before the layout is
            // shown.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof NewsViewPagerFragment && fragment.isVisible()) {
                    ((NewsViewPagerFragment) fragment).setupColumnEditor();
                }
            }
        }
        home.setCustomColumnLayoutHideShow(open);
    }

    // ---- dialogs ----

    /** The server's notice that the app is closed; its only button quits. */
    public void showCloseAppDialog() {
        // Falls back to the app name when the server gave no title; with no cancel, the only way
        // out is the quit button.
        String title = StringUtils.isEmpty(readApp.closeAppTitle) ? getString(R.string.app_name) : readApp.closeAppTitle;
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(readApp.closeAppContent)
                .setCancelable(false)
                .setPositiveButton(R.string.base_close_app_ok, (dialog, which) -> readApp.exitApp())
                .show();
    }

    public void setmOnPrivacyClickListener(PrivacyChoiceListener listener) {
        privacyChoiceListener = listener;
    }

    /** Asks for consent to the privacy policy; agreeing stores it. */
    public void showPrivacyDialog() {
        // Guards against stacking a second dialog over one that is already showing.
        if (materialPrivacyDialog != null && materialPrivacyDialog.isShowing()) {
            return;
        }
        String title = StringUtils.isEmpty(readApp.privateTitle) ? getString(R.string.base_privacy_title) : readApp.privateTitle;
        String text = StringUtils.isEmpty(readApp.privateText) ? getString(R.string.base_privacy_text) : readApp.privateText;
        materialPrivacyDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(R.string.base_privacy_agree, (dialog, which) -> {
                    // Consent is kept both in memory and in the cache as "true", so it outlasts
                    // this process; the listener is told afterwards.
                    readApp.isAgreePrivacy = true;
                    mCache.put("cache_private_where_or_not_approve", "true");
                    if (privacyChoiceListener != null) {
                        privacyChoiceListener.onPrivacyChoice(true);
                    }
                })
                .setNegativeButton(R.string.base_privacy_disagree, (dialog, which) -> {
                    // Refusing stores nothing, so the dialog can be offered again later.
                    if (privacyChoiceListener != null) {
                        privacyChoiceListener.onPrivacyChoice(false);
                    }
                })
                .create();
        materialPrivacyDialog.show();
    }

    /** Starts the SDKs that wait for privacy consent, once. */
    public void initSDKMethod() {
        // The flag lives on the application, so the SDKs start only once per process, whichever
        // screen calls this.
        if (readApp.isInitedSDK) {
            return;
        }
        // Set before the SDK calls, so a start that fails part way is not run again.
        readApp.isInitedSDK = true;
        // The policy grant is reported to MobSDK before any SDK is started.
        MobSDK.submitPolicyGrantResult(true, null);
        readApp.initUMengSDK();
        readApp.initXunfeiSDK();
        readApp.initShuWenSDK();
        readApp.initTbsSdk();
        readApp.initMobSDK();
        readApp.initYouzanSDK();
        // Location starts only when the resource allows it and no helper exists yet.
        if (getResources().getBoolean(R.bool.open_location_permission) && readApp.locationUtil == null) {
            readApp.locationUtil = new LocationHelper(readApp);
            readApp.locationUtil.startLocation();
        }
    }

    /** Asks for the phone-state permission the SDKs read the device id with. */
    public void checkReadPhoneStatusPermissions() {
        // Both results are ignored; the request only shows the rationale and the system prompt.
        checkPermissions(new PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
            }
        }, getString(R.string.base_phone_state_tip), new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    // ---- update ----

    /**
     * Asks the server for the newest version and offers it when it is newer than this one.
     * showTip also reports "up to date" and failures.
     */
    public void checkUpdate(final boolean showTip) {
        // The query asks for the android entry of this sid.
        String url = UrlConfig.getInstance().api("getAppVersion?sid=" + getString(R.string.post_sid) + "&type=android");
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                JSONObject version;
                try {
                    version = new JSONObject(result);
                } catch (JSONException e) {
                    // A reply that is not JSON is handled as a failure, so the tip shows only when
                    // showTip is set.
                    onFail(e.getMessage());
                    return;
                }
                if (isNewerVersion(version.optString("version"), readApp.appVersionName)) {
                    // A missing "forceUpdate" counts as false.
                    forceUpdate = version.optBoolean("forceUpdate");
                    showUpdateDialog(version.optString("description"), version.optString("downloadUrl"));
                } else {
                    // Reset, so an earlier forced offer does not carry over to a check that finds
                    // nothing new.
                    forceUpdate = false;
                    if (showTip) {
                        ToastUtil.show(mContext, getString(R.string.base_update_latest));
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (showTip) {
                    ToastUtil.show(mContext, getString(R.string.base_update_fail));
                }
            }
        });
    }

    /** Compares dotted version names number by number. */
    private boolean isNewerVersion(String remote, String local) {
        // A missing version on either side never counts as newer, so no update is offered.
        if (StringUtils.isEmpty(remote) || StringUtils.isEmpty(local)) {
            return false;
        }
        String[] r = remote.split("\\.");
        String[] l = local.split("\\.");
        // Missing parts count as 0 and non-numbers as 0: "2.10.1" beats "2.9.5" at 10 > 9, while
        // "2.1" and "2.1.0" are equal, so the result is false.
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int rv = i < r.length ? parseIntOr0(r[i]) : 0;
            int lv = i < l.length ? parseIntOr0(l[i]) : 0;
            if (rv != lv) {
                return rv > lv;
            }
        }
        return false;
    }

    private void showUpdateDialog(String description, final String downloadUrl) {
        // The reply may arrive after the screen has started finishing; then no dialog is shown.
        if (isFinishing()) {
            return;
        }
        // A forced update makes the dialog non-cancelable and leaves out the later button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.base_update_title)
                .setMessage(description)
                .setCancelable(!forceUpdate)
                .setPositiveButton(R.string.base_update_ok, (dialog, which) -> {
                    if (!StringUtils.isEmpty(downloadUrl)) {
                        // Opens the download address in whatever app handles ACTION_VIEW; an empty
                        // address does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                });
        if (!forceUpdate) {
            builder.setNegativeButton(R.string.base_update_later, null);
        }
        builder.show();
    }

    // ---- links ----

    /**
     * Opens the screen a link (push, ad, scheme or MobLink scene) points at. Extras already in
     * the bundle are passed on.
     */
    public void initLinkIntent(Bundle bundle, String id, String aid, String ty, String ti, String contentUrl,
                               String link, String key, String inviteCode) {
        // Writes into the caller's bundle; ids that are missing or not numbers become 0.
        bundle.putInt("id", parseIntOr0(id));
        bundle.putInt("aid", parseIntOr0(aid));
        bundle.putInt("ty", parseIntOr0(ty));
        bundle.putString("ti", ti);
        // link falls back to contentUrl when empty, while contentUrl is also kept under its own
        // key.
        bundle.putString("link", StringUtils.isEmpty(link) ? contentUrl : link);
        bundle.putString("contentUrl", contentUrl);
        bundle.putString("key", key);
        bundle.putString("inviteCode", inviteCode);
        // A null intent, for a link with no id and no aid, opens nothing.
        Intent intent = getActivityFromLinkType(bundle);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * The screen for a link bundle with "ty" (article type), "id", "aid", "ti" and "link"; null
     * when it names no article.
     */
    public Intent getActivityFromLinkType(Bundle link) {
        int ty = link.getInt("ty");
        int id = link.getInt("id");
        int aid = link.getInt("aid");
        String ti = link.getString("ti");
        // Either id counts: ty 9 with id 0 and aid 57 still opens AskBarPlusDetailActivity with
        // news_id 57 and isAskPlus 1.
        if (id == 0 && aid == 0) {
            return null;
        }
        // The screen-specific keys go into this copy, so the caller's link bundle keeps only its
        // own keys.
        Bundle bundle = new Bundle(link);
        Intent intent;
        if (ty == 4) {
            intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            bundle.putInt("news_id", id);
            bundle.putString("news_title", ti);
            bundle.putString("article_type", "4");
            bundle.putString("url", link.getString("link"));
        } else if (ty == 1) {
            intent = new Intent(this, ImageViewActivity.class);
            bundle.putInt("news_id", id);
            bundle.putInt("column_id", 0);
        } else if (ty == 2 && getResources().getBoolean(R.bool.isUseNewOriginalVideDetails)) {
            intent = new Intent(this, VideoDetailsActivity.class);
            bundle.putInt("news_id", id);
            bundle.putInt("column_id", 0);
            bundle.putString("article_type", "2");
        } else if (ty == 3) {
            intent = new Intent(this, NewsSpecialActivity.class);
            bundle.putString("specialTitle", ti);
            bundle.putString("linkID", id + "");
            bundle.putString("fileID", aid + "");
        } else if (ty == 6) {
            // The live screen shows video unless the string resource is "0"; then it uses the
            // picture screen.
            boolean video = !"0".equals(getString(R.string.isLivingShowVideo));
            intent = new Intent(this, video ? LivingListItemDetailActivity.class : LivingPicListItemDetailActivity.class);
            SeeLiving seeLiving = new SeeLiving();
            seeLiving.fileId = aid + "";
            seeLiving.linkID = id + "";
            seeLiving.title = ti;
            bundle.putSerializable("seeLiving", seeLiving);
        } else if (ty == 101) {
            intent = new Intent(this, HomeInviteCodeWebViewActivity.class);
            bundle.putString("news_title", ti);
            bundle.putInt("news_id", aid);
            bundle.putString("article_type", "101");
        } else if (ty == 9 || ty == 102) {
            intent = new Intent(this, AskBarPlusDetailActivity.class);
            bundle.putString("news_title", ti);
            bundle.putInt("isAskPlus", 1);
            bundle.putInt("news_id", aid);
        } else if (ty == 103) {
            intent = new Intent(this, TopicDetailActivity.class);
            bundle.putString("news_title", ti);
            bundle.putInt("news_id", aid);
            bundle.putInt("discussID", aid);
        } else if (ty == 21) {
            intent = new Intent(this, SmallVideoListPlayerActivity.class);
            // The small-video player gets a one-entry list for this aid and starts at its first
            // item.
            ArrayList<Map<String, String>> dataList = new ArrayList<>();
            Map<String, String> data = new HashMap<>();
            data.put("fileID", aid + "");
            dataList.add(data);
            bundle.putSerializable("dataMapList", dataList);
            bundle.putInt("currentPostion", 0);
            bundle.putString("aid", aid + "");
            bundle.putString("columnID", "0");
        } else {
            // Any other type, including 0, opens the plain news detail for id.
            intent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
            bundle.putInt("news_id", id);
            bundle.putInt("column_id", 0);
        }
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Returns 0 for null, blank or non-numeric text and for numbers outside int: " 12 " gives 12,
     * while "12a" and "99999999999" give 0.
     */
    private static int parseIntOr0(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
