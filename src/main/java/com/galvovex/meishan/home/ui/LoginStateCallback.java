/*
 * Handles the server's answer to a login-state request by parsing the body twice. JSONObject reads
 * the success flag and extra fields, and Account.objectFromData reads the account. A valid account
 * updates the app cache and login flag and becomes a sticky event. Failed requests are only
 * logged.
 */
package com.galvovex.meishan.home.ui;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.memberCenter.beans.AccountBaseInfo;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The answer to LoginRequestManager.requestLoginInfo, sent when the login state changes: a known
 * account is stored as the "login" cache entry and posted as a UserScoreEvent; a login the
 * backend no longer knows is posted as an AccountFailedEvent.
 */
public class LoginStateCallback implements ColumnRequestCallback<String> {
    private static final String TAG = "LoginStateCallback";
    private final ReaderApplication app;
    /**
     * Used only by getState and the failure log.
     */
    private final String state;

    public LoginStateCallback(Context context, String state) {
        // The cast throws ClassCastException if the application object is not a ReaderApplication.
        this.app = (ReaderApplication) context.getApplicationContext();
        this.state = state;
    }

    /** The login state this request reports. */
    public String getState() {
        return state;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String json) {
        JSONObject answer;
        try {
            answer = new JSONObject(json);
        } catch (Exception e) {
            Logger.e(TAG, "bad login answer: " + e.getMessage());
            // An unparsable body is only logged: no event is posted, and the cache and login flag
            // stay as they were.
            return;
        }
        // A false or missing success field skips account parsing. An account without a sid is
        // treated as unknown as well.
        Account account = answer.optBoolean("success") ? Account.objectFromData(json) : null;
        if (account == null || account.getSid() == null) {
            // Only a login this device still holds can fail.
            if (app.isLogins) {
                EventBus.getDefault().postSticky(new EventMessages.AccountFailedEvent(answer.optString("msg")));
            }
            return;
        }
        app.mCache.put("login", json);
        // Sticky posts let subscribers that register later still receive the latest event.
        app.isLogins = true;
        EventMessages.UserScoreEvent event = new EventMessages.UserScoreEvent();
        event.totalScore = account.getScores();
        event.inviteNum = answer.optInt("inviteNum");
        event.faceUrl = account.getFaceUrl();
        // The null fallback leaves address null, not empty, when the field is absent.
        event.address = answer.optString("address", null);
        event.nickName = account.getNickName();
        JSONObject interaction = answer.optJSONObject("interaction");
        if (interaction != null) {
            event.interactionEntity = new Gson().fromJson(interaction.toString(), AccountBaseInfo.InteractionEntity.class);
        }
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void onFail(String msg) {
        Logger.e(TAG, "login state " + state + " not sent: " + msg);
    }
}
