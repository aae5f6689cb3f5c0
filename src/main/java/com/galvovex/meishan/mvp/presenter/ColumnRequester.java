/*
 * Requests one column's getSubColumns answer and hands the unparsed JSON to
 * ColumnCallback.getSunColumnsX, leaving loading and failure display to ViewRequest.
 * loadSubColumns and requestSubColumns are plain aliases of loadColumn. detachView() nulls the
 * view field that ViewRequest reads on each callback, so later answers are dropped.
 */
package com.galvovex.meishan.mvp.presenter;

import android.net.Uri;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.mvp.view.ColumnCallback;
import com.galvovex.meishan.network.http.core.LoginRequestManager;

/**
 * Fetches one column with its sub-columns (and theirs) and hands the raw JSON to the view's
 * getSunColumnsX. Answers that arrive after detachView() are dropped.
 */
public class ColumnRequester {
    private ColumnCallback view;

    public ColumnRequester(ColumnCallback view) {
        this.view = view;
    }

    public void loadColumn(String columnId) {
        ReaderApplication app = ReaderApplication.getInstace();
        // columnId is a string, so it is URI-encoded; an id like "12 3" would otherwise break the
        // query.
        String url = UrlConfig.getInstance().api("getSubColumns?sid=" + Uri.encode(app.getString(R.string.post_sid))
                + "&cid=" + Uri.encode(columnId));
        LoginRequestManager.getInstance().get(url, new ViewRequest<ColumnCallback>(app) {
            @Override
            protected ColumnCallback view() {
                return view;
            }

            @Override
            protected void onAnswer(ColumnCallback view, String json) {
                view.getSunColumnsX(json);
            }
        });
    }

    public void loadSubColumns(String columnId) {
        loadColumn(columnId);
    }

    public void requestSubColumns(String columnId) {
        loadColumn(columnId);
    }

    public void detachView() {
        view = null;
    }
}
