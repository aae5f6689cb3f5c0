/*
 * Opens the 书架 fragment for column 109 on the home screen and checks its three-column grid, then
 * the cid and lastFileID of each bookshelf request through a refresh and paged loading up to an
 * empty page. It also checks where a tap on a book leads. A second test repeats only the first
 * load under a blank theme colour. Requests are counted from earlier, which is taken in @Before.
 * bookRequests reduces each request to its cid and lastFileID, so the whole sequence compares as
 * one string.
 */
package com.galvovex.meishan.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.newsdetail.NewsDetailService;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The 书架 column (a top-level column past the five bottom tabs): HomeServiceBookCaseFragment,
 * opened on the home screen as HomeActivity.showColumn opens it. The backend has 20 books, 12 a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BookcaseTest {
    /** The backend's requests before this test. */
    private int earlier;

    @Before
    public void forgetEarlierTaps() throws Exception {
        // The static tap guard is cleared so that the tap at the end of the first test is not
        // dropped as a double tap.
        ServiceGridTest.clearClickGuard();
        earlier = TestBackend.start().requests.size();
    }

    @Test
    public void bookshelfLoadsRefreshesAndLoadsPagesUntilTheEnd() {
        BackendServer server = TestBackend.start();
        HomeActivity home = TestBackend.startHome();
        XRecyclerView list = openShelf(home);
        RecyclerView.Adapter<?> books = list.getAdapter();
        // The adapter holds one row before and one after the books, so 12 books make 14 items and
        // 20 make 22; position 1 is the first book.
        TestBackend.await(() -> books.getItemCount() == 1 + 12 + 1);

        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("东坡文集", title(list, 1));
        // The first page is asked for with lastFileID=0.
        assertEquals("[cid=109&lastFileID=0]", bookRequests(server).toString());

        // Pull to refresh asks for the first page again.
        list.refresh();
        TestBackend.await(() -> !list.isRefreshing());
        // Still 14 after the refresh, so the first page replaced the list instead of being
        // appended.
        assertEquals(14, books.getItemCount());
        assertEquals("[cid=109&lastFileID=0, cid=109&lastFileID=0]", bookRequests(server).toString());

        // Reaching the end asks for the page after the last book (109009), then for the one after
        // 109001, which is empty: loading more stops there.
        scrollToEnd(list);
        // 12 books on the first page plus the remaining 8 make 20, giving 22 items.
        TestBackend.await(() -> !list.isLoadingMore() && books.getItemCount() == 1 + 20 + 1);
        assertEquals("东坡湖畔", title(list, 20));
        scrollToEnd(list);
        TestBackend.await(() -> list.isNoMore());
        assertEquals(22, books.getItemCount());
        // A third scroll after the no-more state, with a second of idling, must add no fifth
        // request to the log checked next.
        scrollToEnd(list);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("[cid=109&lastFileID=0, cid=109&lastFileID=0, cid=109&lastFileID=109009, cid=109&lastFileID=109001]",
                bookRequests(server).toString());

        // A tap opens the book by its type (0: the news detail).
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop the screens started before
        }
        // The row must be scrolled into view and laid out before its holder can be found.
        list.scrollToPosition(1);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(109, detail.getIntExtra("columnID", 0));
        // fileID travels as a string while columnID is an int.
        assertEquals("109020", detail.getStringExtra("fileID"));
        assertEquals("东坡文集", detail.getStringExtra("title"));
    }

    @Test
    public void blankThemeColourStillShowsTheShelf() {
        HomeActivity home = TestBackend.startHome();
        ThemeData theme = (ThemeData) RuntimeEnvironment.getApplication();
        theme.themeGray = 0;
        theme.themeColor = "";
        RecyclerView.Adapter<?> books = openShelf(home).getAdapter();
        TestBackend.await(() -> books.getItemCount() == 1 + 12 + 1);
    }

    /** Adds the 书架 column's fragment to the home screen; returns its list. */
    private static XRecyclerView openShelf(HomeActivity home) {
        // Keeps the last cached column whose id is 109; if there is none, null is passed on as the
        // argument.
        NewColumn shelf = null;
        for (NewColumn column : ColumnCache.getInstance().columns) {
            if (column.columnID == 109) {
                shelf = column;
            }
        }
        HomeServiceBookCaseFragment fragment = new HomeServiceBookCaseFragment();
        Bundle args = new Bundle();
        args.putInt("thisAttID", 109);
        args.putSerializable("NewColumn", shelf);
        fragment.setArguments(args);
        // commitNow runs the transaction at once, so the fragment's view exists when it is read on
        // the next line.
        home.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "109").commitNow();
        return fragment.getView().findViewById(R.id.massage_container);
    }

    private static void scrollToEnd(XRecyclerView list) {
        // Jumps to the last adapter position, which is the row after the books.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        // The idle scroll state is delivered by hand so that the list's end-of-scroll check runs
        // after the jump.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private static String title(RecyclerView list, int position) {
        // RecyclerView only has holders for laid-out rows, so the position is scrolled to and the
        // looper idled first.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.home_service_griditem_title)).getText().toString();
    }

    /** The cid and lastFileID of each bookshelf request the backend got. */
    private List<String> bookRequests(BackendServer server) {
        List<String> asked = new ArrayList<>();
        for (String request : server.requests.subList(earlier, server.requests.size())) {
            if (request.contains("getBookcaseArticles")) {
                // The regex keeps only the cid and lastFileID parameters, turning
                // "…getBookcaseArticles?…cid=109&…&lastFileID=109009&…" into
                // "cid=109&lastFileID=109009"; a request lacking either parameter is kept whole.
                asked.add(request.replaceAll(".*(cid=[^&]*).*(&lastFileID=[^&]*).*", "$1$2"));
            }
        }
        return asked;
    }
}
