/*
 * Tab strip that behaves exactly like TabSlideLayout, except that its text colours depend on a
 * static mode flag read in the constructor. All three constructors end up in the three-argument
 * one, so the check runs however the view is created, whether from code or from a layout.
 */
package com.galvovex.meishan.widget.niceTabLayoutVp;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.galvovex.meishan.R;
import com.galvovex.meishan.widget.tabSlideLayout.TabSlideLayout;

/**
 * The second style of tab strip. With subColumnColorMode 1 it is created with the sub-column
 * palette (toolbar_news_nomal_font_bg2 / toolbar_news_selected_font_bg2).
 */
public class NiceTabLayout extends TabSlideLayout {

    /** 1: strips created from now on use the sub-column palette; 0: the default one. */
    public static int subColumnColorMode = 0;

    public NiceTabLayout(Context context) {
        this(context, null);
    }

    public NiceTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The mode is read only at construction, so changing it later does not recolour strips
        // that already exist; each setter also refreshes the current tab's colour.
        if (subColumnColorMode == 1) {
            setTextUnselectColor(ContextCompat.getColor(context, R.color.toolbar_news_nomal_font_bg2));
            setTextSelectColor(ContextCompat.getColor(context, R.color.toolbar_news_selected_font_bg2));
        }
    }
}
