/*
 * Tests the share sheet that the special page opens, channel by channel. It checks which channels
 * wait for privacy consent, what reaches ShareSDK, the clipboard, the report screen and the poster
 * dialog, and which ShareEvents are posted. The test instance subscribes to EventBus around each
 * test and collects event channels in order, so one assertion at the end checks the whole
 * sequence. openSheet and tap drive the UI and idle the main looper after each click, so the
 * dialogs and their results exist before the next step.
 */
package com.galvovex.meishan.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.home.ui.ReportActivity;
import com.galvovex.meishan.newsdetail.NewsSpecialActivity;
import com.galvovex.meishan.widget.NewShareAlertDialog;
import com.galvovex.meishan.widget.PosterAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {
    /**
     * Every share URL for special 5001 and link 6001 ends with this, followed by the session id,
     * which is empty for a guest.
     */
    private static final String SHARE_URL_END = "/special?fileId=5001&linkId=6001&sid=";

    /** The channels of the ShareEvents posted. */
    public final List<String> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onShare(EventMessages.ShareEvent event) {
        events.add(event.channel);
    }

    @Before
    public void register() {
        // EventBus only delivers to public @Subscribe methods of a registered object.
        // Unregistering in unregister keeps this instance from collecting events posted during
        // later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** Taps the special page's share button and returns the sheet it opens. */
    private static NewShareAlertDialog openSheet(NewsSpecialActivity special) {
        special.findViewById(R.id.img_special_share).performClick();
        ShadowLooper.idleMainLooper();
        return (NewShareAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the sheet's channel named name. */
    private static void tap(Dialog sheet, String name) {
        GridView grid = sheet.findViewById(R.id.share_layout);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Builds a fresh cell for each position to read its name, then clicks that cell. The
            // grid is never scrolled, so cells need not be on screen.
            View cell = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) cell.findViewById(R.id.share_name)).getText().toString())) {
                grid.performItemClick(cell, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // A channel name that is not in the sheet fails the test instead of doing nothing.
        throw new AssertionError("no channel " + name);
    }

    @Test
    public void channelsShareCopyAndReport() {
        NewsSpecialActivity special = NewsSpecialActivityTest.openSpecial();
        NewShareAlertDialog sheet = openSheet(special);
        // The sheet offers 11 channels.
        assertEquals(11, ((GridView) sheet.findViewById(R.id.share_layout)).getAdapter().getCount());

        // Before consent a social channel asks for it and shares nothing; agreeing lets it through.
        int before = ShareSDK.SHARED.size();
        tap(sheet, "微信");
        // An unchanged ShareSDK.SHARED size shows that nothing was shared before consent.
        assertEquals(before, ShareSDK.SHARED.size());
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button of the privacy dialog stores the consent on the application.
        assertTrue(ReaderApplication.getInstace().isAgreePrivacy);
        tap(sheet, "微信");
        ShareSDK.Shared shared = ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1);
        assertEquals("Wechat", shared.platform);
        assertEquals("东坡文化节", shared.params.get("title"));
        assertTrue(String.valueOf(shared.params.get("url")).contains(SHARE_URL_END));
        // A completed share closes the sheet, so every later channel opens a new sheet.
        assertFalse(sheet.isShowing());

        tap(openSheet(special), "朋友圈");
        assertEquals("WechatMoments", ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1).platform);

        tap(openSheet(special), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) special.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(SHARE_URL_END));

        tap(openSheet(special), "举报");
        Intent report = shadowOf(special).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report Intent carries the special's fileID (5001) as targetID and its title as
        // reportTitle. Its column id is "0", the same index that openSpecial passes.
        assertEquals("2", report.getStringExtra("target"));
        assertEquals("5001", report.getStringExtra("targetID"));
        assertEquals("0", report.getStringExtra("targetType"));
        assertEquals("0", report.getStringExtra("columnID"));
        assertEquals("东坡文化节", report.getStringExtra("reportTitle"));

        // The mini program goes to WeChat, which is not installed here.
        tap(openSheet(special), "小程序");
        assertEquals("未安装微信，无法分享", ShadowToast.getTextOfLatestToast());

        // Only channels whose action ran post an event. The 微信 tap that was held back for consent
        // posted none, so 微信 appears once.
        assertEquals("[wechat, wechatmoments, copy, report, wx_program]", events.toString());
    }

    @Test
    public void withoutConsentASheetOfAnotherHostSharesNothing() {
        NewsSpecialActivity special = NewsSpecialActivityTest.openSpecial();
        // The sheet as a fragment in a screen that is no BaseActivity opens it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewShareAlertDialog sheet = new NewShareAlertDialog(special, "东坡文化节", host, "东坡文化节", "",
                "0", "3", "5001", "6001", "", null, "", null);
        sheet.show();
        int before = ShareSDK.SHARED.size();
        tap(sheet, "微信");
        assertEquals("请先同意隐私政策", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShareSDK.SHARED.size());
        // A refused share posts no ShareEvent.
        assertEquals("[]", events.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as StartAppTest draws
    public void posterShowsTheDownloadAndAFailedOneClosesTheSheet() {
        NewsSpecialActivity special = NewsSpecialActivityTest.openSpecial();
        // Consent is set directly so the poster channel runs without the privacy dialog.
        ReaderApplication.getInstace().isAgreePrivacy = true;

        tap(openSheet(special), "生成海报");
        final PosterAlertDialog poster = (PosterAlertDialog) ShadowDialog.getLatestDialog();
        final ImageView image = poster.findViewById(R.id.poster_image);
        TestBackend.await(() -> image.getVisibility() == View.VISIBLE);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        poster.dismiss();

        // The poster's server cannot be reached: the toast tells so and both dialogs close.
        String base = System.getProperty("meishan.baseUrl");
        NewShareAlertDialog sheet = openSheet(special);
        try {
            // Port 1 on the loopback address is not listening, so the poster request fails. The
            // property is set only after the sheet has opened with the working backend.
            System.setProperty("meishan.baseUrl", "http://127.0.0.1:1");
            tap(sheet, "生成海报");
            final PosterAlertDialog failed = (PosterAlertDialog) ShadowDialog.getLatestDialog();
            TestBackend.await(() -> !failed.isShowing());
        } finally {
            // The finally block restores the backend URL even if the wait times out, so later
            // tests are not left pointing at the dead address.
            System.setProperty("meishan.baseUrl", base);
        }
        assertFalse(sheet.isShowing());
        assertEquals("海报生成失败，请重试", ShadowToast.getTextOfLatestToast());
        // Each poster tap posts one event, whether the poster is made or fails.
        assertEquals("[create_poster_icon, create_poster_icon]", events.toString());
    }
}
