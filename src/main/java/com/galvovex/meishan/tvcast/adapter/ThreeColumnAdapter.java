/*
 * Binds a list of names to a horizontal RecyclerView row. Only the row at selectedPosition gets
 * the given colour; every other row gets tvcast_name_normal. Clicks go to the listener with the
 * row's current adapter position, so the owner decides what a tap selects and then calls
 * setSelectedPosition itself.
 */
package com.galvovex.meishan.tvcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.meishan.R;

import java.util.List;

/**
 * The horizontal strip of sub-column names over a TV/radio row's pager. The selected name is
 * drawn in the theme colour; a tap is handed to the listener.
 */
public class ThreeColumnAdapter extends RecyclerView.Adapter<ThreeColumnAdapter.NameHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private final Context context;
    private final List<String> names;
    private final int color;
    /**
     * Starts at 0, so the first name is drawn selected before any call to setSelectedPosition.
     */
    private int selectedPosition = 0;
    private OnItemClickListener onItemClickListener;

    public ThreeColumnAdapter(Context context, List<String> names, int color) {
        this.context = context;
        this.names = names;
        this.color = color;
    }

    /**
     * Only stores the index. Rows already on screen keep their colour until they are bound again,
     * so the owner must refresh the adapter after calling this.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tv_cast_three_column_item_layout, parent, false);
        return new NameHolder(view);
    }

    @Override
    public void onBindViewHolder(final NameHolder holder, int position) {
        holder.name.setText(names.get(position));
        holder.name.setTextColor(position == selectedPosition ? color
                : context.getResources().getColor(R.color.tvcast_name_normal));
        // The listener is read at click time, so one set after binding still gets taps.
        // getAdapterPosition gives the row's index now rather than at bind time, and may be
        // RecyclerView.NO_POSITION (-1) while the data is changing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return names == null ? 0 : names.size();
    }

    static class NameHolder extends RecyclerView.ViewHolder {
        final TextView name;

        NameHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.three_column_name);
        }
    }
}
