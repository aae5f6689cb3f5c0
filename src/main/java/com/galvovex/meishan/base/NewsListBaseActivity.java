/*
 * Lets list screens override either of two names for each BaseActivity hook. The methods are
 * chained, for example getTitleText → getSearchTitle and isToolbarVisible → isNavigationVisible,
 * so an override at either level takes effect. setListView connects a ListViewOfNews to a
 * NewsListView: refresh and bottom events go through only if isPullToRefreshEnabled and
 * isLoadMoreEnabled allow them. initData resets isFirst and isHashMore for a new query, and
 * subclasses update both as pages arrive. After each page the screen calls addFootViewForListView
 * to show or hide the "no more" footer.
 */
package com.galvovex.meishan.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.widget.ListViewOfNews;

/**
 * The base of the list screens (search): the list's refresh and load-more wiring, the paging
 * flags and the "no more" footer. The hooks come under two names each; a screen overrides one.
 */
public abstract class NewsListBaseActivity extends BaseActivity {
    /** True until the first page of the current query has arrived. */
    protected boolean isFirst = true;
    /** Whether the server has more pages for the current query. */
    protected boolean isHashMore = false;

    /**
     * Null until setListView runs. Until then addFootViewForListView does nothing.
     */
    private ListViewOfNews listView;
    /**
     * Built once on the first footer call and reused, so the same view is added and removed every
     * time.
     */
    private TextView footerView;

    /** What the list asks of its screen. */
    public interface NewsListView {
        /**
         * Called on a pull-down, and only when isPullToRefreshEnabled returned true when
         * setListView ran.
         */
        void onMyRefresh();

        /**
         * Called when the list reaches its bottom, provided isLoadMoreEnabled returned true when
         * setListView ran.
         */
        void onMyGetBootom();
    }

    // ---- hooks ----

    protected String getTitleText() {
        // An override here wins. Otherwise the title comes from getSearchTitle, which gives null
        // when nothing overrides it.
        return getSearchTitle();
    }

    protected String getSearchTitle() {
        return null;
    }

    protected int getLayoutRes() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected int getThemeRes() {
        return 0;
    }

    protected void saveExtras(Bundle extras) {
    }

    protected void initArguments(Bundle extras) {
    }

    protected void setupViews() {
    }

    protected boolean isNavigationVisible() {
        return true;
    }

    protected boolean isToolbarVisible() {
        return isNavigationVisible();
    }

    /** Right swipe closes the screen. */
    protected boolean shouldShowBack() {
        return true;
    }

    /** Dark icons on the status bar. */
    protected boolean isStatusBarDark() {
        return false;
    }

    /** The layout keeps clear of the status bar. */
    protected boolean needsStatusBarPadding() {
        return false;
    }

    /** The search bar stays in place when the keyboard opens (the window resizes). */
    protected boolean isSearchBarFixed() {
        return false;
    }

    protected boolean isPullToRefreshEnabled() {
        return false;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    // ---- the BaseActivity hooks, from the names above ----

    @Override
    protected int getLayoutId() {
        return getLayoutRes();
    }

    @Override
    protected String getActivityTitle() {
        return getTitleText();
    }

    @Override
    protected int getThemeId() {
        // 0 means no theme of its own, so the BaseActivity theme is used.
        int theme = getThemeRes();
        return theme != 0 ? theme : super.getThemeId();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return isToolbarVisible();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return shouldShowBack();
    }

    @Override
    protected void readArguments(Bundle extras) {
        saveExtras(extras);
        initArguments(extras);
    }

    @Override
    protected void initThemeAndActionBar() {
        if (isStatusBarDark()) {
            // setSystemUiVisibility replaces the decor view's flags with this single flag, so any
            // other system UI flags set earlier are cleared.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (needsStatusBarPadding()) {
            // The first child of the content frame is the screen's layout. Only that child keeps
            // clear of the status bar, and with no child nothing changes.
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            if (content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
        if (isSearchBarFixed()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    protected void initViews() {
        setupViews();
    }

    /** Starts paging afresh. */
    @Override
    protected void initData() {
        // Runs on every initData, so a new query always starts with no known further pages.
        isFirst = true;
        isHashMore = false;
    }

    // ---- the list ----

    /** Sends the list's pull-down and bottom events to the screen, as the hooks allow. */
    protected void setListView(ListViewOfNews list, final NewsListView view) {
        listView = list;
        // The list's empty top header: rows start at position 1, as the screens' item clicks expect.
        if (list.getHeaderViewsCount() == 0) {
            // The header is not selectable, so a tap on it produces no item click.
            list.addHeaderView(new View(this), null, false);
        }
        if (isPullToRefreshEnabled()) {
            list.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    view.onMyRefresh();
                }
            });
        }
        if (isLoadMoreEnabled()) {
            list.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
                @Override
                public void onGetBottom() {
                    view.onMyGetBootom();
                }
            });
        }
    }

    /** Shows the "no more" footer under a non-empty list once the last page is in. */
    protected void addFootViewForListView(boolean hasMore) {
        if (listView == null) {
            return;
        }
        if (footerView == null) {
            footerView = new TextView(this);
            footerView.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            footerView.setPadding(0, padding, 0, padding);
            footerView.setText(R.string.base_list_no_more);
        }
        // Removing first keeps repeated calls from stacking the footer. Removing a footer that is
        // not attached does nothing.
        listView.removeFooterView(footerView);
        // Counts only the data rows. For example, 10 items plus the blank header give getCount 11,
        // and 11 − 1 − 0 = 10 rows.
        int rows = listView.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
        // The footer appears only when there are no more pages and at least one row, so an empty
        // result shows no "no more" line.
        if (!hasMore && rows > 0) {
            listView.addFooterView(footerView, null, false);
        }
    }
}
