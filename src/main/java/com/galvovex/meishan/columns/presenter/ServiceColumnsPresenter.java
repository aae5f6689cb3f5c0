/*
 * Fetches one service column and its sub-columns from the backend and hands them to the tabbed
 * screen. loadColumns sends a GET with the site id and the column id. Its callback shows loading
 * on start, then either passes the parsed column and list to the view or reports an error. An
 * answer that arrives after the hosting activity is destroyed is ignored.
 */
package com.galvovex.meishan.columns.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.columns.view.ServiceColumnsView;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.util.NetworkUtils;
import com.galvovex.meishan.welcome.beans.ColumnsResponse;

import java.util.ArrayList;

/**
 * Loads the sub-columns of a service column, which the tabbed service screen shows as pages.
 */
public class ServiceColumnsPresenter {
    private static final String TAG = "ServiceColumnsPresenter";
    private final Context context;
    private final String columnId;
    private final ServiceColumnsView view;

    public ServiceColumnsPresenter(Context context, String columnId, ServiceColumnsView view) {
        this.context = context;
        this.columnId = columnId;
        this.view = view;
    }

    public void loadColumns() {
        // Both query values are URI-encoded, so an id with a space or an & stays one parameter;
        // for example, "a b" is sent as a%20b.
        String url = UrlConfig.getInstance().api("getColumns?sid=" + Uri.encode(context.getString(R.string.post_sid))
                + "&cid=" + Uri.encode(columnId));
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String json) {
                // This is checked first so that a destroyed activity's view is never touched.
                if (isGone()) {
                    return;
                }
                ColumnsResponse response = ColumnsResponse.objectFromData(json);
                // objectFromData gives null for an answer it cannot read. Loading is closed before
                // the error so the screen is not left spinning.
                if (response == null) {
                    Logger.e(TAG, "bad columns answer");
                    view.hideLoading();
                    view.showError("bad columns answer");
                    return;
                }
                // The pages are built before hideLoading, which shows the tabs for more than one.
                view.getServiceViewPagerColumns(response.column,
                        response.columns != null ? response.columns : new ArrayList<NewColumn>());
                view.hideLoading();
            }

            @Override
            public void onFail(String msg) {
                if (isGone()) {
                    return;
                }
                view.hideLoading();
                // Separates a failure with the network up, which shows the message, from an
                // offline device, which gets the offline view.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    view.showError(msg);
                } else {
                    view.showNetError();
                }
            }
        });
    }

    /** An answer for a screen that has been closed is dropped. */
    private boolean isGone() {
        // Only an Activity context can be checked this way; any other context counts as still
        // present, so its answers are always delivered.
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }
}
