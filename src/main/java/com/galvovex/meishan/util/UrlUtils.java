/*
 * Sorts URLs by scheme so a web view can tell pages it loads itself from links meant for other
 * apps. The app's own scheme comes from the post_sid string resource.
 */
package com.galvovex.meishan.util;

import android.net.Uri;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;

import java.util.Locale;

/**
 * Tells web addresses from links that belong to other apps.
 */
public class UrlUtils {

    /** The URL's scheme in lower case, or null when it has none. */
    public static String parseScheme(String url) {
        if (url == null) {
            return null;
        }
        // Surrounding spaces are trimmed first; a relative URL such as "page.html" has no scheme
        // and gives null.
        String scheme = Uri.parse(url.trim()).getScheme();
        return scheme == null ? null : scheme.toLowerCase(Locale.ROOT);
    }

    /**
     * True for a scheme that a web view cannot load itself, such as weixin or alipays; the app's
     * own scheme (post_sid), which carries its web pages' hooks, is not another app's.
     */
    public static boolean isOtherAppScheme(String scheme) {
        if (scheme == null || scheme.length() == 0) {
            return false;
        }
        switch (scheme.toLowerCase(Locale.ROOT)) {
            case "http":
            case "https":
            case "file":
            case "about":
            case "data":
            case "javascript":
            case "content":
                return false;
            default:
                // Any other scheme, for example "tel" or "mailto", counts as another app's unless
                // it equals post_sid ignoring case.
                return !scheme.equalsIgnoreCase(ReaderApplication.getInstace().getString(R.string.post_sid));
        }
    }
}
