/*
 * Test helpers that run the app against a local BackendServer and step Robolectric's paused main
 * looper. One server lives for the whole test process, and every start re-points the
 * meishan.baseUrl property at it, which undoes any other URL a test set. The screen helpers all
 * wait through await, which advances the looper clock in small steps until a condition holds.
 */
package com.galvovex.meishan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.newsdetail.service.AudioService;
import com.galvovex.meishan.welcome.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The backend stand-in for tests: started once on a free port of this machine, with the app's
 * base URL setting pointed at it.
 */
public final class TestBackend {
    private static BackendServer server;

    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                // Port 0 lets the system choose a free port, and baseUrl then carries the one
                // chosen. A failed start is rethrown unchecked and leaves server null, so the next
                // call tries again.
                server = BackendServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // The property is set on every call, not only the first, so a test that pointed the app
        // elsewhere gets the shared server back.
        System.setProperty("meishan.baseUrl", server.baseUrl());
        return server;
    }

    /**
     * Starts the app as the launcher does, with the manifest's launcher intent: the splash fetches the config and opens the home
     * screen, which is run until its bottom bar is built.
     */
    public static HomeActivity startHome() {
        start();
        // Late answers to an earlier test's requests reach that test's screens here, before this
        // start; what they throw belongs to those screens.
        try {
            // The sleep gives those answers time to arrive from their threads, and the idle then
            // runs their callbacks before the splash is built.
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
        } catch (RuntimeException | InterruptedException lateAnswer) {
            // the earlier test is over
        }
        bindAudioService();
        ThemeData app = (ThemeData) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // peek leaves the started intent queued; getNextStartedActivity below takes it off.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        final ViewGroup bar = home.findViewById(R.id.ll_home_bottom_navigation_bottom);
        await(() -> bar.getChildCount() > 0);
        return home;
    }

    /** Has Robolectric hand bindService the binder of a real AudioService. */
    public static void bindAudioService() {
        ThemeData app = (ThemeData) RuntimeEnvironment.getApplication();
        AudioService audio = Robolectric.setupService(AudioService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), audio.onBind(null));
    }

    /** The window drawn five times with the looper run between, as a phone's display draws it. */
    public static Bitmap drawFrames(View root) {
        // The root must already be laid out, because a width or height of 0 makes createBitmap
        // throw. Every frame paints over the same bitmap, so the bitmap returned holds the last
        // frame.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 5; frame++) {
            await(() -> true);
            root.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    /**
     * Runs the main looper, its clock moving on with the wait, until the condition holds; fails
     * after ten seconds.
     */
    public static void await(Callable<Boolean> condition) {
        // The ten-second limit is wall time, while each round moves the looper clock by 20 ms, so
        // a condition that never holds gives up after roughly ten real seconds.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(5);
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Runs whatever became due once the condition held, including when it held on the first
        // check.
        ShadowLooper.shadowMainLooper().idle();
    }
}
