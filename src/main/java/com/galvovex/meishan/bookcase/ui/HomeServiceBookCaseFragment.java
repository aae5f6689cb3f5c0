/*
 * Shows a column's articles as a grid of cover images and titles with pull-to-refresh and
 * load-more, and opens a tapped article in the detail screen its articleType selects.
 * onParseArguments reads the column, and initViews sets the grid to 3 or 4 columns from the
 * column's keyword JSON, attaches the adapter and starts a HomeServicePresenter. The presenter
 * calls back into getNewData, which replaces the shared items list, getNextData, which appends to
 * it, and setHasMoreData, which stores the paging cursors that loadNextData sends back.
 * getHomeMallUrl opens the credits mall and installs the listener that handles its credit, coupon,
 * login and share events.
 */
package com.galvovex.meishan.bookcase.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.base.AppConstants;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.base.BaseFragment;
import com.galvovex.meishan.bean.Column;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.common.ArticleNavigator;
import com.galvovex.meishan.common.MapUtils;
import com.galvovex.meishan.common.PushManager2;
import com.galvovex.meishan.common.ShareRecorder;
import com.galvovex.meishan.common.UserAgentUtils;
import com.galvovex.meishan.digital.util.ClickGuard;
import com.galvovex.meishan.home.presenter.HomeServicePresenter;
import com.galvovex.meishan.home.view.ColumnView;
import com.galvovex.meishan.jifenMall.CreditActivity;
import com.galvovex.meishan.jifenMall.CreditPresenter;
import com.galvovex.meishan.jifenMall.JifenMallListener;
import com.galvovex.meishan.share.ShareManager;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.memberCenter.ui.NewLoginActivity;
import com.galvovex.meishan.util.NetworkUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.welcome.presenter.BasePresenter;
import com.galvovex.meishan.widget.FooterView;
import com.galvovex.meishan.widget.materialdialogs.MaterialDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class HomeServiceBookCaseFragment extends BaseFragment implements JifenMallListener, ColumnView, XRecyclerView.LoadingListener {

    private int attId = 0;
    /**
     * Paging cursors as last reported by the presenter through setHasMoreData; loadNextData passes
     * them back unchanged, and onRefresh resets only pageIndex to 0.
     */
    private int lastDocId = 0;
    private int topDocId = -1;
    private int lastAttId = 0;
    int pageIndex = 0;
    private String parentColumnName;
    private WebView webView;

    @BindView(R.id.massage_container)
    XRecyclerView recyclerView;
    @BindView(R.id.progressbar)
    AVLoadingIndicatorView contentInitProgressbar;

    private NewColumn newColumn;
    private boolean hasMore;
    private boolean loadingMore;
    private MyRecylerViewAdapter adapter;

    /**
     * The application context cast to ThemeData, so construction fails if the application is not a
     * ThemeData; its themeGray, themeColor and isWiFi pick colours and decide whether covers load.
     */
    private ThemeData themeData = ((ThemeData) (ReaderApplication.applicationContext));
    /**
     * Grid width, 3 unless the column keyword gives showCols; clamped to 3 or 4 in
     * initRecyclerView and read by onCreateViewHolder to choose the item layout.
     */
    private int columnCount = 3;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.error_iv)
    ImageView errorIv;
    /**
     * Backing list shared with the adapter: getNewData replaces its contents, getNextData appends,
     * and binding and clicks index into it.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private CreditPresenter creditPresenter;
    private BasePresenter presenter;

    /**
     * The cast and call need presenter to have been built as a HomeServicePresenter by
     * initRecyclerView, so this must not run before initViews.
     */
    private void loadNextData() {
        Logger.d(AppConstants.TAG, AppConstants.TAG + "-getNextData-thisLastdocID:" + lastDocId);
        ((HomeServicePresenter) presenter).loadNextPage(true, lastDocId, topDocId, lastAttId, pageIndex);
    }

    /**
     * Reassigned from resources on every bind and used as both loading placeholder and fallback
     * image.
     */
    private Drawable placeholderDrawable;

    private void initAdapter() {
        adapter = new MyRecylerViewAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Takes one off the reported position, clamped at 0: position 3 opens items[2],
                // while 1, 0 and -1 all open items[0].
                int pos = position - 1 < 0 ? 0 : position - 1;

                HashMap<String, String> article = items.get(pos);
                String articleTap = MapUtils.getString(article, "articleType");
                // An article without articleType opens nothing and is not recorded as a click.
                if (null == articleTap)
                    return;

                String columnFullColumn = StringUtils.isEmpty(newColumn.columnName) ? "" : newColumn.columnName;

                // Writes the column name, or "" when it is empty, into the shared item map itself,
                // so the detail screen and later taps see it.
                article.put("columnFullColumn", columnFullColumn);
                // Types 0 and 7 both open news detail, and 4 and 8 both open ask detail with the
                // type passed on; a type matched by no branch opens nothing but is still recorded
                // below.
                if (articleTap.equalsIgnoreCase("0")) {
                    ArticleNavigator.openNewsDetail(context, article, newColumn.columnID);
                } else if (articleTap.equalsIgnoreCase("2")) {
                    ArticleNavigator.openSpecialDetail(context, article);

                } else if (articleTap.equalsIgnoreCase("1")) {
                    ArticleNavigator.openDetailWithColumn(context, article, newColumn.columnID);
                } else if (articleTap.equalsIgnoreCase("3")) {
                    ArticleNavigator.openLinkDetail(context, article);

                } else if (articleTap.equalsIgnoreCase("4")) {
                    ArticleNavigator.openAskDetail(context, article, articleTap);

                } else if (articleTap.equalsIgnoreCase("6")) {
                    ArticleNavigator.openSurveyDetail(context, article);
                } else if (articleTap.equals("7")) {

                    ArticleNavigator.openNewsDetail(context, article, newColumn.columnID);
                } else if (articleTap.equals("8")) {
                    ArticleNavigator.openAskDetail(context, article, articleTap);
                } else if (articleTap.equals("16")) {
                    // Type 16 parses fileID with Integer.valueOf, which throws
                    // NumberFormatException when it is missing or not numeric; an empty
                    // discussClosed counts as 0.
                    ArticleNavigator.openSharedArticle(context
                            , MapUtils.getString(article, "sharePic"), Integer.valueOf(MapUtils.getString(article, "fileID")),
                            StringUtils.isEmpty(MapUtils.getString(article, "discussClosed")) ? 0 : Integer.valueOf(
                                    MapUtils.getString(article, "discussClosed")).intValue(),

                            MapUtils.getString(article, "title"),
                            MapUtils.getString(article, "content"), newColumn.columnID, false);

                }
                // Records the click under the column name and fileID for every article that has a
                // type.
                ShareRecorder.getInstance().recordClick(columnFullColumn,MapUtils.getString(article, "fileID"));
            }
        });
    }

    private void initCreditsListener() {
        // The listener goes into a static field of CreditActivity, so the fragment that called
        // getHomeMallUrl last receives the mall's callbacks.
        CreditActivity.creditsListener = new CreditActivity.CreditListener() {
            @Override
            public void onCreditsEarned(WebView view, String messsage) {
                // Shows the earned-credits message, then asks for the user's info to be refreshed
                // by uid, only when an account exists.
                ToastUtil.show(context, (getString(R.string.home_jifen_total_title) + messsage));
                Account myMember = getAccount();
                if (!(myMember == null)) {
                    PushManager2.getInstance().refreshUserInfo( myMember.getUid() + "");
                }
            }

            @Override
            public void onCreditsExchanged(WebView view, String couponCode) {
                // The coupon code is trimmed and copied to the clipboard before the dialog shows
                // it, so it is there even if the dialog is dismissed.
                copyToClipboard(couponCode, context);

                new MaterialDialog.Builder(context)
                        .title(getString(R.string.home_quan_title))
                        .content(getString(R.string.home_quan_already_title) + couponCode)
                        .positiveText(getString(R.string.base_yes))
                        .positiveColor(context.getResources().getColor(R.color.theme_color))
                        .negativeText(getString(R.string.base_no))
                        .negativeColor(context.getResources().getColor(R.color.theme_color))
                        .typeface(ReaderApplication.getInstace().getTypeface(),
                                ReaderApplication.getInstace().getTypeface()).show();
            }

            @Override
            public void onLoginRequired(WebView view, String url) {
                Logger.d("initCreditsListener", "-initCreditsListener-" + url);
                // Only when the user is logged out: keeps the web view, sets its user agent and
                // opens login with isMallCredit and the mall url as redirect.
                if (!userInfo.isLogins) {
                    webView = view;
                    webView.getSettings().setUserAgentString(UserAgentUtils.getUserAgent());
                    Intent loggedIntent = new Intent(context, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMallCredit", true);
                    bundle.putString("redirect", url);
                    loggedIntent.putExtras(bundle);
                    startActivity(loggedIntent);

                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.please_login));
                }
            }

            @Override
            public void onShare(WebView view, String url, String title, String summary, String iconUrl) {
                // Fills the share description format with the app name, sends the page summary as
                // the other text, and gives an empty string in place of the icon url.
                String desc = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc), ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                ShareManager.getInstance(context).share(desc, summary, "", title, url, null);
            }
        };
    }

    private void initRecyclerView() {

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setNestedScrollingEnabled(true);
        // This fragment handles the list's onRefresh and onLoadMore callbacks.
        recyclerView.setLoadingListener(this);
        FooterView footerView = new FooterView(context);
        // A themeGray of 1 selects the grey colour. Any other value parses themeColor unless it is
        // empty, which gives the theme_color resource; Color.parseColor throws on a malformed one.
        if (themeData.themeGray == 1) {
            recyclerView.setLoadingColor(getResources().getColor(R.color.one_key_grey));
            footerView.setGrayColor(getResources().getColor(R.color.one_key_grey));
        } else if (!StringUtils.isEmpty(themeData.themeColor)) {
            recyclerView.setLoadingColor(Color.parseColor(themeData.themeColor));
            footerView.setGrayColor(Color.parseColor(themeData.themeColor));
        } else {
            recyclerView.setLoadingColor(getResources().getColor(R.color.theme_color));
            footerView.setGrayColor(getResources().getColor(R.color.theme_color));
        }
        recyclerView.setFootView(footerView);

        // A showCols of 2 becomes 3 and 6 becomes 4; optInt gives 0 for a non-number, which also
        // becomes 3, and a keyword that is not valid JSON is logged and leaves 3.
        if (null != newColumn && !StringUtils.isEmpty(newColumn.keyword)) {
            try {
                JSONObject jb = new JSONObject(newColumn.keyword);
                if (jb.has("showCols")) {
                    columnCount = jb.optInt("showCols");
                    if (columnCount < 3) {
                        columnCount = 3; //最少3列
                    } else if (columnCount > 4) {
                        columnCount = 4; //最多4列
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The column count must be final here because onCreateViewHolder reads it to pick between
        // the 3- and 4-column item layouts.
        recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));

        initAdapter();
        // The presenter is built and started only after the adapter is attached, so any data it
        // delivers can be shown.
        presenter = new HomeServicePresenter(context, this, Column.NewColumn2ColumnBean(newColumn), userInfo);
        presenter.start();

    }


    @Override
    public void setHasMoreData(boolean hasMoreData, int lastDocId, int topDocId, int lastAttId, int pageIndex) {

        Logger.d(AppConstants.TAG, AppConstants.TAG + "-setHasMoretData-" + hasMoreData + "," + lastDocId);

        this.hasMore = hasMoreData;
        this.lastDocId = lastDocId;
        this.topDocId = topDocId;
        this.lastAttId = lastAttId;
        this.pageIndex = pageIndex;
    }

    /**
     * Trims the text and puts it on the clipboard through the plain setText call; a null text
     * throws.
     */
    public void copyToClipboard(String url, Context contexxt) {
        ClipboardManager clipboard = (ClipboardManager) contexxt.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(url.trim());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_bookcase_fragment;
    }

    @Override
    protected void onParseArguments(Bundle bundle) {
        // Missing keys give attId 0 and an empty parent name; newColumn is null when the NewColumn
        // argument is absent, which initRecyclerView checks for.
        attId = bundle.containsKey("thisAttID") ? bundle.getInt("thisAttID") : 0;
        parentColumnName = bundle.containsKey("theParentColumnName") ? bundle.getString("theParentColumnName") : "";
        if (null != parentColumnName)
            parentColumnName = parentColumnName.trim();
        newColumn = (NewColumn) bundle.getSerializable("NewColumn");
    }

    @Override
    protected void setListeners() {

    }

    /**
     * true hides the spinner and list and shows the error layout, greying its icon in grey theme;
     * false hides the error and shows the list with the spinner running.
     */
    public void showErrorLayout(boolean show) {
        if (show) {
            hideLoading();
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                ImageUtil.applyGrayFilter(errorIv);
            }
            recyclerView.setVisibility(View.GONE);
        } else {
            showLoading();
            layoutError.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initViews() {
        creditPresenter = new CreditPresenter(this);
        initRecyclerView();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void setLoadState(boolean isLoading, boolean isEnd) {
        loadingMore = isLoading;
        hasMore = isEnd;
    }

    @Override
    public void getHomeMallUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CreditActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            initCreditsListener();
        }
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onColumnInfo(NewColumn column) {

    }

    @Override
    public void onColumnList(NewColumn column, ArrayList<NewColumn> list) {

    }

    @Override
    public void getNewData(ArrayList<HashMap<String, String>> articleList) {
        // Drops late results once the fragment is detached, not added, being removed or without a
        // context, so no view is touched.
        if (isDetached() || !isAdded() || isRemoving() || null == context)
            return;
        // A non-empty list replaces all items; an empty one shows the error layout and leaves the
        // old items in place.
        if (articleList.size() > 0) {
            items.clear();
            items.addAll(articleList);
            if (null != layoutError) {
                layoutError.setVisibility(View.GONE);
            }
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        } else {
            showError("");
        }

        // Stores the current time in milliseconds under a key per column id, whether or not
        // articles arrived.
        prefs.putString("key_news_column_update_time_" + newColumn.columnID, System.currentTimeMillis() + "");
        if (null != recyclerView) {
            recyclerView.refreshComplete();
        }

    }

    @Override
    public void getNextData(ArrayList<HashMap<String, String>> articleList) {
        if (isDetached() || !isAdded() || isRemoving() || null == context)
            return;
        if (articleList.size() > 0) {
            Logger.d(AppConstants.TAG, AppConstants.TAG + "-getNextData-" + articleList.size());
            items.addAll(articleList);

            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }

        if (null != recyclerView) {
            recyclerView.loadMoreComplete();
        }

        if (null != recyclerView) {
            if (!isDetached() && isAdded() && !isRemoving()) {
                // An empty page tells the list there is nothing more to load; a non-empty page
                // leaves it able to load more.
                recyclerView.setNoMore(articleList.size() == 0);
            }
        }
    }

    @Override
    public void showLoading() {
        if (null != contentInitProgressbar) {
            // Uses the same colour choice as the recycler view: grey theme, then a non-empty
            // themeColor, then the theme_color resource.
            if (themeData.themeGray == 1) {
                contentInitProgressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
            } else if (!StringUtils.isEmpty(themeData.themeColor)) {
                contentInitProgressbar.setIndicatorColor(Color.parseColor(themeData.themeColor));
            } else {
                contentInitProgressbar.setIndicatorColor(getResources().getColor(R.color.theme_color));
            }
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showCloseApp() {
        // Only a BaseActivity host can show the close-app dialog; any other host ignores the
        // request.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showCloseAppDialog();
        }
    }

    @Override
    public void showError(String msg) {
        showErrorLayout(true);
    }

    @Override
    public void showNetError() {
        // Same error layout as showError, plus a network error toast.
        showErrorLayout(true);
        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.network_error));
    }

    @OnClick(R.id.layout_error)
    public void onClick(View view) {
        // ClickGuard drops a tap that follows the previous one too quickly.
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_error:
                // Hides the error and shows the spinner and list before loadData is called.
                showErrorLayout(false);
                loadData();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from the presenter once the fragment is destroyed.
        if (null != presenter && (presenter instanceof HomeServicePresenter)) {
            ((HomeServicePresenter) presenter).detachView();
        }
    }

    /**
     * When offline only a toast is shown, no page is requested and the load-more is ended.
     */
    @Override
    public void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadNextData();
        } else {
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.network_error));
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // pageIndex is reset before the network check, so even an offline refresh starts the next
        // load from page 0.
        pageIndex = 0;
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(AppConstants.TAG, AppConstants.TAG + "-onMyRefresh-");
            if (null != presenter) {
                ((HomeServicePresenter) presenter).refresh(false);
            }
        } else {
            ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.network_error));
            recyclerView.refreshComplete();
        }

    }


    /**
     * Inner adapter that reads the fragment's items, columnCount, context and themeData directly
     * rather than holding its own data.
     */
    public class MyRecylerViewAdapter extends RecyclerView.Adapter<MyRecylerViewAdapter.MyViewHolder> {
        private OnItemClickListener itemClickListener = null;

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The whole item view is clickable and forwards taps to the listener set by
                // initAdapter.
                itemView.setOnClickListener(this);
            }

            @BindView(R.id.home_service_griditem_image)
            ImageView homeServiceGriditemImage;
            @BindView(R.id.home_service_griditem_title)
            TextView homeServiceGriditemTitle;
            @BindView(R.id.item_parent_layout)
            LinearLayout item_parent_layout;

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // getAdapterPosition can be -1 while the layout is changing; the click handler
                    // then clamps it to items[0].
                    itemClickListener.onItemClick(v, getAdapterPosition());
                }
            }
        }

        @Override
        public MyRecylerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            // Three columns use the grid_item layout; any other count, which after clamping is 4,
            // uses grid4_item.
            if (columnCount==3) {
                 view = LayoutInflater.from(context).inflate(R.layout.home_service_bookcase_grid_item, parent, false);
            } else {
                 view = LayoutInflater.from(context).inflate(R.layout.home_service_bookcase_grid4_item, parent, false);

            }
            return new MyRecylerViewAdapter.MyViewHolder(view);
        }


        @Override
        public void onBindViewHolder(MyRecylerViewAdapter.MyViewHolder holder, int position) {

            HashMap<String, String> map = items.get(position);
            if (null == map)
                return;
            String homeServiceGriditemImage = map.get("bookRackPic");
            String homeServiceGriditemTitle = map.get("title");

            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_34);//默认占位图片

            // A cover loads only with a non-empty bookRackPic and isWiFi set; otherwise the
            // placeholder is shown, and in grey theme the filter is applied to the image view
            // after the load starts.
            if (!StringUtils.isEmpty(homeServiceGriditemImage) && themeData.isWiFi) {
                Glide.with(context).load(homeServiceGriditemImage).placeholder(placeholderDrawable).into(holder.homeServiceGriditemImage);
                if (themeData.themeGray == 1)
                    ImageUtil.applyGrayFilter(holder.homeServiceGriditemImage);
            } else {
                holder.homeServiceGriditemImage.setImageDrawable(placeholderDrawable);
            }
            // The title is passed through StringUtils.formatText with the context before it is
            // shown.
            holder.homeServiceGriditemTitle.setText(StringUtils.formatText(homeServiceGriditemTitle, context));
        }

        public void setOnItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

    }

    /**
     * Called with the tapped view and its adapter position, which the fragment's click handler
     * shifts by one.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }
}
