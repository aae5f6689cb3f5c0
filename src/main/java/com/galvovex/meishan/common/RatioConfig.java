/*
 * Maps a picture kind to a ratio code: kind 5 gets 16:9 and every other kind, including unknown
 * ones, gets 4:3.
 */
package com.galvovex.meishan.common;

import com.galvovex.meishan.view.RatioFrameLayout;

/**
 * The width:height ratio code (see RatioFrameLayout) for each kind of picture the lists show.
 */
public class RatioConfig {
    /** Kind 5: a big picture or video cover. */
    public static final int TYPE_BIG_IMAGE = 5;
    private static final RatioConfig instance = new RatioConfig();

    public static RatioConfig getInstance() {
        return instance;
    }

    public int getRatioCode(int type) {
        return type == TYPE_BIG_IMAGE ? RatioFrameLayout.RATIO_16_9 : RatioFrameLayout.RATIO_4_3;
    }
}
