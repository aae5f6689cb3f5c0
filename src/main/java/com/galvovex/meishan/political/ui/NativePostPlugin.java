package com.galvovex.meishan.political.ui;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.galvovex.meishan.common.AppConfigStore;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动传递参数
 */

public class NativePostPlugin implements EventChannel.StreamHandler {
    public static String CHANNEL_NAME = "com.galvovex/native_post";

    static EventChannel channel;

    private Context context;
    private String cid;

    private NativePostPlugin(final Context context,String cid) {
        this.context = context;
        this.cid = cid;
    }

    public static void register(final FlutterEngine flutterEngine, final Context context,String cid) {
        // The channel is static, so each register call replaces it and only the latest handler
        // gets listeners.
        channel = new EventChannel(flutterEngine.getDartExecutor(), CHANNEL_NAME);
        NativePostPlugin mInstance  =   new NativePostPlugin(context,cid);
        channel.setStreamHandler(mInstance);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // Sends one event per listen, with cid and sid.
        HashMap<String, String> params = new HashMap<>();
            params.put("cid",cid);
        HashMap userInfo = AppConfigStore.getAll();
            params.put("sid", (String) userInfo.get("sid"));

        try {
            // This relies on the lenient parser accepting HashMap's key=value form, for example
            // {cid=12, sid=ab}. If parsing fails, it is logged and no event is sent.
            JSONObject  jsonObj  = new JSONObject(params.toString());
                        events.success(jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(Object o) {
        Logger.info("FlutterPluginCounter", "FlutterPluginCounter:onCancel");
    }
}
