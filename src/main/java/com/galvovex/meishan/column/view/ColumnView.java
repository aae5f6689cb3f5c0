/*
 * Callbacks through which the news tab's loader hands results to its screen: the column tree once
 * it is loaded, the audio play list to build, and the loading, error and offline states around
 * each request.
 */
package com.galvovex.meishan.column.view;

import com.galvovex.meishan.bean.NewColumn;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The news tab as ColumnLoadPresenter and its list pages see it: the tab's child columns, and the
 * audio articles of the page shown.
 */
public interface ColumnView {

    /** The parent column, its selected child columns (pager order) and the others. */
    void onColumnsLoaded(NewColumn column, ArrayList<NewColumn> selected, ArrayList<NewColumn> unselected);

    /**
     * isShow false: take the list of the page shown; true: use audioLists. The play list is the
     * audio articles from the one playing on.
     */
    void initAudioList(boolean isShow, ArrayList<HashMap<String, String>> audioLists);

    void showLoading();

    void hideLoading();

    void showError(String error);

    void showNetError();
}
