/*
 * An activity whose whole screen is built by PlainScreen.show, called after super.onCreate as the
 * platform requires.
 */
package com.galvovex.meishan.newsdetail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * A picture article. Shows its title from the extras.
 */
public class ImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
