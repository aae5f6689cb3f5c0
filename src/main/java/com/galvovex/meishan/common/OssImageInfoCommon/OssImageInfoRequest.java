/*
 * Wraps one GET to the image's own URL with the info processing parameter and reports to the
 * listener whichever way it ends: success passes the parsed bean, which may be null, and failure
 * passes null.
 */
package com.galvovex.meishan.common.OssImageInfoCommon;

import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.network.http.core.LoginRequestManager;

/**
 * Asks the image service for an image's size (its "image/info" call) and hands it to the
 * listener.
 */
public class OssImageInfoRequest {
    private final OssImageInfoListener listener;

    public OssImageInfoRequest(OssImageInfoListener listener) {
        this.listener = listener;
    }

    /** The listener gets the size with position 0. */
    public void getImageInfo(String imageUrl) {
        // Both outcomes report position 0.
        LoginRequestManager.getInstance().get(imageUrl + "?x-oss-process=image/info", new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                listener.getOssImageInfo(OssImageInfoBean.objectFromData(json), 0);
            }

            @Override
            public void onFail(String msg) {
                // A failed request reports null, the same as an unreadable answer, so the listener
                // handles both alike.
                listener.getOssImageInfo(null, 0);
            }
        });
    }
}
