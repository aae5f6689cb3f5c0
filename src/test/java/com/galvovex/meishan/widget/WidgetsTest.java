/*
 * Robolectric tests of two text widgets. Native graphics mode makes drawing fill real bitmap
 * pixels, so the test can check the bottom line PayEditText draws. The second test checks that
 * NoUnderlineSpan clears the paint's underline flag and leaves its colour unchanged.
 */
package com.galvovex.meishan.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    @Test
    public void payEditTextSetColorColoursTextAndBottomLine() {
        PayEditText edit = new PayEditText(RuntimeEnvironment.getApplication(), null);
        // With no background drawable, the pixel at (100, 59), the last row of the 60-pixel view,
        // can only come from the line the widget draws itself, which setColor must turn blue.
        edit.setBackground(null);
        edit.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 200, 60);
        edit.setColor(Color.BLUE);
        assertEquals(Color.BLUE, edit.getCurrentTextColor());
        Bitmap bitmap = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
        edit.draw(new Canvas(bitmap));
        assertEquals(Color.BLUE, bitmap.getPixel(100, 59));
    }

    @Test
    public void noUnderlineSpanClearsOnlyTheUnderline() {
        TextPaint paint = new TextPaint();
        paint.setUnderlineText(true);
        paint.setColor(Color.RED);
        new NoUnderlineSpan().updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
        assertEquals(Color.RED, paint.getColor());
    }
}
