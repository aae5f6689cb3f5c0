package com.galvovex.meishan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.meishan.R;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.digital.epaper.ui.EpaperFragment;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.home.ui.service.HomeServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static ViewGroup bar(HomeActivity home) {
        return home.findViewById(R.id.ll_home_bottom_navigation_bottom);
    }

    private static void tapTab(HomeActivity home, int index) {
        bar(home).getChildAt(index).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        TestBackend.await(() -> true);
    }

    private static Fragment shown(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.container && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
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
        tapTab(home, 3);
        Fragment service = shown(home);
        assertTrue(service instanceof HomeServiceFragment);
        tapTab(home, 2);
        assertTrue(shown(home) instanceof EpaperFragment);
        assertEquals("读报", ((TextView) shown(home).getView()).getText().toString());
        assertFalse(service.isVisible());
        tapTab(home, 3);
        assertSame(service, shown(home));
    }

    @Test
    public void aFailedLoadShowsTheErrorLayoutAndItsTapLoadsAgain() {
        TestBackend.start();
        TestBackend.bindAudioService();
        System.setProperty("meishan.baseUrl", "http://127.0.0.1:9");
        HomeActivity home = org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup().get();
        View error = home.findViewById(R.id.layout_error);
        TestBackend.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, bar(home).getChildCount());
        TestBackend.start();
        error.performClick();
        TestBackend.await(() -> bar(home).getChildCount() == 5);
    }

    @Test
    public void leavingTheHomeScreenEmptiesThePickersCache() throws Exception {
        TestBackend.start();
        TestBackend.bindAudioService();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        File picked = new File(controller.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picked.jpg");
        assertTrue(picked.createNewFile());
        controller.pause().stop().destroy();
        assertFalse(picked.exists());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        HomeActivity home = TestBackend.startHome();
        home.onBackPressed();
        assertEquals(home.getString(R.string.home_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        SecurityManager previous = System.getSecurityManager();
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
        assertTrue(home.isFinishing());
    }
}
