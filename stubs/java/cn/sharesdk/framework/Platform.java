// Stand-in for the ShareSDK (not served by any registry): only the members this app calls.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/** A share target. share() records the request in ShareSDK.SHARED; nothing is sent anywhere. */
public abstract class Platform {

    public abstract String getName();

    public void share(ShareParams params) {
        // The real share() sends the request through the platform and reports to an action
        // listener; this one only appends it to SHARED.
        ShareSDK.SHARED.add(new ShareSDK.Shared(getName(), params != null ? params.toMap() : new HashMap<String, Object>()));
    }

    /** What to share, as named values. */
    public static class ShareParams {
        private final Map<String, Object> values = new HashMap<String, Object>();

        public void setTitle(String title) { values.put("title", title); }
        public void setText(String text) { values.put("text", text); }
        public void setUrl(String url) { values.put("url", url); }
        public void setTitleUrl(String titleUrl) { values.put("titleUrl", titleUrl); }
        public void setImageUrl(String imageUrl) { values.put("imageUrl", imageUrl); }
        public void setImagePath(String imagePath) { values.put("imagePath", imagePath); }

        public Map<String, Object> toMap() {
            return new HashMap<String, Object>(values);
        }
    }
}
