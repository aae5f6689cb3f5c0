/*
 * Plays a list of audio tracks one after another with a single MediaPlayer at a time and keeps any
 * number of player bars in step with it. Clients bind to the service, register bars, set the list
 * and call play or playOrPause. start swaps in a fresh player, and the player's callbacks either
 * push progress or move on through playNext, which ends in stop after the last track. playList and
 * index are guarded by the service's monitor. Every callback compares its player with the current
 * one so that a replaced player is ignored.
 */
package com.galvovex.meishan.newsdetail.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.galvovex.common.util.Logger;
import com.galvovex.meishan.audio.ui.AudioDialogActivity;
import com.galvovex.meishan.newsdetail.audio.AudioPlayerView;
import com.galvovex.meishan.newsdetail.model.AudioItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's audio player service; clients reach it through its binder.
 * It plays a play list of audio articles one after the other with MediaPlayer, and tells its
 * listeners (the player bars) the title, length, position and play/pause state.
 * The play list may be set from any thread; the rest runs on the main thread.
 */
public class AudioService extends Service {
    private static final String TAG = "AudioService";
    /**
     * While a track plays, its position is pushed to the bars every 500 ms.
     */
    private static final long PROGRESS_INTERVAL = 500;

    private final AudioBinder binder = new AudioBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Every loop over the listeners walks a copy, so a bar may add or remove itself from inside a
     * callback without breaking the loop.
     */
    private final List<AudioPlayerView> listeners = new ArrayList<>();
    private final List<AudioItem> playList = new ArrayList<>();
    /** Place of the current track in playList, -1 when it is not in it. */
    private int index = -1;
    private AudioItem currentAudio;
    /**
     * This is set only by play or setCurrentAudioData. It is cleared when playNext moves on by
     * itself or when playback stops.
     */
    private HashMap<String, String> currentAudioData;
    private MediaPlayer player;
    /**
     * This is true only between onPrepared and release. It keeps getDuration and
     * getCurrentPosition from being called while MediaPlayer is still preparing.
     */
    private boolean prepared;

    /**
     * The task reschedules itself only while the player is playing, so a pause ends the loop.
     * playOrPause posts it again when playback resumes.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared) {
                int position = player.getCurrentPosition();
                for (AudioPlayerView listener : new ArrayList<>(listeners)) {
                    listener.setAudioProgressBar(position);
                }
                if (player.isPlaying()) {
                    handler.postDelayed(this, PROGRESS_INTERVAL);
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // The player is released before the bars are dropped, so no callback can reach a cleared
        // listener list mid-release.
        release();
        listeners.clear();
        super.onDestroy();
    }

    public class AudioBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }

    /** A bar that shows the player; it is told at once about a track already loaded. */
    public void addListener(AudioPlayerView listener) {
        // A bar that is already registered is not added twice and is not re-sent the state.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // A bar that joins late gets the current state at once. Duration and position are sent
        // only once the track is prepared, and until onPrepared it shows paused because isPlaying
        // is false.
        if (player != null && currentAudio != null) {
            listener.showAudio(currentAudio.getTitle());
            if (prepared) {
                listener.setAudioProgressBarMax(player.getDuration());
                listener.setAudioProgressBar(player.getCurrentPosition());
            }
            listener.setPlayerPause(player.isPlaying());
        }
    }

    public void removeListener(AudioPlayerView listener) {
        listeners.remove(listener);
    }

    /**
     * The tracks to play; the one playing now keeps playing where the list names it, and play goes
     * on down the list from there.
     */
    public synchronized void setPlayList(List<AudioItem> items) {
        playList.clear();
        playList.addAll(items);
        // The current track's place is found again in the new list. For example, if fileId "b" is
        // playing and the list becomes [a, b, c], index is 1 and c plays next. If "b" is absent,
        // index becomes -1 and playback stops after the current track.
        index = indexOf(currentAudio);
    }

    /** The track loaded now; an empty one (no id) before any. */
    public AudioItem getCurrentAudio() {
        // This never returns null; callers that need to know whether anything is loaded check
        // getFileId for null.
        return currentAudio != null ? currentAudio : new AudioItem(null, null, null);
    }

    /** The article of the track loaded now (the list item it came from), or null. */
    public HashMap<String, String> getCurrentAudioData() {
        return currentAudioData;
    }

    public void setCurrentAudioData(HashMap<String, String> data) {
        currentAudioData = data;
    }

