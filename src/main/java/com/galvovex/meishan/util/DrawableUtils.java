/*
 * Turns files and drawables into bitmaps, recolours bitmaps and drawables, and builds state
 * selectors and colour lists. Their states are tested in one fixed order: pressed while enabled,
 * focused while enabled, disabled, then anything. The selector takes a private copy of each
 * drawable through its constant state, while drawableToBitmap may hand back the drawable's own
 * bitmap.
 */
package com.galvovex.meishan.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Bitmaps from files and drawables, tinting, and state selectors for pressed and focused looks.
 */
public class DrawableUtils {

    /** The image file decoded, or null when it is missing or not an image. */
    public static Bitmap getBitmapFromFile(String path) {
        // BitmapFactory.decodeFile returns null for a missing or unreadable file, and decodes the
        // whole image at full size.
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeFile(String path) {
        return getBitmapFromFile(path);
    }

    public static Bitmap decodeBitmap(String path) {
        return getBitmapFromFile(path);
    }

    /** The drawable drawn at its own size (1x1 when it has none) into a new bitmap. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // The drawable's own bitmap is returned, not a copy, so changing or recycling it
            // changes the drawable too.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Colour drawables and unsized shapes report -1 as their intrinsic size; the minimum of 1
        // keeps createBitmap from failing on it.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** A copy of the bitmap painted in the colour wherever it is not transparent. */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return null;
        }
        Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps each source pixel's alpha and replaces its colour. A half-transparent pixel
        // becomes the colour at half opacity, and transparent pixels stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(bitmap, 0, 0, paint);
        return tinted;
    }

    /** The drawable tinted with the colours, on a mutated copy so shared instances keep theirs. */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        if (drawable == null) {
            return null;
        }
        // The returned wrapper, not the argument, carries the tint, so callers must use the
        // drawable this returns.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    public static Drawable tint(Drawable drawable, ColorStateList colors) {
        return tintDrawable(drawable, colors);
    }

    /**
     * A selector showing pressed while pressed, focused while focused, unable while disabled and
     * normal otherwise. A null drawable leaves its state to the next one that applies. Each state
     * gets a copy of its drawable, so the views sharing one keep bounds of their own.
     */
    public static StateListDrawable createSelector(Context context, Drawable normal, Drawable pressed,
                                                   Drawable focused, Drawable unable) {
        StateListDrawable selector = new StateListDrawable();
        if (pressed != null) {
            // StateListDrawable uses the first state set a view matches, so order matters. An
            // enabled view that is both pressed and focused shows pressed, and a disabled pressed
            // view matches only the disabled entry.
            selector.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, own(pressed));
        }
        if (focused != null) {
            selector.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}, own(focused));
        }
        if (unable != null) {
            selector.addState(new int[]{-android.R.attr.state_enabled}, own(unable));
        }
        if (normal != null) {
            // The empty set matches every state, so normal must be added last or it would hide the
            // others.
            selector.addState(new int[]{}, own(normal));
        }
        return selector;
    }

    private static Drawable own(Drawable drawable) {
        Drawable.ConstantState state = drawable.getConstantState();
        // Without a constant state the same instance is used, so the views using it share its
        // bounds and state.
        return state == null ? drawable : state.newDrawable().mutate();
    }

    public static StateListDrawable createCornerBackground(Context context, Drawable normal, Drawable pressed,
                                                           Drawable focused, Drawable unable) {
        return createSelector(context, normal, pressed, focused, unable);
    }

    public static StateListDrawable newSelector(Context context, Drawable normal, Drawable pressed,
                                                Drawable focused, Drawable unable) {
        return createSelector(context, normal, pressed, focused, unable);
    }

    /** Text colours in the same states as createSelector. */
    public static ColorStateList newColorStateList(int normal, int pressed, int focused, int unable) {
        // Rows line up by index with the colours below, and the empty set comes last as the
        // default, as in createSelector.
        int[][] states = {
                {android.R.attr.state_pressed, android.R.attr.state_enabled},
                {android.R.attr.state_focused, android.R.attr.state_enabled},
                {-android.R.attr.state_enabled},
                {}
        };
        int[] colors = {pressed, focused, unable, normal};
        return new ColorStateList(states, colors);
    }
}
