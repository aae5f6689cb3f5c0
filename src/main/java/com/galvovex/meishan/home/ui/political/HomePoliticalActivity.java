/*
 * Builds its whole screen with one PlainScreen.show call in onCreate and keeps nothing from it, so
 * it has no state to save or restore.
 */
package com.galvovex.meishan.home.ui.political;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * A government-affairs column. Shows its title from the extras.
 */
public class HomePoliticalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
