/*
 * Drives the political page's Flutter channels from the Dart side, on the application's shared
 * Flutter engine, inside a Robolectric-started home screen. Each test first attaches a
 * FlutterPoliticalFragment with commitNow, then plays Dart. call sends a MethodCall over
 * native_get and captures the answer in a Reply. EventChannel.listenFromDart with a RecordingSink
 * captures what native_post pushes on listen. Screens opened by the handlers are read back in
 * start order from the home activity's shadow. Events meant for the host page are caught by a
 * Views subscriber, registered on the default EventBus only around the call that fires them.
 */
package com.galvovex.meishan.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.common.AppConfigStore;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.home.ui.political.HomePoliticalDetailActivity;
import com.galvovex.meishan.newsdetail.NewsDetailService;
import com.galvovex.meishan.political.ui.FlutterPoliticalFragment;
import com.galvovex.meishan.political.ui.FlutterZQDetailActivity;
import com.galvovex.meishan.political.ui.NativePostPlugin;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlutterPoliticalTest {
    /**
     * Channel every method call here goes to; if no handler is registered under exactly this name,
     * invokeFromDart reports it and call fails its assertion.
     */
    private static final String GET = "com.galvovex/native_get";

    /** The reply to one call, as the Dart side gets it. */
    private static class Reply implements MethodChannel.Result {
        /**
         * Whatever the handler passed to success; stays null if it never answered.
         */
        Object value;
        /**
         * Set only when the handler declines the method, as for noSuchMethod below.
         */
        boolean notImplemented;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }

    public static class Views {
        final List<String> added = new ArrayList<>();

        @Subscribe
        public void on(EventMessages.AddPoliticalView event) {
            added.add("added");
        }
    }

    /**
     * The assertion requires invokeFromDart to report the call delivered, so an unhandled call
     * fails here instead of looking like a null reply.
     */
    private static Reply call(DartExecutor dart, String method, Object arguments) {
        Reply reply = new Reply();
        assertTrue(MethodChannel.invokeFromDart(dart, GET, new MethodCall(method, arguments), reply));
        return reply;
    }

    @Test
    public void politicalPageChannelsAnswerAndOpenScreens() throws Exception {
        HomeActivity home = TestBackend.startHome();
        NewColumn column = null;
        // The loop does not break, so if several cached columns have this style the last one is
        // used.
        for (NewColumn c : ColumnCache.getInstance().columns) {
            if ("政情".equals(c.columnStyle)) {
                column = c;
            }
        }
        assertNotNull(column);
        // the 政情 column, as HomeActivity.showColumn adds it
        FlutterPoliticalFragment page = new FlutterPoliticalFragment();
        Bundle args = new Bundle();
        args.putInt("thisAttID", column.columnID);
        args.putString("theParentColumnName", column.columnName);
        args.putBoolean("isLv1Column", true);
        args.putSerializable("column", com.galvovex.meishan.bean.ExchangeColumnBean.exchangeNewColumn(column));
        page.setArguments(args);
        // commitNow attaches the fragment synchronously, so its channel setup has run before the
        // first Dart call below; the tag is the column ID as a string.
        home.getSupportFragmentManager().beginTransaction().add(R.id.container, page, column.columnID + "").commitNow();
        DartExecutor dart = ReaderApplication.getInstace().flutterEngine.getDartExecutor();

        // native_post sends the column and site on listen
        EventChannel.RecordingSink sink = new EventChannel.RecordingSink();
        assertTrue(EventChannel.listenFromDart(dart, "com.galvovex/native_post", null, sink));
        // The first event is a JSON string; cid is read as an int here, so it must equal columnID
        // numerically.
        JSONObject posted = new JSONObject((String) sink.events.get(0));
        assertEquals(column.columnID, posted.getInt("cid"));
        assertEquals("meishan", posted.getString("sid"));

        // native_get answers the parameters and the device
        JSONObject params = new JSONObject((String) call(dart, "getParamMethod", null).value);
        assertEquals(column.columnID, params.getInt("cid"));
        assertEquals("meishan", params.getString("sid"));
        JSONObject device = new JSONObject((String) call(dart, "getDeviceInfo", null).value);
        assertEquals("#D32F2F", device.getString("themeColor"));
        assertEquals("meishan", device.getString("sid"));
        // Only non-empty is required of deviceID and userAgent, since their values come from the
        // runtime.
        assertTrue(device.getString("deviceID").length() > 0);
        assertTrue(device.getString("userAgent").length() > 0);
        // An unknown method must be declined through notImplemented, not answered with a value.
        assertTrue(call(dart, "noSuchMethod", null).notImplemented);

        // goZqDetail opens the person's page with the column
        HashMap<String, Object> person = new HashMap<>();
        // The map mirrors what Dart sends; on the other side only columnID is checked, read back
        // as the NewColumn in the political_column extra.
        person.put("columnName", "市长信箱");
        person.put("articleType", 0);
        person.put("description", "市长");
        person.put("imgUrl", "");
        person.put("columnID", 1181);
        call(dart, "goZqDetail", person);
        // getNextStartedActivity takes the next started intent in order, so each check sees the
        // screen its own call opened.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(HomePoliticalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1181, ((NewColumn) detail.getSerializableExtra("political_column")).columnID);

        // goArticleDetail opens the article by its type
        HashMap<String, Object> article = new HashMap<>();
        // articleType 0 is expected to open the news detail screen, with fileID passed through as
        // a string.
        article.put("articleType", 0);
        article.put("title", "眉山市召开全市经济工作会议");
        article.put("columnID", 1011);
        article.put("fileID", "5001");
        article.put("discussClosed", 0);
        call(dart, "goArticleDetail", article);
        Intent news = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("5001", news.getStringExtra("fileID"));

        // intoZqListDetails: true opens the list details, false asks for the page to be added
        call(dart, "intoZqListDetails", true);
        assertEquals(FlutterZQDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The subscriber is registered only around the false call and unregistered in finally, so
        // it cannot stay on the shared bus if the call throws; exactly one event must arrive.
        Views views = new Views();
        EventBus.getDefault().register(views);
        try {
            call(dart, "intoZqListDetails", false);
        } finally {
            EventBus.getDefault().unregister(views);
        }
        assertEquals(1, views.added.size());
    }

    /**
     * Builds the scrollPosition arguments: zero-based currentIndex out of totalLength items.
     */
    private static HashMap<String, Object> position(int index, int length) {
        HashMap<String, Object> at = new HashMap<>();
        at.put("currentIndex", index);
        at.put("totalLength", length);
        return at;
    }

    @Test
    public void channelsTrackTheLastItemAndSendIdsAsTheyAre() throws Exception {
        HomeActivity home = TestBackend.startHome();
        NewsViewPagerFragment news = home.getCurrentNewsViewPagerFragment();
        FlutterPoliticalFragment page = new FlutterPoliticalFragment();
        // Empty arguments, unlike the first test; the page is added without a container as a child
        // of the current news pager fragment, whose isLastItem the scroll calls set.
        page.setArguments(new Bundle());
        news.getChildFragmentManager().beginTransaction().add(page, "zq").commitNow();
        DartExecutor dart = ReaderApplication.getInstace().flutterEngine.getDartExecutor();

        // back at the first of two items, or at the only one, the last-item flag follows
        call(dart, "scrollPosition", position(1, 2));
        assertTrue(news.isLastItem);
        call(dart, "scrollPosition", position(0, 2));
        assertFalse(news.isLastItem);
        call(dart, "scrollPosition", position(0, 1));
        assertTrue(news.isLastItem);

        // a site id with separators and a column id with a leading zero reach Flutter unchanged
        HashMap<String, String> config = AppConfigStore.getAll();
        String sid = config.get("sid");
        config.put("sid", "ms,a=b");
        try {
            assertEquals("ms,a=b", new JSONObject((String) call(dart, "getParamMethod", null).value).getString("sid"));
            // Re-registers native_post with the string column id 012; cid is then read as a
            // string, so the leading zero must survive, which a numeric round trip would drop.
            NativePostPlugin.register(ReaderApplication.getInstace().flutterEngine, home, "012");
            EventChannel.RecordingSink sink = new EventChannel.RecordingSink();
            assertTrue(EventChannel.listenFromDart(dart, "com.galvovex/native_post", null, sink));
            JSONObject posted = new JSONObject((String) sink.events.get(0));
            assertEquals("012", posted.getString("cid"));
            assertEquals("ms,a=b", posted.getString("sid"));
        } finally {
            config.put("sid", sid);
        }
    }
}
