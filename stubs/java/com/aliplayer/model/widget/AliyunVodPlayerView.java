// Stand-in for the Aliyun player UI module (not served by any registry): only the members this app calls.
package com.aliplayer.model.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A player view that keeps its source, play state, screen mode and gesture switch; it decodes nothing. */
public class AliyunVodPlayerView extends FrameLayout {

    /** The playback controls overlay; it keeps the screen mode it was told to show. */
    public static class ControlView {
        private AliyunScreenMode screenModeStatus = AliyunScreenMode.Small;

        public void setScreenModeStatus(AliyunScreenMode mode) {
            screenModeStatus = mode;
        }

        public AliyunScreenMode getScreenModeStatus() {
            return screenModeStatus;
        }
    }

    private final ControlView controlView = new ControlView();
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private boolean openGesture;
    private boolean playing;
    private String url;

    public AliyunVodPlayerView(Context context) {
        super(context);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Starts or resumes playback of the source set; nothing plays without one. */
    public void start() {
        playing = url != null;
    }

    public void pause() {
        playing = false;
    }

    /** Plays again after pause, from the source set. */
    public void resume() {
        start();
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Stops playback and drops the source. */
    public void release() {
        playing = false;
        url = null;
    }

    public void setScreenMode(AliyunScreenMode mode) {
        screenMode = mode;
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    public ControlView getmControlView() {
        return controlView;
    }

    public void setOpenGesture(boolean open) {
        openGesture = open;
    }

    public boolean isOpenGesture() {
        return openGesture;
    }

    /** Full screen fills the parent; small screen is the screen's (current) width at 16:9. */
    public void updateScreenLayout() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (screenMode == AliyunScreenMode.Full) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
        }
        setLayoutParams(lp);
    }
}
