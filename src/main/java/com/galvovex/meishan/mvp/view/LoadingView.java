/*
 * The base progress contract that HomeView, SearchView and ColumnCallback extend, so each reports
 * one request's course the same way.
 */
package com.galvovex.meishan.mvp.view;

/**
 * A view that shows a request's progress: loading, then the answer, an error, or the net error.
 */
public interface LoadingView {

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showNetError();
}
