/*
 * Runs two independent home-screen requests, each reporting to its own view. start() goes through
 * ViewRequest, so the ColumnCallback sees loading, parse errors and network errors. submitWxSubmsg
 * uses a bare callback, so the SubmsgView gets one JSON string for success or failure. Each
 * constructor sets one of the two views and leaves the other null, so a presenter built for one
 * view drops answers meant for the other. release() nulls both.
 */
package com.galvovex.meishan.mvp.presenter;

import android.content.Context;
import android.net.Uri;

import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.home.model.HomeWxResponse;
import com.galvovex.meishan.mvp.view.ColumnCallback;
import com.galvovex.meishan.mvp.view.SubmsgView;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Home-screen requests: the WeChat-activity entries (start) and the WeChat subscription message
 * (submitWxSubmsg). Answers that arrive after release() are dropped.
 */
public class ColumnPresenter {
    private static final String TAG = "ColumnPresenter";
    private final Context context;
    private ColumnCallback view;
    private SubmsgView submsgView;

    public ColumnPresenter(Context context, ColumnCallback view) {
        // Only the application context is kept, so a pending request does not hold on to the
        // activity that built the presenter.
        this.context = context.getApplicationContext();
        this.view = view;
    }

    public ColumnPresenter(Context context, SubmsgView submsgView) {
        this.context = context.getApplicationContext();
        this.submsgView = submsgView;
    }

    /** Fetches the WeChat-activity entries and hands them to the view. */
    public void start() {
        String url = UrlConfig.getInstance().api("getWxActivity?sid=" + Uri.encode(context.getString(R.string.post_sid)));
        LoginRequestManager.getInstance().get(url, new ViewRequest<ColumnCallback>(context) {
            @Override
            protected ColumnCallback view() {
                return view;
            }

            @Override
            protected void onAnswer(ColumnCallback view, String json) {
                HomeWxResponse response;
                try {
                    response = new Gson().fromJson(json, HomeWxResponse.class);
                } catch (Exception e) {
                    Logger.e(TAG, "bad WeChat-activity answer: " + e.getMessage());
                    // A malformed answer goes to showError, and getWxActivityData is skipped.
                    view.showError(e.getMessage());
                    return;
                }
                view.getWxActivityData(response);
            }
        });
    }

    /** Posts the subscription-message params; the view gets the backend's JSON answer. */
    public void submitWxSubmsg(HashMap<String, String> params) {
        // No loading is shown and the network state is not checked; whatever the backend returns
        // is passed through unparsed.
        LoginRequestManager.getInstance().post(UrlConfig.getInstance().api("wxSubmsg"), params, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                if (submsgView != null) {
                    submsgView.sendWxSubMsgResult(json);
                }
            }

            @Override
            public void onFail(String msg) {
                if (submsgView == null) {
                    return;
                }
                // The view reads a failure in the backend's own shape.
                JSONObject result = new JSONObject();
                try {
                    result.put("success", false);
                    result.put("msg", msg);
                } catch (Exception ignored) {
                }
                submsgView.sendWxSubMsgResult(result.toString());
            }
        });
    }

    /** Detaches the views; later answers are dropped. */
    public void release() {
        view = null;
        submsgView = null;
    }
}
