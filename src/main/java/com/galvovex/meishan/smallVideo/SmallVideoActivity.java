/*
 * Passes the whole screen to PlainScreen.show right after the base onCreate; the activity keeps no
 * layout, fields or state of its own.
 */
package com.galvovex.meishan.smallVideo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * A small video column. Shows its title from the extras.
 */
public class SmallVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
