package com.galvovex.meishan.tvcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;

import java.util.List;

/**
 * The children of a non-live group as grid cells: picture and name. Video and small-video
 * columns show their cover (colLifeBg), the others their icon (imgUrl).
 */
public class TvVideoGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<ColumnClassifyResponse.ColumnBean> columns;
    private final ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    public TvVideoGridAdapter(Context context, List<ColumnClassifyResponse.ColumnBean> columns) {
        this.context = context;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        return columns == null ? 0 : columns.size();
    }

    @Override
    public ColumnClassifyResponse.ColumnBean getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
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
        String url = "视频".equals(style) || "小视频".equals(style) ? column.colLifeBg : column.getImgUrl();
        if (theme.isWiFi) {
            Glide.with(context).load(url).placeholder(R.drawable.holder_big_11).centerCrop().into(holder.image);
            if (theme.themeGray == 1) {
                ImageUtil.setGray(holder.image);
            }
        } else {
            holder.image.setImageResource(R.drawable.holder_big_11);
        }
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
