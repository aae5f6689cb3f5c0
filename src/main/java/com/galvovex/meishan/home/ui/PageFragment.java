/*
 * Wraps a PageWebView as the fragment's whole view: onCreateView builds one and loads the url
 * argument, and onDestroyView destroys it and clears the public field. Code outside that reads
 * browser must check for null, because the field holds a view only between those two calls.
 */
package com.galvovex.meishan.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.meishan.screen.PageWebView;

/**
 * A shop column: its "url" argument in a web view; the home screen's back key steps back
 * through the browser.
 */
public class PageFragment extends Fragment {
    /** The shop page; null while the fragment has no view. */
    public PageWebView browser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        browser = new PageWebView(inflater.getContext());
        // The fragment must be created with an arguments bundle; if getArguments() returned null,
        // this line would throw.
        browser.load(getArguments().getString("url"));
        return browser;
    }

    @Override
    public void onDestroyView() {
        browser.destroy();
        browser = null;
        super.onDestroyView();
    }
}
