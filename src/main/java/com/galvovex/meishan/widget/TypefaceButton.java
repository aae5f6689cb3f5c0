/*
 * Replaces the button's typeface with the application's one right after construction, keeping the
 * style that the XML or theme already set.
 */
package com.galvovex.meishan.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.galvovex.meishan.ReaderApplication;

/**
 * A Button drawn in the application's typeface, keeping the style from XML.
 */
public class TypefaceButton extends AppCompatButton {

    public TypefaceButton(Context context) {
        super(context);
        applyAppTypeface();
    }

    public TypefaceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAppTypeface();
    }

    public TypefaceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAppTypeface();
    }

    private void applyAppTypeface() {
        ReaderApplication app = ReaderApplication.getInstace();
        // A missing application or typeface leaves the default typeface in place.
        Typeface appTypeface = app != null ? app.getTypeface() : null;
        if (appTypeface != null) {
            Typeface current = getTypeface();
            // The current typeface's style (bold, italic) is carried over; without a current
            // typeface, NORMAL is used.
            setTypeface(appTypeface, current != null ? current.getStyle() : Typeface.NORMAL);
        }
    }
}
