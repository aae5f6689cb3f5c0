/*
 * Sends one form POST per call with sid, uid, topicID and the flag as type; the answer reaches the
 * view only while it is attached.
 */
package com.galvovex.meishan.topic.presenter;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.topic.view.TopicFollowView;

import java.util.HashMap;

/**
 * Follows (flag 1) or unfollows (flag 0) a topic for a user; the view gets the server's JSON.
 */
public class TopicFollowPresenter {
    private TopicFollowView view;

    public TopicFollowPresenter(TopicFollowView view) {
        this.view = view;
    }

    /**
     * flag is final so both callbacks report the flag of this very request, even when several
     * follow requests overlap.
     */
    public void followTopic(String uid, String topicId, final int flag) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", ReaderApplication.getInstace().getString(R.string.post_sid));
        params.put("uid", uid);
        params.put("topicID", topicId);
        // The int is sent as its decimal string, so 1 becomes "1".
        params.put("type", String.valueOf(flag));
        LoginRequestManager.getInstance().post(UrlConfig.getInstance().api("topicFollow"), params, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                if (view != null) {
                    view.followResult(json, flag);
                }
            }

            @Override
            public void onFail(String msg) {
                if (view != null) {
                    view.followResult("", flag);
                }
            }
        });
    }

    /**
     * Drops the view so late answers are ignored; call it when the screen goes away.
     */
    public void detachView() {
        view = null;
    }
}
