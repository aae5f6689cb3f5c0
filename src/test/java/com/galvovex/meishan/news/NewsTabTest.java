/*
 * Drives the news tab of the home screen through Robolectric against the stub backend. It covers
 * the child-column pager and tab strip, the article list's paging, the column editor's drag and
 * tap edits and the lists it saves, the location column and its district picker, and the mini
 * audio bar. The app keeps statics that Robolectric carries from test to test: DataCache,
 * ClickGuard's last click, LocationHelper's place, the home location column and the editor mode.
 * They are reset before and after each test. A shadow Geocoder answers every lookup with one fixed
 * address, so the location tests get a district without any lookup service.
 */
package com.galvovex.meishan.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.data.cache.DataCache;
import com.galvovex.meishan.digital.util.ClickGuard;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.home.ui.adapter.AboveColumnAdapter;
import com.galvovex.meishan.home.ui.adapter.NewsViewPagerAdapter;
import com.galvovex.meishan.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsColumnRvListFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.newsdetail.NewsDetailService;
import com.galvovex.meishan.tvcast.ui.TvCastParentFragment;
import com.galvovex.meishan.util.LocationHelper;
import com.galvovex.meishan.welcome.beans.ColumnsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The news tab (首页): its child-column pages, list page, column editor, location column and audio bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NewsTabTest.PlaceGeocoder.class)
public class NewsTabTest {

    /** The system geocoder, which Robolectric leaves empty: every fix lies in 眉山市彭山区. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Reporting a geocoder as present lets code that checks isPresent go on to call
         * getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("眉山市");
            address.setSubLocality("彭山区");
            return Collections.singletonList(address);
        }
    }

    private ReaderApplication app;

    @Before
    public void setUp() throws Exception {
        app = ReaderApplication.getInstace();
        // The reset also runs before each test, so statics left by an earlier test class don't
        // leak in.
        resetStatics();
    }

    @After
    public void tearDown() throws Exception {
        resetStatics();
    }

    /** Process-wide state the app keeps in statics, which Robolectric carries from test to test. */
    private static void resetStatics() throws Exception {
        DataCache.clearAll();
        // Zero makes sure a test's first click is not measured against a click from an earlier
        // test.
        setStatic(ClickGuard.class, "lastClickTime", 0L);
        setStatic(LocationHelper.class, "city", null);
        setStatic(LocationHelper.class, "district", null);
        ReaderApplication.homeCurrentLocationId = 0;
        ReaderApplication.homeLocationColumn = null;
        AboveColumnAdapter.isEditMode = false;
    }

