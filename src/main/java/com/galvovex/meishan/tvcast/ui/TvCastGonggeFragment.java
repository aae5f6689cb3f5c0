/*
 * Shows a column's groups and their sub-columns in a vertical XRecyclerView, and switches to an
 * error layout when no group is left to show. initArguments takes the column id and group list
 * from the "column" argument. initViews picks the theme colour and calls setupColumns, which
 * filters the groups, builds the adapter and installs the retry and pull-to-refresh listeners.
 * Both listeners reload through loadColumn. getSunColumnsX parses a response string, drops hidden
 * groups, applies the same group filter and refills the adapter.
 */
package com.galvovex.meishan.tvcast.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.base.BaseFragment;
import com.galvovex.meishan.mvp.presenter.ColumnRequester;
import com.galvovex.meishan.mvp.view.HomeScrollListener;
import com.galvovex.meishan.tvcast.adapter.TvCastRvGonggeListAdapter;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;
import com.galvovex.meishan.widget.ListViewOfNews;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class TvCastGonggeFragment extends BaseFragment implements HomeScrollListener, ListViewOfNews.OnGetBottomListener,
        ListViewOfNews.OnRefreshListener {

    @BindView(R.id.listView)
    ListViewOfNews listView;
    @BindView(R.id.loading_layout)
    LinearLayout loading_layout;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    /**
     * Set in initViews before setupColumns runs, because setupColumns passes it to the adapter.
     */
    int themeColor;
    @BindView(R.id.tv_recyclerView)
    XRecyclerView tvRecyclerView;
    TvCastRvGonggeListAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.tvcast_fragment_layout;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    /**
     * Starts empty so setupColumns still works when the arguments carry no "column"; initArguments
     * and getSunColumnsX replace it with the list from getColumns().
     */
    private List<ColumnClassifyResponse.ColumnsBean> columns = new ArrayList<>();

    @Override
    protected void onInvisible() {

    }

    private ColumnRequester columnPresenter;
    /**
     * initViews reads themeGray and themeColor from the application context cast to ThemeData.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    /**
     * Drops hidden child columns and empty groups (except TV and radio), then sets up the list.
     */
    private void setupColumns() {
        // Kept groups are gathered in a separate list first, because columns itself is cleared and
        // refilled from it at the end.
        List<ColumnClassifyResponse.ColumnsBean> chooseLists = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            // The two listed styles keep their group even when its child list is null or empty;
            // the only thing done to them is removing hidden children.
            if (columns.get(i).getColumnStyle().equals("电视") || columns.get(i).getColumnStyle().equals("广播")) {
                // The first iterator pass removes every child whose isHide is not 0, so later
                // passes of the j loop find none left to remove.
                for (int j = 0; columns.get(i).getColumns() != null && j < columns.get(i).getColumns().size(); j++) {
                    ListIterator<ColumnClassifyResponse.ColumnBean> iterator = columns.get(i).getColumns().listIterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getIsHide() != 0)
                            iterator.remove();
                    }
                }
                chooseLists.add(columns.get(i));
            } else {
                // Other groups need a non-null, non-empty child list, and that is checked before
                // hidden children are removed; a group with two children that are both hidden
                // passes the check, loses both, and is still added with an empty list.
                if (columns.get(i).getColumns() != null && columns.get(i).getColumns().size() > 0) {
                    for (int j = 0; j < columns.get(i).getColumns().size(); j++) {
                        ListIterator<ColumnClassifyResponse.ColumnBean> iterator = columns.get(i).getColumns().listIterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getIsHide() != 0)
                                iterator.remove();
                        }
                    }
                    chooseLists.add(columns.get(i));
                }
            }
        }
        // Refills the same list object instead of assigning chooseLists, so columns keeps the
        // reference taken in initArguments.
        columns.clear();
        columns.addAll(chooseLists);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tvRecyclerView.setLayoutManager(layoutManager);
        // getSunColumnsX clears and refills this adapter, so it must exist before any response is
        // handled; it is created only here.
        listAdapter = new TvCastRvGonggeListAdapter(context, columns, themeColor);
        tvRecyclerView.setAdapter(listAdapter);
        // With no group left, showError hides every content view and shows the error layout;
        // otherwise the ListViewOfNews gives way to the recycler.
        if (columns.size() <= 0) {
            showError("");
        } else {
            listView.setVisibility(View.GONE);
            tvRecyclerView.setVisibility(View.VISIBLE);
        }

        layout_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry needs a positive id; with the default -1, left when the "column" argument
                // is missing, a tap does nothing.
                if (columnId > 0) {
                    loadColumn(columnId);
                }
            }
        });

        tvRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                // A negative id ends the pull at once, while 0 and above reload; so an id of 0
                // reloads on refresh even though the error tap ignores it.
                if (columnId < 0) {
                    isRefreshing = false;
                    tvRecyclerView.refreshComplete();
                } else {
                    isRefreshing = true;
                    loadColumn(columnId);
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more only logs; nothing is fetched.
                Logger.log("NewsColumnRvListFragment", "onLoadMore====");
            }
        });
    }

    @Override
    public void getSunColumnsX(String data) {
        // A null or empty response only stops both refresh indicators; columns keeps its earlier
        // groups, so the check below shows the error only if those were already empty.
        if (data == null || data.equals("")) {
            isRefreshing = false;
            listView.onRefreshComplete();
            tvRecyclerView.refreshComplete();
        } else {
            ColumnClassifyResponse classifyResponse = ColumnClassifyResponse.objectFromData(data);
            // Replaces the field with the newly parsed list; the adapter is cleared here and
            // refilled from this list once filtering is done.
            columns = classifyResponse.getColumns();
            listAdapter.clearColumns();
            // Unlike setupColumns, hidden top-level groups are dropped as well. Stepping i back
            // rechecks the slot the next group moved into: for [hidden A, B], A is removed at 0, i
            // goes to -1 and then 0, and B is checked.
            for (int i = 0; i < columns.size(); i++) {
                if (columns.get(i).getIsHide() != 0) {
                    columns.remove(i);
                    i--;
                }
            }
            // Same group and child filter as setupColumns.
            List<ColumnClassifyResponse.ColumnsBean> chooseLists = new ArrayList<>();
            for (int i = 0; i < columns.size(); i++) {
                if (columns.get(i).getColumnStyle().equals("电视") || columns.get(i).getColumnStyle().equals("广播")) {
                    for (int j = 0; columns.get(i).getColumns() != null && j < columns.get(i).getColumns().size(); j++) {
                        ListIterator<ColumnClassifyResponse.ColumnBean> iterator = columns.get(i).getColumns().listIterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getIsHide() != 0)
                                iterator.remove();
                        }
                    }
                    chooseLists.add(columns.get(i));
                } else {
                    if (columns.get(i).getColumns() != null && columns.get(i).getColumns().size() > 0) {
                        for (int j = 0; j < columns.get(i).getColumns().size(); j++) {
                            ListIterator<ColumnClassifyResponse.ColumnBean> iterator = columns.get(i).getColumns().listIterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().getIsHide() != 0)
                                    iterator.remove();
                            }
                        }
                        chooseLists.add(columns.get(i));
                    }
                }
            }
            columns.clear();
            columns.addAll(chooseLists);
            listAdapter.addColumns(columns);
            isRefreshing = false;
            listView.onRefreshComplete();
            tvRecyclerView.refreshComplete();
        }

        // Also runs for the empty-response branch; a non-empty result restores the recycler and
        // hides an error layout left visible by an earlier empty result.
        if (columns.size() <= 0) {
            showError("");
        } else {
            if (tvRecyclerView.getVisibility() != View.VISIBLE)
                tvRecyclerView.setVisibility(View.VISIBLE);
            if (layout_error.getVisibility() != View.GONE)
                layout_error.setVisibility(View.GONE);
        }
    }

    private ColumnClassifyResponse classifyResponse;

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        if (getArguments().containsKey("column")) {
            classifyResponse = (ColumnClassifyResponse) getArguments().getSerializable("column");
            // The response must carry a column, because its id is read directly; this id drives
            // both retry and refresh.
            columnId = classifyResponse.getColumn().getColumnID();
            columns = classifyResponse.getColumns();
        }
    }

    private void loadColumn(int id) {
        // Created once and reused; onDestroy detaches and clears it, so a later call creates a new
        // one. The id is sent as a decimal string.
        if (columnPresenter == null) {
            columnPresenter = new ColumnRequester(this);
        }

        columnPresenter.loadSubColumns(id + "");
    }

    @Override
    protected void initViews() {
        // themeGray 1 uses the grey colour, 0 parses the theme's colour string, and any other
        // value falls back to theme_color.
        if (theme.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (theme.themeGray == 0) {
            themeColor = Color.parseColor(theme.themeColor);
        } else {
            themeColor = getResources().getColor(R.color.theme_color);
        }
        listView.setLoadingColor(themeColor);
        tvRecyclerView.setLoadingColor(themeColor);
        avloadingprogressbar.setIndicatorColor(themeColor);
        setupColumns();
    }

    @Override
    public void onGetBottom() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (columnPresenter != null) {
            columnPresenter.detachView();
            columnPresenter = null;
        }
    }

    @Override
    public void showLoading() {
        loading_layout.setVisibility(View.VISIBLE);
        avloadingprogressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        // Hides every content view, not only the loading ones; msg is ignored.
        avloadingprogressbar.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        tvRecyclerView.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
        layout_error.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {
        // Hides only the loading views and leaves the error layout and lists as they are.
        avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
    }

    private boolean isRefreshing = false;
    /**
     * -1 stands for no column id until initArguments reads one from the "column" argument.
     */
    private int columnId = -1;
}
