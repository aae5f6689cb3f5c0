/*
 * Activity that receives WeChat callbacks. onCreate and onNewIntent pass the incoming intent to
 * the WeChat API object, which calls back onReq or onResp on this activity. Requests are ignored.
 * A confirmed subscription response is posted on EventBus as a sticky event, and after either
 * callback the activity finishes.
 */
package com.galvovex.meishan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galvovex.meishan.R;
import com.galvovex.meishan.common.EventMessages;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answers come back here. An accepted subscription message ("confirm") is handed to the
 * page that asked for it as a sticky WxSubmsgMessage; then this screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wxAppID), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the callback being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that WeChat starts are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SubscribeMessage.Resp) {
            SubscribeMessage.Resp subscribe = (SubscribeMessage.Resp) resp;
            // Only confirmed subscriptions are forwarded; the event is sticky, so a subscriber
            // that registers later still receives it. The scene is passed on as a string.
            if ("confirm".equals(subscribe.action)) {
                EventBus.getDefault().postSticky(new EventMessages.WxSubmsgMessage(subscribe.openId,
                        subscribe.templateID, subscribe.reserved, String.valueOf(subscribe.scene)));
            }
        }
        finish();
    }
}
