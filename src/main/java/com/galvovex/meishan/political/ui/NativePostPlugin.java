/*
 * Sends cid and sid to Flutter over the native_post EventChannel. register creates the channel on
 * the engine's Dart executor, keeps it in the static field and attaches a new instance as stream
 * handler. Each time Dart starts listening, onListen sends one JSON event through the sink, and
 * onCancel only logs.
 */
package com.galvovex.meishan.political.ui;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.galvovex.meishan.common.AppConfigStore;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 互动传递参数
 */

public class NativePostPlugin implements EventChannel.StreamHandler {
    public static String CHANNEL_NAME = "com.galvovex/native_post";

    /**
     * Replaced by every register call.
     */
    static EventChannel channel;

    private Context context;
    private String cid;

    private NativePostPlugin(final Context context,String cid) {
        this.context = context;
        this.cid = cid;
    }

    public static void register(final FlutterEngine flutterEngine, final Context context,String cid) {
        channel = new EventChannel(flutterEngine.getDartExecutor(), CHANNEL_NAME);
        NativePostPlugin mInstance  =   new NativePostPlugin(context,cid);
        channel.setStreamHandler(mInstance);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        HashMap<String, String> params = new HashMap<>();
            params.put("cid",cid);
        // sid is read from the app config on each listen, so a new subscription sees the current
        // value.
        HashMap userInfo = AppConfigStore.getAll();
            params.put("sid", (String) userInfo.get("sid"));

        try {
            // The map's values go as JSON strings, for example {"cid":"012","sid":"ab"}. If
            // building fails, it is logged and no event is sent.
            JSONObject  jsonObj  = new JSONObject(params);
                        events.success(jsonObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(Object o) {
        // No per-listener state is kept, so cancelling has nothing to release.
        Logger.info("FlutterPluginCounter", "FlutterPluginCounter:onCancel");
    }
}
