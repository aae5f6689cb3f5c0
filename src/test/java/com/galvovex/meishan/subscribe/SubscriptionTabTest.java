/*
 * Drives the subscription tab of HomeActivity under Robolectric against the test backend, as a
 * user would. Each test opens served column 123 through the private selectColumn, then taps grid
 * items and the button, scrolls and pulls the list, and posts login or logout state on EventBus.
 * Assertions read the list's unwrapped adapter, where rows whose articleType is "109" form the
 * recommendation row and every other row is an article. setUp must clear sticky events and the
 * ClickGuard's static last-tap time before the home screen starts, because both live as long as
 * the process.
 */
package com.galvovex.meishan.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.meishan.R;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.digital.util.ClickGuard;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.memberCenter.ui.NewLoginActivity;
import com.galvovex.meishan.subscribe.ui.MySubActivityK;
import com.galvovex.meishan.subscribe.ui.SubListFragment;
import com.galvovex.meishan.subscribe.ui.SubMoreActivity;
import com.galvovex.meishan.widget.ListViewOfNews;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The 订阅 tab, opened from the served column of that style as a tap on its tab opens it
 * (HomeActivity.selectColumn).
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTabTest {
    private HomeActivity home;
    /**
     * Held as ThemeData so tests can write mCache and isLogins directly, which is how they switch
     * between guest and account.
     */
    private ThemeData app;

    @Before
    public void setUp() {
        // Sticky events outlive a test in this process; each test starts without them.
        EventBus.getDefault().removeAllStickyEvents();
        // So does the double-tap guard's last tap, though each test's clock starts afresh.
        try {
            // The field is static and private, so it is reached by reflection and set with a null
            // target; if it were renamed, setup would fail with an AssertionError instead of
            // leaving the guard armed.
            Field last = ClickGuard.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Started only after both resets, so subscribers that register while the screen starts
        // receive no sticky event left by an earlier test.
        home = TestBackend.startHome();
        app = (ThemeData) RuntimeEnvironment.getApplication();
    }

    @Test
    public void guestRecommendationsSubscribeAndUnsubscribe() throws Exception {
        // The cast in openColumn is unchecked, so a column that shows some other fragment type
        // fails here with a ClassCastException.
        SubListFragment fragment = openColumn(123);
        final View root = fragment.getView();
        final ListViewOfNews list = root.findViewById(R.id.sub_main_lv);

        // A guest sees the grid of recommended columns; a tap asks for a login.
        await(() -> grid(root) != null && grid(root).getAdapter() != null && grid(root).getAdapter().getCount() == 6);
        assertEquals("更多", button(root).getText().toString());
        tapItem(grid(root), 0);
        // A guest's tap subscribes to nothing; it only queues the login screen, which the shadow's
        // started-activity queue reports.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // After the login the user, who has no subscriptions yet, still sees the grid.
        login();
        // Waits out the requests the login event set off, so the grid checked next reflects the
        // account rather than the guest.
        settle();
        assertEquals(6, grid(root).getAdapter().getCount());
        tapItem(grid(root), 0);
        tapItem(grid(root), 1);
        // Selecting items turns the button from "更多" into "完成".
        assertEquals("完成", button(root).getText().toString());
        // The item taps just before fall inside the guard's one-second window, so a plain click
        // here would be dropped.
        tapLater(button(root));

        // Finish subscribes to both: the recommendation row, then their articles.
        await(() -> titles(list).size() == 6);
        assertEquals("109", row(list, 0).get("articleType"));
        assertEquals("[眉山召开全市经济工作会议, 城区新增三处口袋公园, 一季度重点项目开工率达九成, "
                + "三苏祠夜游项目正式开放, 东坡文化节志愿者招募启动, 黑龙滩推出亲子研学线路]", titles(list).toString());
        // Once the account has subscriptions, the second header holds no views.
        assertEquals(0, ((ViewGroup) root.findViewById(R.id.headerLayout2)).getChildCount());

        // Load more appends the next page of each column; a pull reloads the first.
        list.setSelection(rows(list).getCount());
        layout(list);
        await(() -> titles(list).size() == 8);
        assertEquals("眉山发布防汛安全提示", titles(list).get(6));
        pull(list);
        await(() -> titles(list).size() == 6);

        // Cancelling one in the recommendation row removes its articles.
        View recRow = rows(list).getView(0, null, list);
        LinearLayout chips = recRow.findViewById(R.id.sub_rec_row_list);
        TextView first = chips.getChildAt(0).findViewById(R.id.sub_rec_col_state);
        assertEquals("已订阅", first.getText().toString());
        // Cancels the first column subscribed to: its three articles go and the other column's
        // three remain, so the former fourth title, "三苏祠夜游项目正式开放", comes first.
        first.performClick();
        await(() -> titles(list).size() == 3);
        assertEquals("三苏祠夜游项目正式开放", titles(list).get(0));

        // My subscriptions and More open their screens with the tab's column.
        root.findViewById(R.id.sub_main_title_lay1).performClick();
        Intent mine = shadowOf(home).getNextStartedActivity();
        assertEquals(MySubActivityK.class.getName(), mine.getComponent().getClassName());
        assertEquals("123", mine.getStringExtra("cid"));
        root.findViewById(R.id.sub_main_title_lay2).performClick();
        assertEquals(SubMoreActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A logout shows the guest's grid again.
        app.mCache.remove("login");
        app.isLogins = false;
        EventBus.getDefault().postSticky(new EventMessages.LoginEvent("退出登录"));
        await(() -> grid(root) != null && grid(root).getAdapter().getCount() == 6);
    }

    @Test
    public void subscriptionsBeforeRecommendationsStillRender() throws Exception {
        // Subscribes account 1002 to column 803 at the backend before the screen opens, so the
        // first load finds a subscription and skips the grid.
        backend("subscribeColumns", "sid=meishan&uid=1002&cids=803&type=1");
        app.mCache.put("login", "{\"success\":true,\"sid\":\"meishan\",\"uid\":1002,\"uType\":1,\"mobile\":\"13900005678\"}");
        app.isLogins = true;
        SubListFragment fragment = openColumn(123);
        ListViewOfNews list = fragment.getView().findViewById(R.id.sub_main_lv);
        settle();
        assertEquals("[岷江大桥夜间施工交通管制, 新开通两条城乡公交线路, 高速眉山段限速调整]", titles(list).toString());

        // A reload whose subscription answer comes first renders once the recommendations come.
        backend("subscribeColumns", "sid=meishan&uid=1002&cids=804&type=1");
        // Marks the answers below as a reload; they are fed in directly, subscriptions first, so
        // that order is certain instead of depending on the network.
        fragment.setIsRefresh(true);
        fragment.getMySubscribe(backend("getMySubscribe", "sid=meishan&uid=1002&page=0&type=1&cid=123"));
        // The subscription answer alone leaves the list as it was: still the three articles of the
        // first load.
        assertEquals(3, titles(list).size());
        fragment.getRecSubColumns(backend("getRecSubColumns", "sid=meishan&cid=123&uid=1002"));
        // Only when the recommendations arrive does the list re-render, now with six articles
        // behind the recommendation row.
        assertEquals(6, titles(list).size());
        assertEquals("109", row(list, 0).get("articleType"));
    }

    @Test
    public void failedLoadHidesSpinnerAndSaysSo() throws Exception {
        // Nothing listens on port 1 of the loopback address, so every request the tab makes fails.
        System.setProperty("meishan.baseUrl", "http://127.0.0.1:1");
        try {
            SubListFragment fragment = openColumn(123);
            final View root = fragment.getView();
            // The toast is the visible sign of the failure; it is polled because the failed
            // request completes asynchronously.
            await(() -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, root.findViewById(R.id.avloadingprogressbar).getVisibility());
        } finally {
            // Sits in finally so it runs even when an assertion above fails.
            TestBackend.start();
        }
    }

    // ---- helpers ----

    /** Shows the served column as a tap on its tab does, and returns the fragment showColumn added. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T openColumn(int columnId) throws Exception {
        NewColumn column = null;
        // Keeps the last column with that id; if none matches, null is passed on and indexOf gives
        // -1 as the position.
        for (NewColumn c : ColumnCache.getInstance().columns) {
            if (c.columnID == columnId) {
                column = c;
            }
        }
        // selectColumn is private, so it is invoked reflectively with the column and its index in
        // the cached list, as a tab tap would pass them.
        Method select = HomeActivity.class.getDeclaredMethod("selectColumn", NewColumn.class, int.class);
        select.setAccessible(true);
        select.invoke(home, column, ColumnCache.getInstance().columns.indexOf(column));
        // The fragment's tag is the column id as a string; the wait ends only once it is added and
        // its view has been created.
        final String tag = columnId + "";
        await(() -> {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return (T) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The backend's answer to a call, asked directly (POST when a form is given). */
    private static String backend(String call, String query) throws Exception {
        // Only subscribeColumns goes out as a POST with the query as its form body; every other
        // call is a GET with the query appended.
        boolean post = call.equals("subscribeColumns");
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(
                TestBackend.start().baseUrl() + "/api/" + call + (post ? "" : "?" + query)).openConnection();
        if (post) {
            conn.setDoOutput(true);
            conn.getOutputStream().write(query.getBytes("UTF-8"));
        }
        try (java.util.Scanner in = new java.util.Scanner(conn.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes the Scanner return the whole body as one token; an empty
            // body would throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    /** Logs in as the login screen does: the account in the cache, then the sticky event. */
    private void login() {
        app.mCache.put("login", "{\"success\":true,\"sid\":\"meishan\",\"uid\":1001,\"uType\":0,"
                + "\"nickName\":\"眉山读者\",\"mobile\":\"13800001234\"}");
        app.isLogins = true;
        // getAccountInfo is read after the cache write, so the event carries the account just
        // stored.
        EventBus.getDefault().postSticky(new EventMessages.LoginInfoEvent2(app.getAccountInfo()));
    }

    private static GridView grid(View root) {
        return root.findViewById(R.id.sub_recommend_gv);
    }

    private static TextView button(View root) {
        return root.findViewById(R.id.sub_recommend_tv);
    }

    private static void tapItem(GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    private static ListAdapter rows(ListViewOfNews list) {
        // Header and footer views make the list wrap its adapter; unwrapping it lets rows be
        // indexed from 0 without counting headers.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, String> row(ListViewOfNews list, int i) {
        return (HashMap<String, String>) rows(list).getItem(i);
    }

    /** The article titles the list shows, after its recommendation row. */
    private static List<String> titles(ListViewOfNews list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            // The constant comes first in equals, so a row with no articleType counts as an
            // article rather than throwing.
            if (!"109".equals(row(list, i).get("articleType"))) {
                titles.add(row(list, i).get("title"));
            }
        }
        return titles;
    }

    /** Pulls the list down from its top and lets go. */
    private static void pull(ListViewOfNews list) {
        await(() -> {
            // Scrolls up far and lays out again on every poll, until row 0 sits at or below the
            // top padding, the only place a pull can begin.
            list.scrollListBy(-100000);
            layout(list);
            return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
        });
        long t = SystemClock.uptimeMillis();
        // All three events share t as their down time: a press at y=10, a move to 200 and a
        // release at 400, a 390-pixel drag.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(list.isRefreshing());
    }

    /** Lets the requests in flight come back: runs the main looper until the backend has been quiet a while. */
    private static void settle() {
        // seen[0] is the last request count and seen[1] the number of polls in a row that found it
        // unchanged; the -1 start means the first poll never counts as quiet.
        final int[] seen = {-1, 0};
        await(() -> {
            int now = TestBackend.start().requests.size();
            seen[1] = now == seen[0] ? seen[1] + 1 : 0;
            seen[0] = now;
            Thread.sleep(20);
            // Fifteen unchanged polls at 20 ms each need roughly 300 ms of silence, for example
            // counts 4, 5, 5 … 5 restart the run at the first 5.
            return seen[1] >= 15;
        });
    }

    /** Lays the list out now, at its size, as the next frame would. */
    private static void layout(View list) {
        // Pending posts such as adapter updates run first, so the measure below sees the current
        // rows.
        ShadowLooper.idleMainLooper();
        // EXACTLY at the present width and height re-measures the rows without changing the list's
        // own size.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** Taps after the one-second guard against double taps has passed. */
    private static void tapLater(View view) {
        // Advancing the main looper's clock by 1100 ms takes it past the one-second guard before
        // the click.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        view.performClick();
    }

    private static void await(Callable<Boolean> condition) {
        TestBackend.await(condition);
    }
}
