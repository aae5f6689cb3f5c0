/*
 * Keeps the last user id, alias, login state and login type in one singleton and, on any change,
 * posts all four with the push client id to the backend's bind call, so each request carries the
 * full current state rather than only the changed field. The setters are synchronized, so a change
 * and its send happen together and two threads can't interleave fields.
 */
package com.galvovex.meishan.common;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.igexin.sdk.PushManager;

import java.util.HashMap;

/**
 * Ties this device's push registration to the user: every change of user id, alias or login
 * state is sent to the backend with the push client id, so pushes can be aimed at the user.
 */
public class PushManager2 {
    private static final PushManager2 instance = new PushManager2();
    /**
     * Empty until set, so a send before any login posts blanks instead of nulls.
     */
    private String userId = "";
    private String alias = "";
    private String loginState = "";
    private String loginType = "";

    public static PushManager2 getInstance() {
        return instance;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
        send();
    }

    /**
     * reportUserId, updateUser and refreshUserInfo all behave exactly like setUserId, each call
     * sending.
     */
    public void reportUserId(String userId) {
        setUserId(userId);
    }

    public void updateUser(String userId) {
        setUserId(userId);
    }

    public void refreshUserInfo(String userId) {
        setUserId(userId);
    }

    public synchronized void setAlias(String alias) {
        this.alias = alias;
        send();
    }

    /** state and type are passed on as the backend knows them. */
    public synchronized void updateLoginState(String state, String type) {
        this.loginState = state;
        this.loginType = type;
        send();
    }

    private void send() {
        ReaderApplication app = ReaderApplication.getInstace();
        // A null client id is sent as an empty deviceid.
        String clientId = PushManager.getInstance().getClientid(app);
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", app.getString(R.string.post_sid));
        params.put("deviceid", clientId == null ? "" : clientId);
        params.put("uid", userId);
        params.put("alias", alias);
        params.put("state", loginState);
        params.put("type", loginType);
        // No callback is given, so the answer and any failure are not seen here.
        LoginRequestManager.getInstance().post(UrlConfig.getInstance().api("pushBind"), params, null);
    }
}
