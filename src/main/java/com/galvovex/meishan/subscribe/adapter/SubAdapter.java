/*
 * Adapts the caller's list of string maps for a ListView with two row types: rows whose
 * articleType is "109" show every column of recList with a subscribe toggle, and all other rows
 * show an article. A subscribe tap goes to the server through RecommendPresenterType; on success
 * it flips the column's flag, rebinds the rows and posts a SubRecEvent. One AliyunVodPlayerView is
 * created on the first play and moved between rows. playingItem, playingView and playingButton
 * record where the player is, and the host screen drives it through the pause, resume, stop and
 * restore methods.
 */
package com.galvovex.meishan.subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.bean.Column;
import com.galvovex.meishan.common.AppConfigStore;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.digital.callback.ResultCallback;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.memberCenter.ui.NewLoginActivity;
import com.galvovex.meishan.mvp.presenter.RecommendPresenterType;
import com.galvovex.meishan.mvp.view.RecommendView;
import com.galvovex.meishan.subscribe.bean.FolSubscribeBean;
import com.galvovex.meishan.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The subscription list: the "recommended columns" row (articleType "109"), whose columns can be
 * subscribed or cancelled, then article rows (title, time, picture, and the subscribed column's
 * name and icon). A video article plays inside its row, one at a time.
 */
public class SubAdapter extends BaseAdapter {
    /**
     * View type ids must lie between 0 and getViewTypeCount() - 1, hence 0 and 1 with a count of
     * 2.
     */
    private static final int TYPE_REC = 0;
    private static final int TYPE_ARTICLE = 1;

    private final boolean inlineVideo;
    private final Context context;
    private final Fragment fragment;
    /**
     * The caller's list itself, stored without copying; changes the caller makes show after
     * notifyDataSetChanged.
     */
    private final ArrayList<HashMap<String, String>> list;
    private final String columnName;
    /**
     * Every rec row shows all of these columns, whatever its position.
     */
    private final ArrayList<HashMap<String, String>> recList;
    private int subShowStyle;

    /**
     * Created on the first play and kept for reuse; stopPlay releases it but never sets it to
     * null.
     */
    private AliyunVodPlayerView playerView;
    /**
     * Compared by identity (==), so only this exact map object counts as playing; an equal copy
     * does not.
     */
    private HashMap<String, String> playingItem;
    private FrameLayout playingView;
    private View playingButton;
    /**
     * True only between a pausePlay that actually paused and the next resumePlay or stopPlay, so
     * resumePlay never starts a video that pausePlay did not pause.
     */
    private boolean pausedByHost = false;

    /**
     * inlineVideo: video rows get a play button; fragment: the screen, a RecommendView; columnName:
     * the rec row's title when it has none. index and column (the tab's place and column) are not
     * needed by the rows.
     */
    public SubAdapter(boolean inlineVideo, Context context, Fragment fragment, ArrayList<HashMap<String, String>> list,
                      int index, String columnName, ArrayList<HashMap<String, String>> recList, int subShowStyle, Column column) {
        this.inlineVideo = inlineVideo;
        this.context = context;
        this.fragment = fragment;
        this.list = list;
        this.columnName = columnName;
        this.recList = recList;
        this.subShowStyle = subShowStyle;
    }

