package com.galvovex.meishan.mvp.view;

import com.galvovex.meishan.home.model.HomeWxResponse;

/**
 * The view of the column requests: ColumnRequester hands it a column's sub-columns, and
 * ColumnPresenter the WeChat-activity entries.
 */
public interface ColumnCallback extends LoadingView {

    /** The raw JSON of a column with its sub-columns (ColumnClassifyResponse). */
    void getSunColumnsX(String columnsJson);

    /** The WeChat-activity entries; only views that show them override this. */
    default void getWxActivityData(HomeWxResponse response) {
    }
}
