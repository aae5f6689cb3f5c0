/*
 * Each filter builds a fresh ColorMatrix and sets it as the view's colour filter, which replaces
 * any filter the view had. Null views are ignored. setGrayscale is the grey filter, and the five
 * methods after it only forward to it.
 */
package com.galvovex.common.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour filters for image views: the grey of the one-key grey theme and the dimming of dark mode.
 */
public class ImageUtil {
    /**
     * Multiplier for red, green and blue in dark mode; for example a channel value of 200 becomes
     * 140.
     */
    private static final float DARK_SCALE = 0.7f;

    /** Shows the view's image in shades of grey: a colour matrix with saturation 0. */
    public static void setGrayscale(ImageView view) {
        if (view == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * This method and the four after it only forward to setGrayscale.
     */
    public static void setGrayFilter(ImageView view) {
        setGrayscale(view);
    }

    public static void applyGrayFilter(ImageView view) {
        setGrayscale(view);
    }

    public static void applyGray(ImageView view) {
        setGrayscale(view);
    }

    public static void setGray(ImageView view) {
        setGrayscale(view);
    }

    public static void toGray(ImageView view) {
        setGrayscale(view);
    }

    /** Dims the view's image for dark mode: red, green and blue scaled down, alpha kept. */
    public static void setDarkFilter(ImageView view) {
        if (view == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        // Alpha keeps the factor 1, so transparent parts of the image stay as they are.
        matrix.setScale(DARK_SCALE, DARK_SCALE, DARK_SCALE, 1f);
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
