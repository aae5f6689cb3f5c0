/*
 * Lays out a horizontal, centred row of an indeterminate spinner and a label, sized in dp
 * converted through the screen density. setTextView changes only the label text and setGrayColor
 * only the spinner tint.
 */
package com.galvovex.meishan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "loading more" row at the foot of a list: a small spinner and a text.
 */
public class FooterView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 10 dp of vertical padding, which is 20 px at density 2; the same value is reused as the
        // gap between spinner and text.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        // The spinner is a fixed 20 dp square, for example 40 px at density 2.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
    }

    public void setTextView(String text) {
        textView.setText(text);
    }

    /** Colours the spinner. */
    public void setGrayColor(int color) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
