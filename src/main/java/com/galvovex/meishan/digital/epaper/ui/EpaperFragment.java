/*
 * Shows the name of the cached column whose id matches the columnId argument in one text view.
 * onCreateView builds the empty view, and onViewCreated fills it through loadData. onDestroyView
 * drops the view and resets the count, so loadData and refreshLoginState do nothing until a new
 * view exists.
 */
package com.galvovex.meishan.digital.epaper.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.screen.PlainScreen;

/**
 * The e-paper as a bottom tab: one page with the name of the column whose id its arguments carry.
 */
public class EpaperFragment extends Fragment {
    private TextView pageView;
    /**
     * 0 until loadData has run while a view exists, then 1; reset to 0 with the view.
     */
    private int loadedCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageView = PlainScreen.textView(inflater.getContext(), "");
        return pageView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData(true);
    }

    @Override
    public void onDestroyView() {
        pageView = null;
        loadedCount = 0;
        super.onDestroyView();
    }

    /** The number of pages shown. */
    public int getLoadedCount() {
        return loadedCount;
    }

    /** Shows the page again (refresh or not, it is one page). Does nothing before the view exists. */
    public void loadData(boolean refresh) {
        if (pageView == null) {
            return;
        }
        // Every cached column is compared, so when several share the id the last one's name wins.
        // With no match the text keeps its previous value.
        for (NewColumn column : ColumnCache.getInstance().columns) {
            if (String.valueOf(column.columnID).equals(getArguments().getString("columnId"))) {
                pageView.setText(column.columnName);
            }
        }
        loadedCount = 1;
    }

    /** The login state changed: the page is shown again. */
    public void refreshLoginState(boolean refresh) {
        loadData(refresh);
    }
}
