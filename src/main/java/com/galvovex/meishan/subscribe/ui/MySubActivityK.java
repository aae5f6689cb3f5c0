/*
 * Shows a screen built wholly by PlainScreen.show once the base class has set up; the activity
 * keeps no state of its own.
 */
package com.galvovex.meishan.subscribe.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * My subscriptions. Shows its title from the extras.
 */
public class MySubActivityK extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
