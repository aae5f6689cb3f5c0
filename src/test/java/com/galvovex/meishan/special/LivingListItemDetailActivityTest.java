/*
 * Tests the live detail page that a type-6 link opens, by stepping through its broadcast lines.
 * Each line tap changes the player and the state text. player, stateText and playing read these
 * back without throwing while the views are still empty. Lines are addressed by their child index
 * in live_lines_layout, in the order the backend serves them for live 7001.
 */
package com.galvovex.meishan.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.meishan.R;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.newsdetail.LivingListItemDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivingListItemDetailActivityTest {
    private LivingListItemDetailActivity live;

    /**
     * Returns the first AliyunVodPlayerView inside video_container, or null while none has been
     * added yet.
     */
    private AliyunVodPlayerView player() {
        ViewGroup container = live.findViewById(R.id.video_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof AliyunVodPlayerView) {
                return (AliyunVodPlayerView) container.getChildAt(i);
            }
        }
        return null;
    }

    private String stateText() {
        TextView text = live.findViewById(R.id.live_state_text);
        // Returns "" when the state text is hidden, so an empty result means that no state message
        // is showing.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    private void tapLine(int index) {
        ViewGroup lines = live.findViewById(R.id.live_lines_layout);
        lines.getChildAt(index).performClick();
    }

    private boolean playing(String urlEnd) {
        AliyunVodPlayerView player = player();
        // Checks for null before anything else, so the method can be polled inside await before
        // the player exists. The URL suffix tells which stream or replay is loaded.
        return player != null && player.isPlaying() && player.getUrl() != null && player.getUrl().endsWith(urlEnd);
    }

    @Test
    public void eachLineStateGivesItsResult() {
        // A live link (type 6) opens the video live page with the article.
        HomeActivity home = TestBackend.startHome();
        // The second id fills the stream paths checked below (/live/7001/..., /vod/7001/...), and
        // "6" is the link type.
        home.initLinkIntent(new Bundle(), "8001", "7001", "6", "东坡文化节开幕式直播", "", "", "", "");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LivingListItemDetailActivity.class.getName(), intent.getComponent().getClassName());
        live = Robolectric.buildActivity(LivingListItemDetailActivity.class, intent).setup().get();

        // The first line is live: its stream plays.
        TestBackend.await(() -> playing("/live/7001/main.m3u8"));
        assertEquals("", stateText());

        // Paused: playback stops and the text says so.
        tapLine(1);
        TestBackend.await(() -> stateText().startsWith("当前线路已暂停播放"));
        assertFalse(player().isPlaying());
        // While playback is stopped, zoom_bg covers the video.
        assertEquals(View.VISIBLE, live.findViewById(R.id.zoom_bg).getVisibility());

        // Ended with a replay: the replay plays, uncovered.
        tapLine(3);
        TestBackend.await(() -> playing("/vod/7001/replay.mp4"));
        assertEquals("", stateText());
        assertEquals(View.GONE, live.findViewById(R.id.zoom_bg).getVisibility());

        // Ended with a replay state but no replay URL: a play error.
        tapLine(4);
        TestBackend.await(() -> "播放错误".equals(stateText()));
        assertFalse(player().isPlaying());

        // Ended without a replay: the ended text, playback stopped.
        tapLine(2);
        TestBackend.await(() -> stateText().startsWith("当前线路已结束"));
        assertFalse(player().isPlaying());

        // Back on the live line its stream restarts.
        tapLine(0);
        TestBackend.await(() -> playing("/live/7001/main.m3u8"));
        assertTrue(stateText().isEmpty());

        // A live article the backend does not know shows the load error.
        home.initLinkIntent(new Bundle(), "8999", "7999", "6", "无此直播", "", "", "", "");
        // home stays the same, so getNextStartedActivity takes the Intent queued by this second
        // initLinkIntent.
        live = Robolectric.buildActivity(LivingListItemDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> live.getString(R.string.loading_error).equals(stateText()));
    }
}
