/*
 * A holder class with no members of its own; its one nested activity hands its screen to
 * PlainScreen.show right after super.onCreate.
 */
package com.galvovex.meishan.newsdetail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * The news article screens.
 */
public class NewsDetailService {

    /** A news article. Shows its title from the extras. */
    public static class NewsDetailActivity extends AppCompatActivity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PlainScreen.show(this);
        }
    }
}
