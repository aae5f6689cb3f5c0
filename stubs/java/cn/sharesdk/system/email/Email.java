// Stand-in for the ShareSDK (not served by any registry): only the members this app calls.
package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {
    public static final String NAME = "Email";

    @Override
    public String getName() {
        return NAME;
    }
}
