/*
 * After super.onCreate, the activity passes itself to PlainScreen.show, which supplies the entire
 * screen; nothing else is set up here.
 */
package com.galvovex.meishan.home.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * A service column. Shows its title from the extras.
 */
public class HomeServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
