/*
 * Shows a web page for a list entry passed in the bundle, adding uid, deviceid and theme values to
 * its URL. The page sends commands as custom URLs, which shouldOverrideUrlLoading catches. A login
 * check either opens the login screen or pushes user info into the page through javascript. A
 * subscribe command starts a WeChat subscribe-message request. WeChat's answer comes back as a
 * sticky EventBus event and is forwarded to the server through ColumnPresenter. The server's reply
 * is reported to the page as status 1 or 0, and status 2 is sent on resume when no answer arrived.
 * The flags pendingUserInfo and subscribePending carry state across leaving and returning to the
 * activity.
 */
package com.galvovex.meishan.home.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.base.WebViewBaseActivity;
import com.galvovex.meishan.common.BaseWebChromeClient;
import com.galvovex.meishan.common.BaseWebViewClient;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.common.UserAgentUtils;
import com.galvovex.meishan.home.model.HomeWxResponse;
import com.galvovex.meishan.mvp.presenter.ColumnPresenter;
import com.galvovex.meishan.security.sign.SignHelper;
import com.galvovex.meishan.mvp.view.SubmsgView;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.memberCenter.ui.NewLoginActivity;
import com.galvovex.meishan.util.NetworkUtils;
import com.galvovex.meishan.util.ShareUrls;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.util.UrlUtils;
import com.igexin.sdk.PushManager;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.URLEncoder;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeWxHuodongActivity extends WebViewBaseActivity implements SubmsgView {


    /**
     * Filled in parseArguments. When it is null or has an empty URL, initData returns before
     * loading anything and getPageTitle returns "".
     */
    private HomeWxResponse.WxListEntity wxListEntity;
    private Account account;
    private String webUrl;

    /**
     * Becomes true on the first page finish unless a network-level error came first, and it is
     * never reset, so every later finish hides the error layout.
     */
    private boolean pageLoaded = false;
    private boolean loadError = false;
    /**
     * Set when the page asks for a login check. onResume then pushes user info, which covers the
     * user returning from the login screen.
     */
    private boolean pendingUserInfo = false;
    /**
     * themeGray 1 means grey, 0 means a colour taken from themeColor, and any other value means
     * the default theme colour (see initViews).
     */
    private ThemeData theme = ((ThemeData) ReaderApplication.applicationContext);
    /**
     * True from pullWxAuth until the WeChat event arrives or onResume reports status 2.
     */
    private boolean subscribePending = false;
    private int themeColorInt;
    /**
     * Copied from the sticky WeChat event. openId, templateId and scene are sent to the server by
     * requestWxSubmsg.
     */
    private String openId, templateId, extraData, scene;// 微信订阅回传数据
    private IWXAPI wxApi;
    private ColumnPresenter presenter;

    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @BindView(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.layout_err)
    LinearLayout layoutError;
    @BindView(R.id.error_iv)
    ImageView errorIv;
    @BindView(R.id.fl_web_view)
    FrameLayout flWebView;
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;

    /**
     * Does nothing when logged out. Posts to the UI thread so the WebView is touched on the main
     * thread whoever the caller is. For example, status 1 runs notifyWXSubMsgSended('1') in the
     * page; 0 means server failure and 2 means the user came back without a WeChat answer.
     */
    private void notifySubMsgSent(int status) {
        if (getAccountInfo() == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pendingUserInfo = false;
                String wxNotifyH5 = "javascript: notifyWXSubMsgSended('" + status + "')";
                Logger.debug(TAG, TAG + ",wxNotifyH5:" + wxNotifyH5);
                webView.loadUrl(wxNotifyH5, UserAgentUtils.getExtraHeaders(webView.getUrl()));
            }
        });

    }

    private void pullWxAuth() {
        // Set before the request is sent, so onResume after returning from WeChat knows a request
        // is outstanding. If an exception is thrown, the flag stays true.
        subscribePending = true;
        try {
            SubscribeMessage.Req wxSubMsgReq = new SubscribeMessage.Req();

            // (int)(Math.random() * 10000) gives a value from 0 to 9999.
            wxSubMsgReq.scene = (int) (Math.random() * 10000); //随机数
            wxSubMsgReq.templateID = getResources().getString(R.string.wxAppTemplateID);//订阅消息模板ID
            wxSubMsgReq.reserved = URLEncoder.encode(StringUtils.randomString(5), "UTF-8");//开发者自定义字段，UrlEncode编码
            boolean result = wxApi.sendReq(wxSubMsgReq);//发送请求
            Logger.debug(TAG, TAG + ",pullWXAuth-result:" + result);
        } catch (Exception e) {

        }
    }

    /**
     * Builds the server request from the stored WeChat answer. uid stays "0" when logged out. If
     * an exception is thrown midway, it is logged and the presenter is still called with the keys
     * put so far.
     */
    private void requestWxSubmsg() {
        HashMap<String, String> submsgParams = new HashMap<String, String>();
        String uid = "0";
        Account account = getAccountInfo();
        if (account != null) uid = String.valueOf(account.getUid());
        try {
            submsgParams.put("sid", getResources().getString(R.string.post_sid));
            submsgParams.put("uid", uid);
            submsgParams.put("wxMsgID", String.valueOf(wxListEntity.getWxMsgID()));
            submsgParams.put("openid", openId);
            submsgParams.put("template_id", templateId);
            submsgParams.put("scene", scene);
            submsgParams.put("wx_appid", getResources().getString(R.string.wxAppID));
            submsgParams.put("wx_appsecret", getResources().getString(R.string.wxAppSecret));
            // deviceid is sent only when the push client id is non-empty.
            if (!StringUtils.isEmpty(PushManager.getInstance().getClientid(HomeWxHuodongActivity.this)))
                submsgParams.put("deviceid", PushManager.getInstance().getClientid(HomeWxHuodongActivity.this));

            // Signs the MD5 of sid + uid + wxMsgID concatenated as strings; for example, sid "a",
            // uid 12 and message id 7 give md5("a127").
            submsgParams.put("sign", SignHelper.sign("YOUR_SIGN_KEY", StringUtils.md5(
                    getResources().getString(R.string.post_sid) + uid + String.valueOf(wxListEntity.getWxMsgID()))));
        } catch (Exception e) {
            Logger.debug(TAG, TAG + e.getMessage());
        }
        presenter.submitWxSubmsg(submsgParams);
    }

    /**
     * Runs first in initData, so wxApi exists before the page can trigger pullWxAuth.
     */
    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(HomeWxHuodongActivity.this, getResources().getString(R.string.wxAppID), true);
        wxApi.registerApp(getResources().getString(R.string.wxAppID));
    }

    /**
     * Returns at once when logged out. Otherwise it passes the account and the password value from
     * getAesToMd5Pwd to the page's postUserInfo function.
     */
    private void postUserInfoToHtml() {
        final Account account = getAccountInfo();
        if (account == null)
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pendingUserInfo = false;
                String feedbackpwd = Account.getAesToMd5Pwd(mContext);
                String funlinkUserInfo = "javascript: postUserInfo('" + Account.getPostUserInfo(account, feedbackpwd) + "')";
                Logger.debug(TAG, TAG + ",postUserInfo");
                webView.loadUrl(funlinkUserInfo, UserAgentUtils.getExtraHeaders(webView.getUrl()));
            }
        });
    }

    @Override
    protected String getPageTitle() {
        if (wxListEntity != null && !StringUtils.isEmpty(wxListEntity.getWxMsgPageTitle()))
            return wxListEntity.getWxMsgPageTitle();
        return "";
    }


    @Override
    protected void parseArguments(Bundle bundle) {
        wxListEntity = (HomeWxResponse.WxListEntity) bundle.getSerializable("wx_activity_key");
    }

    @Override
    protected int getThemeStyle() {
        return R.style.MyAppTheme;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean canBackFinish() {
        return false;
    }


    @Override
    protected void initViews() {
        super.initViews();
        setSwipeBackEnable(false);

        // The translucent flag is added and then cleared straight away, leaving only
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS in effect.
        if (DeviceUtils.isTranslucentSupported()) {
            Window window = getWindow();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.addFlags(bits);
            window.clearFlags(bits);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Colour mode 0 with no colour string would hand an empty value to Color.parseColor, so it
        // is switched to 2, the default theme colour.
        if (theme.themeGray == 0 && StringUtils.isEmpty(theme.themeColor)) {
            theme.themeGray = 2;
        }

        if (theme.themeGray == 1) {//如果是黑白，则沉浸式状态栏是灰色
            themeColorInt = getResources().getColor(R.color.one_key_grey);
        } else if (theme.themeGray == 0) {//如果是取色
            themeColorInt = Color.parseColor(theme.themeColor);
        } else {
            themeColorInt = getResources().getColor(R.color.theme_color);
        }
        imgRightSubmit.setImageDrawable(getResources().getDrawable(R.drawable.icon_close));

        imgRightSubmit.setVisibility(View.VISIBLE);
        imgRightSubmit.setBackgroundColor(themeColorInt);
        imgLeftNavagationBack.setBackgroundColor(themeColorInt);

        mToolbar.setBackgroundColor(themeColorInt);

        // The WebView is created before it is added to the container. The presenter is created
        // before EventBus registration because a sticky event delivered at register time calls
        // requestWxSubmsg, which uses the presenter.
        initWebContainer();

        flWebView.addView(webView);
        presenter = new ColumnPresenter(this, this);
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky, so an answer posted while the activity was away is still delivered. Clearing
     * subscribePending here stops onResume from also sending status 2. Removing the sticky event
     * stops it from being delivered again on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getWxSubmsg(final EventMessages.WxSubmsgMessage wxSubmsg) {
        if (wxSubmsg != null) {
            subscribePending = false;
            openId = wxSubmsg.openId;
            templateId = wxSubmsg.templateId;
            extraData = wxSubmsg.extraData;
            scene = wxSubmsg.scene;
            requestWxSubmsg();

            EventBus.getDefault().removeStickyEvent(wxSubmsg);
        }
    }


    @Override
    protected void initData() {
        // The WeChat API and the web clients are set up before the early return, so they exist
        // even when there is no URL.
        initWxApi();
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        if (wxListEntity == null || StringUtils.isEmpty(wxListEntity.getWxMsgUrl()))
            return;
        webUrl = wxListEntity.getWxMsgUrl();

        account = getAccountInfo();
        String split = "?";
        if (webUrl.contains("?")) {
            split = "&";
        }
        if (account != null) {
            webUrl += split + "uid=" + account.getUid();
        } else {
            webUrl += split + "uid=" + 0;
        }

        webUrl += "&deviceid=" + PushManager.getInstance().getClientid(this) + "&themeColor=" + (StringUtils.isEmpty(theme.themeColor) ? "" : theme.themeColor.substring(1, theme.themeColor.length())) + "&themeGray=" + theme.themeGray;


        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setUserAgentString(UserAgentUtils.getUserAgent());

        webView.loadUrl(webUrl, UserAgentUtils.getExtraHeaders(webView.getUrl()));
    }

    @OnClick({R.id.img_left_navagation_back, R.id.img_right_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back goes through the WebView history first. After stepping back, the page reloads
            // when the current URL contains the built webUrl. With no history, the activity is
            // left. The close button always leaves.
            case R.id.img_left_navagation_back:
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    if (webView.getUrl().contains(webUrl)) {
                        webView.reload();
                    }
                } else {
                    onBackPressed();
                }
                break;

            case R.id.img_right_submit:
                onBackPressed();
                break;

        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_huodong;
    }
    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy. The EventBus subscription is removed
        // afterwards.
        onDestroyWebViewX5(flWebView, mWebView);
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes user info that a login check left pending, typically after returning from the
        // login screen.
        if (pendingUserInfo) {
            postUserInfoToHtml();
            pendingUserInfo = false;
        }
        webView.onResume();
        // Status 2 is sent only while a subscribe request is still outstanding and
        // ColumnCache.needsRefresh is false.
        if (!ColumnCache.getInstance().needsRefresh && subscribePending) {
            notifySubMsgSent(2);
            subscribePending = false;
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Called with the server's reply. "success" true shows a toast and sends status 1. Otherwise
     * the server's "msg" is shown and status 0 is sent. A reply that cannot be parsed is ignored,
     * so the page gets no status.
     */
    @Override
    public void sendWxSubMsgResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            Logger.debug(HomeWxHuodongActivity.TAG, HomeWxHuodongActivity.TAG + ",onSuccess-result:" + object.toString());
            if (object.optBoolean("success")) {
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), "发送成功");
                notifySubMsgSent(1);
            } else {
                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), object.optString("msg"));
                notifySubMsgSent(0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the spinner in grey or the theme colour while loading, and hides it when progress
     * reaches 100.
     */
    private class ProgressChromeClient extends BaseWebChromeClient {
        private ProgressChromeClient() {
            super(HomeWxHuodongActivity.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                if (theme.themeGray == 1) {
                    contentInitProgressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
                } else {
                    contentInitProgressbar.setIndicatorColor(themeColorInt);
                }
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Switches between the error layout and the web container. In grey mode the error image is
     * drawn with zero saturation so it appears in greyscale.
     */
    public void showError(boolean error) {
        if (error) {
            layoutError.setVisibility(View.VISIBLE);
            if (theme.themeGray == 1) {//黑白灰
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0); //0 saturation去色，托回到一个 greyscale 颜色。
                ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
                errorIv.setColorFilter(colorFilter);
            }
            flWebView.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flWebView.setVisibility(View.VISIBLE);
        }
    }

    private class PageWebViewClient extends BaseWebViewClient {
        private PageWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext(), HomeWxHuodongActivity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Only the first finish can set pageLoaded, and only when no network error was
            // recorded before it. After a failed first load, every finish shows the error.
            if (!pageLoaded && !loadError) {
                pageLoaded = true;
            }

            if (pageLoaded) {
                showError(false);
            } else {
                showError(true);
            }

            webView.canGoBack();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // The error layout is shown for any error. Only timeout, host lookup and connect
            // failures set loadError, which keeps pageLoaded false. For example, a host lookup
            // failure before the first finish leaves the error visible after onPageFinished.
            super.onReceivedError(view, errorCode, description, failingUrl);

            showError(true);
            if (errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT) {
                loadError = true;
            }
            Logger.error("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            Logger.debug(TAG, TAG + ",url:" + url);
            // URLs with another app's scheme are opened with ACTION_VIEW. If no app handles them,
            // the exception is caught and nothing else happens for that link.
            if (!StringUtils.isEmpty(url) && UrlUtils.isOtherAppScheme(UrlUtils.parseScheme(url))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no installed app takes the scheme: the page stays
                }
            }
            // http and https links load in this WebView with the extra headers. Other URLs are
            // matched, lower-cased, as page commands. The method always returns true, so the
            // WebView never loads a URL on its own.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                webView.loadUrl(url, UserAgentUtils.getExtraHeaders(webView.getUrl()));

            } else {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    webView.loadUrl(url, UserAgentUtils.getExtraHeaders(webView.getUrl()));
                } else if (url.toLowerCase().contains("checkuserlogin")) {
                    // When logged out, the flag is set and the login screen opens; onResume pushes
                    // the info after the user returns. When logged in, the info is pushed at once.
                    if (getAccountInfo() == null) {
                        pendingUserInfo = true;
                        Intent intent = new Intent();
                        intent.setClass(HomeWxHuodongActivity.this, NewLoginActivity.class);
                        Bundle extras = new Bundle();
                        extras.putBoolean("isdetail", true);
                        intent.putExtras(extras);
                        startActivity(intent);
                        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));

                    } else {
                        pendingUserInfo = true;
                        postUserInfoToHtml();
                    }
                } else if (url.toLowerCase().contains("sendwxsubmsg")) {
                    pullWxAuth();
                } else if (url.toLowerCase().contains("goshareinvitecode")) {
                    webView.loadUrl(ShareUrls.inviteCode(), UserAgentUtils.getExtraHeaders(webView.getUrl()));

                } else if (url.toLowerCase().contains("gohomenews")) {
                    finish();
                }
                return true;
            }
            return true;
        }
    }
}
