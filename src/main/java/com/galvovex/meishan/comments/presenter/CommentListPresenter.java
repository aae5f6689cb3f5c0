/*
 * Sends a comment delete as a form POST and reports the outcome on the default EventBus as a
 * CommentDeleteMsg, not through the view. deleteComment copies the caller's raw map into string
 * fields, adds the site id if it is missing, and posts. A parsed answer and a failure each end in
 * one event.
 */
package com.galvovex.meishan.comments.presenter;

import android.content.Context;

import com.galvovex.meishan.R;
import com.galvovex.meishan.comment.bean.CommentDeleteMsg;
import com.galvovex.meishan.comment.view.CommentView;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.network.http.core.LoginRequestManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Deletes a comment; the result is posted as a CommentDeleteMsg for the screens that list it.
 */
public class CommentListPresenter {
    private final Context context;

    /** The view hears of the result through the CommentDeleteMsg event. */
    public CommentListPresenter(Context context, CommentView view) {
        this.context = context;
    }

    /** params: the comment's "commentID" and the deleting user's "uid" (sid is added). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void deleteComment(HashMap params) {
        // Every key and value is turned to text with String.valueOf, so a null value is sent as
        // "null" and an int uid of 5 as "5".
        Map<String, String> form = new HashMap<>();
        for (Object entry : params.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            form.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
        // A sid given by the caller wins; the resource value is only the default.
        if (!form.containsKey("sid")) {
            form.put("sid", context.getString(R.string.post_sid));
        }
        LoginRequestManager.getInstance().post(UrlConfig.getInstance().api("deleteComment"), form, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                // These defaults stand when the answer cannot be parsed, so the event then reports
                // failure.
                boolean success = false;
                String msg = "";
                try {
                    JSONObject object = new JSONObject(json);
                    // optBoolean and optString give false and "" for missing keys, so an answer of
                    // {} yields a failure event with an empty message.
                    success = object.optBoolean("success");
                    msg = object.optString("msg");
                } catch (Exception e) {
                    msg = context.getString(R.string.base_operator_fail);
                }
                EventBus.getDefault().post(new CommentDeleteMsg(success, msg));
            }

            @Override
            public void onFail(String msg) {
                // The transport message is dropped; listeners get the generic failure text.
                EventBus.getDefault().post(new CommentDeleteMsg(false, context.getString(R.string.base_operator_fail)));
            }
        });
    }
}
