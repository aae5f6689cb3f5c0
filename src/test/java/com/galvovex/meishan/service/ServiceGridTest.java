/*
 * Exercises the 服务 bottom tab's HomeServiceFragment, tagged "104": its grid titles, the screen
 * each row's tap starts, recovery from a failed load, and a subscription column with no image. It
 * also holds the steps the other service tests use. These steps clear the static tap guard, find a
 * bottom tab by its title and wait for a tagged fragment's grid. They also collect titles and tap
 * a row. tap empties the queue of started screens, moves the clock past the guard and returns the
 * single intent that the tap started.
 */
package com.galvovex.meishan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.activity.BaoLiaoActivity;
import com.galvovex.meishan.bean.Column;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.digital.util.ClickGuard;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.home.ui.service.HomeServiceFragment;
import com.galvovex.meishan.home.ui.service.HomeServiceNewsListActivity;
import com.galvovex.meishan.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.galvovex.meishan.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.meishan.home.ui.service.ServiceComonActivityK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The 服务 bottom tab: HomeServiceFragment's grid of the column's children. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ServiceGridTest {

    @Before
    public void forgetEarlierTaps() throws Exception {
        clearClickGuard();
    }

    @Test
    public void serviceTabShowsTheServedItemsAndRoutesTaps() {
        HomeActivity home = TestBackend.startHome();
        clickTab(home, "服务");
        RecyclerView grid = grid(home, "104");
        TestBackend.await(() -> grid.getAdapter() != null && grid.getChildCount() > 0);

        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // 停用服务 (isHide 1) is left out.
        assertEquals("[政务服务, 天气, 积分商城, 我要报料, 眉山资讯, 通知公告, 更多服务, 听新闻, 快讯]", titles(grid).toString());

        Intent web = tap(home, grid, 1);
        assertEquals(HomeServiceWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("天气", web.getStringExtra("columnName"));
        assertEquals("1042", web.getStringExtra("columnID"));
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("/columnLink_detail?newsid=1042_"));

        // Position 4 is 眉山资讯, which opens a paged list with its id as a string and its column as a
        // serialized NewColumn.
        Intent tabs = tap(home, grid, 4);
        assertEquals(HomeServiceViewPagerNewsListActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals("1045", tabs.getStringExtra("thisAttID"));
        assertEquals("眉山资讯", tabs.getStringExtra("columnName"));
        assertEquals(1045, ((NewColumn) tabs.getSerializableExtra("column")).columnID);

        Intent news = tap(home, grid, 5);
        assertEquals(HomeServiceNewsListActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("1046", news.getStringExtra("thisAttID"));

        // Position 6 is 更多服务; its serialized extra is a Column whose field is columnId, unlike the
        // NewColumn extras elsewhere.
        Intent more = tap(home, grid, 6);
        assertEquals(ServiceComonActivityK.class.getName(), more.getComponent().getClassName());
        assertEquals("服务", more.getStringExtra("style"));
        assertEquals("1047", more.getStringExtra("thisAttID"));
        assertEquals(1047, ((Column) more.getSerializableExtra("column")).columnId);

        // Position 3 is 我要报料; taps need not go in grid order because each tap waits out the guard
        // on its own.
        Intent report = tap(home, grid, 3);
        assertEquals(BaoLiaoActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getBooleanExtra("isHomeLeft", false));

        // Position 7 is 听新闻, which opens the same group screen with the 音频 style.
        Intent audio = tap(home, grid, 7);
        assertEquals(ServiceComonActivityK.class.getName(), audio.getComponent().getClassName());
        assertEquals("音频", audio.getStringExtra("style"));
        assertEquals("1049", audio.getStringExtra("thisAttID"));
    }

    @Test
    public void aFailedLoadShowsTheErrorLayoutAndItsTapLoadsAgain() {
        HomeActivity home = TestBackend.startHome();
        // Opened as HomeActivity.showColumn opens a 服务 column, while the server cannot be reached.
        System.setProperty("meishan.baseUrl", "http://127.0.0.1:9");
        HomeServiceFragment fragment = new HomeServiceFragment();
        Bundle args = new Bundle();
        args.putInt("thisAttID", 104);
        fragment.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "104").commitNow();
        View error = fragment.getView().findViewById(R.id.layout_error);
        // The fragment is added directly and checked by its own view, since the grid helper is not
        // used until the load has failed.
        TestBackend.await(() -> error.getVisibility() == View.VISIBLE);
        // While the error layout shows, both the grid and the progress bar are hidden.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.ww_home_service).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.content_init_progressbar).getVisibility());
        // TestBackend.start() runs before the retry tap, so the reload that the error layout's tap
        // starts can fill the grid.
        TestBackend.start();
        error.performClick();
        RecyclerView grid = grid(home, "104");
        TestBackend.await(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSubscriptionColumnWithoutAnImageOpensItsDetail() throws Exception {
        HomeActivity home = TestBackend.startHome();
        clickTab(home, "服务");
        RecyclerView grid = grid(home, "104");
        TestBackend.await(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        // The server gives 天气 as a 关联订阅 column of sub-type 4, with no image.
        Field columns = HomeServiceFragment.class.getDeclaredField("columns");
        columns.setAccessible(true);
        // Index 1 is 天气, matching grid position 1, so the tap below depends on the click reading
        // these fields at tap time.
        NewColumn column = ((List<NewColumn>) columns.get(home.getSupportFragmentManager().findFragmentByTag("104"))).get(1);
        column.columnStyle = "关联订阅";
        column.colSubType = 4;
        column.colSubRelID = "7";
        column.imgUrl = null;

        Intent detail = tap(home, grid, 1);
        // cid carries the colSubRelID set above, and the missing image shows up as a null logourl.
        assertEquals("7", detail.getStringExtra("cid"));
        assertEquals("天气", detail.getStringExtra("columnName"));
        assertNull(detail.getStringExtra("logourl"));
    }

    // ---- shared steps ----

    /** The app's double-tap guard keeps the last tap's time in a static field across tests, whose clocks restart. */
    static void clearClickGuard() throws Exception {
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Zero makes the next tap count as the first; the null target works because the field is
        // static.
        last.setLong(null, 0L);
    }

    static void clickTab(HomeActivity home, String name) {
        ViewGroup bar = home.findViewById(R.id.ll_home_bottom_navigation_bottom);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View tab = bar.getChildAt(i);
            TextView title = tab.findViewById(R.id.tv_navigation_bottom_item_title);
            // contentEquals compares the text with the tab's CharSequence title without converting
            // it first.
            if (name.contentEquals(title.getText())) {
                // The click goes to the tab's inner item view, and the looper is idled so the
                // switch of fragments is carried out.
                tab.findViewById(R.id.ll_navigation_bottom_item_news).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Failing with the tab's name makes a renamed or missing tab easy to spot.
        throw new AssertionError("no tab " + name);
    }

    static RecyclerView grid(HomeActivity home, String tag) {
        // Waits for both the fragment and its view, since a tab switch may attach the fragment
        // before its view exists.
        TestBackend.await(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null
                && home.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return home.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.ww_home_service);
    }

    static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view first because only laid-out rows have holders.
            grid.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.home_service_griditem_title)).getText().toString());
        }
        // Ends back at the top, so callers start from the same scroll state.
        grid.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        return titles;
    }

    /** Taps row position (a second after the last tap, past the app's double-tap guard) and gives the screen it started. */
    static Intent tap(HomeActivity home, RecyclerView grid, int position) {
        // Screens started earlier are drained so that the intent read after the tap can only come
        // from this tap.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop the screens started before
        }
        // Moves the main looper's clock 1100 ms forward, past the guard's window since the
        // previous tap.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        grid.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(home).getNextStartedActivity();
        if (started == null) {
            throw new AssertionError("no screen started by row " + position);
        }
        // A second started screen fails the test, so each tap must start exactly one screen.
        assertNull(shadowOf(home).getNextStartedActivity());
        return started;
    }
}
