/*
 * Drives the activities tab, the topic detail and a discussion detail of HomeActivity under
 * Robolectric. Each screen is opened from a column the backend serves (106, 122, 112, 113), and
 * one is opened from an unserved column so that its load fails. Tests tap and scroll views, log in
 * by writing the cached account, and check the screens together with the request log on the
 * BackendServer. Tests that leave sticky events, screens or a changed backend threshold behind
 * undo them in finally blocks, partly through close. setUp resets ClickGuard's static last-tap
 * time so taps are not swallowed across tests.
 */
package com.galvovex.meishan.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.meishan.R;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.activites.ActivitesChildListFragment;
import com.galvovex.meishan.activites.ActivitesViewPagerFragment;
import com.galvovex.meishan.activites.bean.ActivitesListBean;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.comment.bean.NewsComment;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.digital.util.ClickGuard;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.memberCenter.ui.NewLoginActivity;
import com.galvovex.meishan.topicPlus.fragment.TopicDiscussDetailFragment;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.meishan.topicPlus.ui.TopicPublishActivity;
import com.galvovex.meishan.widget.NewShareAlertDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.TopicPart;

/**
 * The activities tab, the topic detail and the discussion detail, each opened from the column
 * the backend serves, as a tap on its tab opens it (HomeActivity.selectColumn).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicScreensTest {
    private HomeActivity home;
    private ThemeData app;
    /**
     * Its requests log is what groupRequests and praiseRequests count.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        home = TestBackend.startHome();
        server = TestBackend.start();
        app = (ThemeData) RuntimeEnvironment.getApplication();
        // The double-tap guard keeps its last tap across tests, whose clocks start afresh.
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Test
    public void activityGroupsBecomeTabsAndPages() throws Exception {
        // served throws an AssertionError straight away if the backend did not serve column 106.
        ActivitesViewPagerFragment fragment = open(served(106));
        View root = fragment.getView();
        final RadioGroup tabs = root.findViewById(R.id.political_group_layout);
        ViewPager pager = root.findViewById(R.id.vp_news);
        // One radio button and one page are built for each group the backend returns, six here.
        await(() -> tabs.getChildCount() == 6);
        assertEquals(View.VISIBLE, root.findViewById(R.id.top_scroll_view).getVisibility());
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("近期活动", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        // The first page's fragment gets its view before its adapter holds the ten activities, so
        // the two are awaited separately.
        final ListView first = pageList(pager, 0);
        await(() -> first.getAdapter() != null && first.getAdapter().getCount() == 10);
        assertEquals("东坡文化节志愿者招募", ((ActivitesListBean) first.getAdapter().getItem(0)).getTitle());

        // A tapped tab turns the page and is centred in the strip.
        HorizontalScrollView strip = root.findViewById(R.id.top_scroll_view);
        View tab = tabs.getChildAt(3);
        // Tapping the fourth tab both turns the page and starts a smooth scroll of the strip,
        // which settle lets finish.
        tab.performClick();
        settle(strip);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(((RadioButton) tab).isChecked());
        // The scroll that would centre the tab on screen: with left 600, width 120 and screen 720,
        // that is 600 - (360 - 60) = 300.
        int centred = tab.getLeft() - (app.screenWidth / 2 - tab.getWidth() / 2);
        assertTrue(centred > 0);
        // The strip cannot scroll beyond the tab row's width minus its own, so the expected scroll
        // is the smaller of the two values.
        assertEquals(Math.min(centred, tabs.getWidth() - strip.getWidth()), strip.getScrollX());
        // With page 3 current, the pager also builds its neighbour, page 2, whose list loads three
        // activities.
        final ListView third = pageList(pager, 2);
        await(() -> third.getAdapter() != null && third.getAdapter().getCount() == 3);

        // Mine mode: the two pages the code names, with no tab strip.
        ActivitesViewPagerFragment mine = new ActivitesViewPagerFragment();
        Bundle args = new Bundle();
        args.putString("activites_ismine", "1");
        mine.setArguments(args);
        // commitNow creates the view at once, so the mine pager can be read without waiting.
        home.getSupportFragmentManager().beginTransaction().add(R.id.container, mine, "mine").commitNow();
        ViewPager minePager = mine.getView().findViewById(R.id.vp_news);
        assertEquals(2, minePager.getAdapter().getCount());
        assertEquals("我报名的活动", minePager.getAdapter().getPageTitle(0));
        assertEquals("我收藏的活动", minePager.getAdapter().getPageTitle(1));
        assertEquals(View.GONE, mine.getView().findViewById(R.id.top_scroll_view).getVisibility());
    }

    @Test
    public void failedActivityLoadShowsErrorAndRetries() throws Exception {
        // Column 1069 is not among the served ones; open then passes the list's size as its
        // position, and the group request fails.
        NewColumn none = new NewColumn();
        none.columnID = 1069;
        none.columnName = "活动";
        none.columnStyle = "活动";
        ActivitesViewPagerFragment fragment = open(none);
        final View error = fragment.getView().findViewById(R.id.layout_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.activites_no_data),
                ((TextView) fragment.getView().findViewById(R.id.view_error_tv)).getText().toString());
        // The count is taken before the tap, so the retry shows up as exactly one more request.
        final int asked = groupRequests(1069);
        error.performClick();
        await(() -> groupRequests(1069) == asked + 1);
    }

    @Test
    public void topicHeaderDiscussionsLoadMoreAndFollow() throws Exception {
        TopicPlusColumnDetailRvFragment fragment = open(served(122));
        final View root = fragment.getView();
        final RecyclerView list = root.findViewById(R.id.topic_detail_fragment);
        // Ten discussions means 13 adapter rows once the three fixed rows are taken off.
        await(() -> discussions(list) == 10);
        assertEquals("我为眉山发展献一策", text(root, R.id.tv_topic_detail_title));
        assertEquals("城市建设、交通出行、文化旅游……你有什么好点子？欢迎留言讨论。", text(root, R.id.tv_topic_detail_title_des));
        assertTrue(text(root, R.id.tv_topic_start_end_time).startsWith("距结束还有"));
        assertEquals("关注", text(root, R.id.tv_topic_is_follow));
        // The follower count is the number left after stripping the "关注" suffix.
        int followers = Integer.parseInt(text(root, R.id.tv_topic_follow_count).replace("关注", ""));
        assertEquals("说说你的看法", text(root, R.id.join_tv));

        // Load more fetches the next page, and an empty page ends it.
        loadMore(list);
        await(() -> discussions(list) == 12);
        loadMore(list);
        await(() -> isNoMore(list));
        assertEquals(12, discussions(list));
        // Pull to refresh reloads the first page.
        ((XRecyclerView) list).refresh();
        await(() -> discussions(list) == 10 && !((XRecyclerView) list).isRefreshing());

        // A guest is sent to login; an account follows and unfollows.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        TextView follow = root.findViewById(R.id.tv_topic_is_follow);
        tapLater(follow);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // This login only writes the cache and the flag; the screen reads them at the time of the
        // next tap, so the follow goes through.
        login();
        tapLater(follow);
        await(() -> "已关注".equals(text(root, R.id.tv_topic_is_follow)));
        // Following also raises the shown follower count by one at once.
        assertEquals((followers + 1) + "关注", text(root, R.id.tv_topic_follow_count));
        EventMessages.TopicFollowEvent event = EventBus.getDefault().getStickyEvent(EventMessages.TopicFollowEvent.class);
        assertEquals("601", event.topicId);
        assertEquals(1, event.followFlag);

        // The same topic through its 外链 link: the served follow state decides the next tap.
        TopicPlusColumnDetailRvFragment linked = open(served(112));
        final View linkedRoot = linked.getView();
        await(() -> discussions(linkedRoot.findViewById(R.id.topic_detail_fragment)) == 10);
        assertEquals("已关注", text(linkedRoot, R.id.tv_topic_is_follow));
        tapLater(linkedRoot.findViewById(R.id.tv_topic_is_follow));
        await(() -> "关注".equals(text(linkedRoot, R.id.tv_topic_is_follow)));
        assertEquals(followers + "关注", text(linkedRoot, R.id.tv_topic_follow_count));

        // Join opens the publish screen with the topic's words.
        tapLater(linkedRoot.findViewById(R.id.tv_topic_detail_i_take));
        Intent publish = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("601", publish.getStringExtra("topicid"));
        assertEquals("参与讨论", publish.getStringExtra("talkAbout"));
        assertEquals("说说你的看法", publish.getStringExtra("hintWord"));
    }

    @Test
    public void discussionShowsCommentsPraisesOnceAndTakesAComment() throws Exception {
        // The discussion detail comes from column 113.
        TopicDiscussDetailFragment fragment = open(served(113));
        final View root = fragment.getView();
        final ListView list = root.findViewById(R.id.lv_topic_discuss_content);
        // 13 comments: three hot ones, then a page of ten.
        await(() -> list.getVisibility() == View.VISIBLE && comments(list).getCount() == 13);
        assertEquals("东坡居士", text(root, R.id.tv_topic_discuss_name));
        assertEquals("建议在岷江沿岸多建一些亲水步道，方便市民散步健身。", text(root, R.id.tv_topic_discuss_content));
        RecyclerView pictures = root.findViewById(R.id.rv_topic_discuss_image);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(3, pictures.getAdapter().getItemCount());
        // Three hot comments, the most praised first, then the newest others.
        assertEquals(9001, comment(list, 0).getCommentID());
        assertEquals(9003, comment(list, 2).getCommentID());
        assertEquals(9014, comment(list, 3).getCommentID());
        // Load more while the backend has more.
        list.setSelection(list.getCount() - 1);
        await(() -> comments(list).getCount() == 17);
        assertEquals(9001, comment(list, 16).getCommentID());

        // Praise counts once, at once, and reaches the backend.
        int praises = Integer.parseInt(text(root, R.id.tv_topic_discuss_great_count));
        final int posted = praiseRequests();
        root.findViewById(R.id.ll_topic_discuss_great).performClick();
        // settle runs the click's pending work and draws, so the counter is read after it has
        // changed.
        settle(root);
        assertEquals(String.valueOf(praises + 1), text(root, R.id.tv_topic_discuss_great_count));
        await(() -> praiseRequests() == posted + 1);
        // A second praise only raises the toast: the request count stays at posted + 1 and the
        // counter does not change.
        root.findViewById(R.id.ll_topic_discuss_great).performClick();
        settle(root);
        assertEquals(app.getString(R.string.comment_dianzan_des), ShadowToast.getTextOfLatestToast());
        assertEquals(posted + 1, praiseRequests());
        assertEquals(String.valueOf(praises + 1), text(root, R.id.tv_topic_discuss_great_count));

        // An account writes a comment, and it appears.
        login();
        // Tapping the input opens a dialog; find takes the first EditText and the first Button of
        // its view tree.
        root.findViewById(R.id.edt_topic_discuss_input_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText("我也来说两句");
        find(dialog.getWindow().getDecorView(), Button.class).performClick();
        // A new comment is inserted at position 3, right after the three hot ones.
        await(() -> comments(list).getCount() > 3 && "我也来说两句".equals(comment(list, 3).getContent()));
        // A tap on a comment replies to it.
        comments(list).getView(3, null, list).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText("同意");
        find(dialog.getWindow().getDecorView(), Button.class).performClick();
        await(() -> "同意".equals(comment(list, 3).getContent()));
        // The reply stores the parent comment's author, which is this account's nickname.
        assertEquals("眉山读者", comment(list, 3).getParentUserName());
        // Its own comments can be deleted.
        deleteRow(list, 3);
        await(() -> "我也来说两句".equals(comment(list, 3).getContent()));
        deleteRow(list, 3);
        await(() -> comment(list, 3).getCommentID() == 9014);

        // Share, shown beside the comment box, opens the share dialog.
        assertTrue(root.findViewById(R.id.img_btn_detail_share).isShown());
        root.findViewById(R.id.img_btn_detail_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewShareAlertDialog);

        // Leaving reports the new counts to the topic screen.
        home.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        EventMessages.TopicDataUpdateEvent counts = EventBus.getDefault().getStickyEvent(EventMessages.DiscussCountChangedEvent.class);
        assertNotNull(counts);
        assertEquals(praises + 1, counts.praiseCount);
    }

    @Test
    public void topicOpensWithStickyEventsWaitingAndNoThemeColour() throws Exception {
        // Grey mode 0 without a colour; a follow and a list update posted before the topic opens.
        app.themeGray = 0;
        app.themeColor = "";
        Failures failures = new Failures();
        // EventBus posts a SubscriberExceptionEvent when a subscriber throws, so Failures collects
        // those errors.
        EventBus.getDefault().register(failures);
        EventBus.getDefault().postSticky(new EventMessages.TopicFollowEvent(true, "601", 1));
        EventBus.getDefault().postSticky(new EventMessages.UpdateTopicListEvent(true));
        try {
            final View root = open(served(122)).getView();
            await(() -> discussions(root.findViewById(R.id.topic_detail_fragment)) == 10);
            assertEquals("我为眉山发展献一策", text(root, R.id.tv_topic_detail_title));
            // An empty list means no subscriber threw during the opening.
            assertEquals("[]", failures.seen.toString());
        } finally {
            close(122);
            EventBus.getDefault().unregister(failures);
            EventBus.getDefault().removeStickyEvent(EventMessages.TopicFollowEvent.class);
            EventBus.getDefault().removeStickyEvent(EventMessages.UpdateTopicListEvent.class);
        }
    }

    /** What the subscribers threw while EventBus delivered to them. */
    public static class Failures {
        /**
         * Written on whichever thread posted the event and read by the test thread, hence a
         * thread-safe list.
         */
        public final List<Throwable> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onFailure(SubscriberExceptionEvent event) {
            seen.add(event.throwable);
        }
    }

    @Test
    public void hotCommentsShowOnARefreshAfterAFirstLoadWithout() throws Exception {
        // At first no comment has praises enough to be hot; by the refresh three have.
        Field parts = BackendServer.class.getDeclaredField("parts");
        parts.setAccessible(true);
        TopicPart topics = null;
        for (Object part : (List<?>) parts.get(server)) {
            topics = part instanceof TopicPart ? (TopicPart) part : topics;
        }
        Map<String, String> hot = new HashMap<>();
        hot.put("sourceType", "5");
        hot.put("id", "701");
        topics.answer(server, "getHotComments", hot, ""); // loads the comments and the hot threshold
        Field threshold = TopicPart.class.getDeclaredField("hotPraise");
        threshold.setAccessible(true);
        // The served threshold is read after the priming call above and restored in both places
        // below.
        int served = threshold.getInt(topics);
        try {
            synchronized (topics) {
                // Written while holding the part's monitor; no comment reaches 1000 praises, so
                // the first load shows no hot comments and 9014, the newest, comes first.
                threshold.setInt(topics, 1000);
            }
            TopicDiscussDetailFragment fragment = open(served(113));
            final ListView list = fragment.getView().findViewById(R.id.lv_topic_discuss_content);
            await(() -> list.getVisibility() == View.VISIBLE && comments(list).getCount() == 10);
            assertEquals(9014, comment(list, 0).getCommentID());
            synchronized (topics) {
                threshold.setInt(topics, served);
            }
            // With the threshold restored, the refresh brings three hot comments: 10 + 3 = 13,
            // with 9001 first.
            fragment.refreshComments();
            await(() -> comments(list).getCount() == 13);
            assertEquals(9001, comment(list, 0).getCommentID());
        } finally {
            // Restored again here in case an assertion failed before the restore above.
            synchronized (topics) {
                threshold.setInt(topics, served);
            }
            close(113);
        }
    }

    /** Removes the column's screen, whose subscribers outlive the test, and the counts it leaves. */
    private void close(int columnId) {
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(columnId + "");
        if (f != null) {
            // commitNow removes the fragment at once, before the sticky counts it left are
            // cleared.
            home.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        }
        EventBus.getDefault().removeStickyEvent(EventMessages.DiscussCountChangedEvent.class);
    }

    // ---- helpers ----

    /** The column the backend served under that id. */
    private static NewColumn served(int columnId) {
        for (NewColumn column : ColumnCache.getInstance().columns) {
            if (column.columnID == columnId) {
                return column;
            }
        }
        throw new AssertionError("column " + columnId + " not served");
    }

    /** Shows the column as a tap on its tab does, and returns the fragment showColumn added. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T open(final NewColumn column) throws Exception {
        Method select = HomeActivity.class.getDeclaredMethod("selectColumn", NewColumn.class, int.class);
        select.setAccessible(true);
        int position = ColumnCache.getInstance().columns.indexOf(column);
        // An unserved column, whose indexOf is -1, is passed as if it were one tab past the last.
        select.invoke(home, column, position >= 0 ? position : ColumnCache.getInstance().columns.size());
        await(() -> {
            Fragment f = home.getSupportFragmentManager().findFragmentByTag(column.columnID + "");
            return f != null && f.getView() != null;
        });
        return (T) home.getSupportFragmentManager().findFragmentByTag(column.columnID + "");
    }

    private void login() {
        app.mCache.put("login", "{\"success\":true,\"sid\":\"meishan\",\"uid\":1001,\"uType\":0,"
                + "\"nickName\":\"眉山读者\",\"mobile\":\"13800001234\"}");
        app.isLogins = true;
    }

    /** Taps after the one-second guard against double taps has passed. */
    private static void tapLater(View view) {
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        view.performClick();
    }

    /** Lets animations and scrolls run: moves the clock on and draws the views. */
    private static void settle(View view) {
        // Forty 16 ms frames move the clock on about 640 ms; drawing into a 1x1 bitmap makes the
        // views step their scrolls and animations, which advance only while drawing.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            view.getRootView().draw(new Canvas(bitmap));
        }
    }

    private static ListView pageList(ViewPager pager, final int page) {
        final ActivitesChildListFragment child = (ActivitesChildListFragment)
                ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        await(() -> child.getView() != null);
        return child.getView().findViewById(R.id.lv_activites_list);
    }

    private int groupRequests(int columnId) {
        int n = 0;
        for (String request : server.requests) {
            if (request.contains("getActivityGroups") && request.contains("cid=" + columnId + "&")) {
                n++;
            }
        }
        return n;
    }

    private int praiseRequests() {
        int n = 0;
        for (String request : server.requests) {
            if (request.startsWith("POST /topicApi/discussPraise")) {
                n++;
            }
        }
        return n;
    }

    /** The discussions the list holds: its rows less the refresh header, the topic header and the footer. */
    private static int discussions(RecyclerView list) {
        // -1 until an adapter exists, so awaits on the count keep polling rather than throwing.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount() - 3;
    }

    private static boolean isNoMore(RecyclerView list) {
        return ((XRecyclerView) list).isNoMore();
    }

    /** Scrolls to the last row and lets the list come to rest, as a swipe to the bottom does. */
    private static void loadMore(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        // The idle scroll state is reported by hand because no real fling ends here, and that
        // state is what makes the list ask for the next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private static android.widget.ListAdapter comments(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static NewsComment.ListEntity comment(ListView list, int position) {
        return (NewsComment.ListEntity) comments(list).getItem(position);
    }

    private static void deleteRow(ListView list, int position) {
        View delete = comments(list).getView(position, null, list).findViewById(R.id.tv_comment_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View find(View view, Class<? extends View> type) {
        // Searches depth-first and returns the first match in tree order, or null when none is
        // found.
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

    private static void await(Callable<Boolean> condition) {
        TestBackend.await(condition);
    }
}
