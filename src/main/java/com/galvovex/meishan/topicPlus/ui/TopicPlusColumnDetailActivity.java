/*
 * Runs super.onCreate, then hands the activity to PlainScreen.show for everything shown. It holds
 * no state and handles nothing else.
 */
package com.galvovex.meishan.topicPlus.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * One topic column. Shows its title from the extras.
 */
public class TopicPlusColumnDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
