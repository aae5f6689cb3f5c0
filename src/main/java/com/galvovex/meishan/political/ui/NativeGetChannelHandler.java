/*
 * Answers method calls that the Flutter side sends on the native_get channel. register builds a
 * MethodChannel on the engine's Dart executor, stores it in the static channel field and installs
 * a new handler that holds the context, cid, theme color and the two fragments. onMethodCall
 * dispatches on the method name. getParamMethod and getDeviceInfo reply with JSON strings, and
 * scrollPosition writes first and last flags on the view pager's host fragment. The navigation
 * calls start activities or post an EventBus message without replying. Unknown names get
 * notImplemented, and exceptions are printed instead of being passed back to Dart.
 */
package com.galvovex.meishan.political.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.common.ArticleNavigator;
import com.galvovex.meishan.common.AppConfigStore;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.common.UserAgentUtils;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.home.ui.political.HomePoliticalDetailActivity;
import com.galvovex.meishan.util.ColorUtils;
import com.galvovex.meishan.welcome.presenter.StatPresenter;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 政情插件
 */

class NativeGetChannelHandler implements MethodChannel.MethodCallHandler {
    /**
     * The Dart side must open its MethodChannel with this same name for its calls to reach this
     * handler.
     */
    public static String CHANNEL_NAME = "com.galvovex/native_get";

    /**
     * Holds the channel from the most recent register call; each register replaces it.
     */
    static MethodChannel channel;

    private Context context;
    private String cid;
    private String themeColor;
    private FlutterPoliticalFragment politicalFragment;
    private NewsViewPagerFragment viewPagerFragment;
    /**
     * Created lazily by the first goZqDetail call made while isOpenForce is true, then reused for
     * later calls.
     */
    StatPresenter tracker;

    /**
     * Private, so instances exist only through register, which attaches each new one to the
     * channel it creates.
     */
    private NativeGetChannelHandler(final Context context, String cid, String themeColor, FlutterPoliticalFragment politicalFragment,NewsViewPagerFragment viewPagerFragment) {
        this.context = context;
        this.politicalFragment = politicalFragment;
        this.viewPagerFragment = viewPagerFragment;
        this.themeColor = themeColor;
        this.cid = cid;

    }


