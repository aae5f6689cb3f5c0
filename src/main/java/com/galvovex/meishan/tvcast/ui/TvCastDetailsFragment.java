/*
 * Supplies ColumnPlayerFragment with the column's live address as its stream URL.
 */
package com.galvovex.meishan.tvcast.ui;

import android.text.TextUtils;

import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;

/**
 * A TV or radio column without sub-columns: its name over a player of the column's live stream
 * (liveAddress, else linkUrl).
 */
public class TvCastDetailsFragment extends ColumnPlayerFragment {
    /**
     * A null or empty liveAddress gives linkUrl, which may itself be empty, and then nothing
     * plays.
     */
    @Override
    protected String streamUrl(ColumnClassifyResponse.ColumnBean column) {
        // the live stream, else the column's link
        return !TextUtils.isEmpty(column.liveAddress) ? column.liveAddress : column.linkUrl;
    }
}
