package com.galvovex.meishan.mvp.presenter;

import android.net.Uri;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.mvp.view.ColumnCallback;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.util.NetworkUtils;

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
        String url = UrlConfig.getInstance().api("getSubColumns?sid=" + Uri.encode(app.getString(R.string.post_sid))
                + "&cid=" + Uri.encode(columnId));
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view != null) {
                    view.hideLoading();
                    view.getSunColumnsX(json);
                }
            }

            @Override
            public void onFail(String msg) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if (NetworkUtils.isNetworkAvailable(ReaderApplication.getInstace())) {
                    view.showError(msg);
                } else {
                    view.showNetError();
                }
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
