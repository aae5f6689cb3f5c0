/*
 * Sets up a title bar over a frame that hosts one TvCastParentFragment, passing the launching
 * intent's extras straight through as its arguments. initTopView toggles the bar afterwards.
 */
package com.galvovex.meishan.tvcast.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.R;
import com.galvovex.meishan.screen.PlainScreen;

/**
 * A TV or radio column on its own screen: its title over a TvCastParentFragment that gets the
 * extras as its arguments (thisAttID, column, isLive, childList, parentID, childPosition...).
 */
public class TvCastDetailsActivity extends AppCompatActivity {
    private TextView topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topView = PlainScreen.textView(this, PlainScreen.title(this));
        FrameLayout container = new FrameLayout(this);
        // A fixed id lets the fragment manager find the container again when the activity is
        // recreated.
        container.setId(R.id.tvcast_details_container);
        setContentView(PlainScreen.withTitle(this, topView, container));
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            TvCastParentFragment fragment = new TvCastParentFragment();
            // Without extras an empty Bundle is passed, so the fragment's arguments are never
            // null.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }

    /** Shows or hides the title bar (hidden while the column's list shows). */
    public void initTopView(boolean show) {
        topView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