    /** 1: the recommended columns with their icons; otherwise names only. */
    public void setSubShowStyle(int subShowStyle) {
        this.subShowStyle = subShowStyle;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // "109".equals tolerates a missing articleType, which makes the row an article.
        return "109".equals(list.get(position).get("articleType")) ? TYPE_REC : TYPE_ARTICLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back a convertView only of the same view type, so each branch can reuse
        // it as its own layout.
        if (getItemViewType(position) == TYPE_REC) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.sub_rec_row, parent, false);
            }
            bindRecRow(convertView, list.get(position));
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.sub_article_item, parent, false);
            }
            bindArticle(convertView, list.get(position));
        }
        return convertView;
    }

    private void bindRecRow(View row, HashMap<String, String> map) {
        TextView title = row.findViewById(R.id.sub_rec_row_title);
        TextView tag = row.findViewById(R.id.sub_rec_row_tag);
        LinearLayout columns = row.findViewById(R.id.sub_rec_row_list);
        title.setText(StringUtils.isEmpty(map.get("recName")) ? columnName : map.get("recName"));
        tag.setText(map.get("recTag"));
        // A recycled row still holds the chips of its last bind; clearing first keeps them from
        // piling up.
        columns.removeAllViews();
        for (final HashMap<String, String> col : recList) {
            View chip = LayoutInflater.from(context).inflate(R.layout.sub_rec_row_item, columns, false);
            ImageView icon = chip.findViewById(R.id.sub_rec_col_iv);
            TextView name = chip.findViewById(R.id.sub_rec_col_name);
            TextView state = chip.findViewById(R.id.sub_rec_col_state);
            // Icons load only in style 1; every other style hides the icon view.
            if (subShowStyle == 1) {
                icon.setVisibility(View.VISIBLE);
                Glide.with(context).load(col.get("imgUrl")).placeholder(R.drawable.sub_normal_icon11).into(icon);
            } else {
                icon.setVisibility(View.GONE);
            }
            name.setText(col.get("columnName"));
            // Only the exact string "true" counts as subscribed; a missing or different value
            // shows the subscribe state.
            final boolean subscribed = "true".equals(col.get("isIsSubscribed"));
            state.setText(subscribed ? R.string.sub_state_subscribed : R.string.sub_state_subscribe);
            state.setSelected(subscribed);
            // subscribed is fixed at bind time; after a toggle, notifyDataSetChanged rebinds the
            // chip, so the next tap sends the opposite action.
            state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSubscribe(col, subscribed);
                }
            });
            columns.addView(chip);
        }
    }

    /** Subscribes to col (or cancels it), then asks the tab to reload. */
    private void toggleSubscribe(final HashMap<String, String> col, final boolean subscribed) {
        ReaderApplication app = ReaderApplication.getInstace();
        Account account = app.getAccountInfo();
        // Not logged in, or no account: opens the login screen and shows a toast instead of
        // calling the server.
        if (!app.isLogins || account == null) {
            context.startActivity(new Intent(context, NewLoginActivity.class));
            ToastUtil.show(app, app.getString(R.string.please_login));
            return;
        }
        // fragment is cast to RecommendView here, so a fragment of another type throws
        // ClassCastException. The third argument is "0" to cancel a subscription and "1" to
        // subscribe.
        new RecommendPresenterType((RecommendView) fragment).subscribeColumns(String.valueOf(account.getUid()), col.get("columnID"),
                subscribed ? "0" : "1", AppConfigStore.getAppSetting().get("deviceID"), new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // A parse error leaves bean null, which the check below treats as a
                        // failure.
                        FolSubscribeBean bean = null;
                        int subCount = 0;
                        try {
                            bean = FolSubscribeBean.objectFromData(result);
                            subCount = new JSONObject(result).optInt("subCount");
                        } catch (Exception e) {
                            bean = null;
                        }
                        // Success requires a non-empty cids list whose first entry reports
                        // success; later entries are not checked.
                        if (bean == null || bean.getCids() == null || bean.getCids().isEmpty() || !bean.getCids().get(0).isSuccess()) {
                            onFail(result);
                            return;
                        }
                        // Flips the flag in the shared recList map, e.g. "false" becomes "true"
                        // after subscribing, so the rebind shows the new state.
                        col.put("isIsSubscribed", String.valueOf(!subscribed));
                        notifyDataSetChanged();
                        // A subCount above zero is sent as "1"; zero, or a missing value that
                        // optInt reads as 0, is sent as "0".
                        EventBus.getDefault().post(new EventMessages.SubRecEvent(true, subCount > 0 ? "1" : "0"));
                    }

                    @Override
                    public void onFail(String msg) {
                        ReaderApplication app = ReaderApplication.getInstace();
                        ToastUtil.show(app, app.getString(R.string.sub_dy_fail));
                    }
                });
    }

    private void bindArticle(View row, final HashMap<String, String> map) {
        ImageView colIcon = row.findViewById(R.id.sub_article_col_iv);
        TextView colName = row.findViewById(R.id.sub_article_col_name);
        TextView title = row.findViewById(R.id.sub_article_title);
        TextView time = row.findViewById(R.id.sub_article_time);
        View media = row.findViewById(R.id.sub_article_media);
        ImageView pic = row.findViewById(R.id.sub_article_pic);
        final View play = row.findViewById(R.id.sub_article_play);
        final FrameLayout playerBox = row.findViewById(R.id.sub_article_player);

        Glide.with(context).load(map.get("suburl")).placeholder(R.drawable.sub_normal_icon11).into(colIcon);
        colName.setText(map.get("subname"));
        title.setText(map.get("title"));
        time.setText(map.get("publishTime"));
        // A row is a video when videoUrl is non-empty; the media area shows for a video or a
        // picture.
        final boolean video = !StringUtils.isEmpty(map.get("videoUrl"));
        boolean hasPic = !StringUtils.isEmpty(map.get("pic1"));
        media.setVisibility(video || hasPic ? View.VISIBLE : View.GONE);
        if (hasPic) {
            Glide.with(context).load(map.get("pic1")).into(pic);
        }

        // A recycled row that holds the player now shows another article.
        if (playerView != null && playerView.getParent() == playerBox && map != playingItem) {
            stopPlay();
        }
        // True when this row shows the playing item again: its current box and button are
        // recorded, and the player is put back when it has no parent.
        boolean isPlayingRow = map == playingItem;
        if (isPlayingRow) {
            playingView = playerBox;
            playingButton = play;
            if (playerView.getParent() == null) {
                playerBox.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // The play button shows only on video rows, with inline video enabled, and never on the
        // row that is already playing.
        play.setVisibility(video && inlineVideo && !isPlayingRow ? View.VISIBLE : View.GONE);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlay(map, playerBox, play);
            }
        });
    }

    private void startPlay(HashMap<String, String> item, FrameLayout box, View button) {
        // Stopping first releases any other video and shows its play button again, so only one
        // video plays at a time.
        stopPlay();
        if (playerView == null) {
            playerView = new AliyunVodPlayerView(context);
        }
        // A view can have only one parent; adding it to box while it is still attached elsewhere
        // would throw.
        if (playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        box.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playerView.setUrl(item.get("videoUrl"));
        playerView.start();
        playingItem = item;
        playingView = box;
        playingButton = button;
        button.setVisibility(View.GONE);
    }

    /** The list's player; null until a video has been played. */
    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    /** Puts the player back into the row it plays in (after full screen), or stops it with no row. */
    public void restorePlayerView(AliyunVodPlayerView player) {
        if (player == null) {
            return;
        }
        // Detached first, for the same single-parent rule.
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        if (playingView != null) {
            playingView.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // With no row to return to, e.g. after the playing row was recycled and stopped, the
            // player is released instead.
            player.release();
        }
    }

    public boolean isPlaying() {
        // playingItem matters too: after stopPlay the player still exists, but no item is playing.
        return playerView != null && playingItem != null && playerView.isPlaying();
    }

    /** The box of the row that plays, or null. */
    public View getPlayingView() {
        return playingView;
    }

    /** The article that plays, or null. */
    public HashMap<String, String> getPlayingItem() {
        return playingItem;
    }

    /** Stops the video and takes the player out of its row. */
    public void stopPlay() {
        if (playerView != null) {
            playerView.release();
            // Removed only when it sits in the recorded box; a player held by another parent is
            // left where it is.
            if (playerView.getParent() == playingView && playingView != null) {
                playingView.removeView(playerView);
            }
        }
        if (playingButton != null) {
            playingButton.setVisibility(View.VISIBLE);
        }
        playingItem = null;
        playingView = null;
        playingButton = null;
        // Reset so a later resumePlay does not restart a stopped video.
        pausedByHost = false;
    }

    /** Pauses a video that plays (the screen went out of view). */
    public void pausePlay() {
        if (isPlaying()) {
            playerView.pause();
            pausedByHost = true;
        }
    }

    /** Resumes the video pausePlay paused. */
    public void resumePlay() {
        if (pausedByHost && playingItem != null) {
            playerView.start();
        }
        // Cleared either way, so one pause allows at most one resume.
        pausedByHost = false;
    }
}
