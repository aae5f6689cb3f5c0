package com.galvovex.meishan.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.meishan.R;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.home.ui.HomeWxHuodongActivity;
import com.galvovex.meishan.memberCenter.ui.NewLoginActivity;
import com.galvovex.meishan.util.ShareUrls;
import com.galvovex.meishan.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeWxHuodongActivityTest {
    /**
     * The test backend, whose base URL and recorded WeChat subscriptions the assertions read.
     */
    private BackendServer server;
    private HomeActivity home;
    private ActivityController<HomeWxHuodongActivity> controller;
    private HomeWxHuodongActivity page;
    private WebView web;
    /** The theme colour the page finds; null: the served one. */
    private String themeColour;

    /** Starts the app and taps the home screen's WeChat-activity icon, as the user does. */
    private void openFromHome() {
        server = TestBackend.start();
        home = TestBackend.startHome();
        final View icon = home.findViewById(R.id.img_wx_home_msg);
        // The icon only becomes visible some time after start, and a click on a hidden view would
        // start nothing.
        TestBackend.await(() -> icon.getVisibility() == View.VISIBLE);
        icon.performClick();
        TestBackend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the Intent off the queue, so a later peek on home sees only
        // newer starts.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeWxHuodongActivity.class.getName(), intent.getComponent().getClassName());
        // The colour is written after home has started but before the page is built, because the
        // page reads it only when it is created.
        if (themeColour != null) {
            ((ThemeData) home.getApplication()).themeColor = themeColour;
        }
        controller = Robolectric.buildActivity(HomeWxHuodongActivity.class, intent).setup();
        page = controller.get();
        // The page puts its WebView into fl_web_view at runtime; it is read as the container's
        // first child.
        web = (WebView) ((ViewGroup) page.findViewById(R.id.fl_web_view)).getChildAt(0);
    }

    /** Destroys the page, so that it leaves EventBus. */
    @After
    public void destroy() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private ShadowWebView system() {
        // The page's WebView wraps a platform android.webkit.WebView, and only that inner view has
        // a Robolectric shadow that records loads and history.
        return shadowOf((android.webkit.WebView) web.getView());
    }

    /** The page navigates to url: the page client decides what happens. */
    private void navigate(String url) {
        // Calls the client's override hook directly, as a link click would, so the page's own URL
        // handling runs without a real page load.
        web.getWebViewClient().shouldOverrideUrlLoading(web, url);
        // The condition is already true, so this call only does whatever await does before its
        // first check; it does not wait for a result.
        TestBackend.await(() -> true);
    }

    @Test
    public void loadsItsUrlAndGoHomeNewsClosesIt() {
        openFromHome();
        String url = system().getLastLoadedUrl();
        // A guest opens the page with uid=0, and the URL always carries a device id.
        assertTrue(url, url.startsWith(server.baseUrl() + "/wx/1?uid=0&deviceid="));
        // The served theme supplies a six-hex-digit colour and a single-digit gray value as the
        // last two query parameters.
        assertTrue(url, url.matches(".*&themeColor=[0-9A-Fa-f]{6}&themeGray=\\d$"));

        navigate("meishan://gohomenews");
        assertTrue(page.isFinishing());
    }

    @Test
    public void urlHooksAndBack() {
        openFromHome();
        String pageUrl = system().getLastLoadedUrl();

        // A guest is sent to login; once logged in, the page gets the user info.
        navigate("meishan://checkuserlogin");
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        // The isdetail flag marks a login started from a detail page.
        assertTrue(login.getBooleanExtra("isdetail", false));
        page.updateAccountInfo("{\"uid\":1001,\"sid\":\"s1001\",\"nickName\":\"眉山读者\"}");
        // Pausing and resuming replays what happens on return from login: the resume then pushes
        // the user info into the page through javascript postUserInfo.
        controller.pause().resume();
        assertTrue(system().getLastLoadedUrl(), system().getLastLoadedUrl().startsWith("javascript: postUserInfo('")
                && system().getLastLoadedUrl().contains("\"uid\":1001"));

        // The subscribe request goes to WeChat; its answer reaches the backend and the page.
        navigate("meishan://sendwxsubmsg");
        SubscribeMessage.Resp resp = new SubscribeMessage.Resp();
        resp.action = "confirm";
        resp.openId = "openid-1001";
        resp.templateID = "tpl";
        resp.scene = 7;
        // The response reaches the page through WXEntryActivity.onResp, as WeChat's callback
        // would. The page then reports it to the backend.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        TestBackend.await(() -> system().getLastLoadedUrl().equals("javascript: notifyWXSubMsgSended('1')"));
        // Reads the most recent subscription, so entries left by earlier requests do not matter.
        Map<String, String> sub = server.wxSubscriptions.get(server.wxSubscriptions.size() - 1);
        assertEquals("openid-1001", sub.get("openid"));
        assertEquals("1", sub.get("wxMsgID"));
        // The uid in the record is that of the account logged in above (1001), which shows the
        // page sends the current user.
        assertEquals("1001", sub.get("uid"));
        assertEquals("7", sub.get("scene"));

        navigate("meishan://goshareinvitecode");
        assertEquals(ShareUrls.inviteCode(), system().getLastLoadedUrl());

        // Another app's scheme is handed to the system.
        navigate("weixin://dl/business");
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("weixin://dl/business", view.getDataString());
        // the page's own hooks started no view intent
        assertNull(shadowOf(page).getNextStartedActivity());
        // A scheme that no installed app takes leaves the page as it is.
        shadowOf(page.getApplication()).checkActivities(true);
        // With checkActivities on, starting an Intent that no activity resolves throws
        // ActivityNotFoundException. The page must survive that and stay open.
        navigate("nosuchapp://open");
        assertFalse(page.isFinishing());

        // Back steps back in the page, then closes it.
        system().pushEntryToHistory(pageUrl);
        // Two history entries mean there is exactly one step back. The first tap calls goBack, and
        // the second tap, with nothing left behind, finishes the page.
        system().pushEntryToHistory(server.baseUrl() + "/wx/1/next");
        page.findViewById(R.id.img_left_navagation_back).performClick();
        TestBackend.await(() -> true);
        assertEquals(1, system().getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.img_left_navagation_back).performClick();
        TestBackend.await(() -> true);
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutAThemeColourThePageOpensInTheAppColour() {
        themeColour = "";
        openFromHome();
        String url = system().getLastLoadedUrl();
        // With themeColour set to "", the query still carries the key with an empty value.
        // themeGray keeps whatever value the app holds.
        assertTrue(url, url.endsWith("&themeColor=&themeGray=2"));

        // A progress of 50 means the page is still loading, so the indicator must be showing.
        web.getWebChromeClient().onProgressChanged(web, 50);
        AVLoadingIndicatorView progress = page.findViewById(R.id.content_init_progressbar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(page.getResources().getColor(R.color.theme_color), progress.getIndicatorColor());
    }
}
