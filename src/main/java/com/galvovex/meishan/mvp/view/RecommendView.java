/*
 * Only progress callbacks: this view gets no result or error from the request.
 */
package com.galvovex.meishan.mvp.view;

/**
 * The view that subscribes to columns: it shows progress while a (un)subscribe request runs.
 */
public interface RecommendView {

    void showLoading();

    void hideLoading();
}
