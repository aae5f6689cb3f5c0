/*
 * start asks ColumnRepository for the tab's columns and drives ColumnView through the request:
 * showLoading at the start, then hideLoading followed by either onColumnsLoaded or one error call.
 * Columns whose isHide is not 0 are dropped before any ordering. The saved lists are only read
 * here, never written. Because their keys include the app version, an update leaves them unfound
 * and every visible column becomes selected again.
 */
package com.galvovex.meishan.column.presenter;

import android.content.Context;

import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.api.columns.ColumnRepository;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.column.view.ColumnView;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.util.NetworkUtils;
import com.galvovex.meishan.welcome.beans.ColumnsResponse;
import com.galvovex.meishan.welcome.presenter.BasePresenter;

import java.util.ArrayList;

/**
 * Loads the child columns of one news tab and splits them into the selected (pager) and the other
 * columns. The column editor saves both lists under cache_selected_columns_<id>_<version> and
 * cache_unselected_columns_<id>_<version>; when they are there their order wins, with the data
 * the backend gives now. Columns the backend no longer gives are dropped, new ones are added to
 * the selected list.
 */
public class ColumnLoadPresenter implements BasePresenter {
    /**
     * Passed through to the repository unchanged. The presenter does not otherwise use it.
     */
    private final boolean refresh;
    private final Context context;
    private final ColumnView view;
    private final int columnId;
    private final ReaderApplication app;

    public ColumnLoadPresenter(boolean refresh, Context context, ColumnView view, int columnId, ReaderApplication app) {
        this.refresh = refresh;
        this.context = context;
        this.view = view;
        this.columnId = columnId;
        this.app = app;
    }

    @Override
    public void start() {
        ColumnRepository.getInstance().loadColumns(refresh, columnId + "", new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String json) {
                view.hideLoading();
                ColumnsResponse response = ColumnsResponse.objectFromData(json);
                // A missing response or column list shows this fixed error text, and
                // onColumnsLoaded is not called.
                if (response == null || response.columns == null) {
                    view.showError("栏目数据错误");
                    return;
                }
                ArrayList<NewColumn> visible = new ArrayList<>();
                for (NewColumn column : response.columns) {
                    if (column.isHide == 0) {
                        visible.add(column);
                    }
                }
                ArrayList<NewColumn> selected = new ArrayList<>();
                ArrayList<NewColumn> unselected = new ArrayList<>();
                ArrayList<NewColumn> savedSelected = saved("cache_selected_columns_");
                if (savedSelected == null) {
                    // With no saved order, every visible column is selected in the backend's
                    // order, and the unselected list stays empty.
                    selected.addAll(visible);
                } else {
                    // The output list is also passed as the list to check against, so a column
                    // that appears twice in the saved list is added only once.
                    pick(savedSelected, visible, selected, selected);
                    ArrayList<NewColumn> savedUnselected = saved("cache_unselected_columns_");
                    if (savedUnselected != null) {
                        // Passing selected as the list to check against keeps a column that is in
                        // both saved lists in selected only.
                        pick(savedUnselected, visible, unselected, selected);
                    }
                    // Visible columns in neither list are added to the end of selected in backend
                    // order. For example, saved selected [3,1], saved unselected [5] and visible
                    // [1,2,3,5] give selected [3,1,2] and unselected [5].
                    for (NewColumn column : visible) {
                        if (find(selected, column.columnID) == null && find(unselected, column.columnID) == null) {
                            selected.add(column);
                        }
                    }
                }
                // response.column is handed on unchanged together with the two lists.
                view.onColumnsLoaded(response.column, selected, unselected);
            }

            @Override
            public void onFail(String msg) {
                view.hideLoading();
                // Tells a server or parse failure, which shows msg, apart from having no network,
                // which shows the view's network error.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    view.showError(msg);
                } else {
                    view.showNetError();
                }
            }
        });
    }

    /** The list saved by the column editor under prefix + id + version, or null. */
    private ArrayList<NewColumn> saved(String prefix) {
        // The key is prefix + id + "_" + version. For example, id 12 reads
        // "cache_selected_columns_12_" followed by appVersionName.
        Object saved = app.mCache.getAsObject(prefix + columnId + "_" + app.appVersionName);
        // Anything other than a ColumnsResponse with a list counts as nothing saved.
        if (saved instanceof ColumnsResponse && ((ColumnsResponse) saved).columns != null) {
            return ((ColumnsResponse) saved).columns;
        }
        return null;
    }

    /** Adds to out, in the order of saved, the backend's columns that saved names and taken lacks. */
    private static void pick(ArrayList<NewColumn> saved, ArrayList<NewColumn> visible, ArrayList<NewColumn> out,
                             ArrayList<NewColumn> taken) {
        for (NewColumn column : saved) {
            NewColumn now = find(visible, column.columnID);
            // The backend's current object is added, not the saved one, so the saved lists supply
            // only the order and the data is current.
            if (now != null && find(out, now.columnID) == null && find(taken, now.columnID) == null) {
                out.add(now);
            }
        }
    }

    /**
     * Linear search that returns the first column with the id, or null when none has it.
     */
    private static NewColumn find(ArrayList<NewColumn> list, int columnID) {
        for (NewColumn column : list) {
            if (column.columnID == columnID) {
                return column;
            }
        }
        return null;
    }
}
