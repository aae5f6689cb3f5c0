/*
 * Computes only offsets and never draws the divider: its intrinsic size sets the gaps. A missing
 * divider, or one with no intrinsic size (-1), gives zero gaps.
 */
package com.galvovex.meishan.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the cells of a grid by the divider drawable's size: right of every cell but the last in
 * its row, below every row but the last.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public GridDividerDecoration(Context context, Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        int width = divider != null ? Math.max(divider.getIntrinsicWidth(), 0) : 0;
        int height = divider != null ? Math.max(divider.getIntrinsicHeight(), 0) : 0;
        // The column comes from position alone: with 3 spans, positions 2, 5 and 8 end their rows.
        boolean lastColumn = (position + 1) % spanCount == 0;
        // The last row holds count % spanCount items, or a full row when that is 0. With 7 items
        // and 3 spans, positions 6 and up get no bottom gap; with 0 items every position counts as
        // last.
        boolean lastRow = position >= count - (count % spanCount == 0 ? spanCount : count % spanCount);
        outRect.set(0, 0, lastColumn ? 0 : width, lastRow ? 0 : height);
    }
}
