/*
 * Binds SearchHotBean.WordListBean items to item_search_hot_word rows, each with a one-based rank
 * and the word title. Positions 0 to 2 get the top colour and the rest a fixed grey. The top
 * colour is one_key_grey when the constructor's isGray is set, else SearchThemes.themeColor. Taps
 * report the position, the bean and the adapter's isRegionColumn flag to the listener.
 */
package com.galvovex.meishan.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.search.bean.SearchHotBean;

import java.util.List;

/**
 * The hot search words, ranked: the first three ranks in the theme colour (grey in the grey
 * theme). A tap hands the word to the listener.
 */
public class HotWordAdapter extends RecyclerView.Adapter<HotWordAdapter.ViewHolder> {

    public interface OnHotWordClickListener {
        void onHotWordClick(int pos, SearchHotBean.WordListBean bean, boolean isRegionColumn);
    }

    private final List<SearchHotBean.WordListBean> list;
    private final Context context;
    /**
     * Not used for display; only passed back with every tap.
     */
    private final boolean isRegionColumn;
    private final boolean isGray;
    private OnHotWordClickListener listener;

    public HotWordAdapter(List<SearchHotBean.WordListBean> list, Context context, boolean isRegionColumn, boolean isGray) {
        this.list = list;
        this.context = context;
        this.isRegionColumn = isRegionColumn;
        this.isGray = isGray;
    }

    public void setOnHotWordClickListener(OnHotWordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_hot_word, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SearchHotBean.WordListBean bean = list.get(position);
        // The rank is the position plus one, so the first word shows 1.
        holder.rank.setText(String.valueOf(position + 1));
        // isGray is checked first, so a true value gives grey even when SearchThemes would return
        // the configured colour.
        int top = isGray ? context.getResources().getColor(R.color.one_key_grey) : SearchThemes.themeColor(context);
        holder.rank.setTextColor(position < 3 ? top : Color.parseColor("#999999"));
        holder.title.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because items may have moved since binding.
                // NO_POSITION, given while the holder is being removed, or a missing listener
                // makes the tap do nothing.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onHotWordClick(pos, list.get(pos), isRegionColumn);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView rank;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            rank = itemView.findViewById(R.id.search_hot_rank);
            title = itemView.findViewById(R.id.search_hot_title);
        }
    }
}
