/*
 * Binds the caller's list of column maps to recycled grid cells, each showing a Glide-loaded
 * image, the name, and a check mark plus selected state when the map's state is "true". The list
 * is held without copying, so the caller edits the maps and calls notifyDataSetChanged to redraw.
 * Taps are only reported by position; the adapter never changes a state itself.
 */
package com.galvovex.meishan.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.meishan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The grid of recommended columns (id, url, name, state "true" when selected). A tap goes to the
 * callback with the column's position.
 */
public class SubscribeAdapter extends BaseAdapter {

    public interface AdapterCallback {
        void onItemClick(int position);
    }

    private final ArrayList<HashMap<String, String>> list;
    private final Context context;
    private final Activity activity;
    private final AdapterCallback callback;

    public SubscribeAdapter(ArrayList<HashMap<String, String>> list, Context context, Activity activity, AdapterCallback callback) {
        this.list = list;
        this.context = context;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Cells are recycled, which is why every view below is set on each call, including the
        // check mark both ways.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sub_recommend_item, parent, false);
        }
        HashMap<String, String> map = list.get(position);
        ImageView icon = convertView.findViewById(R.id.sub_rec_item_iv);
        TextView name = convertView.findViewById(R.id.sub_rec_item_tv);
        View check = convertView.findViewById(R.id.sub_rec_item_check);
        Glide.with(activity).load(map.get("url")).placeholder(R.drawable.sub_normal_icon11).into(icon);
        name.setText(map.get("name"));
        // A missing or any other state value counts as unselected, since equals on the literal
        // handles null.
        boolean selected = "true".equals(map.get("state"));
        check.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        convertView.setSelected(selected);
        // The listener is replaced on each bind so a recycled cell reports its current position,
        // not the one it was first made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(position);
            }
        });
        return convertView;
    }
}
