/*
 * Carries the results of loading a column from a presenter to its screen. It delivers the first
 * and later pages of article maps, the paging cursor to pass back, the load state, the column's
 * own info and its sub-column list. It also carries the loading, error and network-error signals.
 */
package com.galvovex.meishan.home.view;

import com.galvovex.meishan.bean.NewColumn;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The view of HomeServicePresenter: the pages of a column's articles, each article a map of its
 * fields (fileID, title, articleType, bookRackPic, ...).
 */
public interface ColumnView {

    /** The first page, after start or refresh. */
    void getNewData(ArrayList<HashMap<String, String>> articleList);

    /** The next page; empty when there is no more. */
    void getNextData(ArrayList<HashMap<String, String>> articleList);

    /** The cursor of the page just loaded, handed back to loadNextPage. */
    void setHasMoreData(boolean hasMoreData, int lastDocId, int topDocId, int lastAttId, int pageIndex);

    void setLoadState(boolean isLoading, boolean isEnd);

    void onColumnInfo(NewColumn column);

    void onColumnList(NewColumn column, ArrayList<NewColumn> list);

    void showCloseApp();

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showNetError();
}
