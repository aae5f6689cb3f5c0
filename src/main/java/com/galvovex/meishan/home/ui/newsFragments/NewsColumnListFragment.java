/*
 * Keeps one column's articles in dataList and pages through them. The first load runs when the
 * page is first visible or shown, and later pages run when scrolling reaches the footer. Every
 * successful reply updates dataList, the loading, hasMore and loaded flags, and the footer and
 * empty texts, then hands the list to the parent pager's audio bar. The adapter and dataList
 * outlive the view, so a recreated view shows the loaded articles again without a new request.
 * onDestroyView drops only the view fields, which showState and onFail check before touching them.
 */
package com.galvovex.meishan.home.ui.newsFragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.meishan.R;
import com.galvovex.meishan.base.BaseFragment;
import com.galvovex.meishan.bean.Column;
import com.galvovex.meishan.common.ArticleNavigator;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.home.ui.adapter.NewsAdapter;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.newsdetail.model.AudioItem;
import com.galvovex.meishan.newsdetail.service.AudioService;
import com.galvovex.meishan.subscribe.adapter.SubAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The news list of one child column of a news tab: the column's articles from the backend, a page
 * at a time (the next page loads at the end of the list), shown through NewsAdapter. A tap opens
 * the article by its type; the audio button plays the article and queues the audio articles after
 * it through the tab's audio bar.
 * Arguments: column (Column), and for a 本地 column childColumn (its chosen sub-column, whose
 * articles are shown when it has an id).
 */
public class NewsColumnListFragment extends BaseFragment {
    private static final int PAGE_SIZE = 10;

    public NewsAdapter newsAdapter;
    /** The adapter of a subscription list; this page has none. */
    public SubAdapter subAdapter;
    /** The articles loaded so far, in list order. */
    public ArrayList<HashMap<String, String>> dataList = new ArrayList<>();

