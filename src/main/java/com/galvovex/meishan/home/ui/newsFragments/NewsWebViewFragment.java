/*
 * Shows a link column as a PageWebView that is built afresh for each view and loaded with the URL
 * argument. The web view is destroyed and dropped with the view, so a recreated page loads the
 * address again.
 */
package com.galvovex.meishan.home.ui.newsFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.meishan.screen.PageWebView;

/**
 * A link column in a pager: its "URL" argument in a web view.
 */
public class NewsWebViewFragment extends Fragment {
    private PageWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new PageWebView(inflater.getContext());
        webView.load(getArguments().getString("URL"));
        return webView;
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        webView = null;
        super.onDestroyView();
    }
}
