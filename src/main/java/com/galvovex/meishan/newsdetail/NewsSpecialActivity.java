/*
 * Loads a special topic with one GET, then lays its sections' articles end to end in lvSpecial
 * behind two header rows: the banner header, and a header holding the section grid and tabLayout.
 * showSpecial records in tabPositionList the list index where each section starts, and the grid,
 * both tab strips and showSection all address a section by its index in that list. ScrollListener
 * stops a playing video that leaves the window and, on every scroll callback, runs
 * ScrollSyncRunnable to select the visible section's tab and to show or hide topTabLayout.
 * isScroll, isFirst, lastTop and isTop are shared between the activity and the listener.
 */
package com.galvovex.meishan.newsdetail;

import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.galvovex.meishan.widget.TypefaceTextView;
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
import butterknife.ButterKnife;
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

    /**
     * The list whose first two rows are the headers; every list index used by the tabs counts
     * those rows.
     */
    @BindView(R.id.lv_special)
    ListViewOfNews lvSpecial;
    @BindView(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    /**
     * The back and share buttons over the banner, hidden by showSpecial when there is no banner
     * picture.
     */
    @BindView(R.id.img_special_back)
    ImageView imgSpecialBack;
    @BindView(R.id.img_special_share)
    ImageView imgSpecialShare;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_share)
    ImageView imgShare;
    /**
     * The title of the plain top bar, set from the extra and replaced by the answer's title when
     * it has one.
     */
    @BindView(R.id.special_titile)
    TextView specialTitile;
    /**
     * Pinned copy of tabLayout; it starts hidden and the scroll sync shows it once the list has
     * moved past the header rows.
     */
    @BindView(R.id.top_tabLayout)
    TabLayout topTabLayout;
    /**
     * The plain top bar, shown only when the special has no banner picture, always opposite the
     * banner buttons.
     */
    @BindView(R.id.toolbar_layout)
    LinearLayout toolbarLayout;

    /** The section tabs in the list's second header; topTabLayout is their pinned copy. */
    TabLayout tabLayout;
    /**
     * Also asked by onPause and the scroll listener about a playing video; it is set in initViews.
     */
    NewsAdapter newsAdapter;
    /** Per section, in order: "pos" (the list index where it starts) and "name". */
    List<Map<String, Object>> tabPositionList = new ArrayList<>();
    /** Set once the user has moved the list (touch scroll, fling or a tab tap). */
    boolean isScroll = false;
    /** 0 while the pinned tab strip is hidden near the top of the list. */
    int isFirst = 0;
    /** The first visible row's top at the last scroll sync. */
    int lastTop = 0;
    /**
     * Window height in pixels; a video whose top reaches it counts as scrolled off the bottom.
     */
    int screenHeight;
    /** Whether the last video stopped by scrolling was the top one. */
    boolean isTop = false;

    /**
     * The backing rows of newsAdapter; showSpecial clears and refills this same list in place, so
     * the adapter keeps its reference.
     */
    private final ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    /**
     * Section names in order, shown by the grid; index i matches tab i and entry i of
     * tabPositionList.
     */
    private final ArrayList<String> sectionNames = new ArrayList<>();
    private SpecialSubColumnAdapter subColumnAdapter;
    private ImageView headerPic;
    private TextView headerTitle;
    private TextView headerAbstract;

    private String specialTitle = "";
    private String fileID = "";
    private String linkID = "";
    /**
     * Taken from the extras; when empty, showSpecial falls back to the answer's pic.
     */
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
        // Missing extras become empty strings, so the request URL never contains null.
        specialTitle = extras.getString("specialTitle", "");
        fileID = extras.getString("fileID", "");
        linkID = extras.getString("linkID", "");
        sharePic = extras.getString("share_pic", "");
    }

    @Override
    protected void initViews() {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        specialTitile.setText(specialTitle);

        // Inflated with the list as parent but not attached, so the header gets the list's layout
        // params.
        View headerView = LayoutInflater.from(this).inflate(R.layout.special_header_layout, lvSpecial, false);
        headerPic = headerView.findViewById(R.id.special_header_pic);
        headerTitle = headerView.findViewById(R.id.special_header_title);
        headerAbstract = headerView.findViewById(R.id.special_header_abstract);
        // The grid and the tabs are a header of their own, the list's second row (index 1), as
        // the scroll sync expects.
        View tabHeaderView = LayoutInflater.from(this).inflate(R.layout.special_tab_header_layout, lvSpecial, false);
        tabLayout = tabHeaderView.findViewById(R.id.special_tab_layout);
        GridView subColumnGrid = tabHeaderView.findViewById(R.id.special_sub_column_grid);
        subColumnAdapter = new SpecialSubColumnAdapter();
        subColumnGrid.setAdapter(subColumnAdapter);
        subColumnGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid cell i is section i, because the grid and tabPositionList are filled in the
                // same order.
                showSection(position);
            }
        });
        headerTitle.setText(specialTitle);
        // Both headers are added before setAdapter, so the banner is row 0 and the grid and tabs
        // row 1.
        lvSpecial.addHeaderView(headerView);
        lvSpecial.addHeaderView(tabHeaderView);

        newsAdapter = new NewsAdapter(this, dataList);
        lvSpecial.setAdapter(newsAdapter);
        lvSpecial.setOnScrollListener(new ScrollListener(this));

        // One listener serves both strips, so a tap on either moves the list to the same section.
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
        // Hidden until the scroll sync finds the list past its top rows.
        topTabLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        loadSpecial();
    }

    /** Asks the backend for the special's sections and their articles. */
    private void loadSpecial() {
        // Both ids are always sent, as empty values when the extras had none.
        String url = UrlConfig.getInstance().api("getSpecialDetail?sid=" + Uri.encode(getString(R.string.post_sid))
                + "&fileID=" + Uri.encode(fileID) + "&linkID=" + Uri.encode(linkID));
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String json) {
                // The answer may arrive while the screen is closing; its views are then left
                // alone.
                if (isFinishing()) {
                    return;
                }
                contentInitProgressbar.setVisibility(View.GONE);
                try {
                    // A malformed answer lands in the catch below and shows the load-error toast;
                    // the header may already be partly filled by then.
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
        // The answer's title replaces the extra only when non-empty; the abstract and share URL
        // are always taken, as empty text when absent.
        if (!StringUtils.isEmpty(special.optString("title"))) {
            specialTitle = special.optString("title");
        }
        specialAbstract = special.optString("abstract");
        shareUrl = special.optString("shareUrl");
        String pic = special.optString("pic");
        // A share picture from the extras wins over the banner picture.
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

        // Everything built from a previous answer is cleared first, so a second load does not
        // duplicate rows or tabs.
        dataList.clear();
        sectionNames.clear();
        tabPositionList.clear();
        tabLayout.removeAllTabs();
        topTabLayout.removeAllTabs();
        // Header rows come before the articles, so every section start is offset by them; with two
        // headers, sections of 3 and 2 articles start at 2 and 5.
        int headers = lvSpecial.getHeaderViewsCount();
        JSONArray sections = special.optJSONArray("sections");
        for (int i = 0; sections != null && i < sections.length(); i++) {
            // getJSONObject throws when an entry is not an object, which abandons the display and
            // shows the load-error toast.
            JSONObject section = sections.getJSONObject(i);
            String name = section.optString("name");
            Map<String, Object> tab = new HashMap<>();
            // Recorded before this section's articles are added, so it is the index of its first
            // article; an empty section gets the same pos as the next one.
            tab.put("pos", headers + dataList.size());
            tab.put("name", name);
            tabPositionList.add(tab);
            sectionNames.add(name);
            // Tabs are added unselected, so building them does not move the list.
            tabLayout.addTab(tabLayout.newTab().setText(name), false);
            topTabLayout.addTab(topTabLayout.newTab().setText(name), false);

            JSONArray articles = section.optJSONArray("list");
            for (int j = 0; articles != null && j < articles.length(); j++) {
                // Each article becomes a map of strings, the row format NewsAdapter is given.
                dataList.add(toRow(articles.getJSONObject(j)));
            }
        }
        // With no sections the in-list tabs are hidden and the grid is empty.
        tabLayout.setVisibility(tabPositionList.isEmpty() ? View.GONE : View.VISIBLE);
        subColumnAdapter.notifyDataSetChanged();
        newsAdapter.notifyDataSetChanged();
    }

    /**
     * Every value is stored as text through optString, so numbers and nested objects become their
     * string form; keys keep their JSON names.
     */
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
        // Indexes outside the sections are ignored, e.g. a tap before the answer has arrived.
        if (index < 0 || index >= tabPositionList.size()) {
            return;
        }
        // Counts as user movement, so from now on the scroll sync changes tabs only when the first
        // visible row differs from the last run.
        isScroll = true;
        lvSpecial.setSelection((int) tabPositionList.get(index).get("pos"));
    }

    /**
     * The banner's buttons and the plain top bar's buttons share this handler: back closes the
     * screen, share opens the share dialog.
     */
    @OnClick({R.id.img_special_back, R.id.img_special_share, R.id.img_back, R.id.img_share})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_special_back || id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_special_share || id == R.id.img_share) {
            // Shares the current title, abstract, ids, share picture and share URL from the
            // answer; the literal arguments are passed as they stand.
            NewShareAlertDialog shareDialog = new NewShareAlertDialog(this, specialTitle, this, specialTitle,
                    specialAbstract, "0", "3", fileID, linkID, sharePic, null, shareUrl, null);
            shareDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the list's playing video when the screen leaves the foreground.
        if (newsAdapter != null && newsAdapter.isVideoPlaying()) {
            newsAdapter.stopVideo();
        }
    }

    /** The grid of the special's sections in the list header; a tap moves to that section. */
    class SpecialSubColumnAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads sectionNames directly, so showSpecial must notify this adapter after refilling
            // that list, as it does.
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
            ViewHolder holder;
            // A new cell is inflated and bound once; recycled cells reuse the holder kept in their
            // tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(NewsSpecialActivity.this).inflate(R.layout.special_sub_column_gv_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.spSubColumnGvItem.setText(sectionNames.get(position));
            return convertView;
        }

        /**
         * One cell of the special's section grid: the section name, which its binding finds.
         */
        class ViewHolder {
            @BindView(R.id.sp_sub_column_gv_item)
            TypefaceTextView spSubColumnGvItem;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Scroll listener for lvSpecial. It stops a playing video that has left the screen and syncs the
     * tab layouts with the visible section.
     */
    static class ScrollListener implements AbsListView.OnScrollListener  {
        /**
         * Holds the activity for as long as the list keeps this listener.
         */
        final NewsSpecialActivity activity;
        /**
         * The first visible index of the previous sync, compared with the new one to skip
         * unchanged positions.
         */
        int lastPosition;
        private SparseArray cache = new SparseArray<Integer>(0);

        ScrollListener(NewsSpecialActivity activity) {
            this.activity = activity;
            this.lastPosition = 0;
        }

        /**
         * SCROLL_STATE_IDLE changes nothing; only touch scrolls and flings mark user movement.
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            //SCROLL_STATE_TOUCH_SCROLL 表示正在滚动
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL
                    || scrollState == SCROLL_STATE_FLING) {
                // Nothing here sets it back to false. After the first touch scroll or fling, tab
                // sync stays in its change-checked mode.
                activity.isScroll = true;
            }
        }

        /**
         * 当滚动时调用
         *
         * @param firstVisibleItem 当前能看见的第一个列表项ID（从0开始）
         * @param visibleItemCount 当前能看见的列表项个数（小半个也算）
         * @param totalItemCount 列表项共数
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Both video checks run only while something plays, and compare window y coordinates
            // with screenHeight.
            if (activity.newsAdapter != null&&activity.newsAdapter.isVideoPlaying()) {
                View topVideoView = activity.newsAdapter.getTopVideoView();
                if (topVideoView != null) {
                    int[] topLocation = new int[2];
                    // topLocation[1] is the view's top edge in window coordinates, e.g. -30 once
                    // it has slid 30 px above the window.
                    topVideoView.getLocationInWindow(topLocation);

                    // The top video stops once its top edge reaches the window top (y <= 0) or
                    // drops below screenHeight.
                    if (topLocation[1] <= 0 || topLocation[1] >= activity.screenHeight) {
                        // Example: with screenHeight 1920, a top at y 0 or -40 stops the video, as
                        // does 1920, while 300 leaves it playing.
                        activity.newsAdapter.stopVideo();
                        activity.isTop = true;
                        Logger.log("newsColumnListFragment adapter onScroll","向上滑动 不可见了，将其正在播放的视频关闭掉");
                    }
                }

                // Checked after the top video, so if both leave in the same callback isTop ends
                // false.
                View bottomVideoView = activity.newsAdapter.getBottomVideoView();
                if (bottomVideoView != null) {
                    int[] bottomLocation = new int[2];
                    bottomVideoView.getLocationInWindow(bottomLocation);

                    // The bottom video is checked only against the bottom edge.
                    if (bottomLocation[1] >= activity.screenHeight) {
                        // Example: with screenHeight 1920, a bottom video whose top is at y 1925
                        // is stopped, while one at 1900 keeps playing.
                        activity.newsAdapter.stopVideo();
                        activity.isTop = false;
                        Logger.log("newsColumnListFragment adapter onScroll","向下滑动 不可见了，将其正在播放的视频关闭掉");
                    }
                }
            }

            // onScroll is already called on the UI thread, so runOnUiThread runs the sync
            // immediately instead of queuing it.
            if (view.getChildAt(0) != null) {
                // A new runnable per callback carries this callback's firstVisibleItem, which the
                // sync compares with lastPosition.
                activity.runOnUiThread(new ScrollSyncRunnable(this, firstVisibleItem));
            }
        }

        /**
         * Runs once per scroll callback with the first visible list index. It moves both tab layouts
         * to the section holding that index, then shows or hides the pinned top tab bar.
         */
        static class ScrollSyncRunnable implements Runnable {
            final ScrollListener listener;
            /**
             * The list index matched against the section starts; it counts the header rows.
             */
            final int position;

            ScrollSyncRunnable(ScrollListener listener, final int position) {
                this.listener = listener;
                this.position = position;
            }

            @Override
            public void run() {
                NewsSpecialActivity activity = listener.activity;
                //新闻列表滚动，tabLayout随之滚动
                View view = activity.lvSpecial.getChildAt(0);
                // An empty list has no first child to measure, so nothing is updated.
                if (view == null) return;
                // Bottom of the in-list tab strip within its own parent inside the header row.
                int tabLayoutBottom = activity.tabLayout.getBottom();
                // Read again from the list rather than taken from position; only the show and hide
                // check uses it.
                int firstVisiblePosition = activity.lvSpecial.getFirstVisiblePosition();
                // Top of the first visible row, negative once that row is partly scrolled above
                // the list.
                int firstChildTop = view.getTop();

                float density = activity.getApplication().getResources().getDisplayMetrics().density; // 屏幕密度（0.75 / 1.0 / 1.5）
                // Converts 40dp to pixels, rounding to nearest: density 1.5 gives 40*1.5+0.5 = 60.5,
                // so 60 px.
                int dp40 = (int) ((40 * density) + 0.5f);   // dp转换px
                // The top tab bar hides while the first child's top is within this many pixels of its
                // start.
                int offset_height = tabLayoutBottom - dp40;
                // Each entry's "pos" is the list index where that tab's section starts, read in
                // ascending order. Section i covers pos(i) <= position < pos(i+1); the last section
                // covers everything from its pos onward.
                for (int i = 0; i < activity.tabPositionList.size(); i++) {

                    // The last section has no next start, so only pos <= position is needed;
                    // positions before the first start, such as the header rows 0 and 1, match no
                    // branch and leave the tabs unchanged.
                    if (i == activity.tabPositionList.size() - 1) {
                        // Repeats the index test of the enclosing if; only the pos part decides.
                        if ((i == activity.tabPositionList.size() - 1) && ((int) activity.tabPositionList.get(i).get("pos") <= position)) {
                            // Example: sections starting at 2, 5 and 9 with position 11 give i =
                            // 2, tempPosition 1 and offset 1f, so tab 2 is selected.
                            int tempPosition = i - 1;
                            if (tempPosition < 0) {
                                tempPosition = 0;
                            }

                            // With offset 1.0f, TabLayout selects round(tempPosition + 1.0), so i-1
                            // selects tab i. For example, i=3 gives setScrollPosition(2, 1f), which
                            // selects tab 3.
                            activity.topTabLayout.setScrollPosition(tempPosition, 1.0f, true, true);
                            // Both strips always move the same way, so they show the same section.
                            activity.tabLayout.setScrollPosition(tempPosition, 1.0f, true, true);
                        }

                    } else if (((int) activity.tabPositionList.get(i).get("pos") <= position) && ((int) activity.tabPositionList.get(i + 1).get("pos") > position)) {
                        // Section 0: the index passed is always 0 here; only the change check
                        // differs.
                        if (i == 0) {
                            if (activity.isScroll) {
                                // Once the user has scrolled, tabs move only when the first visible
                                // index has changed since the last run. Repeated callbacks for the
                                // same item then leave the tabs alone.
                                if(listener.lastPosition != position){
                                    // i is 0, so tempPosition is clamped from -1 to 0.
                                    int tempPosition = i - 1;
                                    if (tempPosition < 0) {
                                        tempPosition = 0;
                                    }

                                    // Offset 0f at index 0 keeps the first tab selected.
                                    activity.topTabLayout.setScrollPosition(tempPosition, 0f, true, true);
                                    activity.tabLayout.setScrollPosition(tempPosition, 0f, true, true);
                                }
                            } else {
                                // When not scrolling, the index passed is i (0 when i is 0). With
                                // offset 0f this selects tab i.
                                int tempPosition = i - 1;
                                if (tempPosition < 0) {
                                    tempPosition = 0;
                                } else {
                                    tempPosition = i;
                                }
                                activity.topTabLayout.setScrollPosition(tempPosition, 0f, true, true);
                                activity.tabLayout.setScrollPosition(tempPosition, 0f, true, true);
                            }

                        } else if (i == (activity.tabPositionList.size() - 2)) {
                            // The next-to-last section is handled the same way as a middle section
                            // below.
                            if (activity.isScroll) {
                                if (listener.lastPosition != position) {
                                    // Example: sections starting at 2, 5 and 9 with position 6
                                    // give i = 1 and setScrollPosition(0, 1f), which selects tab
                                    // 1.
                                    int tempPosition = i - 1;
                                    if (tempPosition < 0) {
                                        tempPosition = 0;
                                    }

                                    activity.topTabLayout.setScrollPosition(tempPosition, 1.0f, true, true);
                                    activity.tabLayout.setScrollPosition(tempPosition, 1.0f, true, true);
                                }
                            } else {
                                // Without isScroll, i itself is passed with offset 0f; both forms
                                // select tab i.
                                int tempPosition = i - 1;
                                if (tempPosition < 0) {
                                    tempPosition = 0;
                                } else {
                                    tempPosition = i;
                                }
                                activity.topTabLayout.setScrollPosition(tempPosition, 0f, true, true);
                                activity.tabLayout.setScrollPosition(tempPosition, 0f, true, true);
                            }
                        } else {
                            // Middle sections: the same selection as above, tab i by either form.
                            if (activity.isScroll) {
                                if (listener.lastPosition != position) {
                                    int tempPosition = i - 1;
                                    if (tempPosition < 0) {
                                        tempPosition = 0;
                                    }
                                    activity.topTabLayout.setScrollPosition(tempPosition, 1.0f, true, true);
                                    activity.tabLayout.setScrollPosition(tempPosition, 1.0f, true, true);
                                }
                            } else {
                                int tempPosition = i - 1;
                                if (tempPosition < 0) {
                                    tempPosition = 0;
                                } else {
                                    tempPosition = i;
                                }
                                activity.topTabLayout.setScrollPosition(tempPosition, 0f, true, true);
                                activity.tabLayout.setScrollPosition(tempPosition, 0f, true, true);
                            }
                        }
                    }
                }

                // A single-tab list never changes the top tab bar's visibility.
                if (activity.tabPositionList != null && activity.tabPositionList.size() != 1) {
                    // Near the top of the list (first visible index 0 or 1), the pinned bar is hidden
                    // and made transparent, and isFirst is reset to 0.
                    if (Math.abs(firstChildTop) < offset_height && firstVisiblePosition <= 1) {
                        // Example: tabLayoutBottom 300 at density 2 gives dp40 80 and
                        // offset_height 220; a first row at index 1 with top -150 hides the strip
                        // here, one with top -250 shows it below.
                        activity.topTabLayout.setVisibility(View.GONE);
                        activity.lvSpecial.scrollBy(0, 0);

                        // isFirst is reset only here; the show branch leaves it unchanged.
                        activity.isFirst = 0;
                        // Transparent while hidden; the show branch makes it white again.
                        activity.topTabLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                    } else {
                        // At index 0 with the first child scrolled past the threshold, visibility is
                        // left as it was.
                        if (firstVisiblePosition >= 1) {
                            // From the second row on, once past the threshold, the strip is shown
                            // on a white background.
                            activity.topTabLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                            activity.topTabLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // postInvalidate requests a redraw of both views and may be called from any
                // thread.
                activity.topTabLayout.postInvalidate();
                activity.lvSpecial.postInvalidate();

                // Saved for the next run; lastPosition drives the change check in the scrolling
                // branches.
                activity.lastTop = firstChildTop;
                // Updated on every run, including runs that changed no tab, so the next run
                // compares with this callback's index.
                listener.lastPosition = position;

            }
        }
    }
}
