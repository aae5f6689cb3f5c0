package com.galvovex.meishan.mvp.view;

/**
 * A home page that loads sub-columns and may follow horizontal swipes past its first or last
 * page.
 */
public interface HomeScrollListener extends ColumnCallback {

    /** Swiped left past the edge. */
    default void leftMoveEvent() {
    }

    /** Swiped right past the edge. */
    default void rightMoveEvent() {
    }
}
