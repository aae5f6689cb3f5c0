/*
 * Shows a plain titled screen and lets an embedded full-screen player hide the title and switch
 * the window's full-screen state. Both public methods rely on onCreate having run first.
 */
package com.galvovex.meishan.home.ui.newsFragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * A news column opened from a service item. Shows its title from the extras; a full-screen
 * player hides it.
 */
public class NewsColumnListActivity extends AppCompatActivity {
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = PlainScreen.show(this);
    }

    public void hideShowFullScreenViews(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden title leaves no gap.
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void changeFullFlag(boolean full) {
        PlainScreen.setFullScreen(this, full);
    }
}
