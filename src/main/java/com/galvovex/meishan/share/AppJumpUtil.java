/*
 * Wraps the WeChat open SDK and the package manager to leave the app: launching a released mini
 * program, starting another app's launcher screen, and sending a mini program card to a chat. Each
 * entry point first checks that its target is installed and shows a toast instead when it is not.
 * Sharing builds the card on a new background thread, where the thumbnail is downloaded if needed
 * and shrunk under the size limit before the request is sent.
 */
package com.galvovex.meishan.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Jumps out of the app: to a WeChat mini program, to another installed app, and sharing a page as
 * a WeChat mini program card.
 */
public class AppJumpUtil {
    /** WeChat takes a mini program card thumbnail of at most 128 KB. */
    private static final int MINI_PROGRAM_THUMB_LIMIT = 128 * 1024;

    /**
     * A new IWXAPI on every call, built on the application context so it holds no activity; the
     * final true asks the SDK to check the app signature.
     */
    private static IWXAPI wechat(Context context) {
        return WXAPIFactory.createWXAPI(context.getApplicationContext(), context.getString(R.string.wxAppID), true);
    }

    /** Opens the released mini program userName at path; tells the user when WeChat is missing. */
    public static void openMiniProgram(Activity activity, Context context, String name, String userName, String path) {
        // A null activity skips this check, so callers without an activity can still open the
        // program.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        IWXAPI api = wechat(context);
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(context, "未安装微信，无法打开" + (name == null ? "小程序" : name));
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // Always the released program, never a trial or development build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /** Starts the launcher screen of the installed app packageName; tells the user when it is missing. */
    public static void openApp(Context context, String packageName, String name) {
        // A null or empty package name skips the lookup; getLaunchIntentForPackage returns null
        // when the package is missing or has no launcher screen, so every one of these cases ends
        // in the toast.
        Intent intent = packageName == null || packageName.length() == 0
                ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtil.show(context, "未安装" + (name == null ? "该应用" : name));
            return;
        }
        // NEW_TASK lets context be a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shares the mini program page path of userName to a WeChat chat. Older WeChat versions open
     * the web page instead: linkUrl, or webUrl when there is no link. The card thumbnail is the
     * bitmap, or else the image at thumbUrl; it is prepared on a worker thread, since it may be
     * downloaded.
     */
    public static void shareWxMiniProgram(final Context context, final String userName, final String path,
                                          final String linkUrl, final String thumbUrl, final String webUrl,
                                          final Bitmap bitmap, final String description, final String title) {
        final IWXAPI api = wechat(context);
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(context, "未安装微信，无法分享");
            return;
        }
        // The install check and toast stay on the caller's thread; only building and sending run
        // on the new thread, because download blocks on the network.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXMiniProgramObject program = new WXMiniProgramObject();
                // An empty linkUrl counts as absent: linkUrl "" with webUrl set sends webUrl.
                program.webpageUrl = linkUrl != null && linkUrl.length() > 0 ? linkUrl : webUrl;
                program.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                program.userName = userName;
                program.path = path;

                WXMediaMessage message = new WXMediaMessage(program);
                message.title = title;
                message.description = description;
                // A given bitmap wins over thumbUrl; when neither yields an image, thumbData stays
                // unset and the card goes out without a thumbnail.
                Bitmap thumb = bitmap != null ? bitmap : download(thumbUrl);
                if (thumb != null) {
                    message.thumbData = compress(thumb, MINI_PROGRAM_THUMB_LIMIT);
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The millisecond time gives each send its own transaction tag.
                req.transaction = "miniProgram" + System.currentTimeMillis();
                req.message = message;
                // WXSceneSession sends to a chat, not to Moments.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        }, "AppJumpUtil-share").start();
    }

    /**
     * A failure, timeout or undecodable response returns null rather than throwing, so the share
     * still goes out.
     */
    private static Bitmap download(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** JPEG bytes of the bitmap, at lower quality and then smaller size until they fit the limit. */
    private static byte[] compress(Bitmap bitmap, int limit) {
        Bitmap current = bitmap;
        while (true) {
            // Tries qualities 90, 70, 50 and 30 at the current size and returns the first result
            // that fits.
            for (int quality = 90; quality >= 30; quality -= 20) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                current.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= limit) {
                    return out.toByteArray();
                }
            }
            // Example: a 1200×900 image still over the limit at quality 30 is halved to 600×450
            // and tried again from 90; halving repeats until one fits.
            int width = current.getWidth() / 2;
            int height = current.getHeight() / 2;
            // A size that would drop below one pixel ends the search with an empty array, so the
            // loop always ends.
            if (width < 1 || height < 1) {
                return new byte[0];
            }
            current = Bitmap.createScaledBitmap(current, width, height, true);
        }
    }
}
