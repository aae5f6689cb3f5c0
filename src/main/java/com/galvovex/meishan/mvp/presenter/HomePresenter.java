/*
 * Requests a column and its children with getColumns and hands the parsed ColumnsResponse to
 * HomeView through ViewRequest, which manages loading and failure display. detachView() nulls the
 * view that ViewRequest reads, so answers arriving later go nowhere.
 */
package com.galvovex.meishan.mvp.presenter;

import android.net.Uri;

import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.mvp.view.HomeView;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.welcome.beans.ColumnsResponse;

/**
 * Loads a column with its child columns (the service grid). Answers that arrive after detachView
 * are dropped.
 */
public class HomePresenter {
    private static final String TAG = "HomePresenter";
    private HomeView view;

    public HomePresenter(HomeView view) {
        this.view = view;
    }

    public void loadColumns(int columnId) {
        ReaderApplication app = ReaderApplication.getInstace();
        // columnId is an int, so it needs no encoding.
        String url = UrlConfig.getInstance().api("getColumns?sid=" + Uri.encode(app.getString(R.string.post_sid))
                + "&cid=" + columnId);
        LoginRequestManager.getInstance().get(url, new ViewRequest<HomeView>(app) {
            @Override
            protected HomeView view() {
                return view;
            }

            @Override
            protected void onAnswer(HomeView view, String json) {
                ColumnsResponse response = ColumnsResponse.objectFromData(json);
                // A null from objectFromData is treated as an unparseable answer and shown as an
                // error instead of reaching showColumns.
                if (response == null) {
                    Logger.e(TAG, "bad columns answer");
                    view.showError("bad columns answer");
                    return;
                }
                view.showColumns(response);
            }
        });
    }

    public void detachView() {
        view = null;
    }
}
