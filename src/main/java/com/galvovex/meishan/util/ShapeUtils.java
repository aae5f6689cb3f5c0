/*
 * Builds GradientDrawable backgrounds in code: rounded rectangles that are filled, outlined or
 * both in one colour.
 */
package com.galvovex.meishan.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded rectangle backgrounds.
 */
public class ShapeUtils {

    /**
     * A rectangle with the corner radius (px) in the colour: filled when fill is set, and
     * outlined strokeWidth px wide in the same colour when strokeWidth is above 0.
     */
    public static GradientDrawable createShape(int cornerRadius, int color, boolean fill, int strokeWidth) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(cornerRadius);
        // Without fill the body is transparent, so fill false with strokeWidth 0 gives a shape
        // that draws nothing visible.
        shape.setColor(fill ? color : Color.TRANSPARENT);
        if (strokeWidth > 0) {
            shape.setStroke(strokeWidth, color);
        }
        return shape;
    }
}
