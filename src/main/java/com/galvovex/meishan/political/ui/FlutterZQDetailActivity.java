/*
 * Shows a screen whose whole content is its title text.
 */
package com.galvovex.meishan.political.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * The government-affairs list details. Shows its title from the extras.
 */
public class FlutterZQDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also sets the activity title, taken from the extras or else from the label.
        PlainScreen.show(this);
    }
}
