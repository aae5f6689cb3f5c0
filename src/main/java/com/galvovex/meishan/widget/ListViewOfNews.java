/*
 * Adds pull-to-refresh and load-more to a ListView. onTouchEvent records where the finger starts
 * at the top and, on release past pullThreshold, sets refreshing and calls onRefresh. An internal
 * scroll listener runs checkBottom and then forwards to any caller's listener. refreshing stays
 * set until onRefreshComplete, which blocks a second refresh and keeps the arc drawn in
 * dispatchDraw; every touch event still reaches ListView, so scrolling works as usual.
 */
package com.galvovex.meishan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The app's news ListView: pulling down from the top past a threshold asks for a refresh
 * (onRefreshComplete ends it), and scrolling the last row into view asks for the next page.
 * While refreshing a small arc in the loading colour is drawn at the top.
 */
public class ListViewOfNews extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnGetBottomListener {
        void onGetBottom();
    }

    private OnRefreshListener refreshListener;
    private OnGetBottomListener bottomListener;
    private OnScrollListener outerScrollListener;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float pullThreshold;
    /**
     * Y where the current pull started, or -1 while no pull is being tracked.
     */
    private float downY = -1;
    private boolean refreshing;
    /**
     * True while the last row is in view, so onGetBottom fires once per arrival instead of on
     * every scroll callback.
     */
    private boolean atBottom;

    public ListViewOfNews(Context context) {
        this(context, null);
    }

    public ListViewOfNews(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ListViewOfNews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // 80 dp, so at density 3 the finger must travel more than 240 px down.
        pullThreshold = 80 * density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setColor(Color.GRAY);
        // The internal listener goes to super directly, because the overridden setOnScrollListener
        // only stores the caller's listener and never replaces this one.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                checkBottom(firstVisibleItem, visibleItemCount, totalItemCount);
                if (outerScrollListener != null) {
                    outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnGetBottomListener(OnGetBottomListener listener) {
        bottomListener = listener;
    }

    /** Kept alongside the list's own bottom check. */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        outerScrollListener = listener;
    }

    public void setLoadingColor(int color) {
        arcPaint.setColor(color);
        invalidate();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the pull-down refresh. */
    public void onRefreshComplete() {
        refreshing = false;
        invalidate();
    }

    /**
     * Ends a page load. Nothing is held meanwhile: the list asks again each time the last row
     * comes into view.
     */
    public void onLoadComplete() {
    }

    public void scrollToTop() {
        setSelection(0);
    }

    /** Asks for the next page when the last row comes into view, once per arrival. */
    private void checkBottom(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header and footer rows are excluded, so a list holding only them never asks for a page.
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        boolean bottom = rows > 0 && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (bottom && !atBottom && bottomListener != null) {
            atBottom = true;
            bottomListener.onGetBottom();
            return;
        }
        // Resetting from the live value lets a later arrival fire again once the last row has left
        // the view; with no listener the flag just follows the scroll.
        atBottom = bottom;
    }

    private boolean isAtTop() {
        // An empty list counts as being at the top; otherwise the first row must sit fully below
        // the top padding.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A gesture that began mid-list starts tracking once the list reaches the top, so
                // the pull is measured from that point.
                if (downY < 0 && isAtTop()) {
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && ev.getY() - downY > pullThreshold && !refreshing && refreshListener != null) {
                    refreshing = true;
                    invalidate();
                    refreshListener.onRefresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
        // The event is always passed on, so the list still scrolls and handles taps during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing) {
            // A 270-degree arc a third of the threshold across (80 px at density 3), centred
            // horizontally and starting half its size below the top padding. It is drawn after the
            // rows so it sits on top of them.
            float size = pullThreshold / 3;
            float left = (getWidth() - size) / 2;
            float top = getPaddingTop() + size / 2;
            arcBounds.set(left, top, left + size, top + size);
            canvas.drawArc(arcBounds, 0, 270, false, arcPaint);
        }
    }
}
