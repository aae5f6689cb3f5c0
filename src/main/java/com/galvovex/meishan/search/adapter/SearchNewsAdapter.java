/*
 * Shows search results held as string maps, reading the title, columnName and publishTime keys.
 * setData swaps in a new list and keyword together and redraws. getView colours every occurrence
 * of the keyword in the title with SearchThemes.themeColor, and joins the column and time into one
 * line.
 */
package com.galvovex.meishan.search.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.common.MapUtils;
import com.galvovex.meishan.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The search results: each article's title with the keyword in the theme colour, and its column
 * and time below.
 */
public class SearchNewsAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Replaced by setData. Null is allowed and counts as empty.
     */
    private ArrayList<HashMap<String, String>> list;
    private String keyword;

    public SearchNewsAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    /** Shows list (the caller's own list, kept as it is) with keyword highlighted. */
    public void setData(ArrayList<HashMap<String, String>> list, String keyword) {
        this.list = list;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_news, parent, false);
        }
        HashMap<String, String> news = list.get(position);
        TextView title = convertView.findViewById(R.id.search_news_title);
        TextView info = convertView.findViewById(R.id.search_news_info);
        title.setText(highlight(text(news, "title")));
        String column = text(news, "columnName");
        String time = text(news, "publishTime");
        // Two spaces separate column and time only when both are present, so a lone time shows
        // without a leading gap.
        info.setText(column + (StringUtils.isEmpty(column) || StringUtils.isEmpty(time) ? "" : "  ") + time);
        return convertView;
    }

    private static String text(HashMap<String, String> news, String key) {
        String value = MapUtils.getString(news, key);
        // A null from MapUtils.getString becomes "", so the concatenation and highlight never see
        // null.
        return value == null ? "" : value;
    }

    private CharSequence highlight(String text) {
        // With no keyword the plain string is returned, so the title carries no spans.
        if (StringUtils.isEmpty(text) || StringUtils.isEmpty(keyword)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        int color = SearchThemes.themeColor(context);
        // Matching is case-sensitive and non-overlapping, because the next search starts after the
        // match. So "aaa" with keyword "aa" gets one span, over the first two letters.
        int from = text.indexOf(keyword);
        while (from >= 0) {
            span.setSpan(new ForegroundColorSpan(color), from, from + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = text.indexOf(keyword, from + keyword.length());
        }
        return span;
    }
}
