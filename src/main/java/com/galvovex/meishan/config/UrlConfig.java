/*
 * Resolves the server base URL on every call, with the system property taking precedence over the
 * string resource, and builds API addresses from it.
 */
package com.galvovex.meishan.config;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;

/**
 * Where the app's server is: the system property meishan.baseUrl when set, else the base_url
 * setting. Both point at this machine.
 */
public class UrlConfig {
    private static final UrlConfig instance = new UrlConfig();

    public static UrlConfig getInstance() {
        return instance;
    }

    public String getBaseUrl() {
        String url = System.getProperty("meishan.baseUrl");
        if (url == null || url.isEmpty()) {
            url = ReaderApplication.getInstace().getString(R.string.base_url);
        }
        // One trailing slash is dropped so api adds exactly one: base "srv/" with path "pushBind"
        // gives "srv/api/pushBind"; a double trailing slash keeps one.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** An address of the app's API: the base URL, "/api/" and the path. */
    public String api(String path) {
        return getBaseUrl() + "/api/" + path;
    }
}
