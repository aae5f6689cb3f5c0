/*
 * Converts between dp and pixels with the display metrics' density factor, rounding to the nearest
 * pixel, and sets view heights directly in pixels.
 */
package com.galvovex.meishan.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Conversions between dp and pixels with the display density, and view sizes in pixels.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // At density 3.0, 16 dp gives 48 px; at 1.5, 15 dp gives 22.5, which rounds to 23.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Sets the view's layout height in pixels, keeping its other layout parameters. */
    public static void setViewHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view with no layout params gets plain ones at full width.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        // setLayoutParams is called even when the old params were changed in place, because that
        // call is what requests a new layout.
        view.setLayoutParams(params);
    }
}
