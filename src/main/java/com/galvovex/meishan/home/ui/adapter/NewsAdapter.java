/*
 * Binds article maps to list rows and owns at most one inline video. The playing view, its frame
 * and its position are set together in playVideo and cleared together in releaseVideo, so
 * videoView is non-null exactly when the frame is set and the position is not -1. A tap on the
 * play icon starts a video and rebinds all rows. Row recycling, completion or stopVideo end it.
 * Audio taps are only passed on to the listener.
 */
package com.galvovex.meishan.home.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.galvovex.meishan.R;

import java.util.HashMap;
import java.util.List;

/**
 * The rows of a news list, one per article map: title, picture ("pic"), source and time. An
 * article with an audio file ("音频文件") has an audio button; one with a video ("videoUrl") plays
 * it in its row when its picture is tapped, one video at a time.
 */
public class NewsAdapter extends BaseAdapter {

    /** Told when the audio button of an article is tapped. */
    public interface OnAudioClickListener {
        void onAudioClick(HashMap<String, String> article);
    }

    private final Context context;
    private final List<HashMap<String, String>> dataList;
    private OnAudioClickListener audioClickListener;
    /** The video playing in a row, with the row's picture frame and position; null for none. */
    private VideoView videoView;
    private FrameLayout videoContainer;
    private int videoPosition = -1;

    public NewsAdapter(Context context, List<HashMap<String, String>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnAudioClickListener(OnAudioClickListener listener) {
        this.audioClickListener = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_list, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.news_item_title);
            holder.media = convertView.findViewById(R.id.news_item_media);
            holder.image = convertView.findViewById(R.id.news_item_image);
            holder.play = convertView.findViewById(R.id.news_item_play);
            holder.info = convertView.findViewById(R.id.news_item_info);
            holder.audio = convertView.findViewById(R.id.news_item_audio);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A row that held the playing video now shows another article: the video stops.
        if (videoContainer == holder.media && videoPosition != position) {
            releaseVideo();
        }
        final HashMap<String, String> article = dataList.get(position);
        holder.title.setText(article.get("title"));

        // Source and time are joined by two spaces; trim drops the gap when only the source is
        // present.
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(article.get("source"))) {
            info.append(article.get("source")).append("  ");
        }
        if (!TextUtils.isEmpty(article.get("publishTime"))) {
            info.append(article.get("publishTime"));
        }
        holder.info.setText(info.toString().trim());

        String pic = article.get("pic");
        final String videoUrl = article.get("videoUrl");
        boolean hasVideo = !TextUtils.isEmpty(videoUrl);
        // The frame shows when there is a picture or a video. A video without a picture clears the
        // image, so a recycled row does not keep the previous article's picture.
        if (!TextUtils.isEmpty(pic) || hasVideo) {
            holder.media.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(pic)) {
                Glide.with(context).load(pic).into(holder.image);
            } else {
                holder.image.setImageDrawable(null);
            }
        } else {
            holder.media.setVisibility(View.GONE);
        }
        // The playing row hides its play icon. Both click listeners are set again on every bind,
        // replacing those of the row's previous article.
        holder.play.setVisibility(hasVideo && videoPosition != position ? View.VISIBLE : View.GONE);
        holder.play.setOnClickListener(hasVideo ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position and holder of this bind; a later rebind replaces the listener
                // with current values.
                playVideo(position, holder, videoUrl);
            }
        } : null);

        boolean hasAudio = !TextUtils.isEmpty(article.get("音频文件"));
        holder.audio.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
        holder.audio.setOnClickListener(hasAudio ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioClickListener != null) {
                    audioClickListener.onAudioClick(article);
                }
            }
        } : null);
        return convertView;
    }

    /** Plays url in the row's picture frame; a video playing elsewhere stops. */
    private void playVideo(int position, ViewHolder holder, String url) {
        // Only one video at a time: the previous one is stopped and taken out of its frame before
        // the new one is added.
        if (videoView != null) {
            releaseVideo();
        }
        final VideoView view = new VideoView(context);
        // The video is added over the picture and fills the frame.
        holder.media.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        holder.play.setVisibility(View.GONE);
        videoView = view;
        videoContainer = holder.media;
        videoPosition = position;
        view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The video stops only if this view is still the current one, so a replaced video
                // that finishes late cannot end a newer one.
                if (videoView == view) {
                    stopVideo();
                }
            }
        });
        view.setVideoPath(url);
        view.start();
        // Rebinding updates the play icons; the playing row is kept because its frame and position
        // match.
        notifyDataSetChanged();
    }

    /** Whether a video plays in a row. */
    public boolean isVideoPlaying() {
        return videoView != null;
    }

    /** The playing video, whose top edge tells when it left the top of the screen; or null. */
    public View getTopVideoView() {
        return videoView;
    }

    /** The playing video, whose top edge tells when it left the bottom of the screen; or null. */
    public View getBottomVideoView() {
        return videoView;
    }

    /** Stops the playing video and shows its row's picture again. */
    public void stopVideo() {
        if (videoView != null) {
            releaseVideo();
            notifyDataSetChanged();
        }
    }

    private void releaseVideo() {
        // The fields are cleared before the view is stopped and removed. Precondition: a video is
        // playing, and every caller checks videoView or the frame first.
        VideoView view = videoView;
        FrameLayout container = videoContainer;
        videoView = null;
        videoContainer = null;
        videoPosition = -1;
        view.stopPlayback();
        container.removeView(view);
    }

    private static class ViewHolder {
        TextView title;
        FrameLayout media;
        ImageView image;
        ImageView play;
        TextView info;
        ImageView audio;
    }
}