    /**
     * Dart calls on this channel reach onMethodCall only after this has installed the handler on
     * the given engine.
     */
    public static void register(final FlutterEngine flutterEngine, final Context context, String cid, String themeColor, FlutterPoliticalFragment politicalFragment, NewsViewPagerFragment viewPagerFragment) {
        channel = new MethodChannel(flutterEngine.getDartExecutor(), CHANNEL_NAME);
        NativeGetChannelHandler mInstance = new NativeGetChannelHandler(context, cid, themeColor, politicalFragment, viewPagerFragment);
        channel.setMethodCallHandler(mInstance);

    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // Any exception not caught inside a branch lands in the outer catch, and result is then
        // left unanswered. That covers a ClassCastException or an unboxing NullPointerException
        // from badly shaped arguments.
        try {
            // Replies with cid and sid as JSON strings built from the map. If building fails, no
            // reply is sent.
            if (methodCall.method.equals("getParamMethod")) {
                HashMap<String, String> params = new HashMap<>();
                params.put("cid", cid);
                HashMap userInfo = AppConfigStore.getAll();
                params.put("sid", (String) userInfo.get("sid"));

                try {
                    JSONObject jsonObj = new JSONObject(params);
                    result.success(jsonObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (methodCall.method.equals("intoZqListDetails")) {
                // The argument must be a Boolean. A null argument throws while unboxing and is
                // printed by the outer catch, so neither path runs.
                boolean onlyStay = (boolean) methodCall.arguments;
                if (onlyStay) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(context, FlutterZQDetailActivity.class);
                    context.startActivity(mIntent);
                } else {
                    postAddPoliticalViewEvent();

                }
            }
            else if (methodCall.method.equals("scrollPosition")) {
                // Expects a map holding Integer currentIndex and totalLength. For example, index 4
                // of 5 sets isFirstItem false and isLastItem true, and index 2 of 5 sets both
                // flags false.
                HashMap arg = (HashMap) methodCall.arguments;
                int currentIndex = (Integer) arg.get("currentIndex");
                Integer totalLength = (Integer) arg.get("totalLength");
                Logger.debug("test66", "收到flutter传过来的position：" + currentIndex);

                // Without a view pager fragment the position is only logged, and no flags change.
                if (viewPagerFragment != null) {
                    // At index 0 the item is also the last one when the list has one item.
                    if (currentIndex == 0) {

                        viewPagerFragment.getHostFragment().isFirstItem = true;
                        viewPagerFragment.getHostFragment().isLastItem = totalLength == 1;
                    } else {
                        viewPagerFragment.getHostFragment().isFirstItem = false;
                        if (currentIndex == totalLength - 1) {

                            viewPagerFragment.getHostFragment().isLastItem = true;
                        } else {

                            viewPagerFragment.getHostFragment().isLastItem = false;
                        }

                    }
                }

            }
            else if (methodCall.method.equals("getDeviceInfo")) {//获取设备信息
                HashMap<String, String> params = new HashMap<>();

                HashMap userInfo = AppConfigStore.getAll();

                params.put("deviceID",(String) userInfo.get("deviceID") );
                params.put("userAgent",UserAgentUtils.getUserAgent() );
                params.put("sid", (String) userInfo.get("sid"));

                // The reply is assembled by concatenation rather than from params. themeColor goes
                // through Color.parseColor and then ColorUtils.toHexString. A null or unparseable
                // themeColor makes parseColor throw, which the outer catch prints without
                // replying.
                String jsonS="{\"deviceID\":\""+(String) userInfo.get("deviceID") +"\", \"userAgent\":\""+UserAgentUtils.getUserAgent()+"\", \"themeColor\":\""+ ColorUtils.toHexString(Color.parseColor(this.themeColor))+"\", \"sid\":\""+(String) userInfo.get("sid")+"\"}";

                Logger.log("flutter传值","jsonS:"+jsonS);

                try {
                    result.success(jsonS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (methodCall.method.equals("goArticleDetail")) {

                // articleType, columnID and discussClosed must arrive as Integers and the other
                // fields as Strings. A missing Integer or a wrong type throws, the catch below
                // prints it, and no article opens. No reply is sent for this method.
                try {
                    HashMap arg = (HashMap) methodCall.arguments;
                    int  articleType  =(Integer) arg.get("articleType");
                    String columnName = (String) arg.get("columnName");
                    String countPraise = (String) arg.get("countPraise");
                    String countDiscuss = (String) arg.get("countDiscuss");
                    String title = (String) arg.get("title");
                    String abstractX = (String) arg.get("abstract");
                    String columnFullColumn = (String) arg.get("columnFullColumn");
                    String pic1 = (String) arg.get("pic1");
                    String logourl = (String) arg.get("logourl");
                    if(pic1==null || "null".equalsIgnoreCase(pic1) || "".equalsIgnoreCase(pic1)){
                        pic1 =  (String) arg.get("pic1");
                    }
                    String startTime = (String) arg.get("活动开始时间");
                    String contentUrl = (String) arg.get("contentUrl");
                    String version = (String) arg.get("version");
                    String audioStr = (String) arg.get("音频文件");


                    int columnID = (Integer) arg.get("columnID");
                    String fileID = (String) arg.get("fileID");
                    int discussClosed = (Integer) arg.get("discussClosed");

                    // Every value is stored as a String, and the Integers are turned into text
                    // with "" + value, so articleType 4 becomes "4". fileID goes through the same
                    // concatenation, so a missing fileID becomes the text "null", while the other
                    // missing fields stay null.
                    HashMap<String, String> dataBolt = new HashMap<String, String>();
                    dataBolt.put("columnName", columnName);
                    dataBolt.put("articleType", ""+articleType);
                    dataBolt.put("countPraise", countPraise);
                    dataBolt.put("countDiscuss", countDiscuss);
                    dataBolt.put("title", title);
                    dataBolt.put("abstractX", abstractX);
                    dataBolt.put("columnFullColumn", columnFullColumn);
                    dataBolt.put("pic1", pic1);
                    dataBolt.put("logourl", logourl);
                    dataBolt.put("startTime", startTime);
                    dataBolt.put("contentUrl", contentUrl);
                    dataBolt.put("version", version);
                    dataBolt.put("audioStr", audioStr);
                    dataBolt.put("columnID", ""+columnID);
                    dataBolt.put("fileID", ""+fileID);
                    dataBolt.put("discussClosed", ""+discussClosed);


                    // Type 4 opens through openArticleWithType with the type passed as text. Every
                    // other type opens by columnID.
                    if(articleType==4){
                        ArticleNavigator.openArticleWithType(context,dataBolt,articleType+"");
                    }else{
                        ArticleNavigator.openArticle(context, dataBolt,columnID);
                    }


                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            } else if (methodCall.method.equals("goZqDetail")) {
                try {
                    // Builds a NewColumn from the map and starts HomePoliticalDetailActivity with
                    // it serialized in the bundle under political_column. Failures are printed by
                    // the catch below, and no reply is sent.
                    HashMap arg = (HashMap) methodCall.arguments;
                    String columnName = (String) arg.get("columnName");
                    int articleType = (Integer) arg.get("articleType");
                    String description = (String) arg.get("description");
                    String imgUrl = (String) arg.get("imgUrl");
                    int columnID = (Integer) arg.get("columnID");
                    NewColumn column = new NewColumn();
                    column.columnID = columnID;
                    column.columnName = columnName;
                    column.description = description;
                    column.imgUrl = imgUrl;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(context, HomePoliticalDetailActivity.class);
                    bundle.putSerializable("political_column", column);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    // Tracking runs only when the isOpenForce boolean resource is true, and only
                    // after the activity has been started. columnID is read again for news_id, so
                    // columnID 12 sends "12".
                    if (ReaderApplication.getInstace().getResources().getBoolean(R.bool.isOpenForce)) {
                        if (tracker == null) {
                            tracker = new StatPresenter();
                        }
                        tracker.track("news_page_click",
                                "{\"news_id\":\"" + ((Integer) arg.get("columnID"))
                                        + "\",\"category_column_source\":\"" + "政情人物详情" + "\"}");
                    }


                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            } else {
                // A name matching no branch is reported as not implemented, so the Dart call
                // completes with a missing-plugin error instead of waiting.
                result.notImplemented();
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Static, so it can be called without a handler instance. It posts an AddPoliticalView message
     * tagged "addPoliticalFlutterView" to the default EventBus.
     */
    public static void postAddPoliticalViewEvent() {
        EventBus.getDefault().post(new EventMessages.AddPoliticalView("addPoliticalFlutterView"));
    }
}
