// Stand-in for XRecyclerView, as patched by the app (not served by any registry): only the members this app calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView whose adapter is wrapped so that rows are: a pull-to-refresh header (when pull
 * refresh is on), the added header views, the app's items, and a load-more footer (when loading
 * more is on). Item positions seen by the app's view holders therefore include those rows.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 2;
    private static final int FOOTER_DONE = 0, FOOTER_LOADING = 1, FOOTER_NO_MORE = 2;

    private final List<View> headerViews = new ArrayList<View>();
    private final FrameLayout refreshHeader;
    private final AVLoadingIndicatorView refreshIndicator;
    private final FrameLayout footerRow;
    private final LinearLayout defaultFooter;
    private final AVLoadingIndicatorView footerIndicator;
    private final TextView footerText;
    private final int refreshHeight;
    private final AdapterDataObserver observer = new ForwardingObserver();

    private View footView;
    private Adapter innerAdapter;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private int pullHeight;
    private float lastY = -1;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private int loadingColor = Color.GRAY;
    private String currentColumnID;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float dp = getResources().getDisplayMetrics().density;
        refreshHeight = (int) (50 * dp);

        // XRecyclerView's default header shows an arrow, a status text and the last refresh time;
        // this one holds only a loading indicator.
        refreshHeader = new FrameLayout(context);
        // At rest the header row is 1 px high, so it is laid out (and seen) whenever the list is at its top.
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        refreshIndicator = new AVLoadingIndicatorView(context);
        refreshHeader.addView(refreshIndicator, new FrameLayout.LayoutParams((int) (30 * dp), (int) (30 * dp), Gravity.CENTER));

        defaultFooter = new LinearLayout(context);
        defaultFooter.setGravity(Gravity.CENTER);
        defaultFooter.setPadding(0, (int) (10 * dp), 0, (int) (10 * dp));
        footerIndicator = new AVLoadingIndicatorView(context);
        defaultFooter.addView(footerIndicator, new LinearLayout.LayoutParams((int) (24 * dp), (int) (24 * dp)));
        footerText = new TextView(context);
        footerText.setPadding((int) (8 * dp), 0, 0, 0);
        defaultFooter.addView(footerText);
        // The row is a wrap-content frame, so a GONE footer takes no space.
        footerRow = new FrameLayout(context);
        footerRow.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setFootView(defaultFooter);
        setLoadingColor(loadingColor);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** Adds a row above the items (below the refresh header). */
    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Replaces the load-more footer; a custom footer is shown only while more is loading. */
    public void setFootView(View view) {
        footerRow.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footView = view;
        footerRow.addView(view);
        showFooter(loadingMore ? FOOTER_LOADING : noMore ? FOOTER_NO_MORE : FOOTER_DONE);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        if (pullRefreshEnabled == enabled) {
            return;
        }
        pullRefreshEnabled = enabled;
        if (!enabled) {
            setPullHeight(0);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled == enabled) {
            return;
        }
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
            showFooter(FOOTER_DONE);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Shows the refresh header and calls onRefresh, as a completed pull would. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null && !refreshing) {
            startRefresh();
        }
    }

    /** Ends a refresh: hides the header and clears the "no more" state. */
    public void refreshComplete() {
        refreshing = false;
        setPullHeight(0);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        showFooter(noMore ? FOOTER_NO_MORE : FOOTER_DONE);
    }

    /** With true, load more is not offered again until setNoMore(false) or refreshComplete(). */
    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
        showFooter(noMore ? FOOTER_NO_MORE : FOOTER_DONE);
    }

    // XRecyclerView passes this style on to its refresh header's indicator; this stub only stores
    // it, so the indicator's look never changes.
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    // XRecyclerView applies this style to the footer's indicator, as it does for the refresh
    // style; this stub only stores it.
    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    /** Colour of the refresh and load-more indicators (added by the app's patch). */
    public void setLoadingColor(int color) {
        loadingColor = color;
        refreshIndicator.setIndicatorColor(color);
        footerIndicator.setIndicatorColor(color);
    }

    /** The column the list shows (added by the app's patch); kept for the caller. */
    public void setCurrentColumnID(String columnID) {
        currentColumnID = columnID;
    }

    public boolean isRefreshing() { return refreshing; }
    public boolean isLoadingMore() { return loadingMore; }
    public boolean isNoMore() { return noMore; }
    public int getLoadingColor() { return loadingColor; }
    public int getRefreshProgressStyle() { return refreshProgressStyle; }
    public int getLoadingMoreProgressStyle() { return loadingMoreProgressStyle; }
    public String getCurrentColumnID() { return currentColumnID; }

    @Override
    public void setAdapter(Adapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(observer);
        }
        innerAdapter = adapter;
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = new WrapAdapter();
        wrapAdapter.setHasStableIds(adapter.hasStableIds());
        adapter.registerAdapterDataObserver(observer);
        super.setAdapter(wrapAdapter);
        applyFullSpanRows();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        applyFullSpanRows();
    }

    /** Load more fires when scrolling stops with the last item (or the footer) on screen. */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loadingMore
                || noMore || refreshing || wrapAdapter == null || innerAdapter.getItemCount() == 0) {
            return;
        }
        // XRecyclerView also loads more under a StaggeredGridLayoutManager; here only a
        // LinearLayoutManager, including its subclass GridLayoutManager, can trigger onLoadMore.
        if (!(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= wrapAdapter.getItemCount() - 2) {
            loadingMore = true;
            showFooter(FOOTER_LOADING);
            loadingListener.onLoadMore();
        }
    }

    /** Pulling down at the top opens the refresh header; letting go past its height refreshes. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean canPull = pullRefreshEnabled && loadingListener != null && !refreshing;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = e.getRawY();
                }
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                boolean atTop = refreshHeader.getParent() == this && refreshHeader.getTop() >= getPaddingTop();
                if (canPull && atTop && (dy > 0 || pullHeight > 0)) {
                    setPullHeight(pullHeight + (int) (dy / 2));
                    if (pullHeight > 0) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (canPull && pullHeight > 0) {
                    if (pullHeight >= refreshHeight) {
                        startRefresh();
                    } else {
                        setPullHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private void startRefresh() {
        refreshing = true;
        setPullHeight(refreshHeight);
        loadingListener.onRefresh();
    }

    private void setPullHeight(int height) {
        pullHeight = Math.max(0, height);
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = Math.max(1, pullHeight);
        refreshHeader.setLayoutParams(lp);
    }

    private void showFooter(int state) {
        if (footView == defaultFooter) {
            footerIndicator.setVisibility(state == FOOTER_LOADING ? VISIBLE : GONE);
            footerText.setText(state == FOOTER_NO_MORE ? "没有更多了" : "正在加载...");
            defaultFooter.setVisibility(state == FOOTER_DONE ? GONE : VISIBLE);
        } else if (footView != null) {
            footView.setVisibility(state == FOOTER_LOADING ? VISIBLE : GONE);
        }
    }

    private int headerCount() {
        return (pullRefreshEnabled ? 1 : 0) + headerViews.size();
    }

    /** Header and footer rows take a whole line in a grid. */
    private void applyFullSpanRows() {
        if (!(getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
        final GridLayoutManager.SpanSizeLookup itemLookup = grid.getSpanSizeLookup();
        if (itemLookup instanceof FullSpanLookup) {
            return;
        }
        grid.setSpanSizeLookup(new FullSpanLookup(grid, itemLookup));
    }

    private final class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup itemLookup;

        FullSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup itemLookup) {
            this.grid = grid;
            this.itemLookup = itemLookup;
        }

        @Override
        public int getSpanSize(int position) {
            int item = position - headerCount();
            if (innerAdapter == null || item < 0 || item >= innerAdapter.getItemCount()) {
                return grid.getSpanCount();
            }
            return itemLookup.getSpanSize(item);
        }
    }

    private static final class RowHolder extends ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }

    private final class WrapAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return headerCount() + innerAdapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (pullRefreshEnabled) {
                if (position == 0) {
                    return TYPE_REFRESH_HEADER;
                }
                position--;
            }
            if (position < headerViews.size()) {
                return TYPE_HEADER_BASE + position;
            }
            position -= headerViews.size();
            return position < innerAdapter.getItemCount() ? innerAdapter.getItemViewType(position) : TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int item = position - headerCount();
            if (item >= 0 && item < innerAdapter.getItemCount()) {
                return innerAdapter.getItemId(item);
            }
            return Long.MIN_VALUE + (getItemViewType(position) - Integer.MIN_VALUE);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new RowHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new RowHolder(footerRow);
            }
            int header = viewType - TYPE_HEADER_BASE;
            if (header >= 0 && header < headerViews.size()) {
                return new RowHolder(headerViews.get(header));
            }
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof RowHolder)) {
                innerAdapter.onBindViewHolder(holder, position - headerCount());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!(holder instanceof RowHolder)) {
                innerAdapter.onBindViewHolder(holder, position - headerCount(), payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof RowHolder)) {
                innerAdapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof RowHolder)) {
                innerAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof RowHolder)) {
                innerAdapter.onViewDetachedFromWindow(holder);
            }
        }
    }

    /** Passes the app adapter's change notices on, shifted past the header rows. */
    private final class ForwardingObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            if (wrapAdapter != null) wrapAdapter.notifyItemRangeChanged(start + headerCount(), count);
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            if (wrapAdapter != null) wrapAdapter.notifyItemRangeChanged(start + headerCount(), count, payload);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            if (wrapAdapter != null) wrapAdapter.notifyItemRangeInserted(start + headerCount(), count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            if (wrapAdapter != null) wrapAdapter.notifyItemRangeRemoved(start + headerCount(), count);
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
        }
    }
}
