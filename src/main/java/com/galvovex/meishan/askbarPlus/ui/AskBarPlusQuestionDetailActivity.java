/*
 * Opens as a bare screen: once the framework's onCreate has run, PlainScreen.show takes over, with
 * no layout, presenter or requests of its own.
 */
package com.galvovex.meishan.askbarPlus.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * One ask-bar question and its answer. Shows its title from the extras.
 */
public class AskBarPlusQuestionDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
