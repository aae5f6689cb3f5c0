package com.galvovex.meishan.mvp.presenter;

import android.net.Uri;

import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.mvp.view.HomeView;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.util.NetworkUtils;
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
        String url = UrlConfig.getInstance().api("getColumns?sid=" + Uri.encode(app.getString(R.string.post_sid))
                + "&cid=" + columnId);
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                ColumnsResponse response = ColumnsResponse.objectFromData(json);
                if (response == null) {
                    Logger.e(TAG, "bad columns answer");
                    view.showError("bad columns answer");
                    return;
                }
                view.showColumns(response);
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

    public void detachView() {
        view = null;
    }
}
