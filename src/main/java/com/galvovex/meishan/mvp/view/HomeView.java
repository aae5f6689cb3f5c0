/*
 * HomePresenter hands this view a column response, or reports the request's progress and failures
 * through LoadingView.
 */
package com.galvovex.meishan.mvp.view;

import com.galvovex.meishan.welcome.beans.ColumnsResponse;

/**
 * The view of HomePresenter: a column and its child columns.
 */
public interface HomeView extends LoadingView {

    void showColumns(ColumnsResponse response);
}
