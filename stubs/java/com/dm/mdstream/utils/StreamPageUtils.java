// Stand-in for the MdStream SDK (not served by any registry): only the members this app calls.
package com.dm.mdstream.utils;

import android.os.Bundle;

import com.dm.mdstream.ui.StreamFragment;

public class StreamPageUtils {
    /** A new stream list page for the stream named by key. */
    public static StreamFragment createStreamListFragment(String key) {
        StreamFragment fragment = new StreamFragment();
        Bundle args = new Bundle();
        args.putString(StreamFragment.ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }
}
