/*
 * Runs on the UI thread after a poster download and passes the file name and URL to the poster
 * dialog, but only while that dialog is still showing.
 */
package com.galvovex.meishan.widget;

class PosterRunnable implements Runnable {
    final PosterShareCallback callback;

    PosterRunnable(PosterShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.dialog.posterDialog != null && callback.dialog.posterDialog.isShowing())
            callback.dialog.posterDialog.loadPoster(callback.fileName, callback.url);
    }
}