    /**
     * setAccessible reaches private fields. The null receiver in set only works for static fields.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    // ---- child columns as pages ----

    @Test
    public void pagesFollowTheServedChildColumns() {
        // Column 101 holds the news tab's child columns. In the served order they are 1011 要闻,
        // 1012 眉山, 1013 时政, 1014 社会, 1015 视频, 1016 东坡区 and 1017 广电.
        HomeActivity home = TestBackend.startHome();
        NewsViewPagerFragment news = newsTab(home, 101);

        // 本地 takes the name of its sub-column: the first district, as no place is known.
        assertEquals(Arrays.asList("要闻", "眉山", "时政", "社会", "视频", "东坡区", "广电"), pageTitles(news));
        // The tab strip must show the same titles, in the same order, as the pager.
        assertEquals(Arrays.asList("要闻", "眉山", "时政", "社会", "视频", "东坡区", "广电"), stripTitles(home, 101));
        NewsViewPagerAdapter pages = (NewsViewPagerAdapter) news.getViewPager().getAdapter();
        assertTrue(pages.getFragment(0) instanceof NewsColumnListFragment);
        // The video column gets the RecyclerView list page, the location column a plain list page
        // and the last column the TV-cast page.
        assertTrue(pages.getFragment(4) instanceof NewsColumnRvListFragment);
        assertTrue(pages.getFragment(5) instanceof NewsColumnListFragment);
        assertTrue(pages.getFragment(6) instanceof TvCastParentFragment);

        // The location button belongs only to a location column's tab, so it is hidden here.
        assertEquals(View.GONE, news.getView().findViewById(R.id.btn_check_home_location).getVisibility());

        // The default page is the column flagged defaultSwitchPostion, and its id is remembered.
        assertEquals(0, news.getCurrentPosition());
        // The key ends with the parent column id 101. Its value is the id of the default child
        // column.
        assertEquals("1011", app.mCache.getString("cache_first_defaultswitch_column_id_101"));

        // A tap on a tab selects its page, which then loads its column.
        tab(home, 101, 2).performClick();
        // The 600 ms idle gives the pager's page change time to finish before the position is
        // read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(2, news.getViewPager().getCurrentItem());
        assertEquals(2, news.getCurrentPosition());
        final NewsColumnListFragment page = (NewsColumnListFragment) news.getCurrentFragment();
        // Column 1013 is served with 8 articles. The first one's fileID is 101301.
        TestBackend.await(() -> page.dataList.size() == 8);
        assertEquals("101301", page.dataList.get(0).get("fileID"));
    }

    @Test
    public void theRememberedDefaultColumnOpensFirst() {
        // A stored 1013 must win over the column flagged on the backend. 1013 is 时政, the third
        // child, so the pager opens at position 2.
        app.mCache.putString("cache_first_defaultswitch_column_id_101", "1013");
        HomeActivity home = TestBackend.startHome();
        NewsViewPagerFragment news = newsTab(home, 101);

        assertEquals(2, news.getCurrentPosition());
        assertEquals(2, news.getViewPager().getCurrentItem());
        assertEquals("1013", app.mCache.getString("cache_first_defaultswitch_column_id_101"));
    }

    // ---- the news list page ----

    @Test
    public void listPageShowsTheServedArticlesAndLoadsTheNextPage() {
        HomeActivity home = TestBackend.startHome();
        NewsViewPagerFragment news = newsTab(home, 101);
        final NewsColumnListFragment page = (NewsColumnListFragment) news.getCurrentFragment();
        // The first page of column 1011 is served with 10 articles.
        TestBackend.await(() -> page.dataList.size() == 10);
        ListView list = page.getView().findViewById(R.id.news_list_view);
        TestBackend.await(() -> list.getChildCount() > 0);
        // The list shows the title with its column name and "｜" in front.
        assertEquals("要闻｜城乡公交线路优化调整",
                ((TextView) list.getChildAt(0).findViewById(R.id.news_item_title)).getText().toString());

        // Reaching the end of the list asks for the articles after the last one shown.
        list.setSelection(page.dataList.size() - 1);
        TestBackend.await(() -> page.dataList.size() == 20);
        // The next page is asked for after the last fileID shown, 101110. The article that follows
        // is 101111.
        assertTrue(TestBackend.start().requests.toString().contains("cid=1011&lastFileID=101110"));
        assertEquals("101111", page.dataList.get(10).get("fileID"));

        list.setSelection(page.dataList.size() - 1);
        // The third request returns only 5 articles, for 25 in total, and after that the footer
        // switches to its end text.
        TestBackend.await(() -> page.dataList.size() == 25);
        // The footer is the adapter's last item. getView with no convertView builds it fresh for
        // reading.
        TextView footer = (TextView) list.getAdapter().getView(list.getCount() - 1, null, list);
        TestBackend.await(() -> "没有更多了".contentEquals(footer.getText()));

        // The last page is the end: reaching it again asks for nothing more.
        int asked = articleRequests();
        list.setSelection(page.dataList.size() - 1);
        // The 500 ms idle gives any request the selection might set off time to be sent, so an
        // unchanged count means none was sent.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(25, page.dataList.size());
        assertEquals(asked, articleRequests());
    }

    // ---- the column editor ----

    @Test
    public void editorReorderAndAddAreSavedAndRebuildThePager() {
        HomeActivity home = TestBackend.startHome();
        NewsViewPagerFragment news = newsTab(home, 101);
        openEditor(home);
        assertEquals(Arrays.asList("要闻", "眉山", "时政", "社会", "视频", "东坡区", "广电"), gridNames(home.customGridviewAbove));

        // Drag 眉山 onto 社会.
        drag(home.customGridviewAbove, 1, 3);
        assertEquals(Arrays.asList("要闻", "时政", "社会", "眉山", "视频", "东坡区", "广电"), gridNames(home.customGridviewAbove));

        // The long press put the editor in edit mode, where a tap moves a column down; a tap on the
        // lower grid adds it back at the end.
        assertEquals("完成", home.tvColumnComplete.getText().toString());
        // Tapping 视频 and then 时政 moves each to the end of the lower grid, in the order they were
        // tapped.
        tapItem(home.customGridviewAbove, 4);
        tapItem(home.customGridviewAbove, 1);
        assertEquals(Arrays.asList("视频", "时政"), gridNames(home.customGridviewUnder));
        // A column added back from the lower grid goes to the end of the upper one.
        tapItem(home.customGridviewUnder, 0);
        assertEquals(Arrays.asList("要闻", "社会", "眉山", "东坡区", "广电", "视频"), gridNames(home.customGridviewAbove));
        assertEquals(Arrays.asList("时政"), gridNames(home.customGridviewUnder));

        // Closing the editor rebuilds the pager in the new order; both lists are saved.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestBackend.await(() -> home.popViewSubScribe.getVisibility() != View.VISIBLE);
        assertEquals(Arrays.asList("要闻", "社会", "眉山", "东坡区", "广电", "视频"), pageTitles(news));
        assertEquals(Arrays.asList("要闻", "社会", "眉山", "东坡区", "广电", "视频"), stripTitles(home, 101));
        // The saved ids follow the new order: 要闻 1011, 社会 1014, 眉山 1012, 东坡区 1016, 广电 1017, 视频
        // 1015.
        assertEquals(Arrays.asList(1011, 1014, 1012, 1016, 1017, 1015), savedIds("cache_selected_columns_101_"));
        assertEquals(Collections.singletonList(1013), savedIds("cache_unselected_columns_101_"));

        // The next start reads them back.
        HomeActivity again = TestBackend.startHome();
        NewsViewPagerFragment news2 = newsTab(again, 101);
        assertEquals(Arrays.asList("要闻", "社会", "眉山", "东坡区", "广电", "视频"), pageTitles(news2));
        openEditor(again);
        assertEquals(Arrays.asList("时政"), gridNames(again.customGridviewUnder));
    }

    @Test
    public void fixedColumnsKeepTheirPlace() {
        HomeActivity home = TestBackend.startHome();
        newsTab(home, 101);
        openEditor(home);
        GridView above = home.customGridviewAbove;

        // 要闻 is fixed: it is not picked up, nothing is dropped on it, and it cannot be removed.
        drag(above, 0, 2);
        drag(above, 2, 0);
        tapItem(above, 0);
        assertEquals(Arrays.asList("要闻", "眉山", "时政", "社会", "视频", "东坡区", "广电"), gridNames(above));

        // With 时政 fixed too, columns dragged across it move around it, forwards and backwards.
        ((NewColumn) above.getAdapter().getItem(2)).fixedPosition = 1;
        // 眉山 is dragged from index 1 to index 3. 社会 moves up past the fixed 时政 to index 1, and 时政
        // stays at index 2.
        drag(above, 1, 3);
        assertEquals(Arrays.asList("要闻", "社会", "时政", "眉山", "视频", "东坡区", "广电"), gridNames(above));
        // 社会 is dragged from index 1 to index 4. 眉山 steps over 时政 back to index 1, 视频 moves to
        // index 3, and 时政 stays at index 2.
        drag(above, 1, 4);
        assertEquals(Arrays.asList("要闻", "眉山", "时政", "视频", "社会", "东坡区", "广电"), gridNames(above));
        // Dragged backwards from index 4 to index 1, 社会 pushes 眉山 over 时政 to index 3, and 视频 moves
        // to index 4.
        drag(above, 4, 1);
        assertEquals(Arrays.asList("要闻", "社会", "时政", "眉山", "视频", "东坡区", "广电"), gridNames(above));
    }

    @Test
    public void addingAColumnDropsTheTestColumn() {
        HomeActivity home = TestBackend.startHome();
        newsTab(home, 101);
        openEditor(home);
        // The editor opens outside edit mode, and this click turns edit mode on. The tap that
        // follows then moves 视频 to the lower grid.
        home.tvColumnComplete.performClick();
        tapItem(home.customGridviewAbove, 4);
        // With a column named 测试 among the selected ones, adding 视频 back drops it.
        ((NewColumn) home.customGridviewAbove.getAdapter().getItem(1)).columnName = "测试";
        tapItem(home.customGridviewUnder, 0);
        assertEquals(Arrays.asList("要闻", "时政", "社会", "东坡区", "广电", "视频"), gridNames(home.customGridviewAbove));
    }

    @Test
    public void theViewedLastPageStaysInRangeAfterAnEdit() {
        HomeActivity home = TestBackend.startHome();
        NewsViewPagerFragment news = newsTab(home, 101);
        // On the last page (广电) a column before it is removed: the pager reopens on 广电.
        tab(home, 101, 6).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Swiping on from the e-paper page on the last page stays there.
        news.switchPageFromEpaper(false);
        assertEquals(6, news.getCurrentPosition());
        openEditor(home);
        home.tvColumnComplete.performClick();
        // Removing 社会 at index 3 moves 广电 from position 6 to position 5.
        tapItem(home.customGridviewAbove, 3);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Six pages means the pager has been rebuilt without 社会.
        TestBackend.await(() -> news.getPageCount() == 6);

        // The pager keeps the page being viewed, 广电, now at position 5, instead of an index that
        // no longer exists.
        assertEquals(5, news.getCurrentPosition());
        assertEquals(5, news.getViewPager().getCurrentItem());
        assertTrue(news.getCurrentFragment() instanceof TvCastParentFragment);
    }

    // ---- the location column ----

    @Test
    public void aDistrictPickReplacesTheLocationColumn() {
        locateDevice();
        app.isAgreePrivacy = true;
        HomeActivity home = TestBackend.startHome();
        // Before the location tab is opened, its bottom title comes from the served configuration.
        assertEquals("东坡区", bottomTitles(home).get(1));

        // On the location tab the device is located in 彭山区, whose column takes the tab.
        bottomTab(home, 1).performClick();
        TestBackend.await(() -> "彭山区".equals(bottomTitles(home).get(1)));
        // The located district 彭山区 has column 1282, and its one child is 彭山新闻.
        NewsViewPagerFragment local = newsTab(home, 1282);
        assertEquals(Collections.singletonList("彭山新闻"), pageTitles(local));
        Button button = local.getView().findViewById(R.id.btn_check_home_location);
        assertEquals(View.VISIBLE, button.getVisibility());
        // the button leaves room for a line of its label
        assertTrue(button.getHeight() - button.getTotalPaddingTop() - button.getTotalPaddingBottom() >= button.getTextSize() * 1.2f);

        // The picker lists the visible districts; a pick replaces the column and renames the tab.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        button.performClick();
        ShadowLooper.idleMainLooper();
        // The picker is the latest dialog, and its districts sit in LocationGridView.
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.LocationGridView);
        assertEquals(Arrays.asList("东坡区", "彭山区", "仁寿县"), gridNames(grid));
        // A tap on the district shown only closes the picker.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Index 1 is 彭山区, the district already shown. Tapping it only closes the dialog and keeps
        // the same tab.
        tapItem(grid, 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(local.isVisible());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        button.performClick();
        ShadowLooper.idleMainLooper();
        grid = ShadowDialog.getLatestDialog().findViewById(R.id.LocationGridView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Index 2 is 仁寿县. Picking it replaces the tab with column 1283 and removes the old
        // fragment.
        tapItem(grid, 2);
        TestBackend.await(() -> "仁寿县".equals(bottomTitles(home).get(1)));
        NewsViewPagerFragment picked = newsTab(home, 1283);
        assertEquals(Collections.singletonList("仁寿新闻"), pageTitles(picked));
        assertTrue(picked.isVisible());
        assertFalse(local.isAdded());
        assertEquals(1283, ReaderApplication.homeCurrentLocationId);
    }

    @Test
    public void localColumnFollowsTheLocatedOrTheSavedDistrict() {
        // The app locates the device at its start once the user has agreed.
        locateDevice();
        // The location is started directly, because no home screen is running yet to start it.
        new LocationHelper(app).startLocation();
        TestBackend.await(() -> "彭山区".equals(LocationHelper.getDistrict()));

        HomeActivity home = TestBackend.startHome();
        NewsViewPagerFragment news = newsTab(home, 101);
        // Position 5 is the location child. It takes the located district's name in place of 东坡区.
        assertEquals("彭山区", pageTitles(news).get(5));
        final NewsColumnListFragment page = (NewsColumnListFragment) pageAt(news, 5);
        news.getViewPager().setCurrentItem(5);
        TestBackend.await(() -> page.dataList.size() == 6);
        // The list is served from the district's own child column, whose first fileID is 10161201.
        assertEquals("10161201", page.dataList.get(0).get("fileID"));

        // A district chosen before wins over the located one.
        DataCache.getInstance().putString("selectTabID", "101613");
        HomeActivity again = TestBackend.startHome();
        // The saved tab id 101613 is expected to name 仁寿县, even though the device is still located
        // in 彭山区.
        assertEquals("仁寿县", pageTitles(newsTab(again, 101)).get(5));
    }

    // ---- the mini audio bar ----

    @Test
    public void audioBarPlaysAndPausesThePagesAudio() {
        HomeActivity home = TestBackend.startHome();
        NewsViewPagerFragment news = newsTab(home, 101);
        final NewsColumnListFragment page = (NewsColumnListFragment) news.getCurrentFragment();
        TestBackend.await(() -> page.dataList.size() == 10);
        // ShadowMediaPlayer needs media info for each data source it plays. Each article with
        // audio gets a length of 2000 ms and no preparation delay.
        for (HashMap<String, String> article : page.dataList) {
            if (article.get("音频文件") != null) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(article.get("音频文件")),
                        new ShadowMediaPlayer.MediaInfo(2000, 0));
            }
        }
        ListView list = page.getView().findViewById(R.id.news_list_view);
        TestBackend.await(() -> list.getChildCount() > 0);
        View root = news.getView();
        TextView title = root.findViewById(R.id.voice_tv_acticletitle);
        ProgressBar progress = root.findViewById(R.id.audioProgressBar);
        ImageView button = root.findViewById(R.id.voice_btn_play_pause);

        // The article's audio button plays it: the bar shows its title and progress.
        list.getChildAt(0).findViewById(R.id.news_item_audio).performClick();
        // The bar becomes visible once playback has started.
        TestBackend.await(() -> root.findViewById(R.id.layout_voice).getVisibility() == View.VISIBLE);
        assertEquals("听新闻：城乡公交线路优化调整", title.getText().toString());
        // the WeChat-activity icon stays clear of the bar's buttons
        View wxIcon = home.findViewById(R.id.img_wx_home_msg);
        TestBackend.await(() -> wxIcon.getVisibility() == View.VISIBLE);
        int[] icon = new int[2];
        int[] bar = new int[2];
        wxIcon.getLocationOnScreen(icon);
        root.findViewById(R.id.voice_layout_touch).getLocationOnScreen(bar);
        // The icon's bottom must be at or above the top of the bar's touch area.
        assertTrue(icon[1] + wxIcon.getHeight() <= bar[1]);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The progress bar's maximum is the registered length of 2000 ms. After 600 ms the
        // progress has moved.
        assertEquals(2000, progress.getMax());
        assertTrue(progress.getProgress() > 0);
        assertEquals(R.drawable.icon_voice_pause, shadowOf(button.getDrawable()).getCreatedFromResId());

        // Play/pause pauses and goes on.
        root.findViewById(R.id.voice_layout_controller_play_pause).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.icon_voice_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        // While playback is paused, a further second of idling must leave the progress unchanged.
        int paused = progress.getProgress();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(paused, progress.getProgress());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        root.findViewById(R.id.voice_layout_controller_play_pause).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.icon_voice_pause, shadowOf(button.getDrawable()).getCreatedFromResId());

        // A tap on the title opens the article.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        title.performClick();
        // The queue is read directly, with no drain. The title tap is the only start expected
        // since the list was shown.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("101101", opened.getStringExtra("fileID"));

        // The play list goes on with the page's following audio articles and ends before the
        // first article without audio.
        TestBackend.await(() -> "听新闻：医疗服务便民举措上线".contentEquals(title.getText()));
        title.performClick();
        // The second article's title opens 101102. After that article, playback stops at the first
        // article that has no audio.
        assertEquals("101102", shadowOf(home).getNextStartedActivity().getStringExtra("fileID"));
        TestBackend.await(() -> !"听新闻：医疗服务便民举措上线".contentEquals(title.getText()));
        TestBackend.await(() -> root.findViewById(R.id.layout_voice).getVisibility() == View.GONE);
    }

    @Test
    public void aClosedNewsTabLeavesThePlayerToTheOthers() {
        HomeActivity home = TestBackend.startHome();
        NewsViewPagerFragment news = newsTab(home, 101);
        bottomTab(home, 1).performClick();
        NewsViewPagerFragment local = newsTab(home, 1281);
        // The count of bound connections is taken with both news tabs open.
        int bound = shadowOf(app).getBoundServiceConnections().size();

        // The closed tab leaves the shared player to the other screens; each tab unbinds its own.
        home.getSupportFragmentManager().beginTransaction().remove(local).commitNow();
        // The shared binder is still set after one tab has gone.
        assertTrue(app.audioBinder != null);
        home.getSupportFragmentManager().beginTransaction().remove(news).commitNow();
        // Each removed tab unbinds exactly its own connection, so the count drops by two.
        assertEquals(bound - 2, shadowOf(app).getBoundServiceConnections().size());
    }

    // ---- a news tab whose saved columns are 视频 and 广电 only, or 要闻 only ----

    @Test
    public void theAudioTitleOpensItsArticleWithoutANewsColumn() {
        // Only 视频 1015 and 广电 1017 are selected, so the tab has no news list page.
        saveColumns("cache_selected_columns_101_", 1015, 1017);
        saveColumns("cache_unselected_columns_101_", 1011, 1012, 1013, 1014, 1016);
        HomeActivity home = TestBackend.startHome();
        NewsViewPagerFragment news = newsTab(home, 101);
        HashMap<String, String> article = new HashMap<>();
        article.put("fileID", "101101");
        article.put("articleType", "0");
        // The playing article is set straight on the service, so no list has to start it.
        app.audioBinder.getService().setCurrentAudioData(article);

        // The bar's title opens the playing article, with this tab's column id.
        news.getView().findViewById(R.id.voice_tv_acticletitle).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("101101", opened.getStringExtra("fileID"));
        // With no news column among the pages, the article gets the tab's own id, 101, as its
        // column id.
        assertEquals(101, opened.getIntExtra("columnID", 0));
    }

    @Test
    public void aSingleColumnStaysTheSelectedTabAfterAnotherBottomTab() {
        // The tab's only selected column is 要闻.
        saveColumns("cache_selected_columns_101_", 1011);
        saveColumns("cache_unselected_columns_101_", 1012, 1013, 1014, 1015, 1016, 1017);
        HomeActivity home = TestBackend.startHome();
        newsTab(home, 101);
        TextView single = (TextView) tab(home, 101, 0);
        // The colour is taken while the tab is selected. It is compared after the return to the
        // news tab.
        int selected = single.getCurrentTextColor();

        // Back from another bottom tab, the one tab is still shown selected.
        bottomTab(home, 1).performClick();
        newsTab(home, 1281);
        bottomTab(home, 0).performClick();
        // The one-second idle lets the switch back to the news tab finish before the colour is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(selected, single.getCurrentTextColor());
    }

    // ---- helpers ----

    /** Saves the column editor's list under prefix for this app version. */
    private void saveColumns(String prefix, int... ids) {
        // Only the ids are set. The rest of each column is left at its defaults, as the editor's
        // saved list only needs ids to be matched.
        ColumnsResponse saved = new ColumnsResponse();
        saved.columns = new ArrayList<>();
        for (int id : ids) {
            NewColumn column = new NewColumn();
            column.columnID = id;
            saved.columns.add(column);
        }
        // The key ends with the app's version name, so lists saved under another version are not
        // read.
        app.mCache.putObject(prefix + app.appVersionName, saved);
    }

