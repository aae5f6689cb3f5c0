/*
 * Binds history keywords to item_search_history rows, each with a keyword text and a delete image.
 * Both listeners are optional. A keyword tap reports the view, position and keyword; a delete tap
 * reports only the view and position. The adapter itself never removes anything.
 */
package com.galvovex.meishan.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.meishan.R;

import java.util.List;

/**
 * The search history as chips: a tap on the word searches it again, the cross deletes it. The
 * adapter shows the caller's list itself, so a change to that list plus notifyDataSetChanged is
 * enough.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    public interface OnHistoryItemClickListener {
        void onItemClick(View view, int pos, String keyword);
    }

    public interface OnHistoryDeleteListener {
        void onDelete(View view, int pos);
    }

    /**
     * Duplicate strings are allowed and shown as separate chips, and the listeners tell them apart
     * only by position.
     */
    private final List<String> list;
    private final Context context;
    private OnHistoryItemClickListener itemClickListener;
    private OnHistoryDeleteListener deleteListener;

    public SearchHistoryAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnHistoryItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnDeleteListener(OnHistoryDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Both handlers are set again on every bind, replacing those left from the holder's
        // earlier item.
        holder.keyword.setText(list.get(position));
        holder.keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and keyword are read when tapped, not when bound, so after removals
                // above this row the keyword still matches the chip.
                int pos = holder.getAdapterPosition();
                if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, pos, list.get(pos));
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed, so the delete listener must read the list itself
                // before it changes.
                int pos = holder.getAdapterPosition();
                if (deleteListener != null && pos != RecyclerView.NO_POSITION) {
                    deleteListener.onDelete(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no chips.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView keyword;
        final ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            keyword = itemView.findViewById(R.id.search_history_keyword);
            delete = itemView.findViewById(R.id.search_history_delete);
        }
    }
}
