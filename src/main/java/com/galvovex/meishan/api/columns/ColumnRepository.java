/*
 * Gives column lists keyed by parent column id. loadColumns answers from ColumnDataCache unless
 * refresh is set or nothing is cached for that id. Otherwise it sends a GET and wraps the caller's
 * callback, so a successful JSON answer is stored before it is passed on. The singleton is created
 * lazily under the class lock, and its cache field is fetched once at that point. clearCache
 * empties ColumnDataCache, so the next load of any id goes to the backend.
 */
package com.galvovex.meishan.api.columns;

import android.net.Uri;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.columns.cache.ColumnDataCache;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.core.cache.CacheManager;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.network.http.core.LoginRequestManager;

/**
 * The site's columns by parent column: fetched from the backend as JSON (ColumnsResponse) and
 * kept in ColumnDataCache until clearCache().
 */
public class ColumnRepository {
    private static ColumnRepository instance;
    /** The app's key-value cache, for callers that keep column data of their own. */
    public final CacheManager cache;

    private ColumnRepository() {
        cache = CacheManager.get(ReaderApplication.getInstace());
    }

    /**
     * Synchronized so that two threads never create two instances.
     */
    public static synchronized ColumnRepository getInstance() {
        if (instance == null) {
            instance = new ColumnRepository();
        }
        return instance;
    }

    /**
     * The columns under parentColumnId. refresh = ask the backend even when this process already
     * has them; otherwise a cached answer is given at once.
     */
    public void loadColumns(boolean refresh, final String parentColumnId, final ColumnRequestCallback<String> callback) {
        String cached = ColumnDataCache.get(parentColumnId);
        // Example: with JSON cached for "12" and refresh false, onStart and then onSuccess run at
        // once on the calling thread, and no request is sent.
        if (!refresh && cached != null) {
            callback.onStart();
            callback.onSuccess(cached);
            return;
        }
        String sid = ReaderApplication.getInstace().getString(R.string.post_sid);
        // Both sid and the parent column id are URL-encoded.
        String url = UrlConfig.getInstance().api("getColumns?sid=" + Uri.encode(sid) + "&cid=" + Uri.encode(parentColumnId));
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String json) {
                // Stored before the caller sees it. A failed refresh does not touch the cache, so
                // the earlier answer stays.
                ColumnDataCache.put(parentColumnId, json);
                callback.onSuccess(json);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    /** Forgets the column lists fetched so far. */
    public void clearCache() {
        ColumnDataCache.clear();
    }
}
