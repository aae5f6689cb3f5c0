/*
 * Calls super.onCreate first, then lets PlainScreen.show build the whole screen. No state is kept
 * in the activity.
 */
package com.galvovex.meishan.topicPlus.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * The topics of a column. Shows its title from the extras.
 */
public class TopicPlusColumnListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
