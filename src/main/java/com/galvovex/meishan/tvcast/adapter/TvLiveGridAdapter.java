/*
 * Fills one grid cell per live channel with its name and a poster, taken from homePoster or else
 * imgUrl. When the channel carries a current programme, the cell also shows that programme's title
 * in lineColor, with its start and end cut to HH:mm through DateUtils.formatDate. Cells are reused
 * through a ViewHolder kept in the view's tag, so every optional view is set visible or gone on
 * each bind.
 */
package com.galvovex.meishan.tvcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.util.DateUtils;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The live TV/radio channels of a group as grid cells: poster, name, and the programme on air
 * now with its time ("HH:mm~HH:mm").
 */
public class TvLiveGridAdapter extends ColumnGridAdapter {
    /**
     * Text colour of the current programme's title.
     */
    private final int lineColor;

    public TvLiveGridAdapter(Context context, List<ColumnClassifyResponse.ColumnBean> columns, int lineColor) {
        // The caller's list is copied into an ArrayList, which is the type getColumns casts the
        // superclass's columns back to.
        super(context, new ArrayList<>(columns));
        this.lineColor = lineColor;
    }

    /** The channels shown, in grid order. */
    public ArrayList<ColumnClassifyResponse.ColumnBean> getColumns() {
        return (ArrayList<ColumnClassifyResponse.ColumnBean>) columns;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tv_cast_live_grid_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ColumnClassifyResponse.ColumnBean column = columns.get(position);
        holder.name.setText(column.getColumnName());
        // A null or empty homePoster falls back to imgUrl.
        String poster = column.getHomePoster() != null && !column.getHomePoster().isEmpty() ? column.getHomePoster() : column.getImgUrl();
        loadImage(holder.image, poster);
        ColumnClassifyResponse.NowSvgInfoBean now = column.nowSvgInfo;
        if (now != null && now.getTitle() != null && !now.getTitle().isEmpty()) {
            holder.program.setText(now.getTitle());
            holder.program.setTextColor(lineColor);
            holder.program.setVisibility(View.VISIBLE);
            String start = DateUtils.formatDate(now.getStartTime(), "HH:mm");
            String end = DateUtils.formatDate(now.getEndTime(), "HH:mm");
            // Both ends must parse as server date-times. A start ending in 19:30:00 and an end
            // ending in 20:00:00 read 19:30~20:00; if either fails, the time line is hidden rather
            // than half shown.
            if (start != null && end != null) {
                holder.time.setText(start + "~" + end);
                holder.time.setVisibility(View.VISIBLE);
            } else {
                holder.time.setVisibility(View.GONE);
            }
        } else {
            // Both views are hidden on purpose, because a recycled cell may still show the
            // previous channel's programme.
            holder.program.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView program;
        final TextView time;

        ViewHolder(View view) {
            image = view.findViewById(R.id.live_grid_img);
            name = view.findViewById(R.id.live_grid_name);
            program = view.findViewById(R.id.live_grid_program);
            time = view.findViewById(R.id.live_grid_time);
        }
    }
}
