/*
 * Loads a live article's stream lines with LoginRequestManager, builds one button per line, and
 * selects a line, which stores its URL and its paused and ended flags and arms a one-shot Timer.
 * Package-private fields are shared with LiveStateTimerTask and LiveStateUiUpdater, and
 * isWaitingLiveState keeps at most one check pending. playStream builds the LiveVideoPlayer on
 * first use in videoContainer and picks the replay URL for ended lines. Failures show a tappable
 * state text that reloads from the start; onDestroy cancels the timer and releases the player.
 */
package com.galvovex.meishan.newsdetail;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.newsdetail.bean.SeeLiving;
import com.galvovex.meishan.newsdetail.model.LiveExtParamsBean;
import com.google.gson.Gson;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A video live article: its stream lines from the backend, one of them playing. Choosing a line
 * (the first at the start) reads its state and schedules one state check (LiveStateTimerTask),
 * which then plays the line, its replay, or shows why it cannot (LiveStateUiUpdater).
 * Extras: seeLiving (the article), share_pic.
 */
public class LivingListItemDetailActivity extends BaseActivity {
    private static final String TAG = "LivingListItemDetail";
    /** How long the loading bar shows before the line's state is applied. */
    private static final long STATE_CHECK_DELAY_MS = 500;

    // ---- read by LiveStateTimerTask / LiveStateUiUpdater ----
    Timer stateTimer;
    /**
     * The pending state check, created together with stateTimer in scheduleStateCheck.
     */
    TimerTask stateTimerTask;
    /**
     * Index into liveStreams; it is kept across reloads and clamped to the new list size in
     * onSuccess.
     */
    int currentLineIndex = 0;
    /** 1 when the player may sit in another container; it is moved back into videoContainer to play. */
    int displayMode = 0;
    /**
     * Set by scheduleStateCheck; while true, no second check is scheduled.
     */
    boolean isWaitingLiveState = false;
    boolean isLinePaused = false;
    /**
     * Set for liveLineStatus 2 or 3; it makes playStream use the line's playback URL instead of
     * liveUrl.
     */
    boolean isLineEnded = false;
    ImageView zoomBg;
    TextView liveStateText;
    ProgressBar loading_bar;
    FrameLayout videoContainer;
    /**
     * The parsed backend answer, null after a parse failure; playStream reads its liveTitle.
     */
    LiveExtParamsBean liveInfo;
    /** The live stream of the current line. */
    String liveUrl = "";
    /** Made by the first playStream. */
    LiveVideoPlayer videoPlayer;

