/*
 * The fragment has no layout of its own. PlainScreen reads a title from the argument bundle, and a
 * text view showing that title is the whole page.
 */
package com.galvovex.meishan.activites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * One list of the user's own activities. Shows the column name from its arguments.
 */
public class MyActivitesListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return PlainScreen.textView(inflater.getContext(), PlainScreen.title(getArguments()));
    }
}
