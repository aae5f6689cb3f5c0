/*
 * Hands all display to PlainScreen.show, called right after super.onCreate so the activity is set
 * up before it draws. It keeps no state of its own.
 */
package com.galvovex.meishan.topicPlus.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * A topic discussion opened from a push. Shows its title from the extras.
 */
public class TopicDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
