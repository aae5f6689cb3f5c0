/*
 * Drives the ask bar detail fragment against the served data and reads its header row and question
 * list as a user would see them. Each test clears sticky EventBus events and the double-tap guard,
 * starts the home screen afresh and registers itself on the bus to collect FollowEvents and
 * subscriber exceptions. A fragment is reached in one of two ways: through HomeActivity's private
 * selectColumn by reflection, or added directly with the arguments that path gives. Question rows
 * sit after two header rows, and every follow tap first waits out the one-second guard.
 */
package com.galvovex.meishan.askbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusDetailFragment;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusQuestionDetailActivity;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.digital.util.ClickGuard;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.memberCenter.ui.NewLoginActivity;
import com.galvovex.meishan.widget.NewShareAlertDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The ask bar (问吧) detail, opened from the 外链 column whose link names askPlusColumn?newsid=,
 * as a tap on its tab opens it (HomeActivity.selectColumn).
 */
@RunWith(RobolectricTestRunner.class)
public class AskBarDetailTest {
    private HomeActivity home;
    private ThemeData app;
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list;
     * entries are kept in post order.
     */
    private final List<EventMessages.FollowEvent> follows = new ArrayList<>();
    /**
     * Holds exceptions thrown inside subscribers, which EventBus catches and posts as
     * SubscriberExceptionEvents.
     */
    private final List<Throwable> thrown = new ArrayList<>();

