/*
 * One class serves all four item styles; the screen comes from a single PlainScreen.show call in
 * onCreate, and no style changes anything here.
 */
package com.galvovex.meishan.home.ui.service;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * A service item of the live, service, ask-bar and topic styles. Shows its title from the extras.
 */
public class ServiceComonActivityK extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