    /** The news tab of column id once its pages are built. */
    private static NewsViewPagerFragment newsTab(HomeActivity home, int id) {
        // The tab's fragment and its pages appear asynchronously. The test waits for both, then
        // looks the tab up again.
        TestBackend.await(() -> {
            NewsViewPagerFragment tab = findNewsTab(home, id);
            return tab != null && tab.getPageCount() > 0;
        });
        return findNewsTab(home, id);
    }

    private static NewsViewPagerFragment findNewsTab(HomeActivity home, int id) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The parent column id is read from the "thisAttID" argument of each news tab
            // fragment.
            if (f instanceof NewsViewPagerFragment && f.getArguments().getInt("thisAttID") == id) {
                return (NewsViewPagerFragment) f;
            }
        }
        return null;
    }

    private static Fragment pageAt(NewsViewPagerFragment news, int position) {
        return ((NewsViewPagerAdapter) news.getViewPager().getAdapter()).getFragment(position);
    }

    private static List<String> pageTitles(NewsViewPagerFragment news) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < news.getPageCount(); i++) {
            titles.add(String.valueOf(news.getViewPager().getAdapter().getPageTitle(i)));
        }
        return titles;
    }

    private static View tab(HomeActivity home, int id, int position) {
        // The layout's first child holds one view for each tab, in order.
        return ((ViewGroup) home.getTabSlideLayout("" + id, 0).getChildAt(0)).getChildAt(position);
    }

    private static List<String> stripTitles(HomeActivity home, int id) {
        ViewGroup tabs = (ViewGroup) home.getTabSlideLayout("" + id, 0).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private static View bottomTab(HomeActivity home, int position) {
        ViewGroup bar = home.findViewById(R.id.ll_home_bottom_navigation_bottom);
        // Each bottom bar item has the clickable view inside its child.
        return bar.getChildAt(position).findViewById(R.id.ll_navigation_bottom_item_news);
    }

    private static List<String> bottomTitles(HomeActivity home) {
        ViewGroup bar = home.findViewById(R.id.ll_home_bottom_navigation_bottom);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            titles.add(((TextView) bar.getChildAt(i).findViewById(R.id.tv_navigation_bottom_item_title)).getText().toString());
        }
        return titles;
    }

    /** Opens the column editor with the subscribe button, as the user does. */
    private static void openEditor(HomeActivity home) {
        // The button shows only after the columns have loaded, and the editor grid fills only
        // after it opens.
        TestBackend.await(() -> home.imgNewsSubcribe.getVisibility() == View.VISIBLE);
        home.imgNewsSubcribe.performClick();
        TestBackend.await(() -> home.popViewSubScribe.getVisibility() == View.VISIBLE
                && home.customGridviewAbove.getChildCount() > 0);
    }

    /** The names a grid shows (the lower grid's "+ " dropped). */
    private static List<String> gridNames(GridView grid) {
        // The idle lets any pending change to the grids' data run before the names are read.
        ShadowLooper.idleMainLooper();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A fresh view from the adapter gives every item's name, including items that are not
            // laid out.
            View item = grid.getAdapter().getView(i, null, grid);
            TextView text = item instanceof TextView ? (TextView) item : firstText((ViewGroup) item);
            // The lower grid shows each name with "+ " in front of it.
            names.add(text.getText().toString().replace("+ ", ""));
        }
        return names;
    }

    private static TextView firstText(ViewGroup group) {
        // The search is depth-first and returns the first TextView found in child order.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup && firstText((ViewGroup) child) != null) {
                return firstText((ViewGroup) child);
            }
        }
        return null;
    }

    private static void tapItem(AdapterView<?> grid, int position) {
        ShadowLooper.idleMainLooper();
        // The child index is the adapter position minus the first visible position. The position
        // also serves as the id.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** A long press on item from, moved and lifted over item to. */
    private static void drag(GridView grid, int from, int to) {
        ShadowLooper.idleMainLooper();
        // The child indexes match adapter positions only while the grid is scrolled to the top.
        View a = grid.getChildAt(from);
        View b = grid.getChildAt(to);
        // The touch points are the centres of both items, in the grid's coordinates.
        float ax = a.getLeft() + a.getWidth() / 2f;
        float ay = a.getTop() + a.getHeight() / 2f;
        float bx = b.getLeft() + b.getWidth() / 2f;
        float by = b.getTop() + b.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, ax, ay, 0));
        // Idling 200 ms past the long-press timeout makes the long press fire. The long press is
        // what picks the item up and turns edit mode on.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        // One move straight to the target, then a lift at the same point, with the same down time
        // throughout.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, bx, by, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, bx, by, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Location permission granted and a GPS fix in the app's area. */
    private void locateDevice() {
        // Both fine and coarse location are granted, and the GPS provider is enabled.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.05);
        fix.setLongitude(103.87);
        fix.setTime(System.currentTimeMillis());
        // The fix is the GPS provider's last known location. The shadow geocoder ignores its
        // coordinates anyway.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static int articleRequests() {
        int count = 0;
        for (String request : TestBackend.start().requests) {
            // The "&" after the column id keeps longer ids that begin with 1011 from being
            // counted.
            if (request.contains("/api/getArticles?") && request.contains("cid=1011&")) {
                count++;
            }
        }
        return count;
    }

    /** The column ids saved under prefix for this app version. */
    private List<Integer> savedIds(String prefix) {
        // The cast assumes the editor saved a ColumnsResponse under this key.
        ColumnsResponse saved = (ColumnsResponse) app.mCache.getAsObject(prefix + app.appVersionName);
        List<Integer> ids = new ArrayList<>();
        for (NewColumn column : saved.columns) {
            ids.add(column.columnID);
        }
        return ids;
    }
}
