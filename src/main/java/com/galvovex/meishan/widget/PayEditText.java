package com.galvovex.meishan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PayEditText extends AppCompatEditText {

    private Paint paint;
    private int color;
    private Context context;

    private boolean pending = false;
    private int offset = 0;

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStrokeWidth(2);
        color = Color.parseColor("#dddddd");
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(color);

        int left = getScrollX();
        int right = left + getMeasuredWidth();

        // The line sits at height minus one, so it stays inside the view. It starts at x = -20 and
        // ends at scrollX plus the measured width, so its right end follows horizontal scrolling.
        canvas.drawLine(-20, getHeight() - 1, right, getHeight() - 1, paint);
    }

    /**
     * invalidate forces onDraw to run again so the line picks up the new colour.
     */
    public void setColor(int color) {
        this.color = color;
        this.setTextColor(color);
        invalidate();
    }

    public PayEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }
}
