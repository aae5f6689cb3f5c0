// Stand-in for the MdStream SDK (not served by any registry): only the members this app calls.
package com.dm.mdstream.internal;

import com.dm.mdstream.bridge.model.ShareInfo;
import com.dm.mdstream.ui.ActivityContext;

public interface ShareCallBack {
    void onShare(ActivityContext activityContext, ShareInfo shareInfo);
}
