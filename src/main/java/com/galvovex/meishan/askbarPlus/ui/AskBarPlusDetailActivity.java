/*
 * Opens as a bare screen: once the framework's onCreate has run, PlainScreen.show takes over, with
 * no layout, presenter or requests here.
 */
package com.galvovex.meishan.askbarPlus.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * An ask bar opened from a push. Shows its title from the extras.
 */
public class AskBarPlusDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
