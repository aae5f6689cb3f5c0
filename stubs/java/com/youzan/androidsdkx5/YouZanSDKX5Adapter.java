// Stand-in for the Youzan SDK's X5 adapter (not served by any registry): only the members this app calls.
package com.youzan.androidsdkx5;

/** Marks that the Youzan browser runs on the Tencent X5 web view; it holds no state. */
public class YouZanSDKX5Adapter {
    public YouZanSDKX5Adapter() {
    }
}
