/*
 * Turns a service grid into one RecyclerView list of string maps. Each row's type picks a header
 * or an item view, and the grid's column count picks the item layout. Items load their icon with
 * Glide only on Wi-Fi, and in the grey theme the image view is also passed to ImageUtil.setGray. A
 * tap reports the adapter position and whether a header or an item was hit.
 */
package com.galvovex.meishan.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The grouped service grid: rows of type "0" are group headers (a full-width title), rows of type
 * "1" the group's items (icon and name, in the layout of the grid's column count). Each row is a
 * map with type, column (name) and url (icon).
 */
public class HomeServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Click types: a group header, a group item. */
    public static final int TYPE_TOP = 1;
    public static final int TYPE_SUB = 2;
    private static final int VIEW_HEADER = 0;
    private static final int VIEW_ITEM = 1;

    private final ArrayList<HashMap<String, String>> list;
    private final Context context;
    private final int cols;
    /**
     * Read from the application context when the adapter is built; that context must be a
     * ThemeData or the cast throws. isWiFi and themeGray are read again on every bind.
     */
    private final ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int type);
    }

    public HomeServiceAdapter(ArrayList<HashMap<String, String>> list, Context context, int cols) {
        this.list = list;
        this.context = context;
        this.cols = cols;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string 0 makes a header; any other value, or a missing type, makes an
        // item.
        return "0".equals(list.get(position).get("type")) ? VIEW_HEADER : VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_HEADER) {
            return new Holder(inflater.inflate(R.layout.home_service_group_title_item, parent, false), TYPE_TOP);
        }
        int layout;
        // Two and three columns have their own item layouts; every other count, such as 4 or 5,
        // uses the default one.
        if (cols == 2) {
            layout = R.layout.home_service_grid_item_tow;
        } else if (cols == 3) {
            layout = R.layout.home_service_grid_item3;
        } else {
            layout = R.layout.home_service_grid_item;
        }
        return new Holder(inflater.inflate(layout, parent, false), TYPE_SUB);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        HashMap<String, String> row = list.get(position);
        holder.title.setText(row.get("column"));
        // A layout with no image view leaves image null, so such rows get only their title.
        if (holder.image == null) {
            return;
        }
        // The 2-column grid has 16:9 items, the others square ones.
        int placeholder = cols == 2 ? R.drawable.holder_big_169 : R.drawable.holder_big_11;
        String url = row.get("url");
        // Without Wi-Fi or without an icon url, the placeholder is shown and the grey step is not
        // applied.
        if (!StringUtils.isEmpty(url) && themeData.isWiFi) {
            Glide.with(context).load(url).placeholder(placeholder).into(holder.image);
            if (themeData.themeGray == 1) {
                ImageUtil.setGray(holder.image);
            }
        } else {
            holder.image.setImageResource(placeholder);
        }
    }

    /**
     * An inner class, so a click reads the adapter's current listener, which can be set after rows
     * exist.
     */
    private class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        final ImageView image;
        final int type;

        Holder(View itemView, int type) {
            super(itemView);
            this.type = type;
            title = itemView.findViewById(R.id.home_service_griditem_title);
            image = itemView.findViewById(R.id.home_service_griditem_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is NO_POSITION while a row is being removed or is not yet laid out;
            // such taps are dropped, as are all taps when no listener is set.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, position, type);
            }
        }
    }
}