    /** Starts item from its beginning; data is its article. */
    public void play(AudioItem item, HashMap<String, String> data) {
        currentAudioData = data;
        synchronized (this) {
            // An item that is not in playList gives -1, so playNext will stop after it rather than
            // continue the list.
            index = indexOf(item);
        }
        start(item);
    }

    /** Pauses a playing track, goes on with a paused one, or starts the play list. */
    public void playOrPause() {
        // No player means nothing is loaded, so the list starts from its head. An empty list does
        // nothing.
        if (player == null) {
            AudioItem first;
            synchronized (this) {
                if (playList.isEmpty()) {
                    return;
                }
                index = 0;
                first = playList.get(0);
            }
            start(first);
        } else if (!prepared) {
            return;
        } else if (player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressTask);
            notifyPlaying(false);
        } else {
            player.start();
            handler.post(progressTask);
            notifyPlaying(true);
        }
    }

    /** Opens the full player screen of the current track. */
    public void openController() {
        // With nothing loaded there is no track to show, so no screen is opened.
        if (currentAudio == null) {
            return;
        }
        Intent intent = new Intent(this, AudioDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", currentAudio.getTitle());
        intent.putExtra("playingID", currentAudio.getFileId());
        intent.putExtra("isLinkInto", true);
        startActivity(intent);
    }

    /** Ends playback and hides the bars. */
    private void stop() {
        release();
        currentAudio = null;
        currentAudioData = null;
        for (AudioPlayerView listener : new ArrayList<>(listeners)) {
            listener.stopandKillAudio();
        }
    }

    private void start(final AudioItem item) {
        // The old player is released first so that only one plays at a time. The bars get the new
        // title and a zeroed position before preparation begins.
        release();
        currentAudio = item;
        for (AudioPlayerView listener : new ArrayList<>(listeners)) {
            listener.showAudio(item.getTitle());
            listener.setAudioProgressBar(0);
        }
        final MediaPlayer mp = new MediaPlayer();
        // The player is assigned before its listeners are set, so the identity checks in the
        // callbacks see it as current.
        player = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer prepared) {
                // A player that start or release has since replaced must not start or move the
                // list on.
                if (player != mp) {
                    return;
                }
                AudioService.this.prepared = true;
                mp.start();
                for (AudioPlayerView listener : new ArrayList<>(listeners)) {
                    listener.setAudioProgressBarMax(mp.getDuration());
                }
                notifyPlaying(true);
                handler.post(progressTask);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer done) {
                if (player == mp) {
                    playNext();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer failed, int what, int extra) {
                Logger.e(TAG, "play error " + what + "/" + extra + " " + item.getUrl());
                if (player == mp) {
                    playNext();
                }
                // Returning true marks the error as handled, so MediaPlayer does not call
                // onCompletion as well and the list is not advanced twice.
                return true;
            }
        });
        try {
            mp.setDataSource(item.getUrl());
            mp.prepareAsync();
        } catch (Exception e) {
            Logger.e(TAG, "cannot play " + item.getUrl() + ": " + e);
            // A URL that setDataSource rejects is skipped in the same way as a playback error.
            playNext();
        }
    }

    /** The next track of the play list, or the end of playback. */
    private void playNext() {
        AudioItem next = null;
        synchronized (this) {
            // The list advances only from a known, non-last position. With 3 items and index 2, 3
            // < 3 fails and playback stops, and with index -1 it always stops.
            if (index >= 0 && index + 1 < playList.size()) {
                index++;
                next = playList.get(index);
            }
        }
        if (next != null) {
            // The article of an automatically chosen track is not known here, so the previous
            // track's data is dropped.
            currentAudioData = null;
            start(next);
        } else {
            stop();
        }
    }

    private void notifyPlaying(boolean playing) {
        for (AudioPlayerView listener : new ArrayList<>(listeners)) {
            listener.setPlayerPause(playing);
        }
    }

    private int indexOf(AudioItem item) {
        // This returns the first entry whose fileId matches. A null item or a null id gives -1.
        if (item == null || item.getFileId() == null) {
            return -1;
        }
        for (int i = 0; i < playList.size(); i++) {
            if (item.getFileId().equals(playList.get(i).getFileId())) {
                return i;
            }
        }
        return -1;
    }

    private void release() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            MediaPlayer mp = player;
            // player is cleared before release, so the callbacks' player == mp checks fail for the
            // released instance.
            player = null;
            prepared = false;
            mp.release();
        }
    }
}
