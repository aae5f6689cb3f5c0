/*
 * Builds the web views' user agent once and caches it in a static field, and makes per-request
 * headers that carry the current page as Referer.
 */
package com.galvovex.meishan.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebSettings;

import com.galvovex.meishan.ReaderApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The user agent and extra request headers the app's web views send.
 */
public class UserAgentUtils {
    private static String userAgent;

    /**
     * The system's web view user agent followed by the app's package name and version, so that
     * pages can tell they run inside the app. Worked out once.
     */
    public static synchronized String getUserAgent() {
        // Computed on the first call under the class lock; later calls return the cached string,
        // so a version change takes effect only in a new process.
        if (userAgent == null) {
            Context context = ReaderApplication.getInstace();
            String base = null;
            try {
                // A runtime failure here falls back to the http.agent property, which may itself
                // be null.
                base = WebSettings.getDefaultUserAgent(context);
            } catch (RuntimeException e) {
                base = System.getProperty("http.agent");
            }
            String version = "";
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = info.versionName == null ? "" : info.versionName;
            } catch (Exception e) {
                version = "";
            }
            // Base "Mozilla/5.0 ..." and version 2.1 give "Mozilla/5.0 ... <package>/2.1"; with no
            // base the result starts with the package name, and with no version it ends in "/".
            userAgent = (base == null ? "" : base + " ") + context.getPackageName() + "/" + version;
        }
        return userAgent;
    }

    /** Headers for loading a page from the one shown now: the shown page as the Referer. */
    public static Map<String, String> getExtraHeaders(String currentUrl) {
        Map<String, String> headers = new HashMap<>();
        // A null or empty URL yields an empty map, never null, so callers can pass the result
        // straight on.
        if (currentUrl != null && currentUrl.length() > 0) {
            headers.put("Referer", currentUrl);
        }
        return headers;
    }

    public static Map<String, String> buildHeaders(String currentUrl) {
        return getExtraHeaders(currentUrl);
    }
}
