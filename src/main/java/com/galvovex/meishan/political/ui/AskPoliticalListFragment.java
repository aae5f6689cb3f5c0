package com.galvovex.meishan.political.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * The questions to government of a column. Shows the column name from its arguments.
 */
public class AskPoliticalListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return PlainScreen.textView(inflater.getContext(), PlainScreen.title(getArguments()));
    }
}