    @Before
    public void setUp() {
        // Sticky events outlive a test in this process; each test starts without them.
        EventBus.getDefault().removeAllStickyEvents();
        // So does the double-tap guard's last tap, though each test's clock starts afresh.
        try {
            // setLong(null, …) works because the field is static; setting it to 0 forgets any tap
            // made by an earlier test.
            Field last = ClickGuard.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        home = TestBackend.startHome();
        app = (ThemeData) RuntimeEnvironment.getApplication();
        // Registered after startHome, so events posted while the home screen loads are not
        // collected. tearDown must unregister, because the default bus outlives the test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFollow(EventMessages.FollowEvent event) {
        follows.add(event);
    }

    @Subscribe
    public void onThrown(SubscriberExceptionEvent event) {
        thrown.add(event.throwable);
    }

    @Test
    public void headerQuestionsFollowAskAndOpen() throws Exception {
        // Column 111 opens ask bar 501, the aid that the question detail intent carries further
        // down.
        final AskBarPlusDetailFragment fragment = openColumn(111);
        final View root = fragment.getView();
        final XRecyclerView list = root.findViewById(R.id.lv_askbar_plus_question_list);
        final View header = header(root);
        // The title can arrive before the list, so waiting on both means the header checks see the
        // loaded first page of 5.
        await(() -> "眉山文旅发展，局长在线答".equals(text(header, R.id.tv_askbar_plus_title)) && questions(list) == 5);
        assertEquals("128人关注", text(header, R.id.tv_askbar_plus_follow_num));
        assertEquals("李明", text(header, R.id.tv_askbar_plus_author_name));
        assertEquals("眉山市文化广播电视和旅游局局长", text(header, R.id.tv_askbar_plus_author_job));
        assertTrue(text(header, R.id.tv_askbar_plus_author_des).startsWith("负责全市文化"));
        assertEquals("7个提问", text(header, R.id.tv_askbar_plus_question_num));
        assertTrue(text(header, R.id.tv_askbar_plus_question_status).startsWith("进行中 , 剩余"));
        assertEquals("关注", text(header, R.id.tv_askbar_plus_is_follow));
        assertEquals(View.VISIBLE, root.findViewById(R.id.edt_askbar_plus_input_ask).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.empty_view).getVisibility());
        assertEquals("问：三苏祠周末开放时间会延长吗？", rowText(list, 0));

        // Load more appends the last two; the next, empty page ends the list. A pull reloads page 0.
        loadMore(list);
        // The count goes from 5 on page 0 to 5 + 2 = 7, which matches the header's 7个提问.
        await(() -> questions(list) == 7);
        loadMore(list);
        await(list::isNoMore);
        list.refresh();
        // The refresh goes back to page 0, so the count falls from 7 to 5.
        await(() -> !list.isRefreshing() && questions(list) == 5);

        // A guest is sent to the login; a logged-in follow and unfollow change label and count.
        tapLater(header.findViewById(R.id.tv_askbar_plus_is_follow));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        login();
        tapLater(header.findViewById(R.id.tv_askbar_plus_is_follow));
        await(() -> "已关注".equals(text(header, R.id.tv_askbar_plus_is_follow)));
        // Following moves the count from 128 to 129, and unfollowing moves it back. Each tap posts
        // one FollowEvent with the bar id and followFlag 1 or 0.
        assertEquals("129人关注", text(header, R.id.tv_askbar_plus_follow_num));
        assertEquals(1, follows.size());
        assertEquals("501", follows.get(0).id);
        assertEquals(1, follows.get(0).followFlag);
        tapLater(header.findViewById(R.id.tv_askbar_plus_is_follow));
        await(() -> "关注".equals(text(header, R.id.tv_askbar_plus_is_follow)));
        assertEquals("128人关注", text(header, R.id.tv_askbar_plus_follow_num));
        assertEquals(0, follows.get(1).followFlag);

        // A question sent through the ask dialog heads the reloaded list, and the bar is followed.
        root.findViewById(R.id.edt_askbar_plus_input_ask).performClick();
        // find takes the first EditText and the first Button of the dialog's tree in depth-first
        // order, so the dialog's layout decides which button is pressed.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ((EditText) find(ask.getWindow().getDecorView(), EditText.class)).setText("东坡湖夜景灯光几点关闭？");
        find(ask.getWindow().getDecorView(), Button.class).performClick();
        await(() -> "问：东坡湖夜景灯光几点关闭？".equals(rowText(list, 0)));
        assertTrue(!ask.isShowing());
        await(() -> "8个提问".equals(text(header, R.id.tv_askbar_plus_question_num)) && "已关注".equals(text(header, R.id.tv_askbar_plus_is_follow)));

        // An unanswered question opens nothing; an answered one opens its detail.
        row(list, 0).performClick();
        // This is null only because getNextStartedActivity had already taken the login intent off
        // the queue.
        assertNull(shadowOf(home).getNextStartedActivity());
        row(list, 1).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(AskBarPlusQuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5007", detail.getStringExtra("askbar_question_qid"));
        assertEquals("501", detail.getStringExtra("askbar_aid"));

        root.findViewById(R.id.img_btn_detail_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewShareAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void endedAndNotStartedBars() {
        // Ended (publishStatus 3): no ask box.
        AskBarPlusDetailFragment endedBar = open(502);
        View ended = header(endedBar.getView());
        await(() -> "已结束".equals(text(ended, R.id.tv_askbar_plus_question_status)));
        assertEquals(View.GONE, endedBar.getView().findViewById(R.id.edt_askbar_plus_input_ask).getVisibility());
        // Not started, and no questions: the empty view shows.
        AskBarPlusDetailFragment later = open(503);
        View coming = header(later.getView());
        // Both conditions are awaited together, so the empty view is checked only once the header
        // shows its status.
        await(() -> text(coming, R.id.tv_askbar_plus_question_status).startsWith("未开始")
                && coming.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, later.getView().findViewById(R.id.edt_askbar_plus_input_ask).getVisibility());
    }

    @Test
    public void refusedFollowKeepsLabel() {
        // Logs in as uid 4242 rather than login()'s 1001; this test expects the served follow for
        // this user to fail.
        app.mCache.put("login", "{\"success\":true,\"sid\":\"meishan\",\"uid\":4242,\"uType\":0,\"mobile\":\"1\"}");
        app.isLogins = true;
        final View root = header(open(501).getView());
        await(() -> "眉山文旅发展，局长在线答".equals(text(root, R.id.tv_askbar_plus_title)));
        assertEquals("关注", text(root, R.id.tv_askbar_plus_is_follow));
        tapLater(root.findViewById(R.id.tv_askbar_plus_is_follow));
        // The latest toast text is null until a toast shows, hence the null check before
        // startsWith.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("关注失败"));
        assertEquals("关注", text(root, R.id.tv_askbar_plus_is_follow));
        assertTrue(follows.isEmpty());
    }

    @Test
    public void pendingStickyRedrawAndBlankThemeColourReachTheBarBeforeItsList() {
        // The blank theme colour, themeGray 0 and a sticky AskBarRefreshEvent are all in place
        // before the fragment exists. EventBus delivers the sticky event as soon as the fragment
        // registers.
        app.themeGray = 0;
        app.configresponse.theme.themeColor = "";
        EventBus.getDefault().postSticky(new EventMessages.AskBarRefreshEvent(true, false));
        // Cleared after the post, so that only exceptions raised while the bar opens and loads are
        // counted.
        thrown.clear();
        final View root = header(open(501).getView());
        await(() -> "眉山文旅发展，局长在线答".equals(text(root, R.id.tv_askbar_plus_title)));
        // Comparing with "[]" prints any caught subscriber exception in the failure message.
        assertEquals("[]", thrown.toString());
    }

    // ---- helpers ----

    /** Shows the served column as a tap on its tab does, and returns the fragment showColumn added. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T openColumn(int columnId) throws Exception {
        // If several columns share the id, the last one wins; if none has it, column stays null
        // and the assertion fails naming the id.
        NewColumn column = null;
        for (NewColumn c : ColumnCache.getInstance().columns) {
            if (c.columnID == columnId) {
                column = c;
            }
        }
        assertNotNull("column " + columnId + " not served", column);
        // selectColumn is reached by reflection, and its second argument is the column's index in
        // ColumnCache's list.
        Method select = HomeActivity.class.getDeclaredMethod("selectColumn", NewColumn.class, int.class);
        select.setAccessible(true);
        select.invoke(home, column, ColumnCache.getInstance().columns.indexOf(column));
        // The fragment's tag is the column id as text, e.g. "111". The wait also requires a view,
        // so the fragment returned has one; the unchecked cast fails at the caller if T is wrong.
        final String tag = columnId + "";
        await(() -> {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return (T) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Adds the fragment with the arguments showColumn gives an askPlusColumn link. */
    private AskBarPlusDetailFragment open(int aid) {
        AskBarPlusDetailFragment fragment = new AskBarPlusDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("isHome", true);
        args.putInt("news_id", aid);
        args.putString("news_title", "问吧" + aid);
        fragment.setArguments(args);
        // The tag "bar" + aid keeps these fragments apart from openColumn's numeric tags.
        // commitNow runs the transaction before returning, so getView is ready for the caller.
        home.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "bar" + aid).commitNow();
        return fragment;
    }

    private void login() {
        // Sets both the stored login record and isLogins, so either way of checking the login sees
        // user 1001.
        app.mCache.put("login", "{\"success\":true,\"sid\":\"meishan\",\"uid\":1001,\"uType\":0,"
                + "\"nickName\":\"眉山读者\",\"mobile\":\"13800001234\"}");
        app.isLogins = true;
    }

    /** Taps after the one-second guard against double taps has passed. */
    private static void tapLater(View view) {
        // Idling 1100 ms moves Robolectric's clock past the one-second guard, with 100 ms to
        // spare, before the click.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        view.performClick();
    }

    /** Scrolls to the last row and lets the list come to rest, as a swipe to the bottom does. */
    private static void loadMore(RecyclerView list) {
        // The adapter count includes the rows that are not questions, so count − 1 is the last
        // row: with 5 questions that is position 7. The idle scroll state is what makes the list
        // check whether to load more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Lays the list out now, at its size, as the next frame would. */
    private static void layout(View list) {
        // Posted work runs first. Measuring and laying out at the current bounds then applies a
        // pending scroll without waiting for a frame.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** The row of question i (after the refresh header and the bar's header), bound by the list's adapter. */
    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Makes and binds a fresh holder instead of reading one on screen, so any row can be read.
        // Question i sits at adapter position i + 2, e.g. question 0 at position 2.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i + 2));
        adapter.bindViewHolder(holder, i + 2);
        return holder.itemView;
    }

    private static String rowText(RecyclerView list, int i) {
        View row = row(list, i);
        return row == null ? null : text(row, R.id.tv_askbar_question_content);
    }

    private static View find(View view, Class<? extends View> type) {
        // Searches depth-first with children in index order. The view itself counts as a match,
        // and null means nothing in the tree matches.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The bar's header row, kept by the list whether or not it is on screen. */
    private static View header(View root) {
        RecyclerView list = root.findViewById(R.id.lv_askbar_plus_question_list);
        // Scrolling to the top and laying out attaches the header row, whose root is
        // askbar_fragment's parent.
        list.scrollToPosition(0);
        layout(list);
        return (View) root.findViewById(R.id.askbar_fragment).getParent();
    }

    private static int questions(RecyclerView list) {
        // The item count less the three rows that are not questions, e.g. 8 items give 5
        // questions. It returns −1 while no adapter is set, so a wait on a count keeps waiting.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount() - 3;
    }

    private static String text(View root, int id) {
        // Throws NullPointerException if the id is not under root, and ClassCastException if the
        // view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void await(Callable<Boolean> condition) {
        TestBackend.await(condition);
    }
}
