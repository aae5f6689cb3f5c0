package com.galvovex.meishan.common;

/**
 * What a detail screen (topic, ask bar) hands to its list adapters: the server's answers to a
 * follow and to a praise.
 */
public interface ThemeFollowCallback {
    /** The follow call's JSON; flag 1 = follow, 0 = unfollow. */
    void followResult(String result, int flag);

    /** The praise call's JSON. */
    void priaseResult(String result);
}
