/*
 * Runs the framework's onCreate, then passes the activity to PlainScreen.show; the class holds no
 * state and handles no other lifecycle call.
 */
package com.galvovex.meishan.home.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * The report form for shared content. Shows its title from the extras.
 */
public class ReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
