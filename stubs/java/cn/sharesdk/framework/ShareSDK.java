// Stand-in for the ShareSDK (not served by any registry): only the members this app calls.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The real ShareSDK has no SHARED list or Shared record; its shares leave the app rather than
 * being kept.
 */
public class ShareSDK {

    /** One share request: the platform's name and a copy of the parameters it was given. */
    public static final class Shared {
        public final String platform;
        public final Map<String, Object> params;

        Shared(String platform, Map<String, Object> params) {
            this.platform = platform;
            this.params = Collections.unmodifiableMap(new HashMap<String, Object>(params));
        }
    }

    /** Every share asked for through Platform.share, oldest first. */
    public static final List<Shared> SHARED = Collections.synchronizedList(new ArrayList<Shared>());

    /** A new platform object for a known platform NAME, or null for an unknown one. */
    public static Platform getPlatform(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case Wechat.NAME: return new Wechat();
            case WechatMoments.NAME: return new WechatMoments();
            case QQ.NAME: return new QQ();
            case QZone.NAME: return new QZone();
            case SinaWeibo.NAME: return new SinaWeibo();
            case ShortMessage.NAME: return new ShortMessage();
            case Email.NAME: return new Email();
            default: return null;
        }
    }
}
