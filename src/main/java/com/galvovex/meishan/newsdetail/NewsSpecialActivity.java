package com.galvovex.meishan.newsdetail;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.home.ui.adapter.NewsAdapter;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.widget.ListViewOfNews;
import com.galvovex.meishan.widget.NewShareAlertDialog;
import com.google.android.material.tabs.TabLayout;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * A special topic: its banner, title and abstract, a grid of its sections, and the articles of
 * every section in one list (lvSpecial). Each section has a tab in the list's second header
 * (tabLayout) and in the strip pinned at the top (topTabLayout); a tap on a tab or a grid cell moves
 * the list to that section, and scrolling keeps the tabs on the section shown (ScrollListener).
 * Extras: specialTitle, fileID, linkID, share_pic.
 */
public class NewsSpecialActivity extends BaseActivity {
    private static final String TAG = "NewsSpecialActivity";

    @BindView(R.id.lv_special)
    ListViewOfNews lvSpecial;
    @BindView(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.img_special_back)
    ImageView imgSpecialBack;
    @BindView(R.id.img_special_share)
    ImageView imgSpecialShare;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.special_titile)
    TextView specialTitile;
    @BindView(R.id.top_tabLayout)
    TabLayout topTabLayout;
    @BindView(R.id.toolbar_layout)
    LinearLayout toolbarLayout;

    /** The section tabs in the list's second header; topTabLayout is their pinned copy. */
    TabLayout tabLayout;
    NewsAdapter newsAdapter;
    /** Per section, in order: "pos" (the list index where it starts) and "name". */
    List<Map<String, Object>> tabPositionList = new ArrayList<>();
    /** Set once the user has moved the list (touch scroll, fling or a tab tap). */
    boolean isScroll = false;
    /** 0 while the pinned tab strip is hidden near the top of the list. */
    int isFirst = 0;
    /** The first visible row's top at the last scroll sync. */
    int lastTop = 0;
    int screenHeight;
    /** Whether the last video stopped by scrolling was the top one. */
    boolean isTop = false;

    private final ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    private final ArrayList<String> sectionNames = new ArrayList<>();
    private SpecialSubColumnAdapter subColumnAdapter;
    private ImageView headerPic;
    private TextView headerTitle;
    private TextView headerAbstract;

    private String specialTitle = "";
    private String fileID = "";
    private String linkID = "";
    private String sharePic = "";
    private String shareUrl = "";
    private String specialAbstract = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_special;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void readArguments(Bundle extras) {
        specialTitle = extras.getString("specialTitle", "");
        fileID = extras.getString("fileID", "");
        linkID = extras.getString("linkID", "");
        sharePic = extras.getString("share_pic", "");
    }

    @Override
    protected void initViews() {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        specialTitile.setText(specialTitle);

        View headerView = LayoutInflater.from(this).inflate(R.layout.special_header_layout, lvSpecial, false);
        headerPic = (ImageView) headerView.findViewById(R.id.special_header_pic);
        headerTitle = (TextView) headerView.findViewById(R.id.special_header_title);
        headerAbstract = (TextView) headerView.findViewById(R.id.special_header_abstract);
        // The grid and the tabs are a header of their own, the list's second row (index 1), as
        // the scroll sync expects.
        View tabHeaderView = LayoutInflater.from(this).inflate(R.layout.special_tab_header_layout, lvSpecial, false);
        tabLayout = (TabLayout) tabHeaderView.findViewById(R.id.special_tab_layout);
        GridView subColumnGrid = (GridView) tabHeaderView.findViewById(R.id.special_sub_column_grid);
        subColumnAdapter = new SpecialSubColumnAdapter();
        subColumnGrid.setAdapter(subColumnAdapter);
        subColumnGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSection(position);
            }
        });
        headerTitle.setText(specialTitle);
        lvSpecial.addHeaderView(headerView);
        lvSpecial.addHeaderView(tabHeaderView);

        newsAdapter = new NewsAdapter(this, dataList);
        lvSpecial.setAdapter(newsAdapter);
        lvSpecial.setOnScrollListener(new NewsSpecialActivity$ScrollListener(this));

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showSection(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                showSection(tab.getPosition());
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);
        topTabLayout.addOnTabSelectedListener(tabListener);
        topTabLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        loadSpecial();
    }

    /** Asks the backend for the special's sections and their articles. */
    private void loadSpecial() {
        String url = UrlConfig.getInstance().api("getSpecialDetail?sid=" + Uri.encode(getString(R.string.post_sid))
                + "&fileID=" + Uri.encode(fileID) + "&linkID=" + Uri.encode(linkID));
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String json) {
                if (isFinishing()) {
                    return;
                }
                contentInitProgressbar.setVisibility(View.GONE);
                try {
                    showSpecial(new JSONObject(json));
                } catch (Exception e) {
                    Logger.error(TAG, "bad special answer: " + e.getMessage());
                    ToastUtil.show(NewsSpecialActivity.this, getString(R.string.loading_error));
                }
            }

            @Override
            public void onFail(String msg) {
                if (isFinishing()) {
                    return;
                }
                contentInitProgressbar.setVisibility(View.GONE);
                ToastUtil.show(NewsSpecialActivity.this, getString(R.string.loading_error));
            }
        });
    }

    /** Fills the header, the list (sections one after another) and one tab per section. */
    private void showSpecial(JSONObject special) throws Exception {
        if (!StringUtils.isEmpty(special.optString("title"))) {
            specialTitle = special.optString("title");
        }
        specialAbstract = special.optString("abstract");
        shareUrl = special.optString("shareUrl");
        String pic = special.optString("pic");
        if (StringUtils.isEmpty(sharePic)) {
            sharePic = pic;
        }
        specialTitile.setText(specialTitle);
        headerTitle.setText(specialTitle);
        headerAbstract.setText(specialAbstract);
        headerAbstract.setVisibility(StringUtils.isEmpty(specialAbstract) ? View.GONE : View.VISIBLE);
        if (StringUtils.isEmpty(pic)) {
            // No banner: the plain top bar with the title stands in for the buttons on it.
            headerPic.setVisibility(View.GONE);
            imgSpecialBack.setVisibility(View.GONE);
            imgSpecialShare.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
        } else {
            headerPic.setVisibility(View.VISIBLE);
            Glide.with(this).load(pic).into(headerPic);
            imgSpecialBack.setVisibility(View.VISIBLE);
            imgSpecialShare.setVisibility(View.VISIBLE);
            toolbarLayout.setVisibility(View.GONE);
        }

        dataList.clear();
        sectionNames.clear();
        tabPositionList.clear();
        tabLayout.removeAllTabs();
        topTabLayout.removeAllTabs();
        int headers = lvSpecial.getHeaderViewsCount();
        JSONArray sections = special.optJSONArray("sections");
        for (int i = 0; sections != null && i < sections.length(); i++) {
            JSONObject section = sections.getJSONObject(i);
            String name = section.optString("name");
            Map<String, Object> tab = new HashMap<>();
            tab.put("pos", headers + dataList.size());
            tab.put("name", name);
            tabPositionList.add(tab);
            sectionNames.add(name);
            tabLayout.addTab(tabLayout.newTab().setText(name), false);
            topTabLayout.addTab(topTabLayout.newTab().setText(name), false);

            JSONArray articles = section.optJSONArray("list");
            for (int j = 0; articles != null && j < articles.length(); j++) {
                dataList.add(toRow(articles.getJSONObject(j)));
            }
        }
        tabLayout.setVisibility(tabPositionList.isEmpty() ? View.GONE : View.VISIBLE);
        subColumnAdapter.notifyDataSetChanged();
        newsAdapter.notifyDataSetChanged();
    }

    private static HashMap<String, String> toRow(JSONObject article) {
        HashMap<String, String> row = new HashMap<>();
        Iterator<String> keys = article.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            row.put(key, article.optString(key));
        }
        return row;
    }

    /** Moves the list so that section index is its first visible row. */
    private void showSection(int index) {
        if (index < 0 || index >= tabPositionList.size()) {
            return;
        }
        isScroll = true;
        lvSpecial.setSelection((int) tabPositionList.get(index).get("pos"));
    }

    @OnClick({R.id.img_special_back, R.id.img_special_share, R.id.img_back, R.id.img_share})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_special_back || id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_special_share || id == R.id.img_share) {
            NewShareAlertDialog shareDialog = new NewShareAlertDialog(this, specialTitle, this, specialTitle,
                    specialAbstract, "0", "3", fileID, linkID, sharePic, null, shareUrl, null);
            shareDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (newsAdapter != null && newsAdapter.isVideoPlaying()) {
            newsAdapter.stopVideo();
        }
    }

    /** The grid of the special's sections in the list header; a tap moves to that section. */
    class SpecialSubColumnAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sectionNames.size();
        }

        @Override
        public Object getItem(int position) {
            return sectionNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NewsSpecialActivity$SpecialSubColumnAdapter$ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(NewsSpecialActivity.this).inflate(R.layout.special_sub_column_gv_item, parent, false);
                holder = new NewsSpecialActivity$SpecialSubColumnAdapter$ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (NewsSpecialActivity$SpecialSubColumnAdapter$ViewHolder) convertView.getTag();
            }
            holder.spSubColumnGvItem.setText(sectionNames.get(position));
            return convertView;
        }
    }
}
