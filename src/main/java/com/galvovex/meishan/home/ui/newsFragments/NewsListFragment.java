/*
 * Shows a news-list column as a single title text view. The column and optional sub-column are
 * read from the arguments in onCreate, so they are set before any view exists. refreshOnResume
 * rewrites the text from the arguments whenever a view is present.
 */
package com.galvovex.meishan.home.ui.newsFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.meishan.bean.Column;
import com.galvovex.meishan.screen.PlainScreen;

/**
 * A news list column. Shows the column name from its arguments.
 */
public class NewsListFragment extends Fragment {
    /** The column shown: the "column" argument. */
    public Column column;
    /** The chosen sub-column of a local column: the "childColumn" argument, null without one. */
    public Column childColumn;
    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs its arguments set before it is created; this line reads them with no
        // fallback.
        column = (Column) getArguments().getSerializable("column");
        childColumn = (Column) getArguments().getSerializable("childColumn");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleView = PlainScreen.textView(inflater.getContext(), PlainScreen.title(getArguments()));
        return titleView;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that refreshOnResume does nothing while no view exists.
        titleView = null;
        super.onDestroyView();
    }

    /** Called when the home screen comes back: shows the column again. */
    public void refreshOnResume() {
        if (titleView != null) {
            titleView.setText(PlainScreen.title(getArguments()));
        }
    }
}
