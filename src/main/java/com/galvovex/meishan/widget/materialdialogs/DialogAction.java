/*
 * Identifies which of the dialog's two buttons a SingleButtonCallback was fired for.
 */
package com.galvovex.meishan.widget.materialdialogs;

/**
 * Which button of a MaterialDialog was pressed.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
