/*
 * Builds a vertical layout holding the column's title, then adds a video player below it once the
 * view exists. The player starts on the URL a subclass derives from the serialized "column"
 * argument. The layout and player live only between onCreateView and onDestroyView: initPlayer
 * needs the layout and runs at most once per view, and onDestroyView releases the player so a
 * recreated view gets a fresh one.
 */
package com.galvovex.meishan.tvcast.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.meishan.screen.PlainScreen;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;

/**
 * A column of the TV and radio tab without sub-columns: its name over a player of the column's
 * stream, the one streamUrl picks from the "column" argument.
 */
public abstract class ColumnPlayerFragment extends Fragment {
    private LinearLayout layout;
    private AliyunVodPlayerView videoPlayer;

    /** The stream to play for column; none when empty. */
    protected abstract String streamUrl(ColumnClassifyResponse.ColumnBean column);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(PlainScreen.textView(inflater.getContext(), PlainScreen.title(getArguments())));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set layout, which is what lets initPlayer get past its
        // guard.
        initPlayer();
    }

    @Override
    public void onDestroyView() {
        if (videoPlayer != null) {
            // Released before the view goes, and nulled so that initPlayer builds a new player for
            // the next view instead of returning early.
            videoPlayer.release();
            videoPlayer = null;
        }
        layout = null;
        super.onDestroyView();
    }

    /** The player; null until initPlayer has run with a view. */
    public AliyunVodPlayerView getVideoPlayer() {
        return videoPlayer;
    }

    /** Pauses the player (true) or plays it again (false); nothing before initPlayer. */
    public void pausePlayer(boolean isPause) {
        if (videoPlayer == null) {
            return;
        }
        if (isPause) {
            videoPlayer.pause();
        } else {
            videoPlayer.start();
        }
    }

    /** Puts the player under the name and plays the stream, once the view exists. */
    public void initPlayer() {
        // Returns before onCreateView or after onDestroyView, when there is no layout. It also
        // returns on a second call while a player exists, so the player is never added twice.
        if (layout == null || videoPlayer != null) {
            return;
        }
        videoPlayer = new AliyunVodPlayerView(layout.getContext());
        // The player is added and laid out even when no column or URL follows, which leaves an
        // idle player under the title.
        layout.addView(videoPlayer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        videoPlayer.updateScreenLayout();
        ColumnClassifyResponse.ColumnBean column = (ColumnClassifyResponse.ColumnBean) getArguments().getSerializable("column");
        if (column == null) {
            return;
        }
        String url = streamUrl(column);
        if (!TextUtils.isEmpty(url)) {
            videoPlayer.setUrl(url);
            videoPlayer.start();
        }
    }
}
