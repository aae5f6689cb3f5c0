/*
 * Drives the political-search screen under Robolectric against the test backend, checking which
 * searches reach the backend and which file ids the screen lists. The first test opens the screen
 * the way the 问政 column's list does. It then searches by the right button and by the keyboard,
 * pages on scroll, runs a search with no match and closes the screen with 取消. The second test
 * opens the screen directly under a blank theme colour. Both tests count only the requests logged
 * after the screen opened, by keeping the log's size in earlier. searchBy waits for each search to
 * settle before the list is read.
 */
package com.galvovex.meishan.search;

import static com.galvovex.meishan.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.political.model.PoliticalListchildBean;
import com.galvovex.meishan.political.ui.SearchPoliticalActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchPoliticalTest {
    /**
     * Set by each test from TestBackend.start(); its requests list is the log that searchRequests
     * slices.
     */
    private BackendServer backend;
    /**
     * The screen under test, read by searchBy for its loading mask and by shown for its mList.
     */
    private SearchPoliticalActivity screen;
    /** The backend's requests before the first search. */
    private int earlier;

    /** The political searches asked of the backend since the screen opened. */
    private List<String> searchRequests() {
        List<String> out = new ArrayList<>();
        // Only entries past index earlier count, so requests made while starting home or opening
        // the screen are ignored; each test must set earlier before this runs.
        for (String request : backend.requests.subList(earlier, backend.requests.size())) {
            // Matching the path with its query mark keeps requests to other endpoints out of the
            // count.
            if (request.contains("/api/searchPolitical?")) {
                out.add(request);
            }
        }
        return out;
    }

    private int searches() {
        return searchRequests().size();
    }

    /** Runs a search the given way and waits until no answer is awaited (the mask shows while one is). */
    private void searchBy(Runnable action) {
        // Snapshot taken before the action, so the wait cannot end until at least one new search
        // has been logged.
        final int before = searches();
        action.run();
        // quiet[0] counts consecutive polls that looked idle and quiet[1] holds the previous
        // poll's search count; arrays are used because the lambda can only capture effectively
        // final locals, and -1 keeps the first poll from ever counting as idle.
        final int[] quiet = {0, -1};
        await(() -> {
            int n = searches();
            // A poll is idle only when a new search exists, no further search appeared since the
            // last poll, and the mask is hidden; for example, with before 0 and every poll seeing
            // 1 search, the first poll scores 0 and the next five raise quiet[0] to 5.
            boolean idle = n > before && n == quiet[1]
                    && screen.findViewById(R.id.ll_search_loading_mask).getVisibility() != View.VISIBLE;
            // Any poll that is not idle resets the run, so a follow-up request started by an
            // answer restarts the five-poll wait.
            quiet[0] = idle ? quiet[0] + 1 : 0;
            quiet[1] = n;
            return quiet[0] >= 5;
        });
    }

    /**
     * File ids in list order, so a result can be compared as one string such as "[7013, 7010,
     * 7006]".
     */
    private List<Integer> shown() {
        List<Integer> ids = new ArrayList<>();
        for (PoliticalListchildBean item : screen.mList) {
            ids.add(item.getFileID());
        }
        return ids;
    }

    @Before
    public void acceptTaps() throws Exception {
        // the bound views' one-tap-per-frame switch stays off when a test ended before the frame
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The null target works because the field is static, so this one switch is shared by every
        // bound view across tests.
        enabled.setBoolean(null, true);
    }

    @Test
    public void politicalSearchListsMatchesLoadsMoreAndCancelCloses() throws Exception {
        // the app's theme comes with the config the splash fetches
        HomeActivity home = TestBackend.startHome();
        backend = TestBackend.start();
        // the 问政 column's list (politicsType 1), shown as a tap on its tab shows it, opens the search
        NewColumn column = new NewColumn();
        column.columnID = 124;
        column.columnStyle = "问政";
        column.politicsType = 1;
        // selectColumn is not public, so it is reached by reflection; the wait below looks for the
        // fragment tagged with the column id as a string.
        Method select = HomeActivity.class.getDeclaredMethod("selectColumn", NewColumn.class, int.class);
        select.setAccessible(true);
        select.invoke(home, column, 5);
        await(() -> home.getSupportFragmentManager().findFragmentByTag("124") != null);
        ((ViewGroup) home.getSupportFragmentManager().findFragmentByTag("124").getView()).getChildAt(1).performClick();
        // Robolectric records the started intent without launching it, so the screen is built from
        // that same intent further down and reads exactly the extras checked here.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchPoliticalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("allowDiscuss", 0));
        assertTrue(intent.getBooleanExtra("isPolitical", false));
        assertEquals(124, intent.getIntExtra("column_id", 0));
        screen = Robolectric.buildActivity(SearchPoliticalActivity.class, intent).setup().get();
        // Taken after setup, so anything the screen asks for while opening is left out of
        // searchRequests.
        earlier = backend.requests.size();
        final EditText field = screen.findViewById(R.id.et_search_keyword);
        final TextView right = screen.findViewById(R.id.bt_search_right_btn);
        final ListView list = screen.findViewById(R.id.lv_search_searchresult);
        TextView noData = screen.findViewById(R.id.tv_no_data);
        assertEquals("取消", right.getText().toString());

        // typing turns the right button into 搜索, which searches
        field.setText("问题");
        assertEquals("搜索", right.getText().toString());
        searchBy(right::performClick);
        assertEquals("取消", right.getText().toString());
        // Only the first ten ids are compared because more items may arrive later; subList throws
        // if fewer than ten are shown.
        assertEquals("[7021, 7020, 7019, 7018, 7017, 7016, 7015, 7012, 7011, 7009]", shown().subList(0, 10).toString());
        assertEquals("医院挂号难问题", ((TextView) list.getChildAt(1).findViewById(R.id.political_item_title)).getText().toString());

        // the bottom asks for more after the count so far and the last item's file id
        await(() -> {
            if (screen.mList.size() == 12) {
                return true;
            }
            list.setSelection(list.getCount() - 1);
            return false;
        });
        // The second search request carries start=10, the item count so far, and lastFileID=7009,
        // the tenth id listed above; the message prints every search on failure.
        assertTrue(searchRequests().toString(), searchRequests().get(1).contains("start=10&lastFileID=7009"));

        // a keyboard search then replaces the list
        searchBy(() -> {
            field.setText("咨询");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        });
        // Three ids, not thirteen, show the keyboard search replaced the list rather than adding
        // to it.
        assertEquals("[7013, 7010, 7006]", shown().toString());
        assertEquals(View.GONE, noData.getVisibility());

        // no match shows no data, and there is nothing to load after it
        searchBy(() -> {
            field.setText("无此问政");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        });
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(0, screen.mList.size());
        int before = searches();
        // Calling the bottom handler directly on an empty result must leave the search count
        // unchanged.
        screen.onMyGetBootom();
        assertEquals(before, searches());

        // 取消 closes the screen
        assertFalse(screen.isFinishing());
        await(() -> true);
        // The field still holds text, but after a search the button reads 取消 again, so this tap
        // closes the screen.
        right.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void blankThemeColourOpensAndAShortenedKeywordStillSearches() {
        backend = TestBackend.start();
        // The test application doubles as the theme holder, so its colour fields are blanked
        // before the screen is built.
        ThemeData theme = (ThemeData) RuntimeEnvironment.getApplication();
        theme.themeGray = 0;
        theme.themeColor = "";
        // Built by hand with the same extras that the column's tap produced in the first test.
        Intent intent = new Intent(theme, SearchPoliticalActivity.class)
                .putExtra("allowDiscuss", 1).putExtra("isPolitical", true).putExtra("column_id", 124);
        screen = Robolectric.buildActivity(SearchPoliticalActivity.class, intent).setup().get();
        earlier = backend.requests.size();
        EditText field = screen.findViewById(R.id.et_search_keyword);
        TextView right = screen.findViewById(R.id.bt_search_right_btn);
        field.setText("咨询x");
        // Deleting the third character leaves "咨询", so the button must still read 搜索 after a
        // shortening edit.
        field.getText().delete(2, 3);
        assertEquals("搜索", right.getText().toString());
        searchBy(right::performClick);
        assertFalse(screen.isFinishing());
        // The same three ids that the keyboard search for 咨询 gave in the first test.
        assertEquals("[7013, 7010, 7006]", shown().toString());
    }
}
