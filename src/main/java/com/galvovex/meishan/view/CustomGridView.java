/*
 * Makes a GridView report the full height of all its rows instead of one screen's worth, so it can
 * sit in a ScrollView that scrolls it as a whole. Width measuring is unchanged.
 */
package com.galvovex.meishan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that measures all its rows, for use inside a scroll view.
 */
public class CustomGridView extends GridView {

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size lets the grid take the height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits in a MeasureSpec's 30 size bits, whereas MAX_VALUE itself
        // would spill into the mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
