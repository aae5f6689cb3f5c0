/*
 * Embeds a FlutterView and points the app-wide Flutter engine's native post and get handlers at
 * this fragment's column. It does this before returning the view, and again each time the fragment
 * is unhidden. The column id is read from the arguments once in onCreate, so every later
 * registration sends the same id. The get handler also receives the theme colour string, this
 * fragment, and the enclosing NewsViewPagerFragment when that is the parent.
 */
package com.galvovex.meishan.political.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.util.ColorUtils;
import com.galvovex.meishan.util.StringUtils;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * The 政情 column drawn by Flutter on the app's engine. It registers the page's two channels,
 * native_post and native_get, with this column's id; the channels are shared, so they are
 * registered again whenever this page is shown.
 * Arguments: thisAttID (the column id), theParentColumnName, isLv1Column, column.
 */
public class FlutterPoliticalFragment extends Fragment {
    private int columnId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The id is 0 when there are no arguments or no thisAttID key.
        columnId = args == null ? 0 : args.getInt("thisAttID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlutterView flutterView = new FlutterView(getActivity());
        registerChannels();
        return flutterView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible re-registers; hiding leaves the last registration in place.
        if (!hidden) {
            registerChannels();
        }
    }

    /** Points both channels of the app's engine at this column; nothing when there is no engine. */
    private void registerChannels() {
        FlutterEngine engine = ReaderApplication.getInstace().flutterEngine;
        // A null activity means the fragment is not attached, so there is nothing to pass the
        // handlers.
        if (engine == null || getActivity() == null) {
            return;
        }
        String cid = String.valueOf(columnId);
        Fragment parent = getParentFragment();
        // Any other parent, or no parent, passes null.
        NewsViewPagerFragment viewPagerFragment = parent instanceof NewsViewPagerFragment ? (NewsViewPagerFragment) parent : null;
        NativePostPlugin.register(engine, getActivity(), cid);
        NativeGetChannelHandler.register(engine, getActivity(), cid, themeColor(), this, viewPagerFragment);
    }

    /** The theme colour as "#RRGGBB": grey in the grey theme, else the configured one, else the resource. */
    private String themeColor() {
        Object app = ReaderApplication.getInstace();
        if (app instanceof ThemeData) {
            ThemeData theme = (ThemeData) app;
            // themeGray 1 wins over any configured colour. A configured colour counts only when
            // themeGray is 0 and the string is not empty, so any other themeGray value falls
            // through to the resource colour.
            if (theme.themeGray == 1) {
                return ColorUtils.toHexString(getResources().getColor(R.color.one_key_grey));
            }
            if (theme.themeGray == 0 && !StringUtils.isEmpty(theme.themeColor)) {
                return theme.themeColor;
            }
        }
        return ColorUtils.toHexString(getResources().getColor(R.color.theme_color));
    }
}
