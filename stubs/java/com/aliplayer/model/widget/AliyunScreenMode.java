// Stand-in for the Aliyun player UI module (not served by any registry): only the members this app calls.
package com.aliplayer.model.widget;

public enum AliyunScreenMode {
    Small,
    Full
}
