/*
 * Declares the same four progress methods as LoadingView without extending it, and receives the
 * recommended columns as unparsed JSON.
 */
package com.galvovex.meishan.mvp.view;

/**
 * The view of the subscription tab's loads: the recommended columns, and the load's progress and
 * errors.
 */
public interface SubscribeView {

    /** The backend's JSON of the recommended columns (RecSubscribeBean). */
    void getRecSubColumns(String result);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showNetError();
}
