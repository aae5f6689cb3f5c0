/*
 * Builds the screen with one PlainScreen.show call in onCreate; the activity holds no fields, so
 * nothing depends on call order after creation.
 */
package com.galvovex.meishan.home.ui.service;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * The news list of a service item. Shows its title from the extras.
 */
public class HomeServiceNewsListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
