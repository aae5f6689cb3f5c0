/*
 * Builds on first use, and caches, one map holding the site id and a device id for this install;
 * every static getter returns that map. The device id is read from the application's cache. When
 * it is absent or empty, a random UUID is made and stored there, so the same id is reused on later
 * launches. getPosterUrl builds a poster address from the backend base URL.
 */
package com.galvovex.meishan.common;

import android.net.Uri;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.util.StringUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * The values the app sends with its web links and requests: "sid" (the site) and "deviceID" (made
 * once for this install and kept in the cache). All the getters give the same map.
 */
public class AppConfigStore {
    private static final AppConfigStore instance = new AppConfigStore();
    /**
     * Built once on first access. All callers share this same mutable map, so a put by one caller
     * is seen by every other.
     */
    private static HashMap<String, String> config;

    public static AppConfigStore getInstance() {
        return instance;
    }

    public String get(String key) {
        return getConfigMap().get(key);
    }

    /**
     * Synchronized so that two first calls cannot build two maps or make two different device ids.
     */
    public static synchronized HashMap<String, String> getConfigMap() {
        if (config == null) {
            ReaderApplication app = ReaderApplication.getInstace();
            String deviceId = app.mCache.getAsString("deviceID");
            // An empty id and an absent one both count as missing.
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                app.mCache.put("deviceID", deviceId);
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("sid", app.getString(R.string.post_sid));
            map.put("deviceID", deviceId);
            config = map;
        }
        return config;
    }

    /**
     * This and the getters below are aliases that all return the same map.
     */
    public static HashMap<String, String> getConfigs() {
        return getConfigMap();
    }

    public static HashMap<String, String> getConfig() {
        return getConfigMap();
    }

    public static HashMap<String, String> getAll() {
        return getConfigMap();
    }

    public static HashMap<String, String> getAppSetting() {
        return getConfigMap();
    }

    public static HashMap<String, String> getDeviceInfo() {
        return getConfigMap();
    }

    public static HashMap<String, String> getSiteInfo() {
        return getConfigMap();
    }

    /** The backend's address of the share poster (a PNG) of one article. */
    public static String getPosterUrl(String sid, String id, String type, String uid, String title, String imageUrl) {
        // Each value is made null-safe and then URI-encoded; for example, a null uid and the title
        // "A&B" give &uid=&title=A%26B.
        return UrlConfig.getInstance().getBaseUrl() + "/poster?sid=" + Uri.encode(nonNull(sid)) + "&id=" + Uri.encode(nonNull(id))
                + "&type=" + Uri.encode(nonNull(type)) + "&uid=" + Uri.encode(nonNull(uid))
                + "&title=" + Uri.encode(nonNull(title)) + "&pic=" + Uri.encode(nonNull(imageUrl));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
