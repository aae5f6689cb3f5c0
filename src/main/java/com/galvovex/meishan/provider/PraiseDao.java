/*
 * Stores one int per discussion id in a private preferences file, keyed by the id as a decimal
 * string.
 */
package com.galvovex.meishan.provider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the discussions this device has praised, with the count after the praise, so a
 * discussion is praised once.
 */
public class PraiseDao {
    private static final String PREFS = "topic_discuss_praise";
    private final SharedPreferences prefs;

    public PraiseDao(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The praise count saved for the discussion, or 0 when it was not praised here. */
    public int queryPraiseState(int discussId) {
        return prefs.getInt(String.valueOf(discussId), 0);
    }

    public void savePraise(int discussId, int praiseCount) {
        // Never stores less than 1, so a saved praise always reads back as non-zero: savePraise(7,
        // 0) stores 1.
        prefs.edit().putInt(String.valueOf(discussId), Math.max(praiseCount, 1)).apply();
    }
}
