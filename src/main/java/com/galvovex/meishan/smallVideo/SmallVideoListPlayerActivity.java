/*
 * Hands the screen to PlainScreen.show straight after the base onCreate; no player, layout or
 * state of its own is set up here.
 */
package com.galvovex.meishan.smallVideo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * The small video player. Shows its title from the extras.
 */
public class SmallVideoListPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
