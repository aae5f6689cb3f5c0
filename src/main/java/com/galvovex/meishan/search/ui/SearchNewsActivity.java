/*
 * Runs a news search screen. A keyword typed in the box, picked from saved history, picked from
 * the hot-word list or returned from the hot-list detail screen starts a SearchPresenter search
 * from offset 0. The presenter answers through loadSearchData, which fills mData for the result
 * list and hides the panel of history, hot words and topics that loadHotSearchData fills before
 * any search. onMyGetBootom asks for more rows at an offset equal to the number already held, and
 * the inherited isFirst and isHashMore flags decide whether a response replaces or extends the
 * list. saveExtras must run before initData, which creates the presenter that onDestroy detaches.
 */
package com.galvovex.meishan.search.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.audio.ui.AudioDialogActivity;
import com.galvovex.meishan.base.NewsListBaseActivity;
import com.galvovex.meishan.common.ArticleNavigator;
import com.galvovex.meishan.common.MapUtils;
import com.galvovex.meishan.mvp.presenter.SearchPresenter;
import com.galvovex.meishan.mvp.view.SearchView;
import com.galvovex.meishan.search.adapter.HotWordAdapter;
import com.galvovex.meishan.search.adapter.SearchHistoryAdapter;
import com.galvovex.meishan.search.adapter.SearchNewsAdapter;
import com.galvovex.meishan.search.adapter.TopicAdapter;
import com.galvovex.meishan.search.bean.SearchHotBean;
import com.galvovex.meishan.util.DensityUtils;
import com.galvovex.meishan.util.KeyboardHelper;
import com.galvovex.meishan.util.NetworkUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.util.ViewUtils;
import com.galvovex.meishan.widget.ListViewOfNews;
import com.galvovex.meishan.widget.TypefaceEditText;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 搜索控制类,泛搜索
 */
