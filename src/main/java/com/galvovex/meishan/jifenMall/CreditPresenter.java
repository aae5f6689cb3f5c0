/*
 * Requests two things from the backend through LoginRequestManager: the credits mall's address and
 * a signed payload for the bank mini program. loadData and getMallUrl share requestMallUrl, which
 * builds the getMallUrl query and passes a parsed address to a UrlReceiver. loadData stores that
 * address on the application, while getMallUrl forwards it to the listener. requestCiticbankSign
 * delivers its parsed bean to a view set beforehand with attachCiticbankView. release() clears
 * both receivers, so later answers stop at the null checks.
 */
package com.galvovex.meishan.jifenMall;

import android.net.Uri;

import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.home.model.CiticbankSignBean;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.mvp.view.ServiceView;
import com.galvovex.meishan.network.http.core.LoginRequestManager;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Credits-mall requests: the mall's address for a user, and the signed payload of the bank's mini
 * program. Answers that arrive after release() are dropped.
 */
public class CreditPresenter {
    private static final String TAG = "CreditPresenter";
    private JifenMallListener listener;
    /**
     * Null until attachCiticbankView is called; a sign answer that arrives while it is null is
     * thrown away.
     */
    private ServiceView citicbankView;

    public CreditPresenter(JifenMallListener listener) {
        this.listener = listener;
    }

    /** Fetches the mall's address for the logged-in user (or a guest) into ReaderApplication.mallUrl. */
    public void loadData() {
        final ReaderApplication app = ReaderApplication.getInstace();
        Account account = app.getAccountInfo();
        // A guest gets uid "" when isLogins is false or no account is cached; a logged-in user
        // with uid 42 sends uid=42.
        String uid = app.isLogins && account != null ? String.valueOf(account.getUid()) : "";
        requestMallUrl(uid, "", new UrlReceiver() {
            @Override
            public void onUrl(String url) {
                // Does not check release(), so the address is stored on the application even after
                // the presenter is released.
                app.mallUrl = url;
            }
        });
    }

    /** Fetches the mall's address for uid ("" = guest) and hands it to the listener. */
    public void getMallUrl(String uid, String redirect) {
        requestMallUrl(uid, redirect, new UrlReceiver() {
            @Override
            public void onUrl(String url) {
                if (listener != null) {
                    listener.getHomeMallUrl(url);
                }
            }
        });
    }

    public void attachCiticbankView(ServiceView view) {
        citicbankView = view;
    }

    /** Fetches the signed payload for the logged-in user and hands it to the attached view. */
    public void requestCiticbankSign() {
        ReaderApplication app = ReaderApplication.getInstace();
        Account account = app.getAccountInfo();
        // Only the cached account decides the uid, whatever isLogins says; with no account cached,
        // the request goes out with an empty uid.
        String uid = account != null ? String.valueOf(account.getUid()) : "";
        String url = UrlConfig.getInstance().api("citicbankSign?sid=" + Uri.encode(app.getString(R.string.post_sid))
                + "&uid=" + Uri.encode(uid));
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                if (citicbankView == null) {
                    return;
                }
                try {
                    CiticbankSignBean bean = new Gson().fromJson(json, CiticbankSignBean.class);
                    // A parsed bean without a sign is not passed on, so the view is only ever
                    // called with a signed payload.
                    if (bean != null && bean.getSign() != null) {
                        citicbankView.onCiticbankSign(bean);
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "bad sign answer: " + e.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                Logger.e(TAG, "citicbankSign failed: " + msg);
            }
        });
    }

    public void release() {
        listener = null;
        citicbankView = null;
    }

    private interface UrlReceiver {
        void onUrl(String url);
    }

    /**
     * Each value is URI-encoded, so a redirect such as a=1&b=2 travels as one parameter instead of
     * splitting the query. A refusal, a parse error or a network failure is only logged, so the
     * caller hears nothing.
     */
    private void requestMallUrl(String uid, String redirect, final UrlReceiver receiver) {
        ReaderApplication app = ReaderApplication.getInstace();
        String url = UrlConfig.getInstance().api("getMallUrl?sid=" + Uri.encode(app.getString(R.string.post_sid))
                + "&uid=" + Uri.encode(uid) + "&redirect=" + Uri.encode(redirect));
        LoginRequestManager.getInstance().get(url, new ColumnRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject answer = new JSONObject(json);
                    // A missing success counts as false.
                    if (answer.optBoolean("success")) {
                        // optString yields "" when there is no url, so a successful answer without
                        // one still reaches the receiver as an empty string.
                        receiver.onUrl(answer.optString("url"));
                    } else {
                        Logger.e(TAG, "getMallUrl refused: " + answer.optString("msg"));
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "bad mall answer: " + e.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                Logger.e(TAG, "getMallUrl failed: " + msg);
            }
        });
    }
}
