/*
 * A process-wide singleton built on the application context. Callers set the article to record and
 * an optional query suffix first, then call share or showShare. share appends the suffix to the
 * URL and hands the result to a ShareSDK platform or to the system chooser. It records the share
 * when an article id was set, then clears all three pending values, so each setting applies to one
 * share only.
 */
package com.galvovex.meishan.share;

import android.content.Context;
import android.content.Intent;

import com.galvovex.meishan.R;
import com.galvovex.meishan.common.ShareRecorder;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.util.StringUtils;

import cn.sharesdk.framework.Platform;

/**
 * Shares a page to a ShareSDK platform, or through the system's share chooser when no platform is
 * given. The article set with initShareParams is recorded with the next share.
 */
public class ShareManager {
    private static ShareManager instance;
    private final Context context;
    private String recordColumn;
    private String recordTargetId;
    private String extra;

    private ShareManager(Context context) {
        // The application context outlives any activity, so the singleton holds no screen.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot create two instances; the context argument is used only
     * on the first call.
     */
    public static synchronized ShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShareManager(context);
        }
        return instance;
    }

    /** The article the next share is recorded for: its column, id and parent column id. */
    public void initShareParams(String column, String targetId, String columnId, String type) {
        this.recordColumn = column;
        this.recordTargetId = targetId;
    }

    /** When enabled, extra ("key=value&...") is added to the query of the next shared URL. */
    public void setExtraParams(boolean enabled, String extra) {
        this.extra = enabled ? extra : null;
    }

    /** The web address of an article of this site, shared when no other text is given. */
    public String getShareContent(int articleId, Context context) {
        // Example: articleId 42 gives the base URL, then "/news_detail?newsid=42_", then the
        // post_sid string. The context parameter shadows the field.
        return UrlConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + articleId + "_"
                + context.getString(R.string.post_sid);
    }

    /** The thumbnail to share: the image URL, else the fallback. */
    public String getThumbUrl(Context context, String imageUrl, String fallbackUrl) {
        // A null or empty imageUrl falls back; a null fallback becomes "", so the result is never
        // null.
        return !StringUtils.isEmpty(imageUrl) ? imageUrl : (fallbackUrl == null ? "" : fallbackUrl);
    }

    /**
     * Shares to platform, or opens the system chooser when it is null. imagePath is a local file,
     * imageUrl a web image; empty ones are left out.
     */
    public void share(String text, String title, String imagePath, String imageUrl, String url, Platform platform) {
        String link = url;
        if (!StringUtils.isEmpty(extra) && !StringUtils.isEmpty(link)) {
            // Example: extra "from=app" turns "/page?id=7" into "/page?id=7&from=app" and "/page"
            // into "/page?from=app".
            link = link + (link.contains("?") ? "&" : "?") + extra;
        }
        if (platform == null) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            // With no link the text is sent alone; otherwise the link follows the text after a
            // space.
            send.putExtra(Intent.EXTRA_TEXT, StringUtils.isEmpty(link) ? text : text + " " + link);
            Intent chooser = Intent.createChooser(send, title);
            // Needed because context is the application context, which has no task of its own to
            // start an activity in.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } else {
            Platform.ShareParams params = new Platform.ShareParams();
            params.setTitle(title);
            params.setText(text);
            params.setTitleUrl(link);
            params.setUrl(link);
            // Empty image values are not passed at all.
            if (!StringUtils.isEmpty(imagePath)) {
                params.setImagePath(imagePath);
            }
            if (!StringUtils.isEmpty(imageUrl)) {
                params.setImageUrl(imageUrl);
            }
            platform.share(params);
        }
        // Recorded right after the share is started, whether or not the user completes it.
        if (!StringUtils.isEmpty(recordTargetId)) {
            ShareRecorder.getInstance().recordShare(recordColumn, recordTargetId);
        }
        recordColumn = null;
        recordTargetId = null;
        extra = null;
    }

    /** The same share with the arguments in the order the share panel takes them. */
    public void showShare(String title, String url, String imagePath, String imageUrl, String text, Platform platform) {
        share(text, title, imagePath, imageUrl, url, platform);
    }
}
