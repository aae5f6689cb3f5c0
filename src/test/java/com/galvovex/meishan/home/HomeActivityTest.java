/*
 * Checks which tabs HomeActivity builds from the served columns, which fragment each tab shows,
 * and how the screen handles a failed load, leaving, back presses and edited column data. Most
 * tests start through TestBackend.startHome. homeOnEditedColumns instead serves an edited copy of
 * stubs/data from a second BackendServer and points the base URL there until the next
 * TestBackend.start. shown finds the fragment on screen, which is how each test tells which tab is
 * active.
 */
package com.galvovex.meishan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.meishan.R;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.digital.epaper.ui.EpaperFragment;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.home.ui.HomeWebViewFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.home.ui.service.HomeServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static ViewGroup bar(HomeActivity home) {
        return home.findViewById(R.id.ll_home_bottom_navigation_bottom);
    }

    private static void tapTab(HomeActivity home, int index) {
        // The click goes to the item's inner ll_navigation_bottom_item_news view; the looper is
        // then idled once so that the switch completes.
        bar(home).getChildAt(index).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        TestBackend.await(() -> true);
    }

    private static Fragment shown(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Fragments of other tabs stay in the manager while hidden, so isVisible picks the one
            // on screen; the method returns null if no fragment is shown.
            if (fragment.getId() == R.id.container && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /** The home screen on a copy of stubs/data whose columns.json is edited, served by a backend of its own. */
    private static HomeActivity homeOnEditedColumns(UnaryOperator<String> edit) throws Exception {
        TestBackend.start();
        // Sets up the shared server and the AudioService binding first; the URL that start sets is
        // replaced below.
        TestBackend.bindAudioService();
        Path data = Files.createTempDirectory("data");
        // Every stub file is copied, so the edit touches only the copy of columns.json.
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/data"))) {
            for (Path file : files) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        Path columns = data.resolve("columns.json");
        Files.write(columns, edit.apply(new String(Files.readAllBytes(columns), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        // The data directory is passed as a property around this one start and cleared right
        // after, so servers started later use the default data.
        System.setProperty("meishan.backend.data", data.toString());
        BackendServer backend = BackendServer.start(0);
        System.clearProperty("meishan.backend.data");
        System.setProperty("meishan.baseUrl", backend.baseUrl());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Five tabs and a shown fragment mean the edited columns have loaded.
        TestBackend.await(() -> bar(home).getChildCount() == 5 && shown(home) != null);
        return home;
    }

    @Test
    public void homeShowsTheServedTabsAndTheFirstTabsFragment() {
        HomeActivity home = TestBackend.startHome();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar(home).getChildCount(); i++) {
            titles.add(((TextView) bar(home).getChildAt(i).findViewById(R.id.tv_navigation_bottom_item_title)).getText().toString());
        }
        // The second tab is the location column, named after the district once it is known.
        assertEquals(5, titles.size());
        assertEquals("[首页]", titles.subList(0, 1).toString());
        assertEquals("[读报, 服务, 我的]", titles.subList(2, 5).toString());
        assertTrue(shown(home) instanceof NewsViewPagerFragment);
    }

    @Test
    public void aTabTapShowsTheFragmentForItsStyleAndReusesIt() {
        HomeActivity home = TestBackend.startHome();
        // Index 3 is 服务 and index 2 is 读报, going by the titles the first test checks.
        tapTab(home, 3);
        Fragment service = shown(home);
        assertTrue(service instanceof HomeServiceFragment);
        tapTab(home, 2);
        assertTrue(shown(home) instanceof EpaperFragment);
        // The 读报 fragment's view here is a single TextView holding the tab's title.
        assertEquals("读报", ((TextView) shown(home).getView()).getText().toString());
        // Switching tabs hides the service fragment rather than removing it, so the same instance
        // comes back on the next tap.
        assertFalse(service.isVisible());
        tapTab(home, 3);
        assertSame(service, shown(home));
    }

    @Test
    public void aFailedLoadShowsTheErrorLayoutAndItsTapLoadsAgain() {
        TestBackend.start();
        TestBackend.bindAudioService();
        // Points the app at an address where the column request fails, so the error layout shows
        // and no tabs are built.
        System.setProperty("meishan.baseUrl", "http://127.0.0.1:9");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View error = home.findViewById(R.id.layout_error);
        TestBackend.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, bar(home).getChildCount());
        // start points the URL back at the working server, so the tap on the error layout loads
        // the 5 tabs.
        TestBackend.start();
        error.performClick();
        TestBackend.await(() -> bar(home).getChildCount() == 5);
    }

    @Test
    public void leavingTheHomeScreenEmptiesThePickersCache() throws Exception {
        TestBackend.start();
        TestBackend.bindAudioService();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // The file sits in the external pictures directory, which the test expects the home screen
        // to empty when it is destroyed.
        File picked = new File(controller.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picked.jpg");
        assertTrue(picked.createNewFile());
        controller.pause().stop().destroy();
        assertFalse(picked.exists());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        HomeActivity home = TestBackend.startHome();
        // The first back only shows the home_exit_app toast.
        home.onBackPressed();
        assertEquals(home.getString(R.string.home_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        // A manager that allows everything but exit turns System.exit into a SecurityException.
        // The second back can then be observed without ending the test JVM, and finally puts the
        // old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onBackPressed();
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // isFinishing holds even though exit threw, so finish is called before System.exit.
        assertTrue(home.isFinishing());
    }

    @Test
    public void aColumnFlaggedAsTheDefaultTabIsShownFirst() throws Exception {
        // The replace needs that exact text, space included; if it misses, the data stays as
        // served and the checks below fail.
        HomeActivity home = homeOnEditedColumns(json -> json.replace("\"columnStyle\": \"读报\"}", "\"columnStyle\": \"读报\", \"defaultSwitchPostion\": 1}"));
        assertTrue(shown(home) instanceof EpaperFragment);
        assertTrue(bar(home).getChildAt(2).isSelected());
    }

    @Test
    public void backOnTheLastColumnsWebPageOnlyStepsBack() throws Exception {
        HomeActivity home = homeOnEditedColumns(json -> json.replace("\"columnStyle\": \"广播\"}", "\"columnStyle\": \"外链\", \"linkUrl\": \"{base}/page/about\"}"));
        List<NewColumn> columns = ColumnCache.getInstance().columns;
        Method select = HomeActivity.class.getDeclaredMethod("selectColumn", NewColumn.class, int.class);
        select.setAccessible(true);
        // selectColumn is private, so it is invoked by reflection with the last column and its
        // index, as a tab tap passes them.
        select.invoke(home, columns.get(columns.size() - 1), columns.size() - 1);
        TestBackend.await(() -> shown(home) instanceof HomeWebViewFragment);
        android.webkit.WebView page = ((HomeWebViewFragment) shown(home)).getYouzanBrowser();
        // the page has gone on to another, so it can step back
        shadowOf(page).setCanGoBack(true);
        home.onBackPressed();
        // A back press on a page that can go back calls goBack once and shows no toast, not even
        // the exit hint.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals(null, ShadowToast.getLatestToast());
    }
}
