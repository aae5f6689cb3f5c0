/*
 * Draws each district bean as a rounded grey tile with its name. Each tile's column id is compared
 * with the one given at construction to pick the current district. The colours are fixed light
 * values, except the theme colour, which AboveColumnAdapter.themeColor supplies for every bound
 * row.
 */
package com.galvovex.meishan.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;

import java.util.List;

/**
 * The districts of the location picker, three to a row; the one shown now (columnId) is drawn in
 * the theme colour.
 */
public class HomeLocationAdapter extends BaseAdapter {
    private final Context context;
    private final List<ColumnClassifyResponse.ColumnsBean> columns;
    private final int columnId;

    public HomeLocationAdapter(Context context, List<ColumnClassifyResponse.ColumnsBean> columns, int columnId) {
        this.context = context;
        this.columns = columns;
        this.columnId = columnId;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public ColumnClassifyResponse.ColumnsBean getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On reuse only the inflation is skipped; the name view is looked up again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_location, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_location_name);
        ColumnClassifyResponse.ColumnsBean column = columns.get(position);
        // Tiles are matched by id, so every tile with a repeated id is marked, and no tile is
        // marked if columnId is absent.
        boolean current = column.getColumnID() == columnId;
        int themeColor = AboveColumnAdapter.themeColor(context);
        name.setText(column.getColumnName());
        name.setTextColor(current ? themeColor : Color.parseColor("#333333"));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F5F5F5"));
        background.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        if (current) {
            // The current tile also gets a border about 1 dp wide in the theme colour. The density
            // is truncated to an int, so 2.75 gives 2 px.
            background.setStroke((int) context.getResources().getDisplayMetrics().density, themeColor);
        }
        name.setBackground(background);
        return convertView;
    }
}
