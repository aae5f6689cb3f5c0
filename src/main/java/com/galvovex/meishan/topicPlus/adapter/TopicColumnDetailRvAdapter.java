/*
 * Binds the shared discussion list into recycled rows; pictures take precedence over a video when
 * both are present. Video state lives in three fields, the player, the id of the discussion it
 * plays and the row container holding it, which play sets, bindAttachments moves as rows are
 * recycled, and resetVideoPlayer clears. The screen can take the player out through
 * getVideoPlayerView for full screen and return it with addVideoPlayerView.
 */
package com.galvovex.meishan.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.common.ThemeFollowCallback;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.galvovex.meishan.provider.PraiseDao;
import com.galvovex.meishan.security.sign.SignHelper;
import com.galvovex.meishan.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.meishan.topicPlus.bean.TopicDetailMainInfoResponse;
import com.galvovex.meishan.topicPlus.bean.TopicDiscussContentResponse;
import com.galvovex.meishan.topicPlus.ui.TopicDiscussImageShowActivity;
import com.galvovex.meishan.util.DateUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.view.CircleImageView;
import com.galvovex.meishan.widget.MyRecycelView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The discussions of a topic: author, date, text, pictures (a grid) or a video played inline,
 * and the praise and comment counts. A praise is counted once per discussion (PraiseDao), sent to
 * the server, and its answer handed to the callback's priaseResult. One video plays at a time.
 * The column name the screen passes is not shown.
 */
public class TopicColumnDetailRvAdapter extends RecyclerView.Adapter<TopicColumnDetailRvAdapter.DiscussHolder> {
    private final Activity activity;
    private final Context context;
    private final ThemeFollowCallback callback;
    /**
     * The caller's list, held by reference; changes to it appear once the caller notifies the
     * adapter.
     */
    private final ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList;
    /**
     * Local record of praised discussions, read for each row's praise icon and to refuse a second
     * praise.
     */
    private final PraiseDao praiseDao;
    private TopicDetailMainInfoResponse topicDetailInfo;
    private AliyunVodPlayerView videoPlayerView;
    /** The discussion whose video plays, or -1. */
    private int playingDiscussId = -1;
    /**
     * The row container holding the player now; a recycled row may clear it, after which
     * addVideoPlayerView does nothing.
     */
    private FrameLayout playingContainer;

    public TopicColumnDetailRvAdapter(Activity activity, Context context, ThemeFollowCallback callback,
                                      TopicDetailMainInfoResponse topicDetailInfo,
                                      ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList, String columnName) {
        this.activity = activity;
        this.context = context;
        this.callback = callback;
        this.topicDetailInfo = topicDetailInfo;
        this.discussList = discussList;
        this.praiseDao = new PraiseDao(context);
    }

    /** The topic's head, once loaded. */
    public void setTopicDetailInfo(TopicDetailMainInfoResponse topicDetailInfo) {
        this.topicDetailInfo = topicDetailInfo;
    }

    /** The inline player, or null when no video plays. */
    public AliyunVodPlayerView getVideoPlayerView() {
        return videoPlayerView;
    }

    /** Puts the player back into the row it plays in (after full screen). */
    public void addVideoPlayerView(AliyunVodPlayerView playerView) {
        // Without a current row there is nowhere to put the player, so it stays detached.
        if (playerView == null || playingContainer == null) {
            return;
        }
        // A view can have only one parent, so the player is taken out of wherever it sits, a
        // full-screen host or an old row, before addView, which would otherwise throw.
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        videoPlayerView = playerView;
        // Cleared first so the container holds the player alone.
        playingContainer.removeAllViews();
        playingContainer.addView(playerView);
        playingContainer.setVisibility(View.VISIBLE);
    }

