/*
 * Handles the result of the poster download started by NewShareAlertDialog. On success, it posts a
 * PosterRunnable to the activity's UI thread when both context and activity are non-null. On
 * failure, it shows a toast and dismisses the share dialog and any poster dialog.
 */
package com.galvovex.meishan.widget;

import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;

class PosterShareCallback implements ColumnRequestCallback<String> {
    final String fileName;
    final String url;
    final NewShareAlertDialog dialog;

    PosterShareCallback(NewShareAlertDialog dialog, String fileName, String url) {
        this.dialog = dialog;
        this.fileName = fileName;
        this.url = url;
    }

    @Override
    public void onSuccess(String result) {
        // The poster dialog is a UI component, so loading has to move to the UI thread. Without an
        // activity, the result is dropped.
        if (dialog.context != null && dialog.activity != null)
            dialog.activity.runOnUiThread(new PosterRunnable(this));
    }

    @Override
    public void onFail(String error) {
        ToastUtil.show(dialog.context, "海报生成失败，请重试");
        dialog.dismiss();
        if (dialog.posterDialog != null)
            dialog.posterDialog.dismiss();
    }

    @Override
    public void onStart() {

    }

}
