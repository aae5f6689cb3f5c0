/*
 * Puts up the plain screen built by PlainScreen.show as soon as the activity is created; it keeps
 * no state of its own.
 */
package com.galvovex.meishan.videoPlayer.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * A video article. Shows its title from the extras.
 */
public class VideoDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
