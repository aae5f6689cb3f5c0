/*
 * Fills one grid cell per child column with its name and one picture, reusing cells through a
 * ViewHolder stored in the view's tag. Which picture is shown depends only on the column's style
 * string.
 */
package com.galvovex.meishan.tvcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;

import java.util.List;

/**
 * The children of a non-live group as grid cells: picture and name. Video and small-video
 * columns show their cover (colLifeBg), the others their icon (imgUrl).
 */
public class TvVideoGridAdapter extends ColumnGridAdapter {
    public TvVideoGridAdapter(Context context, List<ColumnClassifyResponse.ColumnBean> columns) {
        super(context, columns);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tv_cast_video_grid_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ColumnClassifyResponse.ColumnBean column = columns.get(position);
        holder.name.setText(column.getColumnName());
        String style = column.getColumnStyle();
        // The style is compared exactly, so a null style or any other text, even with extra
        // spaces, takes imgUrl. For the two video styles, a null colLifeBg is passed to loadImage
        // as it is, with no fallback to imgUrl.
        String url = "视频".equals(style) || "小视频".equals(style) ? column.colLifeBg : column.getImgUrl();
        loadImage(holder.image, url);
        return convertView;
    }

    static class ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View view) {
            image = view.findViewById(R.id.video_grid_img);
            name = view.findViewById(R.id.video_grid_name);
        }
    }
}
