/*
 * Forces its height from its measured width and a width:height ratio, so children are laid out in
 * a box of fixed shape such as a 16:9 video frame.
 */
package com.galvovex.meishan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose height follows its width at a set ratio: 16:9 unless setRatioCusCode picks
 * another.
 */
public class RatioFrameLayout extends FrameLayout {
    /** Ratio codes for setRatioCusCode. */
    public static final int RATIO_16_9 = 1;
    public static final int RATIO_4_3 = 2;
    public static final int RATIO_1_1 = 3;
    /**
     * Width divided by height; 16:9 until setRatioCusCode changes it.
     */
    private float ratio = 16f / 9f;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the width:height ratio by its code (RATIO_16_9, RATIO_4_3, RATIO_1_1). */
    public void setRatioCusCode(int code) {
        // Any code other than RATIO_4_3 or RATIO_1_1, unknown values included, gives 16:9;
        // requestLayout makes the new ratio take effect on the next measure.
        ratio = code == RATIO_4_3 ? 4f / 3f : code == RATIO_1_1 ? 1f : 16f / 9f;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width bound (UNSPECIFIED) or a width of 0 there is nothing to derive from, so
        // the parent's height spec is kept.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0) {
            // Example: width 1080 at 16:9 gives (int)(1080 / 1.7777778) = 607 px, made exact so
            // children cannot change it.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
