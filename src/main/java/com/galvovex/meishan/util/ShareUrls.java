/*
 * Builds the invite-code page address from the configured server base URL and the post_sid string
 * resource, both read at call time through the application instance.
 */
package com.galvovex.meishan.util;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.config.UrlConfig;

/**
 * Addresses of the app's shareable web pages.
 */
public class ShareUrls {

    /** The invite-code page of this site, on the app's server. */
    public static String inviteCode() {
        return UrlConfig.getInstance().getBaseUrl() + "/inviteCode?sid="
                + ReaderApplication.getInstace().getString(R.string.post_sid);
    }
}
