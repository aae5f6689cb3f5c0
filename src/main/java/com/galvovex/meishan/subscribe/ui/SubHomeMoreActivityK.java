/*
 * After the base onCreate, PlainScreen.show builds the entire screen; the activity adds no state,
 * menus or other handlers of its own.
 */
package com.galvovex.meishan.subscribe.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * More subscriptions of a column. Shows its title from the extras.
 */
public class SubHomeMoreActivityK extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