public class SearchNewsActivity extends NewsListBaseActivity implements SearchView,
        NewsListBaseActivity.NewsListView,
        TextView.OnEditorActionListener {

    /**
     * Button that wipes the whole saved history, both the in-memory list and the cached copy.
     */
    @BindView(R.id.right_del_btn)
    ImageView right_del_btn;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Bundle handed in through saveExtras; initData reads isPolitical from it, so it must be set
     * before initData runs.
     */
    private Bundle extras = null;
    @BindView(R.id.et_search_keyword)
    TypefaceEditText etSearchKeyword;
    @BindView(R.id.bt_search_clearbt)
    ImageView btSearchClearbt;
    @BindView(R.id.bt_search_searchbt)
    ImageView btSearchSearchbt;
    @BindView(R.id.search_loading_mask_pb)
    MaterialProgressBar searchLoadingPb;
    @BindView(R.id.ll_search_loading_mask)
    LinearLayout llSearchLoadingMask;
    @BindView(R.id.lv_search_searchresult)
    ListViewOfNews lvSearchSearchresult;

    @BindView(R.id.search_history_icon)
    ImageView search_history_icon;
    @BindView(R.id.search_history_title)
    TextView search_history_title;
    @BindView(R.id.history_splite_line)
    View history_splite_line;
    @BindView(R.id.top_title_layout)
    LinearLayout top_title_layout;
    @BindView(R.id.topic_more_tv)
    TextView topic_more_tv;
    @BindView(R.id.topic_recyclerview)
    RecyclerView topic_recyclerview;
    @BindView(R.id.topic_blank_line)
    View topic_blank_line;

    @BindView(R.id.hot_title_layout)
    LinearLayout hot_title_layout;
    @BindView(R.id.hot_more_tv)
    TextView hot_more_tv;
    @BindView(R.id.hot_recyclerview)
    RecyclerView hot_recyclerview;
    @BindView(R.id.hot_splite_line)
    View hot_splite_line;
    @BindView(R.id.recyclerview_history)
    RecyclerView recyclerview_history;
    @BindView(R.id.search_history_layout)
    RelativeLayout search_history_layout;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.hot_blank_line)
    View hot_blank_line;

    private KeyboardHelper inputHelper;
    private String searchKeyword;
    private SearchPresenter presenter = null;
    /**
     * Rows of the result list, handed to resultAdapter; a new search clears it, each response
     * appends to it, and its size doubles as the offset for the next request.
     */
    public ArrayList<HashMap<String, String>> mData = new ArrayList<>();
    /**
     * Offset passed to presenter.search: 0 for a new search, otherwise the current row count set
     * in onMyGetBootom.
     */
    protected int pageIndex = 0;
    /**
     * Application object cast to ThemeData; its themeGray and themeColor fields choose the tint
     * for the loading spinner, divider lines and cursor.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private boolean isPolitical;
    private SearchNewsAdapter resultAdapter;
    /**
     * Resolved once in setupViews and applied to the dividers, the result list's loading color and
     * the edit cursor.
     */
    private int themeColor;

    private String historyKey = "search_all_history";//历史记录存储key
    private SearchHistoryAdapter historyAdapter;
    /**
     * Saved keywords, newest first, loaded from mCache in initHistory and given to historyAdapter;
     * changes are shown after notifyDataSetChanged.
     */
    private List<String> historyList;
    private final int maxHistorySize = 10;//最大历史记录数
    /**
     * Only used inside saveHistory, where it is pointed at historyList itself.
     */
    private List<String> tempHistory = new ArrayList<>();
    private boolean historyCollapsed = false;//默认展开历史记录

    private TopicAdapter topicAdapter;
    /**
     * Topic and hot-word lists filled by loadHotSearchData and passed whole to the detail screen
     * from the two more buttons.
     */
    private ArrayList<SearchHotBean.TopicListBean> topicList = new ArrayList<>();
    private ArrayList<SearchHotBean.WordListBean> hotList = new ArrayList<>();
    private HotWordAdapter hotAdapter;

    //保存搜索历史  先添加到第一条 如果列表已满则移除最后一条
    private void saveHistory() {
        // Blank keywords are skipped, so an empty search never enters history.
        if (!StringUtils.isEmpty(searchKeyword)) {
            // Trims before inserting: a full list of 10 drops its last entry, then gets the new
            // keyword at the front.
            if (historyList.size() >= maxHistorySize) {
                historyList.remove(historyList.size() - 1);
            }
            // tempHistory becomes the same list object as historyList, so the insert, clear and
            // refill below all change the list the adapter shows.
            tempHistory = historyList;
            tempHistory.add(0, searchKeyword);
            // A LinkedHashSet keeps the first occurrence of each keyword in order, so a repeated
            // keyword moves to the front: [a, b, c] plus b becomes [b, a, b, c], then [b, a, c].
            // The set is a separate collection, which is why clearing the list next does not lose
            // the entries.
            LinkedHashSet<String> set = new LinkedHashSet<>();
            set.addAll(historyList);
            tempHistory.clear();
            tempHistory.addAll(set);
            // Persists the deduplicated list under historyKey so the next visit reads it back in
            // initHistory.
            mCache.putList(historyKey, tempHistory);
            if (historyAdapter != null)
                historyAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Shows or hides the history header, list and divider together; history counts as present only
     * when the list is non-null and non-empty.
     */
    private void updateHistoryVisibility() {
        if (historyList != null && historyList.size() > 0) {
            search_history_layout.setVisibility(View.VISIBLE);
            recyclerview_history.setVisibility(View.VISIBLE);
            history_splite_line.setVisibility(View.VISIBLE);
        } else {
            search_history_layout.setVisibility(View.GONE);
            recyclerview_history.setVisibility(View.GONE);
            history_splite_line.setVisibility(View.GONE);
        }
    }

    private void initHistory() {

        // Flexbox rows let history keywords wrap side by side instead of one per line.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        //方向 主轴为水平方向，起点在左端
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //左对齐
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

        recyclerview_history.setLayoutManager(flexboxLayoutManager);

        // mCache may hold nothing for this key; a null result becomes an empty list so later code
        // can call size, add and remove on it.
        historyList = mCache.getList(historyKey);
        if (historyList == null) {
            historyList = new ArrayList<String>();
        }

        // Called once here, after loading; the delete handlers below adjust padding rather than
        // calling it again.
        updateHistoryVisibility();
        historyAdapter = new SearchHistoryAdapter(historyList, this);
        //设置adapter
        recyclerview_history.setAdapter(historyAdapter);

        historyAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnHistoryItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, String keyword) {
                Logger.info("search", "搜索历史点击事件：" + keyword);
                // A history click starts a fresh search from offset 0 but does not call
                // saveHistory, so the history order stays as it was.
                scrollview.setVisibility(View.GONE);
                SearchNewsActivity.this.searchKeyword = keyword;
                etSearchKeyword.setText(SearchNewsActivity.this.searchKeyword);
                etSearchKeyword.setSelection(SearchNewsActivity.this.searchKeyword.length());
                SearchNewsActivity.this.pageIndex = 0;
                isFirst = true;
                isHashMore = false;
                // The third argument is true only when the isSearchPaper string resource equals
                // "1"; every search call in this class uses the same test.
                presenter.search(SearchNewsActivity.this.searchKeyword, SearchNewsActivity.this.pageIndex,
                        getResources().getString(R.string.isSearchPaper).equals("1"));
            }
        });

        historyAdapter.setOnDeleteListener(new SearchHistoryAdapter.OnHistoryDeleteListener() {
            @Override
            public void onDelete(View view, int pos) {
                Logger.info("search", "删除搜索历史：" + pos);
                // pos comes from the adapter; the removal is written to mCache before the adapter
                // refreshes.
                historyList.remove(pos);
                mCache.putList(historyKey, historyList);
                historyAdapter.notifyDataSetChanged();
                // When the last entry is removed, a left padding of 15 dp is set on the history
                // list view.
                if (historyList.size() == 0) {
                    recyclerview_history.setPadding(DensityUtils.dip2px(mContext, 15.0F), 0, 0, 0);
                }
            }
        });
    }

    private void initHotList() {
        // Vertical scrolling is disabled on this list, leaving scrolling to the enclosing
        // scrollview.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        };
        hot_recyclerview.setLayoutManager(linearLayoutManager);
        // The last argument is true only when themeGray is 1, the same grey-theme test used
        // elsewhere in this class.
        hotAdapter = new HotWordAdapter(hotList, this, false, themeData.themeGray == 1);
        //设置adapter
        hot_recyclerview.setAdapter(hotAdapter);
        // Unlike a history click, a hot-word click clears mData first and records the word with
        // saveHistory after the search request.
        hotAdapter.setOnHotWordClickListener(new HotWordAdapter.OnHotWordClickListener() {
            @Override
            public void onHotWordClick(int pos, SearchHotBean.WordListBean bean, boolean isRegionColumn) {
                scrollview.setVisibility(View.GONE);
                pageIndex = 0;
                isFirst = true;
                isHashMore = false;
                mData.clear();
                SearchNewsActivity.this.searchKeyword = bean.getTitle();
                SearchNewsActivity.this.etSearchKeyword.setText(SearchNewsActivity.this.searchKeyword);
                etSearchKeyword.setSelection(SearchNewsActivity.this.searchKeyword.length());
                presenter.search(searchKeyword, pageIndex, getResources().getString(R.string.isSearchPaper).equals("1"));
                saveHistory();
            }
        });

        // Header, list and divider are hidden together when there are no hot words.
        hot_title_layout.setVisibility(hotList.size() > 0 ? View.VISIBLE : View.GONE);
        hot_recyclerview.setVisibility(hotList.size() > 0 ? View.VISIBLE : View.GONE);
        hot_splite_line.setVisibility(hotList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void initTopicList() {
        // Topics are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        topic_recyclerview.setLayoutManager(gridLayoutManager);
        topicAdapter = new TopicAdapter(topicList, this, themeData.themeGray == 1);
        //设置adapter
        topic_recyclerview.setAdapter(topicAdapter);

        // Topic header and list are hidden when topicList is empty.
        top_title_layout.setVisibility(topicList.size() > 0 ? View.VISIBLE : View.GONE);
        topic_recyclerview.setVisibility(topicList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.base_search);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs a non-null extras Bundle from saveExtras; a missing isPolitical key yields false.
        isPolitical = extras.getBoolean("isPolitical");
        // initHistory runs before loadHotSearch is requested, so historyList is non-null by the
        // time loadHotSearchData checks its size.
        initHistory();
        presenter = new SearchPresenter(mContext, this);
        presenter.loadType = 0;
        presenter.loadHotSearch();
    }

    @Override
    protected void saveExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public void leftMoveEvent() {
    }

    /**
     * Moving right closes the screen; moving left does nothing.
     */
    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    public void showLoading() {
        // Only the first page of a search shows the mask, since loadSearchData turns isFirst false
        // once that page arrives.
        if (isFirst) {
            llSearchLoadingMask.setVisibility(View.VISIBLE);

            // Same tint order as setupViews: grey theme first, then a non-empty configured color,
            // then the app theme color.
            if (themeData != null && themeData.themeGray == 1) {
                searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources()
                        .getColor(R.color.one_key_grey)));//设置不明确模式下旋转progressbar的颜色
            } else if (themeData != null && themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
                searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));//设置不明确模式下旋转progressbar的颜色
            } else {
                searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources()
                        .getColor(R.color.theme_color)));//设置不明确模式下旋转progressbar的颜色
            }

        }
    }

    @Override
    public void hideLoading() {
        // Like showLoading, this only touches the mask while isFirst is still true.
        if (isFirst) {
            llSearchLoadingMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetError() {

    }

    public void showException(String msg) {
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), msg);
    }

    @Override
    public void loadHotSearchData(SearchHotBean searchHotBean) {
        // A null response is swapped for a bean with empty lists so the size checks below cannot
        // fail on null.
        if (searchHotBean == null) {
            searchHotBean = new SearchHotBean();
            searchHotBean.setWordList(new ArrayList<SearchHotBean.WordListBean>());
            searchHotBean.setTopicList(new ArrayList<SearchHotBean.TopicListBean>());
        }

        // The panel shows when there are topics, hot words or saved history, and stays hidden only
        // when all three are empty. Items are appended to hotList and topicList, so a second call
        // adds to the earlier ones rather than replacing them.
        if ((searchHotBean != null && (searchHotBean.getTopicList().size() > 0 || searchHotBean.getWordList().size() > 0))
                || historyList.size() > 0) {
            scrollview.setVisibility(View.VISIBLE);
            hotList.addAll(searchHotBean.getWordList());
            topicList.addAll(searchHotBean.getTopicList());

            // Adapters are built after the lists are filled, so each one starts with the current
            // items.
            initHotList();
            initTopicList();

        } else {
            scrollview.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadSearchData(ArrayList<HashMap<String, String>> news, boolean hasMore) {
        Logger.d(TAG, TAG + "-loadSearchData-0-" + news.size() + "-mHasMore-" + hasMore);

        // Any result, even an empty one, hides the history and hot panel.
        if (scrollview.getVisibility() == View.VISIBLE) {
            scrollview.setVisibility(View.GONE);
        }
        // hasMore from the presenter decides whether onMyGetBootom requests another batch.
        this.isHashMore = hasMore;
        // On the first page the old rows are dropped; on later pages the new rows are appended.
        if (isFirst) {
            this.mData.clear();
        }

        // Example: a first page of 20 rows leaves mData at 20, a next page of 20 brings it to 40,
        // and onMyGetBootom would then ask from offset 40.
        if (news.size() > 0) {
            //列表有数据情况
            mData.addAll(news);
            resultAdapter.setData(mData, searchKeyword);
            tvNoData.setVisibility(View.GONE);
        } else {
            // An empty later page leaves the list and the no-data label as they were; only an
            // empty first page shows the label.
            if (isFirst) {
                //没有数据且搜索第一页，搜索关键词变化或者第一次请求
                tvNoData.setVisibility(View.VISIBLE);
                resultAdapter.notifyDataSetChanged();
            }
        }

        // After the first page, isFirst stays false, so showLoading and hideLoading stop touching
        // the mask until a new search sets it true again.
        if (isFirst) {
            isFirst = false;
        }

        // Ends the list's loading state, then passes hasMore to the footer helper.
        lvSearchSearchresult.onLoadComplete();
        addFootViewForListView(hasMore);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1101 comes back from the hot list detail screen; a non-empty keyword extra
        // starts a fresh search and saves it to history, just as a hot-word click does.
        if (requestCode == 1101) {
            if (resultCode == RESULT_OK && data != null) {
                String keyword = data.getStringExtra("keyword");
                if (!StringUtils.isEmpty(keyword)) {
                    pageIndex = 0;
                    isFirst = true;
                    isHashMore = false;
                    mData.clear();
                    SearchNewsActivity.this.searchKeyword = keyword;
                    SearchNewsActivity.this.etSearchKeyword.setText(SearchNewsActivity.this.searchKeyword);
                    etSearchKeyword.setSelection(SearchNewsActivity.this.searchKeyword.length());
                    presenter.search(searchKeyword, pageIndex, getResources().getString(R.string.isSearchPaper).equals("1"));
                    saveHistory();
                }

            }
        }
    }

    @OnClick({ R.id.bt_search_clearbt, R.id.bt_search_searchbt,
            R.id.topic_more_tv, R.id.hot_more_tv, R.id.right_del_btn,R.id.search_history_icon, R.id.search_history_title})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_search_clearbt:// 清空
                // Clearing the text also fires onTextChanged, which hides this button too.
                etSearchKeyword.setText(null);
                btSearchClearbt.setVisibility(View.INVISIBLE);
                break;
            case R.id.bt_search_searchbt:// 点击搜索按钮搜索
                // Search button: trims the box text and searches from offset 0; unlike the
                // keyboard search action, this path does not call saveHistory or hide the
                // keyboard.
                pageIndex = 0;
                isFirst = true;
                isHashMore = false;
                this.mData.clear();
                searchKeyword = etSearchKeyword.getText().toString().trim();
                presenter.search(searchKeyword, pageIndex, getResources().getString(R.string.isSearchPaper).equals("1"));
                break;
            case R.id.topic_more_tv:
                // Opens the detail list with hotOrTopicDetails set to 1 and the full topicList as
                // a Serializable extra.
                Intent intent = new Intent();
                intent.setClass(this, SearhHotListDetailsActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("hotOrTopicDetails", 1);
                mBundle.putString("title", "话题榜");
                mBundle.putSerializable("list", topicList);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            case R.id.hot_more_tv:
                // Same detail screen with hotOrTopicDetails set to 0 and hotList.
                intent = new Intent();
                intent.setClass(this, SearhHotListDetailsActivity.class);
                mBundle = new Bundle();
                mBundle.putInt("hotOrTopicDetails", 0);
                mBundle.putString("title", "热点榜");
                mBundle.putSerializable("list", hotList);
                intent.putExtras(mBundle);
                // Only the hot list opens with a result request. The topic list above is opened
                // with startActivity, so it sends nothing back here.
                startActivityForResult(intent, 1101);
                break;
            case R.id.search_history_icon:
            case R.id.search_history_title:
                // historyCollapsed true means the list is currently hidden, so this branch shows it
                // again. Starting from false, the first click hides the list and flips the flag.
                if (historyCollapsed) {
                    recyclerview_history.setVisibility(View.VISIBLE);
                    search_history_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more_black));
                } else {
                    recyclerview_history.setVisibility(View.GONE);
                    search_history_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_less_black));
                }
                historyCollapsed = !historyCollapsed;
                break;
            case R.id.right_del_btn:
                // Clears historyList in place and saves the empty list to mCache before the
                // adapter refreshes.
                historyList.clear();
                mCache.putList(historyKey, historyList);
                if (historyAdapter != null)
                    historyAdapter.notifyDataSetChanged();
                recyclerview_history.setPadding(DensityUtils.dip2px(mContext, 15.0F), 0, 0, 0);
                break;
        }
    }

    /**
     * Pull-to-refresh does nothing on this screen; only reaching the bottom requests data.
     */
    @Override
    public void onMyRefresh() {
    }

    @Override
    public void onMyGetBootom() {
        // Only asks for more when the last response reported more. pageIndex becomes the count of
        // rows already loaded, so it is an item offset, not a page number.
        if (isHashMore) {
            pageIndex = mData.size();
            presenter.search(searchKeyword, pageIndex, getResources().getString(R.string.isSearchPaper).equals("1"));
        }
    }

    @Override
    protected boolean isSearchBarFixed() {
        return false;
    }

    /**
     * Turned false on the first scroll change, so scrolling hides the keyboard once per activity
     * instance rather than on every scroll event.
     */
    private boolean pendingScrollInit = true;

    @Override
    protected void setupViews() {
        // themeGray 1 forces grey, and 0 uses the configured color string when it is not empty.
        // Color.parseColor throws IllegalArgumentException if that string is not a valid color.
        // Any other case falls back to the app theme color, as showLoading does.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = getResources().getColor(R.color.theme_color);
        }
        // On Lollipop and above the window is set to draw system bar backgrounds before
        // setStatusBar runs.
        if (DeviceUtils.isAboveLollipop()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBar();
        hot_blank_line.setBackgroundColor(themeColor);
        topic_blank_line.setBackgroundColor(themeColor);

        lvSearchSearchresult.setLoadingColor(themeColor);
        ViewUtils.setCursorColor(etSearchKeyword, themeColor);

        // inputHelper must exist before the keyboard is hidden below and before the editor or
        // scroll listeners can fire.
        inputHelper = KeyboardHelper.attach(etSearchKeyword);

        // 事件监听
        etSearchKeyword.setOnEditorActionListener(this);
        etSearchKeyword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the box text and toggles the clear button; INVISIBLE keeps the button's
                // space, so the layout does not shift as text appears.
                String searchBox = etSearchKeyword.getText().toString();
                int textLength = searchBox.length();
                // 是否显示清空按钮
                if (textLength == 0) {
                    btSearchClearbt.setVisibility(View.INVISIBLE);
                } else {
                    btSearchClearbt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        inputHelper.hideKeyboard();

        // Hands the result list and this activity, as its NewsListView, to the base class.
        setListView(lvSearchSearchresult, this);

        // resultAdapter is created here, before any search can return, because loadSearchData
        // calls setData on it.
        initResultList();

        // 搜索结果条目点击事件
        lvSearchSearchresult.setOnItemClickListener(new SearchResultClickListener());

        //滑动搜索历史和搜索热点列表时收起软键盘
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setOnScrollChangeListener needs API 23, hence the version check; on older
            // devices scrolling does not hide the keyboard.
            scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (pendingScrollInit) {
                        pendingScrollInit = false;
                        inputHelper.hideKeyboard();
                    }
                }
            });
        }
    }

    protected void initResultList() {
        resultAdapter = new SearchNewsAdapter(this, mData);
        lvSearchSearchresult.setAdapter(resultAdapter);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a search; other actions return false so the
        // default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 清空之前的数据
            isFirst = true;
            pageIndex = 0;
            this.mData.clear();
            searchKeyword = etSearchKeyword.getText().toString().trim();
            inputHelper.hideKeyboard();
            if (scrollview.getVisibility() == View.VISIBLE) {
                scrollview.setVisibility(View.GONE);
            }

            // Runs after searchKeyword is set, since saveHistory reads that field.
            saveHistory();

            this.isHashMore = false;
            // 搜索

            presenter.search(searchKeyword, pageIndex, getResources().getString(R.string.isSearchPaper).equals("1"));
            // Returning true marks the editor action as handled.
            return true;
        }
        return false;
    }

    private class SearchResultClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows are indexed one behind the list position, so position 1 maps to mData index 0.
            HashMap<String, String> mNews = mData.get(position - 1);
            Logger.d(TAG, TAG + "-onClick: " + mNews.toString());
            // 稿件类型
            String articleType = MapUtils.getString(mNews, "articleType");
            int columnID = MapUtils.getInt(mNews, "columnID");
            // For type "0" the row map is also stored in readApp.audioMapData before the detail
            // opens.
            if (articleType.equalsIgnoreCase("0")) {
                readApp.audioMapData = mNews;
                ArticleNavigator.openNewsDetail(mContext, mNews, columnID);
            } else if (articleType.equalsIgnoreCase("2")) {
                ArticleNavigator.openImageDetail(mContext, mNews);
            } else if (articleType.equalsIgnoreCase("1")) {
                ArticleNavigator.openSubjectDetail(mContext, mNews, columnID);
            } else if (articleType.equalsIgnoreCase("3")) {
                ArticleNavigator.openLinkDetail(mContext, mNews);
            } else if (articleType.equalsIgnoreCase("4")) {
                ArticleNavigator.openByType(mContext, mNews, articleType);
            } else if (articleType.equalsIgnoreCase("6")) {
                ArticleNavigator.openVideoDetail(mContext, mNews);
            } else if (articleType.equals("7")) {
                ArticleNavigator.openNewsDetail(mContext, mNews, columnID);
            } else if (articleType.equals("8")) {
                ArticleNavigator.openByType(mContext, mNews, articleType);
            } else if (articleType.equals("99")) {
                ArticleNavigator.openArticleType99(mContext, mNews);
            } else if (articleType.equals("21")) {
                ArticleNavigator.openArticleType21(mContext, mNews);
            } else if (articleType.equals("22")) {
                // Type "22" opens the audio dialog; Integer.parseInt throws NumberFormatException
                // when fileID is missing or not numeric.
                Intent intent = new Intent(SearchNewsActivity.this, AudioDialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLinkInto", true);
                bundle.putString("columnID", ""+mNews.get("columnID"));
                bundle.putInt("playingID", Integer.parseInt(mNews.get("fileID")));
                bundle.putBoolean("showLoading",true);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (articleType.equals("20")) {//活动
                // activityType stays -1 unless activeListType is present and non-empty;
                // Integer.valueOf throws on non-numeric text.
                int activityType = -1;
                String type = mNews.get("activeListType");
                if (type != null && !StringUtils.isEmpty(type)) {
                    activityType = Integer.valueOf(type);
                }
                ArticleNavigator.openActivityDetail(mContext, activityType, mNews.get("linkID"), "2", mNews.get("columnName"), mNews.get("sharePic"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is created in initData, so detaching here assumes initData has run.
        presenter.detachView();
    }

    @Override
    protected boolean isNavigationVisible() {
        // These overrides set base-activity options: navigation visible, back shown, LivingTheme,
        // light status bar icons off, search bar not fixed.
        return true;
    }

    @Override
    protected boolean shouldShowBack() {
        return true;
    }

    @Override
    protected int getThemeRes() {
        return R.style.LivingTheme;
    }

    @Override
    protected boolean isStatusBarDark() {
        return false;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }
}