    /** Stops and drops the inline player; its row shows the cover again. */
    public void resetVideoPlayer() {
        // Released before detaching so playback stops even when the player sits in no row.
        if (videoPlayerView != null) {
            videoPlayerView.release();
            if (videoPlayerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoPlayerView.getParent()).removeView(videoPlayerView);
            }
            videoPlayerView = null;
        }
        playingDiscussId = -1;
        playingContainer = null;
        // Rebinds every row so the one that played shows its play button and hides its container
        // again.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DiscussHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DiscussHolder(LayoutInflater.from(context).inflate(R.layout.topic_column_detail_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final DiscussHolder holder, int position) {
        // Every view is set on each bind because holders are recycled; the praise icon comes from
        // the local store, not the server's count.
        final TopicDetailDiscussListResponse.ListEntity discuss = discussList.get(position);
        if (StringUtils.isEmpty(discuss.getFaceUrl())) {
            holder.face.setImageResource(R.drawable.sub_normal_icon11);
        } else {
            Glide.with(context).load(discuss.getFaceUrl()).placeholder(R.drawable.sub_normal_icon11).into(holder.face);
        }
        holder.name.setText(discuss.getNickName());
        holder.date.setText(StringUtils.isEmpty(discuss.getCreateTime()) ? "" : DateUtils.formatDate(discuss.getCreateTime()));
        holder.content.setText(discuss.getContent());
        holder.praiseCount.setText(String.valueOf(discuss.getPraiseCount()));
        holder.commentCount.setText(String.valueOf(discuss.getCommentCount()));
        holder.praiseImage.setSelected(praiseDao.queryPraiseState(discuss.getDiscussID()) > 0);
        bindAttachments(holder, discuss);

