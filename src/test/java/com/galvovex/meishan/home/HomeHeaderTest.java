/*
 * Drives the home screen through Robolectric against a local stub backend: each test starts
 * HomeActivity through TestBackend, acts on its views or posts sticky EventBus events, and then
 * checks views, started intents, toasts, dialogs and application state. Started activities are
 * read from the activity shadow's queue, so drain throws away earlier starts and awaitStarted
 * scans forward for the wanted intent. Some state is static: the EventBus registration and sticky
 * events, the link SchemeUtils keeps, and the CreditActivity listener. tearDown resets all of it
 * so nothing carries into the next test.
 */
package com.galvovex.meishan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.home.model.HomeWxResponse;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.home.ui.HomeWxHuodongActivity;
import com.galvovex.meishan.home.ui.NavigationDrawerFragment;
import com.galvovex.meishan.home.ui.ScanActivity;
import com.galvovex.meishan.jifenMall.CreditActivity;
import com.galvovex.meishan.memberCenter.ui.NewLoginActivity;
import com.galvovex.meishan.newsdetail.NewsDetailService;
import com.galvovex.meishan.newsdetail.NewsSpecialActivity;
import com.galvovex.meishan.newsdetail.service.AudioService;
import com.galvovex.meishan.search.ui.SearchNewsActivity;
import com.galvovex.meishan.util.SchemeUtils;
import com.galvovex.meishan.welcome.ui.SplashActivity;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.function.Predicate;

