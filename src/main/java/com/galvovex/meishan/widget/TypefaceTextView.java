/*
 * Applies the application's typeface after each constructor, so the text matches the other
 * Typeface widgets while the style from its attributes is kept.
 */
package com.galvovex.meishan.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galvovex.meishan.ReaderApplication;

/**
 * A TextView drawn in the application's typeface, keeping the style (bold, italic) from XML.
 */
public class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context) {
        super(context);
        applyAppTypeface();
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAppTypeface();
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAppTypeface();
    }

    private void applyAppTypeface() {
        ReaderApplication app = ReaderApplication.getInstace();
        // The application sets its typeface in onCreate; before that the default stays.
        Typeface appTypeface = app != null ? app.getTypeface() : null;
        if (appTypeface != null) {
            Typeface current = getTypeface();
            // The existing style is passed on so that bold or italic from XML survives, and the
            // platform synthesizes it when the new typeface has no such variant; NORMAL is the
            // fallback.
            setTypeface(appTypeface, current != null ? current.getStyle() : Typeface.NORMAL);
        }
    }
}
