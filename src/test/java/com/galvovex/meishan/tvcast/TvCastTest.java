/*
 * Robolectric tests of the TV and radio column screens, run against the test backend that
 * TestBackend starts. Each test opens the home screen, mounts a TvCastParentFragment under
 * R.id.container or finds one among the news tab's pages, and polls with await until the parent
 * has chosen its child fragment: a grid, a list or a details page. The helpers read what the
 * laid-out rows show and which intent a tap started. openDetails then builds the started screen
 * from that intent so the test can check its player. ClickGuard's static lastClickTime is shared
 * between taps, so it is reset before every test and before every tap().
 */
package com.galvovex.meishan.tvcast;

import static com.galvovex.meishan.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.meishan.R;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.common.ArticleNavigator;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.digital.util.ClickGuard;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.tvcast.ui.TvCastDetailsActivity;
import com.galvovex.meishan.tvcast.ui.TvCastDetailsFragment;
import com.galvovex.meishan.tvcast.ui.TvCastFragment;
import com.galvovex.meishan.tvcast.ui.TvCastGonggeFragment;
import com.galvovex.meishan.tvcast.ui.TvCastParentFragment;
import com.galvovex.meishan.tvcast.ui.TvCastVideoDetailsFragment;
import com.galvovex.meishan.videoPlayer.ui.VideoListFragmentActivity;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.meishan.common.EventMessages;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The tall 2400dp screen matters because row(), texts() and marked() only see views a list has
 * laid out. On a shorter screen, lower rows such as 节目点播 might not be bound, and those lookups
 * would return null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class TvCastTest {

    /**
     * Runs before every test and is also reused by tap().
     */
    @Before
    public void acceptTaps() throws Exception {
        // the tap guard keeps the last tap time in a static that outlives the previous test's clock
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        // getDeclaredField throws NoSuchFieldException if ClickGuard no longer has a field named
        // lastClickTime, which would fail every test in the class. setLong with a null target only
        // works because that field is static.
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** Adds the TV/radio tab of column id to the home screen as HomeActivity.showColumn does. */
    private static TvCastParentFragment showTvTab(HomeActivity home, int id, int position) {
        // The loop does not break, so if the cache holds several columns with the same id, the
        // last one is used. The cache must already be filled by TestBackend.startHome, or the
        // assertion fails.
        NewColumn column = null;
        for (NewColumn c : ColumnCache.getInstance().columns) {
            if (c.columnID == id) {
                column = c;
            }
        }
        assertNotNull("served column " + id, column);
        return showTvTab(home, column, position);
    }

    /**
     * The fragment is tagged with the column id as a string, such as "126".
     * executePendingTransactions attaches it synchronously, so the caller can read its view and
     * child manager at once.
     */
    private static TvCastParentFragment showTvTab(HomeActivity home, NewColumn column, int position) {
        TvCastParentFragment fragment = new TvCastParentFragment();
        Bundle args = new Bundle();
        args.putInt("thisAttID", column.columnID);
        args.putString("theParentColumnName", column.columnName);
        args.putString("isShowIcon", "0");
        args.putInt("currentIndex", position);
        args.putSerializable("column", column);
        fragment.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, column.columnID + "").commit();
        home.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    /**
     * Returns the first child fragment, or null when there is none. The isAdded check comes first
     * because getChildFragmentManager throws IllegalStateException on a fragment that is not
     * attached, and await polls this while fragments are still being added.
     */
    private static Fragment child(Fragment parent) {
        if (!parent.isAdded()) {
            return null;
        }
        List<Fragment> children = parent.getChildFragmentManager().getFragments();
        return children.isEmpty() ? null : children.get(0);
    }

    /** The row views the recycler or list has laid out whose group name is name. */
    private static View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_two_column_name);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Labels that are not VISIBLE are written as "-", so a hidden label shows up in the asserted
     * string, for example "[眉山新闻综合, -]". Every child must contain a view with the id, or this
     * throws NullPointerException.
     */
    private static List<String> texts(ViewGroup group, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView t = group.getChildAt(i).findViewById(id);
            out.add(t.getVisibility() == View.VISIBLE ? t.getText().toString() : "-");
        }
        return out;
    }

    /** A tap that the app's one-second tap guard lets through. */
    private static void tap(View view) {
        try {
            new TvCastTest().acceptTaps();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** The news tab's page that is a TV/radio column. */
    private static TvCastParentFragment newsTvPage(HomeActivity home) {
        // First waits until the news pager has at least one page. Then it selects pages from 0
        // upward until the current page is a TvCastParentFragment. If no page is one, the final
        // cast throws ClassCastException.
        final NewsViewPagerFragment news = home.getCurrentNewsViewPagerFragment();
        await(() -> news.getViewPager() != null && news.getViewPager().getAdapter() != null
                && news.getViewPager().getAdapter().getCount() > 0);
        int count = news.getViewPager().getAdapter().getCount();
        for (int i = 0; i < count && !(news.getCurrentFragment() instanceof TvCastParentFragment); i++) {
            news.setCurrentPosition(i);
            await(() -> true);
        }
        return (TvCastParentFragment) news.getCurrentFragment();
    }

    /**
     * The item id passed is the position itself. getChildAt(position) is the cell at that adapter
     * position only while the grid shows its first item at the top.
     */
    private static void tapCell(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /**
     * Robolectric removes the intent from the started-activity queue and returns null when the
     * queue is empty. Each call therefore yields the next intent, and a tap that starts nothing
     * makes the following getIntExtra throw NullPointerException.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the screen an ArticleNavigator.openColumn intent names, and waits for its child page. */
    private static Fragment openDetails(Intent intent) {
        // setup() runs the activity through create, start and resume. The first fragment in its
        // manager is taken to be the TvCastParentFragment that the details screen hosts.
        assertEquals(TvCastDetailsActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity screen = Robolectric.buildActivity(TvCastDetailsActivity.class, intent).setup().get();
        final TvCastParentFragment parent = (TvCastParentFragment) screen.getSupportFragmentManager().getFragments().get(0);
        await(() -> child(parent) != null);
        return child(parent);
    }

    @Test
    public void parentShowsGridListOrDetailsChild() {
        HomeActivity home = TestBackend.startHome();
        // the TV bottom tab: groups without columnShowStyle 1 get the grid
        final TvCastParentFragment tv = showTvTab(home, 126, 5);
        await(() -> child(tv) instanceof TvCastGonggeFragment);
        // The parent holds a view whose id is the column id 126. It must be visible once the grid
        // child is shown.
        assertEquals(View.VISIBLE, tv.getView().findViewById(126).getVisibility());
        // hidden groups are dropped
        final RecyclerView groups = child(tv).getView().findViewById(R.id.tv_recyclerView);
        await(() -> row(groups, "眉山新闻综合直播") != null);
        assertNull(row(groups, "停播频道"));

        // the 广电 page of the news tab (columnShowStyle 1) gets the list
        final TvCastParentFragment page = newsTvPage(home);
        await(() -> child(page) instanceof TvCastFragment);

        // a column without sub-columns gets its live page, or (isLive false) its video page
        ColumnClassifyResponse.ColumnBean channel = new ColumnClassifyResponse.ColumnBean();
        channel.columnID = 1263;
        channel.columnName = "眉山新闻综合直播";
        channel.columnStyle = "电视";
        ArticleNavigator.openLiveColumn(home, channel);
        Fragment live = openDetails(nextStarted(home));
        // The same ColumnBean goes to both navigator calls, so only the choice between
        // openLiveColumn and openColumn decides which details fragment appears.
        assertTrue(live instanceof TvCastDetailsFragment);
        assertTrue(((TvCastDetailsFragment) live).getVideoPlayer().isPlaying());

        ArticleNavigator.openColumn(home, channel);
        assertTrue(openDetails(nextStarted(home)) instanceof TvCastVideoDetailsFragment);
    }

    @Test
    public void gridShowsLiveChannelsPostersAndRoutesTaps() {
        HomeActivity home = TestBackend.startHome();
        final TvCastParentFragment tv = showTvTab(home, 126, 5);
        await(() -> child(tv) instanceof TvCastGonggeFragment);
        final RecyclerView list = child(tv).getView().findViewById(R.id.tv_recyclerView);
        await(() -> row(list, "眉山新闻综合直播") != null);

        // a live group: its channels in a grid, each with the programme on air and its time
        GridView live = row(list, "电视").findViewById(R.id.live_Grid);
        assertEquals(View.VISIBLE, live.getVisibility());
        // The lists follow cell order, so the first grid cell is 眉山新闻综合 and its programme and time
        // are the first entries on the next two lines.
        assertEquals("[眉山新闻综合, 眉山公共]", texts(live, R.id.live_grid_name).toString());
        assertEquals("[眉山新闻联播, 生活帮]", texts(live, R.id.live_grid_program).toString());
        assertEquals("[19:00~19:30, 18:30~19:15]", texts(live, R.id.live_grid_time).toString());
        // a live group without channels: its poster, with the programme on air
        View poster = row(list, "眉山新闻综合直播");
        assertEquals(View.VISIBLE, poster.findViewById(R.id.ratio_framelayout).getVisibility());
        assertEquals(View.GONE, poster.findViewById(R.id.live_Grid).getVisibility());
        assertEquals("眉山新闻联播", ((TextView) poster.findViewById(R.id.live_state)).getText().toString());
        assertEquals("19:00~19:30", ((TextView) poster.findViewById(R.id.live_time)).getText().toString());

        // a channel opens live
        tapCell(live, 1);
        Intent opened = nextStarted(home);
        assertEquals(12612, opened.getIntExtra("thisAttID", 0));
        assertTrue(opened.getBooleanExtra("isLive", false));
        TvCastDetailsFragment channel = (TvCastDetailsFragment) openDetails(opened);
        assertTrue(channel.getVideoPlayer().getUrl().endsWith("/live/12612.m3u8"));
        assertTrue(channel.getVideoPlayer().isPlaying());

        // the video group: a video list child opens the video list, a videoType 2 child its video page
        GridView videos = row(list, "节目点播").findViewById(R.id.live_Grid);
        assertEquals("[眉山新闻, 法治眉山, 微纪录]", texts(videos, R.id.video_grid_name).toString());
        tapCell(videos, 0);
        Intent videoList = nextStarted(home);
        assertEquals(VideoListFragmentActivity.class.getName(), videoList.getComponent().getClassName());
        // The video list receives thisAttID as a String extra, while the details screens receive
        // an int. getIntExtra on this intent would return the default instead of 12621.
        assertEquals("12621", videoList.getStringExtra("thisAttID"));
        tapCell(videos, 2);
        Intent video = nextStarted(home);
        assertEquals(12623, video.getIntExtra("thisAttID", 0));
        assertTrue(openDetails(video) instanceof TvCastVideoDetailsFragment);

        // pull to refresh and a tap on the error layout load the groups again
        BackendServer backend = TestBackend.start();
        // before is read after the first load, so the refresh must add exactly one getSubColumns
        // request for cid 126, and the error-layout click must add a second.
        int before = loads(backend, 126);
        ((XRecyclerView) list).refresh();
        // The wait also requires the refresh to have finished, so that the row lookup on the next
        // line sees rebound rows and not the ones being replaced.
        await(() -> loads(backend, 126) == before + 1 && !((XRecyclerView) list).isRefreshing());
        await(() -> row(list, "节目点播") != null);
        child(tv).getView().findViewById(R.id.layout_error).performClick();
        await(() -> loads(backend, 126) == before + 2);
    }

    /**
     * Counts logged requests that contain getSubColumns and end with cid=<id>. With id 126, a
     * request ending in cid=1260 is not counted. A request whose cid is not the last parameter is
     * also missed.
     */
    private static int loads(BackendServer backend, int id) {
        int n = 0;
        for (String request : backend.requests) {
            if (request.contains("getSubColumns") && request.endsWith("cid=" + id)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aTapOpensTheChannelShownNotTheOneAtItsIndexAmongAll() {
        HomeActivity home = TestBackend.startHome();
        // 网络电台's live grid shows 眉山音乐台 only: 节目单, a link before it, is not live
        final TvCastParentFragment radio = showTvTab(home, 127, 5);
        await(() -> child(radio) instanceof TvCastGonggeFragment);
        final RecyclerView grid = child(radio).getView().findViewById(R.id.tv_recyclerView);
        await(() -> row(grid, "网络电台") != null);
        GridView cells = row(grid, "网络电台").findViewById(R.id.live_Grid);
        assertEquals("[眉山音乐台]", texts(cells, R.id.live_grid_name).toString());
        // Cell 0 is the only cell shown. Expecting 12722 rather than the id of 节目单 checks that the
        // tap is resolved from the filtered list of live channels.
        tapCell(cells, 0);
        assertEquals(12722, nextStarted(home).getIntExtra("thisAttID", 0));

        // 广播直播's list row leaves out its hidden first station
        final TvCastParentFragment page = newsTvPage(home);
        await(() -> child(page) instanceof TvCastFragment);
        final ListView rows = (ListView) child(page).getView();
        await(() -> row(rows, "广播直播") != null);
        ViewPager pager = row(rows, "广播直播").findViewById(R.id.tvcast_viewpager);
        // Two pages remain once the hidden first station is dropped. The intent's childList also
        // has two entries, so the list handed to the next screen is the visible one.
        assertEquals(2, pager.getAdapter().getCount());
        tap(pager.getChildAt(0));
        Intent opened = nextStarted(home);
        assertEquals(101722, opened.getIntExtra("thisAttID", 0));
        assertEquals(2, ((ArrayList<?>) opened.getSerializableExtra("childList")).size());
    }

    @Test
    public void listRowStripAndPagerFollowEachOther() {
        HomeActivity home = TestBackend.startHome();
        final TvCastParentFragment page = newsTvPage(home);
        await(() -> child(page) instanceof TvCastFragment);
        final ListView rows = (ListView) child(page).getView();
        // The wait requires both strip names to be bound. Otherwise marked() could report an empty
        // or half-filled strip.
        await(() -> row(rows, "电视直播") != null
                && ((RecyclerView) row(rows, "电视直播").findViewById(R.id.three_recyclerview)).getChildCount() == 2);
        View tvRow = row(rows, "电视直播");
        final RecyclerView strip = tvRow.findViewById(R.id.three_recyclerview);
        final ViewPager pager = tvRow.findViewById(R.id.tvcast_viewpager);
        assertEquals(View.VISIBLE, tvRow.findViewById(R.id.three_column_layout).getVisibility());
        assertEquals("[眉山新闻综合, 眉山公共]", texts(strip, R.id.three_column_name).toString());
        assertEquals("[眉山新闻综合]", marked(strip).toString());

        // paging marks the name; tapping a name pages
        pager.setCurrentItem(1);
        await(() -> "[眉山公共]".equals(marked(strip).toString()));
        strip.getChildAt(0).performClick();
        await(() -> pager.getCurrentItem() == 0 && "[眉山新闻综合]".equals(marked(strip).toString()));

        // an image opens its column live
        tap(pager.getChildAt(0));
        Intent opened = nextStarted(home);
        assertEquals(101711, opened.getIntExtra("thisAttID", 0));
        assertTrue(opened.getBooleanExtra("isLive", false));

        // a row without sub-columns shows its own image and no strip, and opens itself
        View single = row(rows, "眉山新闻综合直播");
        assertEquals(View.GONE, single.findViewById(R.id.three_column_layout).getVisibility());
        ViewPager own = single.findViewById(R.id.tvcast_viewpager);
        assertEquals(1, own.getAdapter().getCount());
        tap(own.getChildAt(0));
        assertEquals(10173, nextStarted(home).getIntExtra("thisAttID", 0));

        // a video row's image opens its sub-column at that image's index, not at the row's
        await(() -> row(rows, "精彩点播") != null);
        tap(((ViewPager) row(rows, "精彩点播").findViewById(R.id.tvcast_viewpager)).getChildAt(0));
        Intent video = nextStarted(home);
        assertEquals(101741, video.getIntExtra("thisAttID", 0));
        // childPosition is the index of the tapped image within the row, 0 here, and not the row's
        // own position in the list.
        assertEquals(0, video.getIntExtra("childPosition", -1));

        // so does a row whose answer has no sub-column list at all
        TvCastFragment bare = new TvCastFragment();
        Bundle args = new Bundle();
        args.putSerializable("column", ColumnClassifyResponse.objectFromData(
                "{\"column\":{\"columnID\":9},\"columns\":[{\"columnID\":91,\"columnName\":\"无子栏目\",\"columnStyle\":\"电视\"}]}"));
        bare.setArguments(args);
        // commitNow adds the fragment synchronously, so bare.getView() is non-null on the next
        // line.
        home.getSupportFragmentManager().beginTransaction().add(R.id.container, bare).commitNow();
        final ListView bareRows = (ListView) bare.getView();
        await(() -> row(bareRows, "无子栏目") != null);
        assertEquals(1, ((ViewPager) row(bareRows, "无子栏目").findViewById(R.id.tvcast_viewpager)).getAdapter().getCount());
    }

    @Test
    public void answersWithoutAChildListOrAColumnKeepTheScreens() {
        HomeActivity home = TestBackend.startHome();
        // a TV group with no child list keeps its row in the grid, first shown and refreshed
        String bareTv = "{\"column\":{\"columnID\":9},\"columns\":[{\"columnID\":91,\"columnName\":\"无子栏目\",\"columnStyle\":\"电视\"}]}";
        TvCastGonggeFragment grid = new TvCastGonggeFragment();
        Bundle args = new Bundle();
        args.putSerializable("column", ColumnClassifyResponse.objectFromData(bareTv));
        grid.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().add(R.id.container, grid).commitNow();
        final RecyclerView rows = grid.getView().findViewById(R.id.tv_recyclerView);
        await(() -> row(rows, "无子栏目") != null);
        // Feeding the same bare answer in again stands for a refresh. The row must survive being
        // rebuilt from an answer with no child list.
        grid.getSunColumnsX(bareTv);
        await(() -> row(rows, "无子栏目") != null);

        // an answer without a column leaves the tab's child as it is
        final TvCastParentFragment tv = showTvTab(home, 126, 5);
        await(() -> child(tv) instanceof TvCastGonggeFragment);
        // The answer has success but no "column" key and an empty columns array. The check comes
        // straight after the call, with no await, so the child must not be replaced at all.
        tv.getSunColumnsX("{\"success\":true,\"columns\":[]}");
        assertTrue(child(tv) instanceof TvCastGonggeFragment);
    }

    /** The names of the strip drawn in the selected colour, once it is laid out. */
    private static List<String> marked(RecyclerView strip) {
        List<String> out = new ArrayList<>();
        if (strip.isLayoutRequested() || strip.hasPendingAdapterUpdates()) {
            out.add("pending");
            return out;
        }
        int normal = strip.getResources().getColor(R.color.tvcast_name_normal);
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView name = strip.getChildAt(i).findViewById(R.id.three_column_name);
            if (name.getCurrentTextColor() != normal) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    @Test
    public void hidingOrPausingTheTabPausesItsPlayer() {
        HomeActivity home = TestBackend.startHome();
        // The column has no sub-columns, so the parent shows the live details page directly, and
        // the stream URL ends with its id 1263.
        NewColumn live = new NewColumn();
        live.columnID = 1263;
        live.columnName = "眉山新闻综合直播";
        live.columnStyle = "电视";
        final TvCastParentFragment tab = showTvTab(home, live, 5);
        await(() -> child(tab) instanceof TvCastDetailsFragment);
        AliyunVodPlayerView player = ((TvCastDetailsFragment) child(tab)).getVideoPlayer();
        assertTrue(player.getUrl().endsWith("/live/1263.m3u8"));
        assertTrue(player.isPlaying());

        // HomeActivity hides the tab when another is chosen, and shows it again
        home.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        assertFalse(player.isPlaying());
        home.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        assertTrue(player.isPlaying());

        // the column-edit event acts only on a page of a news tab; this tab stays as it is
        EventBus.getDefault().post(new EventMessages.ColumnEditEvent("广播电视", true, 5, 0));
        assertTrue(player.isPlaying());

        // leaving the home screen pauses it
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        assertFalse(player.isPlaying());
    }
}
