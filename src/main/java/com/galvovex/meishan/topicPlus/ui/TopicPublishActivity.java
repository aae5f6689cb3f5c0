/*
 * After super.onCreate, PlainScreen.show does all the display. The activity keeps no fields and
 * handles no input itself.
 */
package com.galvovex.meishan.topicPlus.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * The form to join a topic. Shows its title from the extras.
 */
public class TopicPublishActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
