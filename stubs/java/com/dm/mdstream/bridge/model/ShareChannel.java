// Stand-in for the MdStream SDK (not served by any registry): only the members this app calls.
package com.dm.mdstream.bridge.model;

public enum ShareChannel {
    QQ,
    SINA_WEIBO,
    WECHAT_FRIEND
}
