/*
 * Fills the column editor's grid of unselected columns from a NewColumn list that the caller owns.
 * getCount and getItem both go through offset(), so grid positions and list indexes stay in step.
 * Each cell is a reused or newly inflated item view, and its text, text colour and rounded
 * background are set again on every bind, using the dark-mode flag fixed at construction.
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
import com.galvovex.meishan.bean.NewColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * The column editor's lower grid: the columns not selected, each shown as "+ name".
 * A leading entry with columnID -1 (when more entries follow) is a header, not a column, and is
 * not shown, so grid position p is list index p + 1 then.
 */
public class UnderColumnAdapter extends BaseAdapter {

    private final Context context;
    private final boolean isDarkMode;
    private List<NewColumn> columns = new ArrayList<>();

    public UnderColumnAdapter(Context context, boolean isDarkMode) {
        this.context = context;
        this.isDarkMode = isDarkMode;
    }

    /** The list is used as it is, so later changes show after notifyDataSetChanged. */
    public void setColumns(List<NewColumn> columns) {
        this.columns = columns;
        notifyDataSetChanged();
    }

    private int offset() {
        // The header is dropped only when something follows it. [header, A, B] gives offset 1,
        // count 2 and getItem(0) = A. A list holding only the header gives offset 0, so the header
        // shows as a cell.
        return columns.size() > 1 && columns.get(0).columnID == -1 ? 1 : 0;
    }

    @Override
    public int getCount() {
        return columns.size() - offset();
    }

    @Override
    public NewColumn getItem(int position) {
        return columns.get(position + offset());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_column_under, parent, false);
        }
        name = convertView.findViewById(R.id.tv_column_item_name);
        name.setText("+ " + getItem(position).columnName);
        name.setTextColor(isDarkMode ? Color.parseColor("#DDDDDD") : Color.parseColor("#333333"));
        GradientDrawable background = new GradientDrawable();
        background.setColor(isDarkMode ? Color.parseColor("#2A2A2A") : Color.parseColor("#F5F5F5"));
        // The 4 is in dp; multiplying by the screen density gives pixels, e.g. 12 px at density 3.
        background.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        name.setBackground(background);
        return convertView;
    }
}
