/*
 * Runs on the UI thread once the live-state timer fires and decides what the player area shows. It
 * first hides the state text and zoomBg and clears isWaitingLiveState, then takes one of three
 * paths from the activity's flags: a paused line shows a message and stops playback, an ended line
 * plays the current line's replay URL or shows a message, and any other state starts liveUrl.
 */
package com.galvovex.meishan.newsdetail;

import android.view.View;

class LiveStateUiUpdater implements Runnable {
    final LiveStateTimerTask timerTask;

    LiveStateUiUpdater(LiveStateTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.activity.zoomBg.setVisibility(View.GONE);
        timerTask.activity.liveStateText.setText("");
        timerTask.activity.liveStateText.setVisibility(View.GONE);
        timerTask.activity.liveStateText.setOnClickListener(null);
        timerTask.activity.isWaitingLiveState = false;
        // isLinePaused is checked before isLineEnded, so the paused message wins when both are
        // set.
        if (timerTask.activity.isLinePaused) {
            timerTask.activity.loading_bar.setVisibility(View.GONE);
            timerTask.activity.liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
            timerTask.activity.showStateText();

            if (timerTask.activity.videoPlayer != null) {
                timerTask.activity.videoPlayer.stopPlayback();
            }
            timerTask.activity.zoomBg.setVisibility(View.VISIBLE);
            if (timerTask.activity.videoPlayer != null) {
                timerTask.activity.videoPlayer.currentUrl = "";
            }
        } else if (timerTask.activity.isLineEnded) {
            timerTask.activity.loading_bar.setVisibility(View.GONE);
            // Only status 3 gets a replay attempt; the line is looked up by currentLineIndex,
            // which must be a valid index into liveStreams.
            if (timerTask.liveStreams.get(timerTask.activity.currentLineIndex).getLiveLineStatus() == 3) {
                // Null is mapped to the empty string so one equals check covers both a missing and
                // an empty playback URL.
                String vodURL = timerTask.liveStreams.get(timerTask.activity.currentLineIndex).getPlaybackUrl() == null ? "" : timerTask.liveStreams.get(timerTask.activity.currentLineIndex).getPlaybackUrl();
                if (vodURL.equals("")) {
                    timerTask.activity.liveStateText.setText("播放错误");
                    timerTask.activity.setBackVS();
                    timerTask.activity.showStateText();
                    timerTask.activity.resetPlayerView();
                } else {
                    // The loading bar, hidden just above, is shown again while the replay starts.
                    if (timerTask.activity.loading_bar.getVisibility() != View.VISIBLE) {
                        timerTask.activity.loading_bar.setVisibility(View.VISIBLE);
                    }
                    if (timerTask.activity.videoPlayer != null) {
                        // In display mode 1 the player is detached from both its current container
                        // and videoContainer before reattaching, so it ends up in videoContainer
                        // once.
                        if (timerTask.activity.displayMode == 1) {
                            timerTask.activity.videoPlayer.detachFrom(timerTask.activity.videoPlayer.currentContainer);
                            timerTask.activity.videoPlayer.detachFrom(timerTask.activity.videoContainer);
                            timerTask.activity.videoPlayer.attachTo(timerTask.activity.videoContainer);
                        }
                        timerTask.activity.videoPlayer.startPlay(vodURL, timerTask.activity.liveInfo.liveTitle);
                    } else {
                        // Without a player object the activity streams itself; the flag is true
                        // only if the URL contains .mp4, so a URL lacking it passes false.
                        if (vodURL.contains(".mp4")) {
                            timerTask.activity.playStream(true);
                        } else {
                            timerTask.activity.playStream(false);
                        }
                    }
                }
            } else {
                timerTask.activity.liveStateText.setText("当前线路已结束，请切换到其他线路观看直播");
                timerTask.activity.showStateText();
            }

            // A started replay (status 3) keeps playing uncovered; other ended lines stop.
            if (timerTask.activity.videoPlayer != null && timerTask.liveStreams.get(timerTask.activity.currentLineIndex).getLiveLineStatus() != 3) {
                timerTask.activity.videoPlayer.stopPlayback();
                timerTask.activity.videoPlayer.currentUrl = "";

            }

            // For status 3, zoomBg stays hidden from the reset at the top, leaving the replay
            // visible.
            if (timerTask.liveStreams.get(timerTask.activity.currentLineIndex).getLiveLineStatus() != 3) timerTask.activity.zoomBg.setVisibility(View.VISIBLE);
        } else {
            // Neither paused nor ended: the state text is cleared again and playback switches to
            // liveUrl rather than a replay URL.
            timerTask.activity.liveStateText.setText("");
            timerTask.activity.liveStateText.setVisibility(View.GONE);
            timerTask.activity.liveStateText.setOnClickListener(null);
            if (timerTask.activity.videoPlayer != null) {
                if (timerTask.activity.displayMode == 1) {
                    timerTask.activity.videoPlayer.detachFrom(timerTask.activity.videoPlayer.currentContainer);
                    timerTask.activity.videoPlayer.detachFrom(timerTask.activity.videoContainer);
                    timerTask.activity.videoPlayer.attachTo(timerTask.activity.videoContainer);
                }
                timerTask.activity.zoomBg.setVisibility(View.GONE);
                timerTask.activity.videoPlayer.startPlay(timerTask.activity.liveUrl, timerTask.activity.liveInfo.liveTitle);
            } else {
                timerTask.activity.playStream(false);
            }
        }
    }
}
