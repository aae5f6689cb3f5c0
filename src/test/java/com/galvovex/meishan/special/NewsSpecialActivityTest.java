/*
 * Tests the special-topic page: its section tabs, its sub-column grid and its article list. It
 * checks that a pinned copy of the tabs shows and follows the list scroll, and that the back and
 * share buttons work. openSpecial opens a special the way a news list does for a type-1 article,
 * then waits until the pinned strip has one tab per section. Other tests in the package reuse it.
 * Special 5001 has two header rows and then 18 articles in sections of 5, 4, 5 and 4, so the
 * sections start at rows 2, 7, 11 and 16.
 */
package com.galvovex.meishan.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.common.ArticleNavigator;
import com.galvovex.meishan.newsdetail.NewsSpecialActivity;
import com.galvovex.meishan.widget.NewShareAlertDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsSpecialActivityTest {

    /** Opens special 5001 (four sections, a banner) as a news list does for a type-1 article. */
    static NewsSpecialActivity openSpecial() {
        return openSpecial("5001", "6001", "东坡文化节", 4);
    }

    /** Opens a special as a news list does for a type-1 article, and waits for its tabs. */
    static NewsSpecialActivity openSpecial(String fileID, String linkID, String title, final int sections) {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> article = new HashMap<>();
        // Article type "1" is the type that ArticleNavigator routes to NewsSpecialActivity.
        article.put("articleType", "1");
        article.put("fileID", fileID);
        article.put("linkID", linkID);
        article.put("title", title);
        ArticleNavigator.openListArticle(app, article, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        final NewsSpecialActivity special = Robolectric.buildActivity(NewsSpecialActivity.class, intent).setup().get();
        final TabLayout top = special.findViewById(R.id.top_tabLayout);
        TestBackend.await(() -> top.getTabCount() == sections);
        return special;
    }

    private static List<String> names(TabLayout tabs) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab without text into "null" rather than throwing.
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return names;
    }

    /**
     * Returns the index of the last selected tab, or -1 if none is selected. A result of -1 makes
     * the index assertions fail with a clear value.
     */
    private static int selected(TabLayout tabs) {
        int selected = -1;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).view.isSelected()) {
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void showsTheSectionsAndTheTabsFollowTheScroll() {
        NewsSpecialActivity special = openSpecial();
        ListView list = special.findViewById(R.id.lv_special);
        TabLayout tabs = special.findViewById(R.id.special_tab_layout);
        TabLayout top = special.findViewById(R.id.top_tabLayout);
        GridView grid = special.findViewById(R.id.special_sub_column_grid);

        assertEquals("[要闻, 现场, 图说, 评论]", names(tabs).toString());
        assertEquals("[要闻, 现场, 图说, 评论]", names(top).toString());
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("现场", ((TextView) grid.getAdapter().getView(1, null, grid)
                .findViewById(R.id.sp_sub_column_gv_item)).getText().toString());
        // Two headers, then the 18 articles of the four sections.
        assertEquals(2 + 18, list.getAdapter().getCount());
        // The pinned strip stays hidden while the in-list strip is on screen at the top.
        assertEquals(View.GONE, top.getVisibility());

        // A tap on the third tab moves the list to its section; both strips follow, pinned one shown.
        tabs.getTabAt(2).select();
        // Tab 2 (图说) begins after the 5 rows of 要闻 and the 4 rows of 现场, so the list lands on row
        // 2 + 9 = 11.
        TestBackend.await(() -> list.getFirstVisiblePosition() == 2 + 9);
        assertEquals(2, selected(tabs));
        assertEquals(2, selected(top));
        assertEquals(View.VISIBLE, top.getVisibility());

        // Scrolled on into the last section, the tabs follow it.
        list.setSelection(2 + 14);
        TestBackend.await(() -> selected(top) == 3);
        assertEquals(3, selected(tabs));

        // Back at the top the pinned strip hides again.
        list.setSelection(0);
        TestBackend.await(() -> top.getVisibility() == View.GONE);
    }

    @Test
    public void beforeAnyScrollTheTabsMarkTheSectionShown() {
        NewsSpecialActivity special = openSpecial();
        ListView list = special.findViewById(R.id.lv_special);
        TabLayout tabs = special.findViewById(R.id.special_tab_layout);
        TabLayout top = special.findViewById(R.id.top_tabLayout);
        // The first rows of 要闻, 现场 and 图说 (after the two headers), moved to without a touch.
        int[] starts = {2, 2 + 5, 2 + 9};
        for (int section = 0; section < starts.length; section++) {
            final int row = starts[section];
            list.setSelection(row);
            TestBackend.await(() -> list.getFirstVisiblePosition() == row);
            assertEquals(section, selected(tabs));
            assertEquals(section, selected(top));
        }
    }

    @Test
    public void backClosesThePageAndShareOpensTheSheet() {
        NewsSpecialActivity special = openSpecial();
        // With a banner, its own buttons stand in for the top bar's.
        assertEquals(View.GONE, special.findViewById(R.id.toolbar_layout).getVisibility());
        special.findViewById(R.id.img_special_share).performClick();
        TestBackend.await(() -> true);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewShareAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissing the sheet before the back tap makes sure the back press is not taken by the
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();

        special.findViewById(R.id.img_special_back).performClick();
        TestBackend.await(() -> true);
        assertTrue(special.isFinishing());

        // Without a banner the top bar's buttons do the same.
        NewsSpecialActivity plain = openSpecial("5002", "6002", "乡村振兴在行动", 2);
        assertEquals(View.VISIBLE, plain.findViewById(R.id.toolbar_layout).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.img_special_share).getVisibility());
        plain.findViewById(R.id.img_share).performClick();
        TestBackend.await(() -> true);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewShareAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        plain.findViewById(R.id.img_back).performClick();
        TestBackend.await(() -> true);
        assertTrue(plain.isFinishing());
    }
}
