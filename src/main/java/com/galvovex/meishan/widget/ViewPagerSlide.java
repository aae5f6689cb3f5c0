/*
 * ViewPager whose swiping can be turned off, narrowed or made to block the children's drags, while
 * programmatic page changes keep working. All of this is decided in onInterceptTouchEvent, which
 * records each gesture's down point and compares later moves with it. onTouchEvent then either
 * consumes or refuses the events that were intercepted. The flags are plain fields read on every
 * event, so a setter takes effect from the next touch event.
 */
package com.galvovex.meishan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swipe paging can be switched off.
 * <ul>
 * <li>setSlide(false): swipes do not change the page (setCurrentItem still does).</li>
 * <li>setSlide2(true): setCurrentItem(int) jumps without the scroll animation.</li>
 * <li>setStopChildScroll(true): while swiping is off, horizontal or vertical drags are taken
 * away from the children, so they do not scroll either (taps still reach them).</li>
 * <li>setCheckScrollDistance(true): a swipe pages only after a long horizontal drag (a quarter of
 * the width), so children with their own horizontal gestures keep shorter drags.</li>
 * </ul>
 */
public class ViewPagerSlide extends ViewPager {

    private boolean slide = true;
    private boolean slide2 = false;
    private boolean stopChildScroll = false;
    private boolean checkScrollDistance = false;
    private Fragment fragment;

    /**
     * Device-scaled distance a finger may move before it counts as a drag; it is only used for the
     * child-blocking test.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean distanceReached;

    public ViewPagerSlide(Context context) {
        this(context, null);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    public void setSlide2(boolean slide2) {
        this.slide2 = slide2;
    }

    public void setStopChildScroll(boolean stopChildScroll) {
        this.stopChildScroll = stopChildScroll;
    }

    public void setCheckScrollDistance(boolean checkScrollDistance) {
        this.checkScrollDistance = checkScrollDistance;
    }

    /** The fragment that hosts this pager's pages (kept for the pager's owner). */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setCurrentItem(int item) {
        // slide2 true passes smoothScroll false, so the page jumps; with the default false the
        // change is animated.
        super.setCurrentItem(item, !slide2);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // The down point is recorded before any flag is checked, so both the blocking test and the
        // distance test measure from the start of the current gesture, and distanceReached starts
        // over for each gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            distanceReached = false;
        }
        if (!slide) {
            if (stopChildScroll && action == MotionEvent.ACTION_MOVE) {
                // Take the drag from the children; onTouchEvent then swallows it.
                return Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop;
            }
            return false;
        }
        if (checkScrollDistance && action == MotionEvent.ACTION_MOVE && !distanceReached) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            // Example: on a 1080 px wide pager the threshold is 270 px, so a drag of dx 200, dy 50
            // stays with the children, and so does dx 300, dy 400, because it is more vertical
            // than horizontal.
            if (dx < getWidth() / 4f || dx < dy) {
                // ViewPager does not see this move, so it keeps the down position for its drag.
                return false;
            }
            // Once the threshold has been passed, the rest of the gesture skips this test and goes
            // straight to ViewPager's own intercept logic.
            distanceReached = true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With swiping off, returning true consumes the drag that was taken from the children, so
        // the pager never scrolls; returning false leaves the event unhandled here.
        if (!slide) {
            return stopChildScroll;
        }
        return super.onTouchEvent(ev);
    }
}
