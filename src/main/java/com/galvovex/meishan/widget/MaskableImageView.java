/*
 * Greyscales its image through a saturation-0 colour filter when gray is 1, and paints a
 * translucent black layer over the whole view while it is pressed.
 */
package com.galvovex.meishan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * An ImageView that shows a dark mask while pressed; with gray 1 (the mourning theme) it draws
 * its picture in greyscale.
 */
public class MaskableImageView extends ImageView {
    /**
     * Black at alpha 0x40 out of 0xFF, about a quarter opacity.
     */
    private static final int MASK_COLOR = Color.argb(0x40, 0, 0, 0);

    public MaskableImageView(Context context, int gray) {
        super(context);
        if (gray == 1) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            setColorFilter(new ColorMatrixColorFilter(matrix));
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws on each press or release so that onDraw adds or drops the mask.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) {
            canvas.drawColor(MASK_COLOR);
        }
    }
}
