/*
 * Binds each PoliticalListchildBean to a row of the item_political_search layout. The adapter
 * holds the very list passed to its constructor, so setData and addData change the caller's list
 * too, and getDataList returns that same object. Each change is followed by notifyDataSetChanged
 * so the host list redraws.
 */
package com.galvovex.meishan.political.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.political.model.PoliticalListchildBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Political items: title, question text, department, time and reply status. It shows the
 * caller's list, which setData replaces and addData extends.
 */
public class PoliticalListAdatper extends BaseAdapter {
    private final Activity activity;
    private final Context context;
    /**
     * The caller's list, not a copy. getCount, getItem and getView all read through it.
     */
    private final ArrayList<PoliticalListchildBean> list;
    private final int columnId;
    /** The list's kind (0: search results). */
    private int type;

    public PoliticalListAdatper(Activity activity, Context context, ArrayList<PoliticalListchildBean> list, int columnId) {
        this.activity = activity;
        this.context = context;
        this.list = list;
        this.columnId = columnId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * data must be a different list from getDataList(), because clearing first would empty that
     * list too and nothing would be added.
     */
    public void setData(List<PoliticalListchildBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<PoliticalListchildBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public List<PoliticalListchildBean> getDataList() {
        return list;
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
        // The row id is the item's fileID, so two items with the same fileID share an id.
        return list.get(position).getFileID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the host has no recycled view to reuse. Every text below is
        // set again on each call, so a reused row keeps nothing from its earlier item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_political_search, parent, false);
        }
        // The info line is the department, two spaces, then the time, with a null part left out.
        // With only a time it reads just the time; with only a department it ends in two spaces.
        PoliticalListchildBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.political_item_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.political_item_content)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.political_item_info)).setText(
                (bean.getGroupName() == null ? "" : bean.getGroupName() + "  ") + (bean.getCreateTime() == null ? "" : bean.getCreateTime()));
        ((TextView) convertView.findViewById(R.id.political_item_status)).setText(bean.getReplyStatus());
        return convertView;
    }
}
