/*
 * Adds HomeServiceFragment2 for column 108 to the home screen and reads its grid row by row,
 * putting brackets around rows whose span fills the grid, which are headers. The tests check
 * grouping, hiding, the starting scroll position, where taps lead, repeated rebuilds of the view
 * and a direct showColumns call. asked counts the getSubColumns requests for cid 108 over the
 * whole log. That lets a test wait for the fragment's answer even while the fragment's view is
 * detached.
 */
package com.galvovex.meishan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.bean.SunColumnsBean;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.home.ui.service.HomeServiceFragment2;
import com.galvovex.meishan.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.meishan.home.ui.service.ServiceComonActivityK;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The 服务分类 column (服务大厅, a top-level column past the five bottom tabs): HomeServiceFragment2,
 * opened on the home screen as HomeActivity.showColumn opens it. A short screen, so that the
 * default group has to be scrolled to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h400dp")
public class GroupedServiceGridTest {

    @Before
    public void forgetEarlierTaps() throws Exception {
        // Clears the static guard kept by ServiceGridTest so the taps in these tests are not taken
        // as double taps.
        ServiceGridTest.clearClickGuard();
    }

    @Test
    public void groupedGridPutsHeadersBeforeTheirChildren() {
        HomeActivity home = TestBackend.startHome();
        HomeServiceFragment2 fragment = add(home);
        RecyclerView grid = loaded(fragment);

        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        // The list opens at 融媒服务, the group marked defaultSwitchPostion.
        int first = layout.findFirstVisibleItemPosition();
        int last = layout.findLastVisibleItemPosition();
        // In the rows below, [融媒服务] sits at index 6, so the list must have scrolled off the top
        // and still show that header.
        assertTrue(first + ".." + last, first > 0 && first <= 6 && last >= 6);

        // With four columns, a header's span of 4 fills its row, which is what rows checks to put
        // brackets around it.
        assertEquals(4, layout.getSpanCount());
        // 旧栏目 (isHide 1) is left out.
        assertEquals("[[便民服务], 天气, 公交, [政务服务], 社保, 公积金, [融媒服务], 听新闻, 看电视]", rows(grid).toString());

        // Position 1 is 天气, a web link whose url carries its column id.
        Intent web = ServiceGridTest.tap(home, grid, 1);
        assertEquals(HomeServiceWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("天气", web.getStringExtra("columnName"));
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("/columnLink_detail?newsid=10811_"));

        // Position 3 is the header [政务服务]; tapping a group header opens the group's own screen
        // with its id as a string.
        Intent group = ServiceGridTest.tap(home, grid, 3);
        assertEquals(ServiceComonActivityK.class.getName(), group.getComponent().getClassName());
        assertEquals("服务", group.getStringExtra("style"));
        assertEquals("1082", group.getStringExtra("thisAttID"));
        assertEquals(1082, ((NewColumn) group.getSerializableExtra("column")).columnID);
    }

    /** The view goes before its answer comes, and is made again twice: the grid shows each row once. */
    @Test
    public void aViewMadeAgainShowsEachRowOnce() throws Exception {
        HomeActivity home = TestBackend.startHome();
        // Taken before the fragment is added, so the wait below ends on this fragment's own
        // request.
        long asked = asked();
        HomeServiceFragment2 fragment = add(home);
        FragmentManager fragments = home.getSupportFragmentManager();
        // Detached straight after being added, so its view is gone before the answer can arrive.
        fragments.beginTransaction().detach(fragment).commitNow();
        // the answer comes while there is no view
        TestBackend.await(() -> asked() > asked);
        // Half a second of real time lets the answer come back, and idling the looper delivers it
        // while there is no view.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        fragments.beginTransaction().attach(fragment).commitNow();
        loaded(fragment);
        // A second detach and attach with no new answer; the rows must still appear once each, not
        // twice.
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();
        assertEquals("[[便民服务], 天气, 公交, [政务服务], 社保, 公积金, [融媒服务], 听新闻, 看电视]", rows(loaded(fragment)).toString());
    }

    /** A group without children before one with them, and a keyword that is no JSON (the default 4 columns). */
    @Test
    public void everyHeaderTakesTheWholeRow() {
        HomeServiceFragment2 fragment = add(TestBackend.startHome());
        RecyclerView grid = loaded(fragment);
        NewColumn column = new NewColumn();
        column.hasSubColumn = 1;
        // With "showCols=3" as the keyword, the count checked below stays 4.
        column.keyword = "showCols=3";
        // Gson reads the unquoted names and single quotes, giving one group with an empty child
        // list followed by one with two children.
        fragment.showColumns(column, new Gson().fromJson("[{columnName:'单项',columns:{columns:[]}},"
                + "{columnName:'分组',hasSubColumn:1,columns:{columns:[{columnName:'甲'},{columnName:'乙'}]}}]",
                new TypeToken<List<SunColumnsBean.ColumnsBeanX>>() { }.getType()));
        // The cast unboxes getColumnCount so that the int overload of assertEquals is used.
        assertEquals(4, (int) fragment.getColumnCount());
        // Both groups are bracketed, so even the group with no children takes a whole row.
        assertEquals("[[单项], [分组], 甲, 乙]", rows(grid).toString());
    }

    /** 服务大厅 (108) opened on the home screen as HomeActivity.showColumn opens it. */
    private static HomeServiceFragment2 add(HomeActivity home) {
        HomeServiceFragment2 fragment = new HomeServiceFragment2();
        Bundle args = new Bundle();
        args.putInt("thisAttID", 108);
        fragment.setArguments(args);
        // Tagged "108" and committed at once, so getView is ready as soon as this returns.
        home.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "108").commitNow();
        return fragment;
    }

    private static RecyclerView loaded(HomeServiceFragment2 fragment) {
        RecyclerView grid = fragment.getView().findViewById(R.id.ww_home_service);
        // Waits for an adapter and at least one laid-out row, so a caller can scroll and read
        // titles.
        TestBackend.await(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return grid;
    }

    private static long asked() {
        // TestBackend.start() is called on each count to get the server whose request log is
        // scanned; "cid=108&" stops other column ids that begin with 108 from matching.
        return TestBackend.start().requests.stream().filter(r -> r.contains("getSubColumns?") && r.contains("cid=108&")).count();
    }

    /** The row titles, a header (taking the whole row) in brackets. */
    private static List<String> rows(RecyclerView grid) {
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            String title = title(grid, i);
            // A row whose span size equals the span count fills the grid and is bracketed as a
            // header.
            rows.add(layout.getSpanSizeLookup().getSpanSize(i) == layout.getSpanCount() ? "[" + title + "]" : title);
        }
        return rows;
    }

    private static String title(RecyclerView grid, int position) {
        // Scrolling and idling come first because only laid-out rows have holders to read a title
        // from.
        grid.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.home_service_griditem_title)).getText().toString();
    }
}
