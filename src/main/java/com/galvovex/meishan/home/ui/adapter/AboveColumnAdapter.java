/*
 * Binds the selected-column list to a grid and keeps the viewed-column highlight on the right
 * entry as columns are reordered or removed. The viewed index, the viewed id and the edit flag are
 * static, so every instance and the news pager see one shared value. setColumns must run before
 * any binding or edit. The lower grid's adapter and view are optional and are refreshed only after
 * a removal, which also rewrites both lists to the application cache.
 */
package com.galvovex.meishan.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.welcome.beans.ColumnsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The column editor's upper grid: the selected columns of one parent column, in pager order.
 * The column being viewed (currentIndex) is highlighted; columns with fixedPosition 1 are greyed
 * and cannot be removed. In edit mode every other item shows a delete mark, and remove() moves it
 * to the unselected list of the lower grid.
 */
public class AboveColumnAdapter extends BaseAdapter {

    /** Told when an edit changed the selected columns. */
    public interface AboveColumnListener {
        void setEditing(boolean isEditing);
    }

    /** Index of the column being viewed, shared with the news pager. */
    public static int currentIndex = 0;
    /** Whether the editor is in edit mode (delete marks shown, drag enabled). */
    public static boolean isEditMode = false;
    /** Id of the column being viewed, so the pager can find it again after a reorder. */
    public static int selectedColumnId = -1;

    private final Context context;
    private final AboveColumnListener listener;
    private final int columnId;
    /** The fragment whose columns are edited. */
    private final Fragment fragment;
    private final boolean isDarkMode;
    private List<NewColumn> columns = new ArrayList<>();
    private List<NewColumn> unselectedColumns = new ArrayList<>();
    private UnderColumnAdapter underAdapter;
    private GridView underGridView;

    /**
     * columnId is the parent column whose lists are edited; it forms part of both cache keys.
     */
    public AboveColumnAdapter(Context context, AboveColumnListener listener, int columnId,
                              Fragment fragment, boolean isDarkMode) {
        this.context = context;
        this.listener = listener;
        this.columnId = columnId;
        this.fragment = fragment;
        this.isDarkMode = isDarkMode;
    }

    /** The lists are used as they are: reorders and removals change the caller's lists. */
    public void setColumns(List<NewColumn> selected, List<NewColumn> unselected) {
        this.columns = selected;
        this.unselectedColumns = unselected;
        // Derives the viewed id from the shared index. With currentIndex 2 and five columns it
        // takes the third column's id; with currentIndex 7, or any index out of range, it becomes
        // -1, which no later search matches.
        selectedColumnId = currentIndex >= 0 && currentIndex < selected.size()
                ? selected.get(currentIndex).columnID : -1;
        notifyDataSetChanged();
    }

    public void setUnderAdapter(UnderColumnAdapter underAdapter) {
        this.underAdapter = underAdapter;
    }

    public void setUnderGridView(GridView underGridView) {
        this.underGridView = underGridView;
    }

    /** Called after the caller has moved a dragged column to position {@code to}. */
    public void onDragFinished(int to) {
        // The viewed column keeps its highlight at its new index.
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).columnID == selectedColumnId) {
                currentIndex = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Moves the column at position to the unselected list, saves both lists for this parent
     * column and tells the listener. Fixed columns stay.
     */
    public void remove(int position) {
        NewColumn column = columns.get(position);
        // A fixed column returns here with nothing saved, refreshed or reported.
        if (column.fixedPosition == 1) {
            return;
        }
        columns.remove(position);
        unselectedColumns.add(column);
        // The index is reset, then searched for. If the viewed column is still selected, its
        // shifted index is found: removing index 1 while viewing index 3 gives 2. If the viewed
        // column itself was removed, the highlight falls back to the first column.
        currentIndex = 0;
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).columnID == selectedColumnId) {
                currentIndex = i;
                break;
            }
        }
        // The save comes before any refresh, so the cache already holds both edited lists when the
        // listener is told.
        saveColumns();
        notifyDataSetChanged();
        // The lower grid shows the unselected list that just grew, so it is redrawn and made
        // visible; either step is skipped if its target was never set.
        if (underAdapter != null) {
            underAdapter.notifyDataSetChanged();
        }
        if (underGridView != null) {
            underGridView.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.setEditing(true);
        }
    }

    private void saveColumns() {
        ReaderApplication app = ReaderApplication.getInstace();
        // Same keys the news pager reads, per parent column and app version.
        ColumnsResponse selected = new ColumnsResponse();
        // Each response gets its own list rather than the adapter's, which later edits keep
        // changing.
        selected.columns = new ArrayList<>(columns);
        // Keys carry the parent column id and the app version name, so each parent column has its
        // own pair of lists, and a different version name starts with no stored lists.
        app.mCache.putObject("cache_selected_columns_" + columnId + "_" + app.appVersionName, selected);
        ColumnsResponse unselected = new ColumnsResponse();
        unselected.columns = new ArrayList<>(unselectedColumns);
        app.mCache.putObject("cache_unselected_columns_" + columnId + "_" + app.appVersionName, unselected);
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public NewColumn getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow the slot, not the column, and change after a drag.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_column_above, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.tv_column_item_name);
            holder.delete = convertView.findViewById(R.id.iv_column_item_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewColumn column = columns.get(position);
        boolean fixed = column.fixedPosition == 1;
        holder.name.setText(column.columnName);

        int textColor;
        // The highlight wins over fixed: a fixed column that is being viewed is drawn in the theme
        // colour, not grey.
        if (position == currentIndex) {
            textColor = themeColor(context);
        } else if (fixed) {
            textColor = ContextCompat.getColor(context, R.color.gray_999_light);
        } else {
            textColor = isDarkMode ? Color.parseColor("#DDDDDD") : Color.parseColor("#333333");
        }
        holder.name.setTextColor(textColor);

        // A fresh drawable is built on every bind with a 4 dp corner radius; at density 3 that is
        // 12 px.
        GradientDrawable background = new GradientDrawable();
        background.setColor(isDarkMode ? Color.parseColor("#2A2A2A") : Color.parseColor("#F5F5F5"));
        background.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        holder.name.setBackground(background);

        // The delete mark shows only in edit mode and never on a fixed column, which matches
        // remove() ignoring fixed columns.
        holder.delete.setVisibility(isEditMode && !fixed ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /** The theme colour from the config, or the resource colour (grey in the grey theme). */
    static int themeColor(Context context) {
        Object app = ReaderApplication.getInstace();
        if (app instanceof ThemeData) {
            ThemeData themeData = (ThemeData) app;
            if (themeData.themeGray == 1) {
                return ContextCompat.getColor(context, R.color.one_key_grey);
            }
            if (!TextUtils.isEmpty(themeData.themeColor)) {
                return Color.parseColor(themeData.themeColor);
            }
        }
        return ContextCompat.getColor(context, R.color.theme_color);
    }

    private static class ViewHolder {
        TextView name;
        ImageView delete;
    }
}
