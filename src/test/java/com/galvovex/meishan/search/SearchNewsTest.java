/*
 * Exercises the news search screen against the test backend under Robolectric, reaching it the way
 * a reader does, from the home toolbar. setUp starts the backend, notes how many requests it
 * already holds, and resets two static tap guards so an earlier test cannot swallow the first
 * click. Searches are counted and read back from the backend's request log past that mark.
 * searchBy runs an action and waits until a new search request appears and the loading mask is
 * gone, while typeAndSearch and searchByButton wrap it for the keyboard and the button. History is
 * checked directly in the CacheManager list stored under HISTORY.
 */
package com.galvovex.meishan.search;

import static com.galvovex.meishan.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.core.cache.CacheManager;
import com.galvovex.meishan.digital.util.ClickGuard;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.newsdetail.ImageViewActivity;
import com.galvovex.meishan.newsdetail.NewsDetailService;
import com.galvovex.meishan.search.ui.SearchNewsActivity;
import com.galvovex.meishan.search.ui.SearhHotListDetailsActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * A tall default screen lets RecyclerView lay out every hot word and history row; the paging tests
 * override it with a short screen so the result list can be scrolled to its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SearchNewsTest {
    /**
     * Cache key of the search history list, which the screen shows on open and which searches and
     * deletions rewrite.
     */
    private static final String HISTORY = "search_all_history";

    private BackendServer backend;
    private SearchNewsActivity search;
    /** The backend's requests before this test. */
    private int earlier;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Recording the size here lets searches, lastSearch and the paging check count only this
        // test's requests, even if the log carries earlier ones.
        earlier = backend.requests.size();
        // the tap guard keeps the last tap time in a static that outlives the previous test's clock
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // so does the bound views' one-tap-per-frame switch, when a test ended before the frame
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * The store the assertions read history from, the same one the screen's history changes show
     * up in.
     */
    private static CacheManager cache() {
        return CacheManager.get(RuntimeEnvironment.getApplication());
    }

    /** Starts the app and opens the search with the home toolbar's search button. */
    private SearchNewsActivity open() {
        HomeActivity home = TestBackend.startHome();
        home.findViewById(R.id.img_news_home_search).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchNewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("0", opened.getStringExtra("columnId"));
        search = Robolectric.buildActivity(SearchNewsActivity.class, opened).setup().get();
        final RecyclerView hot = search.findViewById(R.id.hot_recyclerview);
        // Waits until the hot words have arrived and been laid out, so every test starts from a
        // populated screen.
        await(() -> hot.getAdapter() != null && hot.getChildCount() > 0);
        return search;
    }

    /**
     * Reads the view with the given id from each laid-out child, in order; children without it are
     * skipped, and only rows currently laid out are seen.
     */
    private static List<String> texts(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    private ListView results() {
        return search.findViewById(R.id.lv_search_searchresult);
    }

    /**
     * Counts this test's search requests; searchBy compares it before and after an action to know
     * a new one went out.
     */
    private int searches() {
        int n = 0;
        for (String request : backend.requests.subList(earlier, backend.requests.size())) {
            if (request.contains("/api/search?")) {
                n++;
            }
        }
        return n;
    }

    /** Runs a search the given way and waits for its answer. */
    private void searchBy(Runnable action) {
        final int before = searches();
        action.run();
        // Both conditions are needed: the count alone can rise before the answer is shown, and the
        // mask alone is already hidden before the search starts.
        await(() -> searches() > before
                && search.findViewById(R.id.ll_search_loading_mask).getVisibility() != View.VISIBLE);
    }

    private void typeAndSearch(final String keyword) {
        searchBy(() -> {
            EditText field = search.findViewById(R.id.et_search_keyword);
            field.setText(keyword);
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        });
    }

    /**
     * The most recent search request of this test, or null if there was none.
     */
    private String lastSearch() {
        String last = null;
        for (String request : backend.requests.subList(earlier, backend.requests.size())) {
            if (request.contains("/api/search?")) {
                last = request;
            }
        }
        return last;
    }

    @Test
    public void homeSearchButtonShowsHotWordsTopicsAndHistory() {
        // History is seeded before opening, so the screen shows it when it starts.
        cache().putList(HISTORY, new ArrayList<>(Arrays.asList("春运", "东坡")));
        open();

        final RecyclerView hot = search.findViewById(R.id.hot_recyclerview);
        // Eight hot words are expected, and the tall screen lets all of them be laid out.
        await(() -> hot.getChildCount() == 8);
        assertEquals("[眉山, 东坡, 经济工作会议, 乡村振兴, 高铁站, 春运, 柑橘, 图书馆]",
                texts(hot, R.id.search_hot_title).toString());
        RecyclerView topics = search.findViewById(R.id.topic_recyclerview);
        assertEquals(View.VISIBLE, topics.getVisibility());
        assertTrue(texts(topics, R.id.search_topic_title).contains("我眼中的眉山"));
        RecyclerView history = search.findViewById(R.id.recyclerview_history);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_history_layout).getVisibility());
        assertEquals("[春运, 东坡]", texts(history, R.id.search_history_keyword).toString());

        // a history entry searches
        searchBy(() -> history.getChildAt(0).findViewById(R.id.search_history_keyword).performClick());
        assertEquals("[眉山交警发布春运出行提示]", texts(results(), R.id.search_news_title).toString());

        // so does a hot word, which goes to the top of the history, once
        searchBy(() -> hot.getChildAt(1).performClick());
        assertTrue(lastSearch().contains("keyword=%E4%B8%9C%E5%9D%A1&start=0"));
        assertEquals("[东坡, 春运]", cache().getList(HISTORY).toString());
        assertEquals("[眉山东坡区推进城乡融合发展, 眉山直播：东坡文化论坛, 东坡故里迎来游客高峰]", texts(results(), R.id.search_news_title).toString());

        // "more" opens the whole hot list; the word chosen there is searched
        search.findViewById(R.id.hot_more_tv).performClick();
        Intent more = shadowOf(search).getNextStartedActivity();
        assertEquals(SearhHotListDetailsActivity.class.getName(), more.getComponent().getClassName());
        // hotOrTopicDetails 0 asks for the hot list and 1 below for topics; the eight hot words
        // travel as a serializable extra.
        assertEquals(0, more.getIntExtra("hotOrTopicDetails", -1));
        assertEquals(8, ((List<?>) more.getSerializableExtra("list")).size());
        // receiveResult plays the list screen returning a keyword, which the search screen then
        // searches.
        searchBy(() -> shadowOf(search).receiveResult(more, Activity.RESULT_OK, new Intent().putExtra("keyword", "图书馆")));
        assertEquals("[眉山市图书馆延长开放时间]", texts(results(), R.id.search_news_title).toString());
        search.findViewById(R.id.topic_more_tv).performClick();
        Intent topicList = shadowOf(search).getNextStartedActivity();
        assertEquals(SearhHotListDetailsActivity.class.getName(), topicList.getComponent().getClassName());
        assertEquals(1, topicList.getIntExtra("hotOrTopicDetails", -1));
        Activity topicPage = Robolectric.buildActivity(SearhHotListDetailsActivity.class, topicList).setup().get();
        // The list is reached by position, as the second child of the content view's root.
        ListView shown = (ListView) ((ViewGroup) ((ViewGroup) topicPage.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(4, shown.getCount());
        assertEquals("我眼中的眉山", shown.getAdapter().getItem(0));
    }

    @Test
    @Config(qualifiers = "w360dp-h480dp")
    public void searchListsMatchesLoadsMoreAndOpensByType() {
        open();
        typeAndSearch("眉山");
        assertEquals("眉山市召开全市经济工作会议", texts(results(), R.id.search_news_title).get(0));

        // reaching the bottom asks from the number of results so far, until there are no more
        await(() -> {
            if (search.mData.size() == 23) {
                return true;
            }
            results().setSelection(results().getCount() - 1);
            return false;
        });
        List<String> starts = new ArrayList<>();
        for (String request : backend.requests.subList(earlier, backend.requests.size())) {
            if (request.contains("/api/search?")) {
                // Keeps only the start parameter of each search request for the comparison below.
                starts.add(request.replaceAll(".*(start=\\d+).*", "$1"));
            }
        }
        assertEquals("[start=0, start=10, start=20]", starts.toString());
        assertEquals(1, results().getFooterViewsCount());

        // a result opens by its type: 0 the news page, 2 the picture viewer
        results().setSelection(0);
        await(() -> true);
        results().performItemClick(null, 1, 1);
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        results().performItemClick(null, 3, 3);
        assertEquals(ImageViewActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterSearchesReplaceResultsAndShowNoData() {
        open();
        TextView noData = search.findViewById(R.id.tv_no_data);
        typeAndSearch("东坡");
        // 东坡 matches three results, so the following searches must replace them rather than add to
        // them.
        assertEquals(3, search.mData.size());
        // a search with no match after it, by the button, shows no data
        searchByButton("无此新闻");
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(0, search.mData.size());
        searchByButton("图书馆");
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals("[眉山市图书馆延长开放时间]", texts(results(), R.id.search_news_title).toString());

        // an empty keyword matches nothing and is not kept
        typeAndSearch("");
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(0, search.mData.size());
        // Only 东坡 remains: the button searches above did not enter the history, and neither did
        // the empty keyword.
        assertEquals("[东坡]", cache().getList(HISTORY).toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h480dp")
    public void blankThemeColourOpensAndButtonSearchesStartAfresh() {
        HomeActivity home = TestBackend.startHome();
        // The application object carries the theme fields; a blank themeColor and themeGray 0 are
        // set before the search screen is built.
        ThemeData theme = (ThemeData) RuntimeEnvironment.getApplication();
        theme.themeGray = 0;
        theme.themeColor = "";
        home.findViewById(R.id.img_news_home_search).performClick();
        search = Robolectric.buildActivity(SearchNewsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        typeAndSearch("眉山");
        assertEquals(10, search.mData.size());

        // the bottom reached while the next search loads asks nothing of the earlier one's paging
        final int before = searches();
        searchBy(() -> {
            ((EditText) search.findViewById(R.id.et_search_keyword)).setText("东坡");
            search.findViewById(R.id.bt_search_searchbt).performClick();
            search.onMyGetBootom();
        });
        final long until = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > until);
        assertEquals(before + 1, searches());
        assertEquals(3, search.mData.size());
    }

    /**
     * Like typeAndSearch but starts from the search button instead of the keyboard action; as the
     * tests show, this path does not add the keyword to history.
     */
    private void searchByButton(final String keyword) {
        searchBy(() -> {
            ((EditText) search.findViewById(R.id.et_search_keyword)).setText(keyword);
            search.findViewById(R.id.bt_search_searchbt).performClick();
        });
    }

    @Test
    public void historyKeepsTenNewestWithoutRepeatsAndDeletesInTheCache() {
        // Ten entries fill the history to the limit that the searches below enforce.
        List<String> stored = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            stored.add("k" + i);
        }
        cache().putList(HISTORY, stored);
        open();
        final RecyclerView history = search.findViewById(R.id.recyclerview_history);
        await(() -> history.getChildCount() == 10);

        // one entry's cross deletes it
        history.getChildAt(1).findViewById(R.id.search_history_delete).performClick();
        assertEquals("[k0, k2, k3, k4, k5, k6, k7, k8, k9]", cache().getList(HISTORY).toString());

        // a search goes first, once; the oldest goes past ten
        typeAndSearch("k5");
        assertEquals("[k5, k0, k2, k3, k4, k6, k7, k8, k9]", cache().getList(HISTORY).toString());
        typeAndSearch("图书馆");
        typeAndSearch("东坡");
        assertEquals("[东坡, 图书馆, k5, k0, k2, k3, k4, k6, k7, k8]", cache().getList(HISTORY).toString());

        // the bin clears them all
        search.findViewById(R.id.right_del_btn).performClick();
        assertEquals("[]", cache().getList(HISTORY).toString());
    }
}
