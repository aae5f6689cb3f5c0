// Stand-in for the MdStream SDK (not served by any registry): only the members this app calls.
package com.dm.mdstream;

import android.content.Context;

import com.dm.mdstream.bridge.model.ShareChannel;
import com.dm.mdstream.internal.ShareCallBack;

/** The SDK's settings, made once through newBuilder()...build(); the last one built is current. */
public class MdStream {
    private static volatile MdStream current;

    public final Context context;
    public final String userId;
    public final boolean loggable;
    public final String appKey;
    public final ActionBarConfig actionBarConfig;
    public final Class<?> streamDetailsActivityClass;
    public final ShareChannel[] supportShareChannels;
    public final ShareCallBack shareCallBack;

    private MdStream(Builder b) {
        context = b.context;
        userId = b.userId;
        loggable = b.loggable;
        appKey = b.appKey;
        actionBarConfig = b.actionBarConfig;
        streamDetailsActivityClass = b.streamDetailsActivityClass;
        supportShareChannels = b.supportShareChannels != null ? b.supportShareChannels.clone() : new ShareChannel[0];
        shareCallBack = b.shareCallBack;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The settings from the last build(), or null. */
    public static MdStream getCurrent() {
        return current;
    }

    public static class Builder {
        private Context context;
        private String userId;
        private boolean loggable;
        private String appKey;
        private ActionBarConfig actionBarConfig;
        private Class<?> streamDetailsActivityClass;
        private ShareChannel[] supportShareChannels;
        private ShareCallBack shareCallBack;

        public Builder context(Context c) {
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
            return this;
        }

        public Builder userId(String id) { userId = id; return this; }
        public Builder loggable(boolean log) { loggable = log; return this; }
        public Builder appKey(String key) { appKey = key; return this; }
        public Builder actionBarConfig(ActionBarConfig config) { actionBarConfig = config; return this; }
        public Builder streamDetailsActivityClass(Class<?> cls) { streamDetailsActivityClass = cls; return this; }
        public Builder supportShareChannels(ShareChannel[] channels) { supportShareChannels = channels; return this; }
        public Builder shareCallBack(ShareCallBack callBack) { shareCallBack = callBack; return this; }

        public MdStream build() {
            MdStream stream = new MdStream(this);
            current = stream;
            return stream;
        }
    }
}
