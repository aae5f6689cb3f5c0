/*
 * Package-private helpers for the search adapters. One picks the colour int for ranks and keyword
 * highlights; the other turns an image's colours off or back on.
 */
package com.galvovex.meishan.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.util.StringUtils;

/**
 * The theme colour and grey filter the search lists share.
 */
final class SearchThemes {
    private SearchThemes() {
    }

    /** Grey in the grey theme, else the configured colour, else the resource colour. */
    static int themeColor(Context context) {
        Object app = ReaderApplication.getInstace();
        if (app instanceof ThemeData) {
            ThemeData theme = (ThemeData) app;
            if (theme.themeGray == 1) {
                return context.getResources().getColor(R.color.one_key_grey);
            }
            if (theme.themeGray == 0 && !StringUtils.isEmpty(theme.themeColor)) {
                // The configured string is parsed by Color.parseColor, so it must be in a form
                // that method accepts, such as #RRGGBB.
                return Color.parseColor(theme.themeColor);
            }
        }
        return context.getResources().getColor(R.color.theme_color);
    }

    /** Draws the image in greys (gray true) or in its own colours. */
    static void applyGray(ImageView imageView, boolean gray) {
        if (gray) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            // Clearing matters because list rows are reused: without it, a recycled image would
            // keep the grey filter.
            imageView.clearColorFilter();
        }
    }
}
