/*
 * Calls super.onCreate first and then hands the activity to PlainScreen.show, so the whole screen
 * comes from that shared helper.
 */
package com.galvovex.meishan.digital.epaper.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * The e-paper. Shows its title from the extras.
 */
public class EpapaerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
