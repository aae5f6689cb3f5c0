/*
 * Returns a single text view made by PlainScreen as the fragment's whole view, titled from its
 * arguments; getArguments() is null when none were set and is passed on as it is.
 */
package com.galvovex.meishan.smallVideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * A small video column. Shows the column name from its arguments.
 */
public class SmallVideoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return PlainScreen.textView(inflater.getContext(), PlainScreen.title(getArguments()));
    }
}