    /**
     * Never null after readArguments, because a missing extra becomes an empty SeeLiving.
     */
    private SeeLiving seeLiving;
    private List<LiveExtParamsBean.LiveStreamArrayBean> liveStreams;
    private TextView titleView;
    private LinearLayout linesLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_living_list_item_detail;
    }

    @Override
    protected int getThemeId() {
        return R.style.LivingTheme;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void readArguments(Bundle extras) {
        seeLiving = (SeeLiving) extras.getSerializable("seeLiving");
        if (seeLiving == null) {
            seeLiving = new SeeLiving();
        }
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.living_title);
        zoomBg = findViewById(R.id.zoom_bg);
        liveStateText = findViewById(R.id.live_state_text);
        loading_bar = findViewById(R.id.loading_bar);
        videoContainer = findViewById(R.id.video_container);
        linesLayout = findViewById(R.id.live_lines_layout);
        titleView.setText(seeLiving.title);
        findViewById(R.id.living_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        loadLiveDetail();
    }

    /** Asks the backend for the article's lines and their states, then applies the current line. */
    private void loadLiveDetail() {
        // A null fileId or linkID is sent as an empty value, so the query keeps both keys.
        String url = UrlConfig.getInstance().api("getLiveDetail?sid=" + Uri.encode(getString(R.string.post_sid))
                + "&fileID=" + Uri.encode(seeLiving.fileId == null ? "" : seeLiving.fileId)
                + "&linkID=" + Uri.encode(seeLiving.linkID == null ? "" : seeLiving.linkID));
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
                loading_bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String json) {
                // The answer may arrive after the user has left; the views are then left alone.
                if (isFinishing()) {
                    return;
                }
                try {
                    // A parse exception is logged and then handled like an empty answer below.
                    liveInfo = new Gson().fromJson(json, LiveExtParamsBean.class);
                } catch (Exception e) {
                    Logger.error(TAG, "bad live answer: " + e.getMessage());
                    liveInfo = null;
                }
                // No line to play gives the same tappable error text as a network failure.
                if (liveInfo == null || liveInfo.getLiveStreamArray() == null || liveInfo.getLiveStreamArray().isEmpty()) {
                    loading_bar.setVisibility(View.GONE);
                    liveStateText.setText(getString(R.string.loading_error));
                    showStateText();
                    return;
                }
                liveStreams = liveInfo.getLiveStreamArray();
                if (liveInfo.liveTitle != null) {
                    titleView.setText(liveInfo.liveTitle);
                }
                showLines();
                // The clamp keeps a retained index valid when a reload returns fewer lines, e.g.
                // index 3 with two lines becomes 1; the list is non-empty here, so size - 1 is at
                // least 0.
                selectLine(Math.min(currentLineIndex, liveStreams.size() - 1));
            }

            @Override
            public void onFail(String msg) {
                if (isFinishing()) {
                    return;
                }
                loading_bar.setVisibility(View.GONE);
                liveStateText.setText(getString(R.string.loading_error));
                showStateText();
            }
        });
    }

    /** One button per line; a tap switches to it. */
    private void showLines() {
        linesLayout.removeAllViews();
        for (int i = 0; i < liveStreams.size(); i++) {
            final int index = i;
            TextView lineView = new TextView(this);
            lineView.setText(liveStreams.get(i).getLineName());
            lineView.setGravity(Gravity.CENTER);
            // 8dp in pixels, truncated rather than rounded, e.g. density 2.0 gives 16 px top and
            // bottom and 32 px left and right.
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            lineView.setPadding(padding * 2, padding, padding * 2, padding);
            lineView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectLine(index);
                }
            });
            linesLayout.addView(lineView);
        }
    }

    /** Makes line index the current one and checks its state once. */
    void selectLine(int index) {
        currentLineIndex = index;
        // index must lie within liveStreams; button taps and the clamp in onSuccess keep it there.
        LiveExtParamsBean.LiveStreamArrayBean line = liveStreams.get(index);
        liveUrl = line.getLiveUrl() == null ? "" : line.getLiveUrl();
        // A liveLineStatus other than 1, 2 or 3 leaves both flags false, so playStream uses the
        // live URL.
        isLinePaused = line.getLiveLineStatus() == 1;
        isLineEnded = line.getLiveLineStatus() == 2 || line.getLiveLineStatus() == 3;
        // Recolors every line button and highlights only the chosen one; this relies on showLines
        // having added the buttons in liveStreams order.
        for (int i = 0; i < linesLayout.getChildCount(); i++) {
            ((TextView) linesLayout.getChildAt(i)).setTextColor(i == index
                    ? getResources().getColor(R.color.theme_color) : Color.DKGRAY);
        }
        scheduleStateCheck();
    }

    /** Schedules the state check for the current line; one already waiting applies it instead. */
    private void scheduleStateCheck() {
        if (isWaitingLiveState) {
            return;
        }
        isWaitingLiveState = true;
        loading_bar.setVisibility(View.VISIBLE);
        // Each scheduled check gets a new Timer, and so its own background thread; the task runs
        // once after 500 ms.
        stateTimer = new Timer();
        // The task gets this activity and the current list and runs on the timer's thread, not the
        // UI thread.
        stateTimerTask = new LiveStateTimerTask(this, liveStreams);
        stateTimer.schedule(stateTimerTask, STATE_CHECK_DELAY_MS);
    }

    /** Shows the state text; a tap on it asks the backend again. */
    void showStateText() {
        liveStateText.setVisibility(View.VISIBLE);
        // A tap hides the text and repeats the whole detail request, which rebuilds the line
        // buttons and selects a line again.
        liveStateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveStateText.setVisibility(View.GONE);
                loadLiveDetail();
            }
        });
    }

    /** Shows the cover over the video. */
    void setBackVS() {
        zoomBg.setVisibility(View.VISIBLE);
    }

    /** Stops the player, if any, and forgets its URL. */
    void resetPlayerView() {
        if (videoPlayer != null) {
            // Releases the underlying player; videoPlayer is kept, so a later playStream reuses
            // the same LiveVideoPlayer with a new URL.
            videoPlayer.stopPlayback();
            // An empty URL marks the player as stopped for anything reading getCurrentUrl.
            videoPlayer.currentUrl = "";
        }
    }

    /**
     * Plays the current line in videoContainer, making the player on first use: its replay once
     * the line has ended, else its live stream. isFile: the URL is an .mp4 file, not a stream.
     */
    void playStream(boolean isFile) {
        // The first call creates the player, makes it hide the loading bar once playing, and
        // attaches it beneath the other children of videoContainer.
        if (videoPlayer == null) {
            videoPlayer = new LiveVideoPlayer(this);
            videoPlayer.onPlaying = new Runnable() {
                @Override
                public void run() {
                    loading_bar.setVisibility(View.GONE);
                }
            };
            videoPlayer.attachTo(videoContainer);
        }
        // An ended line (status 2 or 3) plays the current line's getPlaybackUrl; any other line
        // plays the liveUrl set by selectLine.
        String url = isLineEnded ? liveStreams.get(currentLineIndex).getPlaybackUrl() : liveUrl;
        Logger.debug(TAG, "play " + (isFile ? "file " : "stream ") + url);
        zoomBg.setVisibility(View.GONE);
        // Needs liveInfo and liveStreams from a successful load; the article title goes to the
        // player.
        videoPlayer.startPlay(url, liveInfo.liveTitle);
    }

    @Override
    protected void onDestroy() {
        // Read once: the timer thread clears the field after its check.
        Timer timer = stateTimer;
        // Cancelling keeps a pending check from running after the views are gone.
        if (timer != null) {
            timer.cancel();
        }
        if (videoPlayer != null) {
            videoPlayer.stopPlayback();
        }
        super.onDestroy();
    }
}