/**
 * The home screen beyond its columns: header and toolbar, the WeChat-activity icon, the drawer's
 * account, the score mall, incoming links and the notification hint.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHeaderTest {
    /** theme.themeColor of stubs/data/config.json */
    private static final int THEME = Color.parseColor("#D32F2F");

    /**
     * The home screen the test started. tearDown unregisters it from EventBus, so every test that
     * starts one stores it here.
     */
    private HomeActivity home;

    @After
    public void tearDown() {
        // EventBus, the kept link and the mall listener are static: leave none of this test's.
        if (home != null && EventBus.getDefault().isRegistered(home)) {
            // This is guarded by the check above, which skips a test that started no home and one
            // whose home was already unregistered.
            EventBus.getDefault().unregister(home);
        }
        // A sticky event left behind would be handed again to the next test's home screen when
        // that screen registers.
        EventBus.getDefault().removeAllStickyEvents();
        SchemeUtils.clear();
        CreditActivity.creditsListener = null;
    }

    @Test
    public void headerTakesTheThemeColourAndTheTitleFollowsTheColumn() {
        // The stub backend's configuration picks header style "0".
        home = TestBackend.startHome();
        // header style "0" (isShowToolsBarHeader): the plain toolbar, its box and groove in the theme colour
        assertNotNull(home.findViewById(R.id.rl_left_navagation_search));
        // The nice-search view belongs only to header style "1", so style "0" has none.
        assertNull(home.findViewById(R.id.img_news_subcribe_nice_search));
        GradientDrawable box = (GradientDrawable) home.findViewById(R.id.color_toolbar_bg).getBackground();
        // The box's colour is a ColorStateList. Its default colour is the fill drawn when no state
        // matches.
        assertEquals(THEME, box.getColor().getDefaultColor());
        View groove = home.findViewById(R.id.toolbar_top_v2);
        assertEquals(THEME, ((ColorDrawable) groove.getBackground()).getColor());
        // the box spans the header below the status-bar spacer, and each icon shown lies on screen
        View row = home.findViewById(R.id.color_toolbar_bg);
        assertEquals(home.findViewById(R.id.layout_toolbar_container).getWidth(), row.getWidth());
        assertTrue(row.getHeight() > 0);
        // The status-bar spacer ends at or above the row's top, so the row never lies under it.
        assertTrue(home.findViewById(R.id.toolbar_top_v).getBottom() <= row.getTop());
        for (int id : new int[]{R.id.rl_left_navagation_menu, R.id.rl_left_navagation_search, R.id.img_news_subcribe}) {
            assertOnScreen(home, home.findViewById(id));
        }

        // the first column's pager titles the header when its sub-columns arrive: tap after that
        TestBackend.await(() -> home.getCurrentNewsViewPagerFragment().getPageCount() > 0);
        ViewGroup bar = home.findViewById(R.id.ll_home_bottom_navigation_bottom);
        // Child 3 of the bottom bar is the tab whose column the header should title "服务".
        bar.getChildAt(3).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        // The condition is always true. The await only gives the click's queued work a turn before
        // the title is read.
        TestBackend.await(() -> true);
        assertEquals("服务", title(home));
        assertOnScreen(home, home.findViewById(R.id.tv_home_title));

        // Posted sticky, so a subscriber that registers after the post still receives it. Column
        // 104 is expected to rename the header to the event's name.
        EventBus.getDefault().postSticky(new EventMessages.ColumnNameEvent(104, "便民服务"));
        TestBackend.await(() -> true);
        assertEquals("便民服务", title(home));
    }

    /**
     * Native graphics draws real pixels, so getPixel in assertRowFootThemed reads what was
     * painted. The fixed 360x640dp xhdpi screen keeps the row's pixel positions the same from run
     * to run.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void headerRowKeepsTheThemeColourFrameAfterFrame() {
        home = TestBackend.startHome();
        // The first check is on the freshly started screen. The second comes after a round trip to
        // tab 3 and back to tab 0.
        assertRowFootThemed(home);
        ViewGroup bar = home.findViewById(R.id.ll_home_bottom_navigation_bottom);
        bar.getChildAt(3).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        TestBackend.await(() -> true);
        bar.getChildAt(0).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        assertRowFootThemed(home);
        // the column button keeps its themed bubble, and shows the pressed colour while pressed
        View button = home.findViewById(R.id.img_news_subcribe);
        // getCurrent returns the drawable for the button's present state. This assumes the
        // background is a state list whose items are GradientDrawables.
        assertEquals(THEME, ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor());
        // Pressing changes the view's drawable state, so getCurrent now returns the pressed item.
        button.setPressed(true);
        assertEquals(home.getResources().getColor(R.color.icon_selector_press),
                ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor());
    }

    @Test
    public void toolbarButtonsOpenTheirScreens() {
        home = TestBackend.startHome();
        // This clears starts left over from setup, so awaitStarted cannot match an intent from
        // before the click.
        drain(home);
        home.findViewById(R.id.rl_left_navagation_search).performClick();
        Intent search = awaitStarted(home, SearchNewsActivity.class);
        // The search screen is handed column id "0" as a string extra.
        assertEquals("0", search.getStringExtra("columnId"));
        // the plain header's column button opens the editor, and its menu button (a back arrow now) closes it
        home.findViewById(R.id.img_news_subcribe).performClick();
        TestBackend.await(() -> home.popViewSubScribe.getVisibility() == View.VISIBLE);
        // while editing, the header shows the app's name in place of the column tabs
        TextView title = home.findViewById(R.id.tv_home_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(home.getString(R.string.app_name), title.getText().toString());
        home.findViewById(R.id.rl_left_navagation_menu).performClick();
        TestBackend.await(() -> home.popViewSubScribe.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar_content_frame).getVisibility());

        // header style "1" has the right button (logo_right_btn_type 0: the scanner) and the column button
        home.initHeaderUI("1", 0);
        assertNotNull(home.findViewById(R.id.img_news_subcribe_nice_search));
        // The camera permission is granted first, so starting the scanner does not depend on a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.logo_right_btn_layout).performClick();
        awaitStarted(home, ScanActivity.class);

        // In style "1" the nice-tab button is the one that opens the column editor.
        home.findViewById(R.id.img_news_subcribe_nice_tab).performClick();
        TestBackend.await(() -> home.popViewSubScribe.getVisibility() == View.VISIBLE);
    }

    @Test
    public void wxIconAppearsAndItsTapOpensTheActivityPage() {
        home = TestBackend.startHome();
        final ImageView icon = home.findViewById(R.id.img_wx_home_msg);
        // The icon becomes visible only once the activity answer has been handled. The drain comes
        // after that wait, so the tap's start is the next one looked for.
        TestBackend.await(() -> icon.getVisibility() == View.VISIBLE);
        drain(home);
        icon.performClick();
        Intent page = awaitStarted(home, HomeWxHuodongActivity.class);
        // The entry travels as a Serializable extra under "wx_activity_key".
        HomeWxResponse.WxListEntity entry = (HomeWxResponse.WxListEntity) page.getSerializableExtra("wx_activity_key");
        // the home-position entry (wxMsgPos 0) of stubs/data/wx.json
        assertEquals(1, entry.getWxMsgID());
        assertEquals("关注有礼", entry.getWxMsgPageTitle());

        // a refused answer hides the icon
        home.getWxActivityData(new Gson().fromJson("{\"success\":false}", HomeWxResponse.class));
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test
    public void drawerShowsTheCachedAccountAndLogoutClearsIt() {
        // The account must be cached before the home screen starts, because the drawer reads it at
        // start.
        cacheLogin("1001");
        home = TestBackend.startHome();
        ReaderApplication app = ReaderApplication.getInstace();
        NavigationDrawerFragment drawer = home.mNavigationDrawerFragment;
        assertTrue(app.isLogins);
        // The nickname and the 120 score are those the backend serves for uid 1001.
        assertEquals("眉山读者", drawer.titleNicknameLeft.getText().toString());
        assertEquals("120积分", drawer.tvUserScore.getText().toString());

        // the score the login-state answer posts
        EventMessages.UserScoreEvent score = new EventMessages.UserScoreEvent();
        score.totalScore = 150;
        score.nickName = "东坡";
        EventBus.getDefault().postSticky(score);
        TestBackend.await(() -> true);
        assertEquals("150积分", drawer.tvUserScore.getText().toString());
        assertEquals("东坡", drawer.titleNicknameLeft.getText().toString());
        // The event updates the application's account info as well as the drawer: 120 becomes 150.
        assertEquals(150, app.getAccountInfo().getScores());

        // The login flag is cleared by hand before the logout event is posted. Only the drawer and
        // the account info are then checked against the event.
        app.isLogins = false;
        EventBus.getDefault().postSticky(new EventMessages.LoginOutEvent("0"));
        TestBackend.await(() -> true);
        assertEquals("请先登录", drawer.titleNicknameLeft.getText().toString());
        assertEquals(View.GONE, drawer.tvUserScore.getVisibility());
        assertNull(app.getAccountInfo());
    }

    @Test
    public void refusedLoginClearsTheAccount() {
        // a third-party account without a nickname is named after the app and its mobile
        cacheLogin("1002");
        home = TestBackend.startHome();
        ReaderApplication app = ReaderApplication.getInstace();
        // For uid 1002 the expected name is app_name followed by the served mobile value "005678".
        assertEquals(home.getString(R.string.app_name) + "005678",
                home.mNavigationDrawerFragment.titleNicknameLeft.getText().toString());
        assertTrue(app.isLoginOthers);

        EventBus.getDefault().postSticky(new EventMessages.AccountFailedEvent("登录已失效"));
        TestBackend.await(() -> true);
        assertFalse(app.isLogins);
        assertNull(app.getAccountInfo());
        // The failure is passed on as a sticky LoginEvent that carries the message in its out
        // field.
        assertEquals("登录已失效", EventBus.getDefault().getStickyEvent(EventMessages.LoginEvent.class).out);
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mallUrlOpensTheCreditMallWhoseCallbacksHomeHandles() {
        cacheLogin("1001");
        home = TestBackend.startHome();
        drain(home);
        // The method name is used as it stands. It fetches the mall address and opens
        // CreditActivity with it.
        home.getMalllUrlInfo();
        Intent mall = awaitStarted(home, CreditActivity.class);
        // The address carries the site id and the uid of the cached account, 1001.
        assertEquals(TestBackend.start().baseUrl() + "/mall?sid=meishan&uid=1001", mall.getStringExtra("url"));

        // This listener is static and set by the home screen. tearDown nulls it.
        CreditActivity.CreditListener listener = CreditActivity.creditsListener;
        // The coupon arrives padded with spaces, " QUAN-8 ", and is copied trimmed, as "QUAN-8".
        listener.onExchangeCoupon(null, " QUAN-8 ");
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("QUAN-8", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A credits value of "130" is shown as a toast that reads "我的积分130".
        listener.onCreditsChanged(null, "130");
        assertEquals("我的积分130", ShadowToast.getTextOfLatestToast());

        // The arguments are the title, the item address, the thumbnail address and an empty
        // description.
        listener.onShareRequested(null, "积分好礼", "http://127.0.0.1/mall/item", "http://127.0.0.1/img/t.png", "");
        // The share goes out as a chooser. The intent it wraps is read from EXTRA_INTENT.
        Intent chooser = awaitStarted(home, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("积分好礼", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the text is checked, because the shared address is its last part.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://127.0.0.1/mall/item"));

        // logged out, the mall's login request opens the login screen, which returns to the mall page
        ReaderApplication.getInstace().isLogins = false;
        // This gives the listener a page it can load the returned address into.
        WebView page = new WebView(home);
        listener.onLoginRequired(page, "http://127.0.0.1/mall?x=1");
        // The login screen gets the mall flag and the page address to return to.
        Intent login = awaitStarted(home, NewLoginActivity.class);
        assertTrue(login.getBooleanExtra("isMallCredit", false));
        assertEquals("http://127.0.0.1/mall?x=1", login.getStringExtra("redirect"));
        // after the login, the mall page loads the address the login hands back
        EventBus.getDefault().postSticky(new EventMessages.LoginInfoEvent("http://127.0.0.1/mall?uid=1001"));
        TestBackend.await(() -> true);
        assertEquals("http://127.0.0.1/mall?uid=1001", page.getUrl());
    }

    @Test
    public void schemeLinkAndMobLinkSceneOpenTheirTargets() {
        // after a normal earlier start, which left news_first set
        EventBus.getDefault().unregister(TestBackend.startHome());
        // The link carries an article id, an aid, ty=0 and an encoded title. ty=0 is expected to
        // open the article detail screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("meishanapp://open?id=12&aid=34&ty=0&ti=" + Uri.encode("眉山要闻")));
        // The launch goes through the splash screen, as a link opened from outside would.
        ActivityController<HomeActivity> controller = launch(link);
        home = controller.get();
        Intent detail = awaitStarted(home, NewsDetailService.NewsDetailActivity.class);
        assertEquals(12, detail.getIntExtra("news_id", 0));
        // Once the link has been handled, the kept scheme URI is empty.
        assertEquals("", SchemeUtils.getSchemeUri());

        // a MobLink scene reaches the running home screen once the privacy terms are agreed
        ReaderApplication app = ReaderApplication.getInstace();
        // Both flags are set by hand. The scene is expected to be handled only when both are set.
        app.isAgreePrivacy = true;
        app.isInitedSDK = true;
        // newIntent delivers the link to the running activity. Its ty=3 is expected to open the
        // special-topic screen.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/open?id=56&aid=78&ty=3&ti=" + Uri.encode("专题"))));
        Intent special = awaitStarted(home, NewsSpecialActivity.class);
        // The special screen receives the ids and the title as string extras.
        assertEquals("56", special.getStringExtra("linkID"));
        assertEquals("78", special.getStringExtra("fileID"));
        assertEquals("专题", special.getStringExtra("specialTitle"));
    }

    @Test
    public void notificationsOffHintLeadsToTheirSettings() {
        Context context = RuntimeEnvironment.getApplication();
        // The shadow reports notifications as off before the home screen starts, which is when the
        // hint is checked.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        home = TestBackend.startHome();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        // it says what it asks, in words other than its buttons'
        assertNotNull(findText(hint.getWindow().getDecorView(), home.getString(R.string.discuss_getui_cancel_commit)));
        // This makes sure the text found above is the hint's message and not the label of its
        // cancel button.
        assertNotEquals(home.getString(R.string.discuss_getui_cancel_commit), home.getString(R.string.topic_discuss_commit_cancel_commit_cancel));
        drain(home);
        // The OK button is found by its label text in the dialog's view tree.
        findText(hint.getWindow().getDecorView(), home.getString(R.string.topic_discuss_commit_cancel_commit_ok)).performClick();
        // The settings intent is matched by its action string, because it names no component.
        Intent settings = awaitStarted(home, i -> "android.settings.APP_NOTIFICATION_SETTINGS".equals(i.getAction()));
        // The app's package is passed under the platform's app-package extra key.
        assertEquals(home.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        assertFalse(hint.isShowing());
    }

    // ---- helpers ----

    /** Starts the app from the launcher with the given intent, up to a home screen with its bottom bar. */
    private static ActivityController<HomeActivity> launch(Intent launch) {
        // Called only to make sure the backend is running. Later calls to start() in this file
        // read the same backend's address.
        TestBackend.start();
        ThemeData app = (ThemeData) RuntimeEnvironment.getApplication();
        // Robolectric does not bind services by itself. The shadow is told to hand this service's
        // binder to anyone who binds AudioService's component.
        AudioService audio = Robolectric.setupService(AudioService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), audio.onBind(null));
        final Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash screen starts the home screen asynchronously, so the test waits until a start
        // is queued.
        TestBackend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The home screen is built from the exact intent the splash screen produced, extras
        // included.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        final ViewGroup bar = controller.get().findViewById(R.id.ll_home_bottom_navigation_bottom);
        // The bottom bar fills asynchronously. A controller is returned only once the bar has
        // children.
        TestBackend.await(() -> bar.getChildCount() > 0);
        return controller;
    }

    /** Caches the backend's account of uid as the "login" entry, as a sign-in leaves it. */
    private static void cacheLogin(String uid) {
        // The account is fetched from the backend's own user-info endpoint, so the cache holds
        // exactly what a sign-in would store.
        try (InputStream in = new URL(TestBackend.start().baseUrl() + "/api/getUserInfo?sid=meishan&uid=" + uid).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The loop stops when read returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            ((ReaderApplication) RuntimeEnvironment.getApplication()).mCache.put("login", out.toString("UTF-8"));
        } catch (Exception e) {
            // Any failure becomes an AssertionError, so the test fails instead of declaring a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    private static String title(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.tv_home_title)).getText().toString();
    }

    private static void drain(Activity from) {
        // Each call takes one intent off the queue. The loop ends when the queue is empty.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // drop what was started before
        }
    }

    private static Intent awaitStarted(Activity from, Class<?> target) {
        // This matches on an explicit component's class name. Intents that have no component, such
        // as a chooser, are skipped.
        return awaitStarted(from, i -> i.getComponent() != null && target.getName().equals(i.getComponent().getClassName()));
    }

    /** Waits for a started activity the predicate accepts, dropping the others. */
    private static Intent awaitStarted(Activity from, Predicate<Intent> wanted) {
        // A one-element array lets the lambda hand back the intent it found.
        final Intent[] found = new Intent[1];
        TestBackend.await(() -> {
            Intent next;
            // Intents that don't match are consumed. They cannot be found by a later awaitStarted.
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (wanted.test(next)) {
                    found[0] = next;
                    return true;
                }
            }
            // Returning false tells await to check again after further work has run.
            return false;
        });
        return found[0];
    }

    private static void assertOnScreen(Activity activity, View view) {
        int[] at = new int[2];
        // Only the horizontal position is checked, against the width of the window's decor view.
        view.getLocationOnScreen(at);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.getWidth() > 0 && at[0] >= 0 && at[0] + view.getWidth() <= activity.getWindow().getDecorView().getWidth());
    }

    /** Draws the window five times, the looper run between; the header row's foot is in the theme colour across its width. */
    private static void assertRowFootThemed(HomeActivity home) {
        // The bitmap is in window coordinates, so the row's position is taken in the window and
        // not on the screen.
        Bitmap bitmap = TestBackend.drawFrames(home.getWindow().getDecorView());
        View row = home.findViewById(R.id.color_toolbar_bg);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The 36 points run from the row's left edge to its right edge, using integer steps. For a
        // 720-pixel row, point 1 is at 719*1/35 = 20 and point 35 is at 719. Every point is on the
        // row's bottom pixel line.
        for (int i = 0; i < 36; i++) {
            assertEquals("point " + i, THEME, bitmap.getPixel(at[0] + i * (row.getWidth() - 1) / 35, at[1] + row.getHeight() - 1));
        }
    }

    private static View findText(View view, String text) {
        // contentEquals compares the CharSequence without turning it into a string. The search is
        // depth-first and returns the first view in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
