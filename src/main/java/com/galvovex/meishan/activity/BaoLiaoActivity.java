/*
 * PlainScreen.show draws the whole screen, titled from the launching intent's extras.
 */
package com.galvovex.meishan.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * The news tip form. Shows its title from the extras.
 */
public class BaoLiaoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
