/*
 * Builds a ListView with no dividers whose rows come from the sub-columns of the serialized
 * ColumnClassifyResponse in its arguments. The rows are tinted with a colour picked from the
 * application's theme settings.
 */
package com.galvovex.meishan.tvcast.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.tvcast.adapter.TvCastListAdapter;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The list form of a TV/radio column: one TvCastListAdapter row per sub-column of the "column"
 * argument (a ColumnClassifyResponse).
 */
public class TvCastFragment extends Fragment {
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setDivider(null);
        // Missing arguments, a missing response and a null column list all end in an empty list,
        // so the adapter never receives null.
        ColumnClassifyResponse response = getArguments() == null ? null
                : (ColumnClassifyResponse) getArguments().getSerializable("column");
        List<ColumnClassifyResponse.ColumnsBean> columns = response == null || response.getColumns() == null
                ? new ArrayList<ColumnClassifyResponse.ColumnsBean>() : response.getColumns();
        listView.setAdapter(new TvCastListAdapter(inflater.getContext(), columns, themeColor()));
        return listView;
    }

    /** Grey in mourning mode (themeGray 1), the served theme colour (0), else the app's. */
    private int themeColor() {
        // The Application object is cast to ThemeData, so this holds only while the app's
        // application class is ThemeData.
        ThemeData theme = (ThemeData) requireActivity().getApplication();
        if (theme.themeGray == 1) {
            return getResources().getColor(R.color.one_key_grey);
        } else if (theme.themeGray == 0) {
            // Color.parseColor throws IllegalArgumentException when themeColor is not a colour
            // string such as #RRGGBB. Any themeGray other than 0 or 1 uses the bundled
            // theme_color.
            return Color.parseColor(theme.themeColor);
        }
        return getResources().getColor(R.color.theme_color);
    }
}
