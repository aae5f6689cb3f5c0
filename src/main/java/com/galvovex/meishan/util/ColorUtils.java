/*
 * Formats colour ints as hex strings, dropping the alpha byte when the colour is fully opaque.
 */
package com.galvovex.meishan.util;

import android.graphics.Color;

/**
 * Colour ints as text.
 */
public class ColorUtils {

    /**
     * "#RRGGBB" for an opaque colour, "#AARRGGBB" otherwise; both forms are read back by
     * Color.parseColor.
     */
    public static String toHexString(int color) {
        // 0xFF3366CC gives #3366CC; 0x803366CC gives #803366CC, because %X prints a negative int
        // as unsigned.
        if (Color.alpha(color) == 0xFF) {
            return String.format("#%06X", color & 0xFFFFFF);
        }
        return String.format("#%08X", color);
    }

    public static String colorToHex(int color) {
        return toHexString(color);
    }
}
