/*
 * Wraps one EditText and opens or closes the soft keyboard for it. It uses the InputMethodManager
 * looked up from the field's own context; of and attach both just build the wrapper.
 */
package com.galvovex.meishan.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for one text field.
 */
public class KeyboardHelper {
    private final EditText editText;

    private KeyboardHelper(EditText editText) {
        this.editText = editText;
    }

    public static KeyboardHelper of(EditText editText) {
        return new KeyboardHelper(editText);
    }

    public static KeyboardHelper attach(EditText editText) {
        return of(editText);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Focuses the field and opens the keyboard on it. */
    public void showKeyboard() {
        editText.requestFocus();
        InputMethodManager manager = inputMethodManager();
        // getSystemService may give null, so both actions then do nothing.
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        InputMethodManager manager = inputMethodManager();
        if (manager != null) {
            // The field's window token picks the window whose keyboard is closed, so the field
            // should already be attached to a window; flags 0 ask for no special behaviour.
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
