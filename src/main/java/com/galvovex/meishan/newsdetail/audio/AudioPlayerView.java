/*
 * Callbacks through which AudioService pushes to each registered bar a track's title, its duration
 * and position in milliseconds, whether it plays, and the end of playback.
 */
package com.galvovex.meishan.newsdetail.audio;

/**
 * A player bar told by AudioService what it plays: title, length and position (milliseconds),
 * and whether it plays.
 */
public interface AudioPlayerView {

    void setAudioProgressBar(int value);

    void setAudioProgressBarMax(int value);

    /** true = playing, false = paused. */
    void setPlayerPause(boolean b);

    /** A track started: its title. */
    void showAudio(String title);

    /** Playback ended; the bar goes away. */
    void stopandKillAudio();
}
