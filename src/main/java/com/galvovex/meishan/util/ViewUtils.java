/*
 * Tints a text field's selection highlight, and its cursor where the platform allows, in one
 * colour. setTintColor is another name for the same call.
 */
package com.galvovex.meishan.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.TextView;

/**
 * Colours of a text field's cursor and selection.
 */
public class ViewUtils {

    /**
     * Colours the text selection, and on Android 10 and later the cursor (2dp wide), in the
     * colour. Older versions offer no way to set a cursor colour from code.
     */
    public static void setCursorColor(TextView field, int color) {
        if (field == null) {
            return;
        }
        // The highlight keeps the colour's RGB but fixes alpha at 0x66 (about 40%), so selected
        // text stays readable; the colour's own alpha is ignored.
        field.setHighlightColor(Color.argb(0x66, Color.red(color), Color.green(color), Color.blue(color)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            // The width is 2dp in pixels, for example 2 × 3.0 density = 6px; the height 1 is only
            // the intrinsic size, and the text view sizes the cursor to the line.
            cursor.setSize(Math.round(2 * field.getResources().getDisplayMetrics().density), 1);
            field.setTextCursorDrawable(cursor);
        }
    }

    public static void setTintColor(TextView field, int color) {
        setCursorColor(field, color);
    }
}
