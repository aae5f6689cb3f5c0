/*
 * Searches political items by keyword and lists the results page by page. A search starts from the
 * keyboard's search action or from the search and right buttons. Each new search sets isRefresh
 * and asks SearchPoliticalPresenter for offset 0, while reaching the list bottom asks for the next
 * page. Results return through loadSearchDataView, which replaces the adapter data on a refresh
 * and appends otherwise, so isRefresh must be set before every load. The right button's text
 * follows the field, and pressing it while it reads 取消 closes the screen.
 */
package com.galvovex.meishan.political.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.base.NewsListBaseActivity;
import com.galvovex.meishan.political.adapter.PoliticalListAdatper;
import com.galvovex.meishan.political.model.PoliticalListchildBean;
import com.galvovex.meishan.politicalsearch.presenter.SearchPoliticalPresenter;
import com.galvovex.meishan.politicalsearch.view.SearchPoliticalView;
import com.galvovex.meishan.util.KeyboardHelper;
import com.galvovex.meishan.util.NetworkUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.util.ViewUtils;
import com.galvovex.meishan.widget.ListViewOfNews;
import com.galvovex.meishan.widget.TypefaceEditText;
import com.galvovex.meishan.widget.TypefaceTextView;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SearchPoliticalActivity extends NewsListBaseActivity implements SearchPoliticalView
        , NewsListBaseActivity.NewsListView, TextView.OnEditorActionListener {
    @BindView(R.id.bt_search_searchbt)
    ImageView btSearchSearchbt;
    @BindView(R.id.et_search_keyword)
    TypefaceEditText etSearchKeyword;
    @BindView(R.id.bt_search_clearbt)
    ImageView btSearchClearbt;
    @BindView(R.id.lv_search_searchresult)
    ListViewOfNews lvSearchSearchresult;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_search_loading_mask)
    LinearLayout llSearchLoadingMask;
    @BindView(R.id.search_loading_mask_pb)
    MaterialProgressBar searchLoadingPb;
    @BindView(R.id.bt_search_right_btn)
    TypefaceTextView bt_search_right_btn;//搜索/取消

    private KeyboardHelper keyboardHelper;
    private int columnId;
    private Bundle arguments = null;// 从外部传进来的参数
    /**
     * Resolved in initViews from themeData, then used to tint the search field and the list's
     * loading color.
     */
    private int themeColor;
    private String keyword;
    private SearchPoliticalPresenter presenter = null;
    private PoliticalListAdatper adapter;
    public ArrayList<PoliticalListchildBean> mList = new ArrayList<>();
    /**
     * The application context cast to ThemeData; the cast throws while the activity is constructed
     * if the application is not a ThemeData.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private boolean isPolitical;
    /**
     * True makes the next loadSearchDataView replace the list and update the no-data text. False
     * appends a page.
     */
    private boolean isRefresh = true;
    private int allowDiscuss;

    @Override
    protected String getSearchTitle() {
        return getResources().getString(R.string.base_search);
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onMyRefresh() {
        // presenter is null until initData runs, so earlier refreshes are ignored.
        // onRefreshComplete is called as soon as loadSearchData returns, not when results arrive.
        if (presenter != null) {
            isRefresh = true;
            presenter.loadSearchData(keyword, 0, 0);
            lvSearchSearchresult.onRefreshComplete();
        }
    }

    @Override
    public void onMyGetBootom() {
        if (presenter != null && adapter.getDataList().size() > 0) {
            isRefresh = false;
            // Only with items loaded. The offset is the current item count and the
            // cursor is the last item's fileID, so 20 loaded items asks from offset 20.
            presenter.loadSearchData(keyword, adapter.getDataList().size(), adapter.getDataList().get(adapter.getDataList().size() - 1).getFileID());
        }
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // The bundle is kept for initData, which reads isPolitical and column_id from it. A null
        // bundle throws here on getInt.
        arguments = bundle;
        allowDiscuss = bundle.getInt("allowDiscuss");
    }

    @Override
    protected void initViews() {

        // Translucent status is switched off and the window is set to draw system bar backgrounds,
        // which setStatusBarColor below needs in order to take effect.
        if (DeviceUtils.needsStatusBarFix()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // themeGray 1 uses the grey color, 0 uses the configured theme color string unless it is
        // blank, and any other value uses the default theme color. showLoading repeats this mapping.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0 && !StringUtils.isBlank(themeData.themeColor)) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = getResources().getColor(R.color.theme_color);
        }
        ViewUtils.setTintColor(etSearchKeyword, themeColor);

        if (DeviceUtils.supportsLightStatusBar()) {
            //将状态栏里面的字体和图标设置成黑色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (DeviceUtils.needsStatusBarFix()) {
            getWindow().setStatusBarColor(Color.parseColor("#F6F6F6"));
        }
        lvSearchSearchresult.setLoadingColor(themeColor);
        ViewUtils.setTintColor(etSearchKeyword, themeColor);

        keyboardHelper = KeyboardHelper.of(etSearchKeyword);
        // Focus and the keyboard are requested in a posted Runnable, so they run on the UI thread
        // after initViews has returned.
        if (DeviceUtils.needsKeyboardFocusDelay()) {
            etSearchKeyword.post(new Runnable() {
                @Override
                public void run() {
                    etSearchKeyword.requestFocus();
                    keyboardHelper.showKeyboard();
                }
            });
        }
        etSearchKeyword.setOnEditorActionListener(this);

        etSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field's length after the change: 搜索 while any text remains, 取消 once empty.
                if (s.length() > 0) {
                    bt_search_right_btn.setText("搜索");
                } else {
                    bt_search_right_btn.setText("取消");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        setListView(lvSearchSearchresult, this);

        setupAdapter();
    }

    @Override
    public void hideLoading() {
        // The mask is shown and hidden only while the inherited isFirst flag is true.
        // onEditorAction sets that flag before each keyboard search.
        if (isFirst) {
            llSearchLoadingMask.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // presenter is created here, so onClick, onEditorAction and onDestroy depend on initData
        // having run first.
        isPolitical = arguments.getBoolean("isPolitical");
        columnId = arguments.getInt("column_id");
        presenter = new SearchPoliticalPresenter(SearchPoliticalActivity.this.context, SearchPoliticalActivity.this);
    }

    @Override
    public void loadSearchDataView(ArrayList<PoliticalListchildBean> list) {
        // On a refresh, an empty result shows the no-data text. When appending, that text is left
        // as it was.
        if (isRefresh) {
            adapter.setData(list);
            if (list.size() <= 0) {
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.GONE);
            }
        } else {
            adapter.addData(list);
        }
    }


    @OnClick({R.id.bt_search_clearbt, R.id.bt_search_right_btn, R.id.bt_search_searchbt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_search_clearbt:
                etSearchKeyword.setText(null);
                break;
            // This case has no break. If the text is not 取消, it falls through into the search
            // case, so the right button reading 搜索 runs a search.
            case R.id.bt_search_right_btn:
                if (bt_search_right_btn.getText().equals("取消")) {
                    finish();
                    return;
                }

            case R.id.bt_search_searchbt:
                bt_search_right_btn.setText("取消");
                // The keyword is trimmed, so " abc " searches "abc", and an empty keyword is still
                // sent to the presenter.
                keyword = etSearchKeyword.getText().toString().trim();
                ((InputMethodManager) SearchPoliticalActivity.this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                isRefresh = true;
                presenter.loadSearchData(keyword, 0, 0);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled. Returning false for any other action
        // leaves it to the default editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            bt_search_right_btn.setText("取消");
            isFirst = true;
            isRefresh = true;
            keyword = etSearchKeyword.getText().toString().trim();
            keyboardHelper.hideKeyboard();
            presenter.loadSearchData(keyword, 0, 0);
            return true;
        }
        return false;
    }

    protected void setupAdapter() {

        // The adapter is given mList, the columnId value held at the time of this call, and type
        // 0.
        adapter = new PoliticalListAdatper(this, context, mList, columnId);
        adapter.setType(0);
        lvSearchSearchresult.setAdapter(adapter);
    }


    @Override
    public int getThemeResId() {
        return R.style.TopicDetailTheme;
    }


    @Override
    public void showLoading() {
        if (isFirst) {
            llSearchLoadingMask.setVisibility(View.VISIBLE);
            // Same color mapping as initViews: a blank configured color falls back to the default
            // theme color instead of being parsed.
            if (themeData != null && themeData.themeGray == 1) {
                searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
            } else if (themeData != null && themeData.themeGray == 0
                    && !StringUtils.isBlank(themeData.themeColor)) {
                searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
            } else {
                searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.theme_color)));
            }
        }
    }

    public void showException(String msg) {

    }

    @Override
    public void showError(String errorStr) {
        // Presenter errors are shown as a toast using the application context.
        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), errorStr);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_political_search;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isPullToRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }
}
