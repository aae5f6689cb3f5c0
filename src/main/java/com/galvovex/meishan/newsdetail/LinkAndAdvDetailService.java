/*
 * A holder class with no members of its own; its one nested activity hands its screen to
 * PlainScreen.show right after super.onCreate.
 */
package com.galvovex.meishan.newsdetail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * The link article and advert screens.
 */
public class LinkAndAdvDetailService {

    /** A link article or advert. Shows its title from the extras. */
    public static class LinkNewsDetailActivity extends AppCompatActivity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PlainScreen.show(this);
        }
    }
}
