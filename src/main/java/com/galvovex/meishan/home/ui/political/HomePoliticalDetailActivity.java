/*
 * Set up exactly like the column screen: one PlainScreen.show call in onCreate, with no fields and
 * no other lifecycle handling.
 */
package com.galvovex.meishan.home.ui.political;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * One government-affairs item. Shows its title from the extras.
 */
public class HomePoliticalDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
