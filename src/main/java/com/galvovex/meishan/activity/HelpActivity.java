/*
 * The activity keeps its latest instance in a static field so that finishHelpActivity can close it
 * from outside. onCreate sets the field, and onDestroy or finishHelpActivity clears it.
 */
package com.galvovex.meishan.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * The guide screen. Shows its title; the home screen closes it once it has the focus.
 */
public class HelpActivity extends AppCompatActivity {
    private static HelpActivity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
        current = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only if the field still holds this instance. Example: A is created, then B, so
        // current is B; when A is destroyed, current stays B.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    public static void finishHelpActivity() {
        if (current != null) {
            // Cleared at once, so a second call does nothing even before onDestroy runs.
            current.finish();
            current = null;
        }
    }
}
