/*
 * Callbacks the service-column presenter drives: the column with its sub-column list, never null
 * but possibly empty, plus the loading, error and offline states.
 */
package com.galvovex.meishan.columns.view;

import com.galvovex.meishan.bean.NewColumn;

import java.util.ArrayList;

/**
 * The view of ServiceColumnsPresenter: a column and its sub-columns, one page each.
 */
public interface ServiceColumnsView {

    void getServiceViewPagerColumns(NewColumn column, ArrayList<NewColumn> columnList);

    void showLoading();

    void hideLoading();

    void showError(String error);

    void showNetError();
}
