/*
 * Supplies ColumnPlayerFragment with the column's linkUrl as its stream; a null or empty link
 * leaves the player added but idle.
 */
package com.galvovex.meishan.tvcast.ui;

import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;

/**
 * A video column of the TV and radio tab without sub-columns: its name over a player of the column's stream (linkUrl).
 */
public class TvCastVideoDetailsFragment extends ColumnPlayerFragment {
    @Override
    protected String streamUrl(ColumnClassifyResponse.ColumnBean column) {
        return column.linkUrl;
    }
}
