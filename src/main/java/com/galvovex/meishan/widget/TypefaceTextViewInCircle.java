/*
 * Subclass of TypefaceTextView with no behaviour of its own: each of its three constructors passes
 * its arguments straight to the matching parent constructor, so it draws exactly as its parent
 * does.
 */
package com.galvovex.meishan.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's typeface TextView as used inside rounded (circle-cornered) labels.
 */
public class TypefaceTextViewInCircle extends TypefaceTextView {

    public TypefaceTextViewInCircle(Context context) {
        super(context);
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
