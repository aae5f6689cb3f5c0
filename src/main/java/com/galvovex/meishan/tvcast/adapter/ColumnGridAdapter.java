/*
 * Base for grid adapters of columns: it supplies the count, item and id from the list it is given,
 * and loadImage for a cell's picture; subclasses must build each cell in getView. The theme is
 * read from the application context once per adapter, while its WiFi and gray settings are checked
 * on every load.
 */
package com.galvovex.meishan.tvcast.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;

import java.util.List;

/**
 * Columns as grid cells, each with a picture: the columns in grid order, and the picture loading
 * the theme asks for.
 */
abstract class ColumnGridAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<ColumnClassifyResponse.ColumnBean> columns;
    private final ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    ColumnGridAdapter(Context context, List<ColumnClassifyResponse.ColumnBean> columns) {
        this.context = context;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid asks for no items.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public ColumnClassifyResponse.ColumnBean getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list changes.
        return position;
    }

    /** Loads url into image over WiFi (gray in the gray theme); otherwise shows the placeholder. */
    protected void loadImage(ImageView image, String url) {
        if (theme.isWiFi) {
            Glide.with(context).load(url).placeholder(R.drawable.holder_big_11).centerCrop().into(image);
            // The gray filter is applied to the view right after the Glide load starts, not when
            // the picture arrives.
            if (theme.themeGray == 1) {
                ImageUtil.setGray(image);
            }
        } else {
            image.setImageResource(R.drawable.holder_big_11);
        }
    }
}
