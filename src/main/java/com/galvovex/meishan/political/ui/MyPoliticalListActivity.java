/*
 * Shows a screen made only of its title as centred text.
 */
package com.galvovex.meishan.political.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * The questions to government of a column. Shows its title from the extras.
 */
public class MyPoliticalListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the extras when they carry one, else from the activity label.
        PlainScreen.show(this);
    }
}
