/*
 * Makes two reads for a column's subscription tab and routes the answers to two views. Recommended
 * columns go to SubscribeView and the user's page of subscribed articles goes to
 * SubscribeListView, while failures of both go to SubscribeView.showError. Answers are passed on
 * as raw strings, with null replaced by "". detachView() nulls both views, and every callback
 * checks its target, so later answers are dropped.
 */
package com.galvovex.meishan.mvp.presenter;

import android.net.Uri;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.mvp.view.SubscribeListView;
import com.galvovex.meishan.mvp.view.SubscribeView;
import com.galvovex.meishan.network.http.core.LoginRequestManager;

/**
 * Loads the subscription tab of column cid: the recommended columns, and the user's subscribed
 * columns with their articles, page by page. uid "" is a guest.
 */
public class SubscribePresenterType {
    private SubscribeView subscribeView;
    private SubscribeListView listView;

    public SubscribePresenterType(SubscribeView subscribeView, SubscribeListView listView) {
        this.subscribeView = subscribeView;
        this.listView = listView;
    }

    public void loadRecColumns(String cid, String uid) {
        String url = UrlConfig.getInstance().api("getRecSubColumns?sid=" + Uri.encode(sid())
                + "&cid=" + Uri.encode(cid) + "&uid=" + Uri.encode(uid));
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (subscribeView != null) {
                    subscribeView.getRecSubColumns(result == null ? "" : result);
                }
            }

            @Override
            public void onFail(String msg) {
                if (subscribeView != null) {
                    subscribeView.showError(msg);
                }
            }
        });
    }

    /** Page pageIndex (from 0) of the articles of uid's subscribed columns; type is passed on as given. */
    public void loadMySubscribe(String uid, String pageIndex, String type, String cid) {
        // Only this method shows loading, and neither callback in this class hides it.
        if (subscribeView != null) {
            subscribeView.showLoading();
        }
        // Every argument is a string and is URI-encoded; pageIndex "0" is the first page.
        String url = UrlConfig.getInstance().api("getMySubscribe?sid=" + Uri.encode(sid()) + "&uid=" + Uri.encode(uid)
                + "&page=" + Uri.encode(pageIndex) + "&type=" + Uri.encode(type) + "&cid=" + Uri.encode(cid));
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The answer goes to listView but a failure goes to subscribeView, so each view
                // must be attached to receive its half.
                if (listView != null) {
                    listView.getMySubscribe(result == null ? "" : result);
                }
            }

            @Override
            public void onFail(String msg) {
                if (subscribeView != null) {
                    subscribeView.showError(msg);
                }
            }
        });
    }

    public void detachView() {
        subscribeView = null;
        listView = null;
    }

    /**
     * Read from resources on every call rather than cached.
     */
    private static String sid() {
        return ReaderApplication.getInstace().getString(R.string.post_sid);
    }
}