        // The listener captures this holder and discussion, so a praise updates the row that was
        // tapped.
        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praise(holder, discuss);
            }
        });
    }

    private void bindAttachments(final DiscussHolder holder, final TopicDetailDiscussListResponse.ListEntity discuss) {
        TopicDiscussContentResponse.AttUrlsEntity att = discuss.getAttUrls();
        // Both attachment areas start hidden so a recycled row does not keep the previous
        // discussion's pictures or video.
        holder.images.setVisibility(View.GONE);
        holder.videoLayout.setVisibility(View.GONE);
        if (att != null && att.getPics() != null && att.getPics().size() > 0) {
            final ArrayList<String> urls = new ArrayList<>();
            for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity pic : att.getPics()) {
                urls.add(pic.getUrl());
            }
            // A fresh image adapter per bind; a tap opens the picture viewer with all URLs and the
            // tapped index.
            TopicDetailDiscussAdapter imageAdapter = new TopicDetailDiscussAdapter(context, urls);
            imageAdapter.setOnItemClickListener(new TopicDetailDiscussAdapter.ImageItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("topic_discuss_images_list", urls);
                    bundle.putInt("current_image_positon", position);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Columns equal the picture count up to three: 1 picture gives 1 column, 2 give 2, 5
            // give 3 columns over two rows.
            holder.images.setLayoutManager(new GridLayoutManager(context, Math.min(urls.size(), 3)));
            holder.images.setAdapter(imageAdapter);
            holder.images.setVisibility(View.VISIBLE);
        } else if (att != null && att.getVideos() != null && att.getVideos().size() > 0) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            if (att.getVideoPics() != null && att.getVideoPics().size() > 0) {
                // Only the first cover picture and the first video URL are used.
                Glide.with(context).load(att.getVideoPics().get(0).getUrl()).centerCrop().into(holder.videoCover);
            }
            final String videoUrl = att.getVideos().get(0).getUrl();
            // A row plays only if its discussion is the one playing and a player still exists;
            // after resetVideoPlayer both tests fail.
            boolean playing = discuss.getDiscussID() == playingDiscussId && videoPlayerView != null;
            // Emptied first because a recycled holder may still hold the player from another
            // discussion.
            holder.playerContainer.removeAllViews();
            if (playing) {
                // The playing discussion may now sit in a different holder, so the container is
                // updated and the player moved into it.
                playingContainer = holder.playerContainer;
                addVideoPlayerView(videoPlayerView);
            } else {
                // This holder hosted the player but now shows another discussion; clearing the
                // container keeps addVideoPlayerView from putting the player into the wrong row.
                // The player stays alive but detached until its discussion is bound again.
                if (holder.playerContainer == playingContainer) {
                    playingContainer = null;
                }
                holder.playerContainer.setVisibility(View.GONE);
            }
            holder.playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
            holder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the discussion id captured at bind time; a later rebind of this holder
                    // sets its own listener.
                    play(holder, discuss.getDiscussID(), videoUrl);
                }
            });
        }
    }

    /**
     * Any earlier player is released and detached first, so only one video plays at a time.
     */
    private void play(DiscussHolder holder, int discussId, String url) {
        if (videoPlayerView != null) {
            videoPlayerView.release();
            if (videoPlayerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoPlayerView.getParent()).removeView(videoPlayerView);
            }
        }
        // The activity is preferred as the player's context, with the adapter's context as
        // fallback.
        videoPlayerView = new AliyunVodPlayerView(activity != null ? activity : context);
        videoPlayerView.setUrl(url);
        // The id and container must be set before addVideoPlayerView, which returns at once
        // without a container.
        playingDiscussId = discussId;
        playingContainer = holder.playerContainer;
        addVideoPlayerView(videoPlayerView);
        holder.playButton.setVisibility(View.GONE);
        videoPlayerView.start();
        // Rebinds all rows so the row that played before shows its play button again and hides its
        // container.
        notifyDataSetChanged();
    }

    private void praise(DiscussHolder holder, final TopicDetailDiscussListResponse.ListEntity discuss) {
        // A praise already stored locally blocks another, showing a message and sending nothing.
        if (praiseDao.queryPraiseState(discuss.getDiscussID()) > 0) {
            ToastUtil.show(context, context.getString(R.string.comment_dianzan_des));
            return;
        }
        // The count is raised, stored and shown before the request, so the row changes at once: a
        // count of 4 becomes 5 in the store and on screen.
        discuss.setPraiseCount(discuss.getPraiseCount() + 1);
        praiseDao.savePraise(discuss.getDiscussID(), discuss.getPraiseCount());
        holder.praiseCount.setText(String.valueOf(discuss.getPraiseCount()));
        holder.praiseImage.setSelected(true);
        String sid = context.getString(R.string.post_sid);
        String id = String.valueOf(discuss.getDiscussID());
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("discussID", id);
        // The sign covers sid followed by the discussion id, the same two values sent as sid and
        // discussID.
        params.put("sign", SignHelper.sign("YOUR_SIGN_KEY", sid + id));
        LoginRequestManager.getInstance().post(UrlConfig.getInstance().api("discussPraise"), params, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                // The raw answer goes to the screen's callback; the adapter does not read it.
                callback.priaseResult(json);
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.show(context, context.getString(R.string.base_operator_fail));
            }
        });
    }

    @Override
    public int getItemCount() {
        return discussList.size();
    }

    /**
     * Looks up each row view once when the holder is made, so binds only set values.
     */
    static class DiscussHolder extends RecyclerView.ViewHolder {
        final CircleImageView face;
        final TextView name;
        final TextView date;
        final TextView content;
        final MyRecycelView images;
        final View videoLayout;
        final ImageView videoCover;
        final View playButton;
        final FrameLayout playerContainer;
        final View praiseLayout;
        final ImageView praiseImage;
        final TextView praiseCount;
        final TextView commentCount;

        DiscussHolder(View itemView) {
            super(itemView);
            face = itemView.findViewById(R.id.img_discuss_face);
            name = itemView.findViewById(R.id.tv_discuss_name);
            date = itemView.findViewById(R.id.tv_discuss_date);
            content = itemView.findViewById(R.id.tv_discuss_content);
            images = itemView.findViewById(R.id.rv_discuss_images);
            videoLayout = itemView.findViewById(R.id.fl_discuss_video);
            videoCover = itemView.findViewById(R.id.img_discuss_video_cover);
            playButton = itemView.findViewById(R.id.btn_discuss_video_play);
            playerContainer = itemView.findViewById(R.id.fl_discuss_player);
            praiseLayout = itemView.findViewById(R.id.ll_discuss_praise);
            praiseImage = itemView.findViewById(R.id.img_discuss_praise);
            praiseCount = itemView.findViewById(R.id.tv_discuss_praise_count);
            commentCount = itemView.findViewById(R.id.tv_discuss_comment_count);
        }
    }
}
