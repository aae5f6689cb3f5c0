/*
 * The view is one text view built by PlainScreen.textView, its text taken from PlainScreen.title
 * applied to this fragment's arguments, and rebuilt on every onCreateView.
 */
package com.galvovex.meishan.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * The user centre tab. Shows the column name from its arguments.
 */
public class HomeChildFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return PlainScreen.textView(inflater.getContext(), PlainScreen.title(getArguments()));
    }
}
