/*
 * Reads the column from its arguments in onCreate and builds its view through PlainScreen from
 * those same arguments. Arguments must be set before the fragment is created, because both methods
 * read getArguments() directly. The view is a single text view made from the inflater's context.
 */
package com.galvovex.meishan.topicPlus.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.meishan.bean.Column;
import com.galvovex.meishan.screen.PlainScreen;

/**
 * The topics of a column. Shows the column name from its arguments.
 */
public class TopicPlusColumnListFragment extends Fragment {
    /** The column shown: the "column" argument. */
    public Column column;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        column = (Column) getArguments().getSerializable("column");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return PlainScreen.textView(inflater.getContext(), PlainScreen.title(getArguments()));
    }
}
