/*
 * Each onCreateView returns a new bare View with no children or content of its own; the fragment
 * manager attaches it to the container.
 */
package com.galvovex.meishan.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The empty page shown for the recommended-stream column when the stream is off.
 */
public class BlankFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }
}
