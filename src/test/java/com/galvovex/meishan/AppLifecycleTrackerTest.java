/*
 * Checks AppLifecycleTracker by calling its callbacks directly: its listener must hear only the
 * steps between no started activity and one. Two starts give a single foreground call, stopping
 * one of two gives nothing, stopping the last gives background, and a new start gives foreground
 * again.
 */
package com.galvovex.meishan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTrackerTest {

    @Test
    public void reportsForegroundAndBackgroundOnlyOnTheZeroOneSteps() {
        // Each listener call is appended here, so a single toString comparison checks both which
        // calls came and their order.
        final List<String> events = new ArrayList<>();
        AppLifecycleTracker tracker = new AppLifecycleTracker();
        tracker.setListener(new AppLifecycleTracker.ForegroundListener() {
            @Override
            public void onEnterForeground() {
                events.add("foreground");
            }

            @Override
            public void onEnterBackground() {
                events.add("background");
            }
        });
        // These are plain activities, built but never run through their lifecycle, so only the
        // tracker sees them start and stop.
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();
        tracker.onActivityStarted(first);
        tracker.onActivityStarted(second);
        assertEquals("[foreground]", events.toString());
        tracker.onActivityStopped(first);
        assertEquals("[foreground]", events.toString());
        tracker.onActivityStopped(second);
        assertEquals("[foreground, background]", events.toString());
        tracker.onActivityStarted(second);
        assertEquals("[foreground, background, foreground]", events.toString());
    }
}
