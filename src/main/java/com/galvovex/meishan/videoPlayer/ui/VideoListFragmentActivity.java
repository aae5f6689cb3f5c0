/*
 * Shows the plain screen and keeps the title view that PlainScreen.show returns. A full-screen
 * player can then hide that view and switch the window's full-screen flag through the two public
 * calls.
 */
package com.galvovex.meishan.videoPlayer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * A video column. Shows its title from the extras; a full-screen player hides it.
 */
public class VideoListFragmentActivity extends AppCompatActivity {
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = PlainScreen.show(this);
    }

    public void setTabViewVisible(boolean visible) {
        // Valid only after onCreate, since titleView is set there.
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void changeFullFlag(boolean full) {
        PlainScreen.setFullScreen(this, full);
    }
}
