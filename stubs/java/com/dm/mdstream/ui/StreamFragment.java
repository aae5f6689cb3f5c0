// Stand-in for the MdStream SDK (not served by any registry): only the members this app calls.
package com.dm.mdstream.ui;

import androidx.fragment.app.Fragment;

/** The stream list page; its argument "key" names the stream. It shows no content of its own. */
public class StreamFragment extends Fragment {
    public static final String ARG_KEY = "key";

    public String getStreamKey() {
        return getArguments() != null ? getArguments().getString(ARG_KEY) : null;
    }
}