    private Column column;
    private Column childColumn;
    private ListView listView;
    private TextView emptyView;
    private TextView footerView;
    /**
     * True while a request is out; it stops scroll or page-shown callbacks from starting a second
     * request.
     */
    private boolean loading = false;
    /**
     * Taken from the last reply's hasMore; false stops further pages and lets the footer show the
     * no-more text.
     */
    private boolean hasMore = true;
    /**
     * True after the first successful reply; until then scrolling never loads and the empty text
     * stays hidden.
     */
    private boolean loaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_column_list;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        column = (Column) bundle.getSerializable("column");
        childColumn = (Column) bundle.getSerializable("childColumn");
    }

    @Override
    protected void initViewsAndEvents() {
        listView = getView().findViewById(R.id.news_list_view);
        emptyView = getView().findViewById(R.id.news_list_empty);
        // The footer carries the loading, no-more and failure texts, and it sits at list position
        // dataList.size().
        footerView = (TextView) getLayoutInflater().inflate(R.layout.news_list_footer, listView, false);
        listView.addFooterView(footerView, null, false);
        // Reused when the view is recreated, so the adapter keeps pointing at the same dataList
        // and keeps its audio listener.
        if (newsAdapter == null) {
            newsAdapter = new NewsAdapter(mContext, dataList);
            newsAdapter.setOnAudioClickListener(new NewsAdapter.OnAudioClickListener() {
                @Override
                public void onAudioClick(HashMap<String, String> article) {
                    playAudio(article);
                }
            });
        }
        listView.setAdapter(newsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the footer row, whose position equals dataList.size().
                if (position < dataList.size()) {
                    ArticleNavigator.openListArticle(mContext, dataList.get(position), getColumnId());
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads when the last visible row reaches the end of the list, footer included.
                // The loaded flag keeps scrolling from starting the first page, and the loading
                // flag stops repeat requests while a page is out.
                if (loaded && hasMore && !loading && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        });
        showState();
    }

    @Override
    protected void onFirstUserVisible() {
        // Both this and onPageShown can start the first page; the loaded and loading checks make
        // only the first of them send a request.
        if (!loaded && !loading) {
            loadFirstPage();
        }
    }

    @Override
    protected void onUserInvisible() {
        if (newsAdapter != null) {
            // Leaving the page stops any video playing in the list.
            newsAdapter.stopVideo();
        }
    }

    /** The tab settled on this page: load it if it is empty, and give its audio to the audio bar. */
    public void onPageShown() {
        if (!loaded && !loading) {
            loadFirstPage();
        } else {
            shareAudioList();
        }
    }

    /** The column whose articles are shown: a 本地 column's chosen sub-column, or the column. */
    private int getColumnId() {
        // A sub-column id of 0 counts as none. With childColumn id 0 and column id 12 the result
        // is 12, and with no column at all it is 0.
        if (childColumn != null && childColumn.columnId != 0) {
            return childColumn.columnId;
        }
        return column == null ? 0 : column.columnId;
    }

    private void loadFirstPage() {
        load(true);
    }

    private void loadNextPage() {
        load(false);
    }

    private void load(final boolean first) {
        loading = true;
        showState();
        // The cursor for the next page is the last loaded article's fileID. A first load, or an
        // empty list, sends an empty one.
        String lastFileID = first || dataList.isEmpty() ? "" : dataList.get(dataList.size() - 1).get("fileID");
        // Example: with 20 articles loaded, the next page asks for rowNumber 20 and count 10 after
        // the 20th article's fileID. A first load asks for rowNumber 0 with an empty lastFileID.
        String url = UrlConfig.getInstance().api("getArticles?sid=" + Uri.encode(getString(R.string.post_sid))
                + "&cid=" + getColumnId()
                + "&lastFileID=" + Uri.encode(lastFileID == null ? "" : lastFileID)
                + "&rowNumber=" + (first ? 0 : dataList.size())
                + "&count=" + PAGE_SIZE);
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                loading = false;
                ArrayList<HashMap<String, String>> list = null;
                boolean more = false;
                try {
                    JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
                    list = new Gson().fromJson(answer.getAsJsonArray("list"),
                            new TypeToken<ArrayList<HashMap<String, String>>>() {
                            }.getType());
                    // A reply without hasMore counts as having no more pages.
                    more = answer.has("hasMore") && answer.get("hasMore").getAsBoolean();
                } catch (RuntimeException e) {
                    list = null;
                }
                // list stays null when the reply is not a JSON object or its list cannot be read
                // as string maps; such a reply goes to onFail with the raw text as the message.
                if (list == null) {
                    // loading is already cleared here. A failed next page can be retried by
                    // scrolling, and a failed first page when the page is shown again.
                    onFail(json);
                    return;
                }
                if (first) {
                    // A first load replaces the list instead of appending to it.
                    dataList.clear();
                }
                dataList.addAll(list);
                hasMore = more;
                loaded = true;
                if (newsAdapter != null) {
                    // The adapter exists only once the view has been set up. Without it the data
                    // still lands in dataList and shows when the view binds the adapter.
                    newsAdapter.notifyDataSetChanged();
                }
                showState();
                shareAudioList();
            }

            @Override
            public void onFail(String msg) {
                loading = false;
                // The reply can arrive after the fragment was removed or its view destroyed; then
                // nothing is shown.
                if (isAdded() && footerView != null) {
                    showState();
                    footerView.setText(R.string.news_list_load_fail);
                }
            }
        });
    }

    /** Footer and empty text for the state of the list. */
    private void showState() {
        if (footerView == null || !isAdded()) {
            return;
        }
        if (loading) {
            footerView.setText(R.string.news_list_loading);
        } else if (!hasMore && !dataList.isEmpty()) {
            footerView.setText(R.string.base_list_no_more);
        } else {
            footerView.setText("");
        }
        // The empty text shows only after a successful load returned nothing, never before the
        // first reply.
        emptyView.setVisibility(loaded && dataList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Plays the article's audio and lets the tab queue the audio articles after it. */
    private void playAudio(HashMap<String, String> article) {
        AudioService.AudioBinder binder = app.audioBinder;
        // Without a bound audio service the tap does nothing.
        if (binder == null) {
            return;
        }
        // The audio item is built from the article's fileID, 音频标题 and 音频文件 fields, and the whole
        // map is passed along too.
        binder.getService().play(new AudioItem(article.get("fileID"), article.get("音频标题"), article.get("音频文件")), article);
        // app.audioMapData is set to the article being played.
        app.audioMapData = article;
        shareAudioList();
    }

    /** Gives this page's articles to the tab's audio bar when this is the tab's page shown. */
    private void shareAudioList() {
        Fragment parent = getParentFragment();
        // Only the page the parent pager currently shows passes its list on, so a page loading in
        // the background does not replace the audio bar's list.
        if (parent instanceof NewsViewPagerFragment && ((NewsViewPagerFragment) parent).getCurrentFragment() == this) {
            ((NewsViewPagerFragment) parent).initAudioList(false, null);
        }
    }

    @Override
    public void onDestroyView() {
        if (newsAdapter != null) {
            newsAdapter.stopVideo();
        }
        // Only the view fields are cleared; the adapter and dataList stay, and late callbacks skip
        // the UI through the null checks.
        listView = null;
        emptyView = null;
        footerView = null;
        super.onDestroyView();
    }
}
