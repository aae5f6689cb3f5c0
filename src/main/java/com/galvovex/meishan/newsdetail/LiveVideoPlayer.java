/*
 * Wraps one AliyunVodPlayerView that the live activity attaches to containers, detaches from them,
 * and drives with startPlay and stopPlayback. Its state sits in package-private fields that
 * LivingListItemDetailActivity reads and writes directly, such as currentUrl and onPlaying.
 */
package com.galvovex.meishan.newsdetail;

import android.content.Context;
import android.view.ViewGroup;

import com.aliplayer.model.widget.AliyunVodPlayerView;

/**
 * The live page's player: one player view that can be moved between containers and plays one
 * URL at a time. currentUrl is the URL playing ("" when stopped).
 */
public class LiveVideoPlayer {
    final AliyunVodPlayerView playerView;
    /** The container the player view sits in, or null. */
    ViewGroup currentContainer;
    String currentUrl = "";
    String currentTitle = "";
    /** Run once playback has started. */
    Runnable onPlaying;

    LiveVideoPlayer(Context context) {
        playerView = new AliyunVodPlayerView(context);
    }

    /** Puts the player view under the other children of container (its cover and texts). */
    void attachTo(ViewGroup container) {
        // Index 0 puts the player first in the child order, so the container's later children draw
        // over it.
        container.addView(playerView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        currentContainer = container;
    }

    /** Takes the player view out of container when it is there. */
    void detachFrom(ViewGroup container) {
        // Removes only when container is the actual parent, so a null or other container leaves
        // the view where it is.
        if (container != null && playerView.getParent() == container) {
            container.removeView(playerView);
        }
        if (currentContainer == container) {
            currentContainer = null;
        }
    }

    void startPlay(String url, String title) {
        currentUrl = url;
        currentTitle = title;
        playerView.setUrl(url);
        playerView.start();
        // onPlaying runs only if the player already reports playing right after start; nothing
        // here calls it later.
        if (playerView.isPlaying() && onPlaying != null) {
            onPlaying.run();
        }
    }

    void stopPlayback() {
        playerView.release();
    }

    public boolean isPlaying() {
        return playerView.isPlaying();
    }

    public String getCurrentUrl() {
        return currentUrl;
    }
}
