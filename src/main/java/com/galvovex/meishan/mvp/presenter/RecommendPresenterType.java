/*
 * Posts a subscribe or cancel request for several columns at once and relays the outcome to a
 * callback the caller supplies. The optional RecommendView shows loading around the request. The
 * view field is final and has no detach, so every outcome still reaches it.
 */
package com.galvovex.meishan.mvp.presenter;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.digital.callback.ResultCallback;
import com.galvovex.meishan.mvp.view.RecommendView;
import com.galvovex.meishan.network.http.core.LoginRequestManager;

import java.util.HashMap;

/**
 * Subscribes a user to columns, or cancels them.
 */
public class RecommendPresenterType {
    private final RecommendView view;

    public RecommendPresenterType(RecommendView view) {
        this.view = view;
    }

    /**
     * cids: column ids joined by ","; type "1" subscribes, "0" cancels. The callback gets the
     * backend's JSON (FolSubscribeBean).
     */
    public void subscribeColumns(String uid, String cids, String type, String deviceId, final ResultCallback<String> callback) {
        // For example, uid "7", cids "3,8" and type "1" subscribe that user to columns 3 and 8.
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", ReaderApplication.getInstace().getString(R.string.post_sid));
        params.put("uid", uid);
        params.put("cids", cids);
        params.put("type", type);
        params.put("deviceID", deviceId);
        // Loading starts before the post, so onStart below only notifies the callback.
        if (view != null) {
            view.showLoading();
        }
        LoginRequestManager.getInstance().post(UrlConfig.getInstance().api("subscribeColumns"), params, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
                // callback must not be null: all three outcomes call it without a check.
                callback.onStart();
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.hideLoading();
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    view.hideLoading();
                }
                callback.onFail(msg);
            }
        });
    }
}
