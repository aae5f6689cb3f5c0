/*
 * Tests the tabbed screen that a tile on the 服务 grid opens: one pager page per shown sub-column.
 * Each test starts the home screen, switches to the 服务 tab and waits for grid "104" to lay out its
 * tiles. It then taps a tile, which yields the Intent, and builds the tabbed activity from that
 * Intent with open. open waits until the pager has an adapter and the loading indicator is gone,
 * so the later assertions read finished pages. pager and pageTitles read the pager back in adapter
 * order.
 */
package com.galvovex.meishan.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.galvovex.meishan.R;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.home.ui.adapter.ColumnPagerAdapter;
import com.galvovex.meishan.home.ui.newsFragments.NewsListFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.meishan.home.ui.political.HomePoliticalFragment;
import com.galvovex.meishan.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.galvovex.meishan.widget.ViewPagerSlide;
import com.wang.avi.AVLoadingIndicatorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** HomeServiceViewPagerNewsListActivity, opened from the 服务 grid: one page per shown sub-column. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ServiceTabsTest {

    /**
     * Runs before each test so that taps made by an earlier test cannot change how this test's
     * taps are handled.
     */
    @Before
    public void forgetEarlierTaps() throws Exception {
        ServiceGridTest.clearClickGuard();
    }

    @Test
    public void tabbedScreenMakesOnePagePerShownSubColumn() {
        HomeActivity home = TestBackend.startHome();
        ServiceGridTest.clickTab(home, "服务");
        RecyclerView grid = ServiceGridTest.grid(home, "104");
        // ServiceGridTest.tap picks a tile by child index, so the grid must have an adapter and
        // laid-out children before any tap.
        TestBackend.await(() -> grid.getAdapter() != null && grid.getChildCount() > 0);

        // 眉山资讯: 要闻 (新闻), 政情, 办事指南 (外链); 往期 is hidden and 音频 has no page.
        HomeServiceViewPagerNewsListActivity tabs = open(ServiceGridTest.tap(home, grid, 4));
        // Titles come in adapter order, so this also fixes the page order that the getItem(0..2)
        // checks below rely on.
        assertEquals("[要闻, 政情, 办事指南]", pageTitles(tabs).toString());
        PagerAdapter pages = pager(tabs).getAdapter();
        // Each page's fragment class follows its column kind: a news column gets a list, 政情 gets
        // the political fragment, and an external link gets a web view.
        assertEquals(NewsListFragment.class, ((ColumnPagerAdapter) pages).getItem(0).getClass());
        assertEquals(HomePoliticalFragment.class, ((ColumnPagerAdapter) pages).getItem(1).getClass());
        assertEquals(NewsWebViewFragment.class, ((ColumnPagerAdapter) pages).getItem(2).getClass());
        // With more than one page the tab strip container is shown.
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.fl_news_nice_tab_contaner).getVisibility());
        // The first child of main_slide_layout holds three children, one for each page.
        assertEquals(3, ((ViewGroup) ((ViewGroup) tabs.findViewById(R.id.main_slide_layout)).getChildAt(0)).getChildCount());

        // 快讯: only 快讯公告 is shown, so the parent column is the one page and the tab strip is hidden.
        HomeServiceViewPagerNewsListActivity single = open(ServiceGridTest.tap(home, grid, 8));
        // When only one sub-column is shown, the screen uses the parent column itself as its only
        // page.
        assertEquals("[快讯]", pageTitles(single).toString());
        assertEquals(NewsListFragment.class, ((ColumnPagerAdapter) pager(single).getAdapter()).getItem(0).getClass());
        assertEquals(View.GONE, single.findViewById(R.id.fl_news_nice_tab_contaner).getVisibility());
    }

    @Test
    public void withoutAThemeColourTheTabsLoadInTheAppColour() {
        HomeActivity home = TestBackend.startHome();
        ServiceGridTest.clickTab(home, "服务");
        RecyclerView grid = ServiceGridTest.grid(home, "104");
        TestBackend.await(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        // The Intent comes from the tap before the theme is changed, so the grid tap itself runs
        // with the served theme.
        Intent intent = ServiceGridTest.tap(home, grid, 4);
        ThemeData theme = (ThemeData) home.getApplication();
        // The theme fields are set before open because the activity reads them only while it is
        // being built.
        theme.themeColor = "";
        theme.themeGray = 2;

        HomeServiceViewPagerNewsListActivity tabs = open(intent);
        assertEquals("[要闻, 政情, 办事指南]", pageTitles(tabs).toString());
        // An empty theme colour makes the loading indicator fall back to R.color.theme_color.
        assertEquals(tabs.getResources().getColor(R.color.theme_color),
                ((AVLoadingIndicatorView) tabs.findViewById(R.id.content_init_progressbar)).getIndicatorColor());
    }

    /**
     * setup() drives the activity through create, start, resume and visible. The wait then holds
     * until the columns have loaded, which the test sees as the pager's adapter being set and the
     * init progress bar turned GONE.
     */
    private static HomeServiceViewPagerNewsListActivity open(Intent intent) {
        HomeServiceViewPagerNewsListActivity activity =
                Robolectric.buildActivity(HomeServiceViewPagerNewsListActivity.class, intent).setup().get();
        TestBackend.await(() -> pager(activity).getAdapter() != null
                && activity.findViewById(R.id.content_init_progressbar).getVisibility() == View.GONE);
        return activity;
    }

    private static ViewPagerSlide pager(HomeServiceViewPagerNewsListActivity activity) {
        return activity.findViewById(R.id.vp_service_news);
    }

    /**
     * Assumes open has already run, since a pager without an adapter would fail on
     * adapter.getCount().
     */
    private static List<String> pageTitles(HomeServiceViewPagerNewsListActivity activity) {
        PagerAdapter adapter = pager(activity).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getPageTitle(i).toString());
        }
        return titles;
    }
}
