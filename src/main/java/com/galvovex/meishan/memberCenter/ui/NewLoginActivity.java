/*
 * An activity that runs the standard AppCompat onCreate and then hands itself to PlainScreen.show;
 * it keeps no fields and handles no input itself.
 */
package com.galvovex.meishan.memberCenter.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * The login screen. Shows its title from the extras.
 */
public class NewLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
