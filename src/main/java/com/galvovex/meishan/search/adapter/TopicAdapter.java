/*
 * Binds SearchHotBean.TopicListBean items to item_search_topic rows. Glide loads the picture from
 * its url, and the join count goes into the search_topic_join_count string. On each bind the grey
 * filter is set or cleared from the isGray given at construction.
 */
package com.galvovex.meishan.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.meishan.R;
import com.galvovex.meishan.search.bean.SearchHotBean;

import java.util.List;

/**
 * The hot topics: picture, title and how many took part; pictures in greys in the grey theme.
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {

    private final List<SearchHotBean.TopicListBean> list;
    private final Context context;
    /**
     * Fixed for the adapter's life, so a change of theme needs a new adapter.
     */
    private final boolean isGray;

    public TopicAdapter(List<SearchHotBean.TopicListBean> list, Context context, boolean isGray) {
        this.list = list;
        this.context = context;
        this.isGray = isGray;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchHotBean.TopicListBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        // The join count fills the format argument of the string resource.
        holder.count.setText(context.getString(R.string.search_topic_join_count, bean.getJoinCount()));
        Glide.with(context).load(bean.getImgUrl()).into(holder.image);
        // Called on every bind in both cases, so a recycled holder never keeps its previous
        // filter. The filter also applies to whatever Glide draws into the view later.
        SearchThemes.applyGray(holder.image, isGray);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView count;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.search_topic_image);
            title = itemView.findViewById(R.id.search_topic_title);
            count = itemView.findViewById(R.id.search_topic_count);
        }
    }
}
