/*
 * Draws a ripple as the frame's foreground, rebuilt on every setRippleColor call; the constructor
 * applies the default light grey with no radius.
 */
package com.galvovex.meishan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose child shows a ripple of a chosen colour when touched.
 */
public class RippleView extends FrameLayout {
    private int rippleColor = Color.LTGRAY;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRippleColor(rippleColor, 0);
    }

    /** The ripple's colour; radius in px, 0 = as far as the view's bounds. */
    public void setRippleColor(int color, int radius) {
        rippleColor = color;
        // The white ColorDrawable is the mask that limits the ripple to the view's bounds, while
        // the null content leaves the frame's own background visible.
        RippleDrawable ripple = new RippleDrawable(ColorStateList.valueOf(color), null, new ColorDrawable(Color.WHITE));
        // A custom radius needs API 23; on older devices it is ignored and the default radius
        // applies.
        if (radius > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ripple.setRadius(radius);
        }
        setForeground(ripple);
    }

    public int getRippleColor() {
        return rippleColor;
    }
}
