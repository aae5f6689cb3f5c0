/*
 * Builds slide-in animations for bottom panels; callers start the returned Animation on a view
 * themselves.
 */
package com.galvovex.meishan.util;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Animations for panels that come up from the bottom of the screen.
 */
public class AnimUtil {

    /** Slides a view up from one own height below into place, over duration milliseconds. */
    public static Animation createShowAnimation(int duration) {
        // X stays at 0 while Y runs from 1 to 0 of the view's own height, so a 300 px tall panel
        // starts 300 px lower, moving fast at first and slowly at the end.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }
}
