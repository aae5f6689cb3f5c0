package com.galvovex.meishan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.meishan.R;
import com.galvovex.meishan.TestBackend;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.home.ui.service.HomeServiceFragment2;
import com.galvovex.meishan.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.meishan.home.ui.service.ServiceComonActivityK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The 服务分类 column (服务大厅, a top-level column past the five bottom tabs): HomeServiceFragment2,
 * opened on the home screen as HomeActivity.showColumn opens it. A short screen, so that the
 * default group has to be scrolled to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h400dp")
public class GroupedServiceGridTest {

    @Before
    public void forgetEarlierTaps() throws Exception {
        ServiceGridTest.clearClickGuard();
    }

    @Test
    public void groupedGridPutsHeadersBeforeTheirChildren() {
        HomeActivity home = TestBackend.startHome();
        HomeServiceFragment2 fragment = new HomeServiceFragment2();
        Bundle args = new Bundle();
        args.putInt("thisAttID", 108);
        fragment.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, "108").commitNow();
        RecyclerView grid = fragment.getView().findViewById(R.id.ww_home_service);
        TestBackend.await(() -> grid.getAdapter() != null && grid.getChildCount() > 0);

        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        // The list opens at 融媒服务, the group marked defaultSwitchPostion.
        int first = layout.findFirstVisibleItemPosition();
        int last = layout.findLastVisibleItemPosition();
        assertTrue(first + ".." + last, first > 0 && first <= 6 && last >= 6);

        assertEquals(4, layout.getSpanCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            String title = title(grid, i);
            // A header takes the whole row.
            rows.add(layout.getSpanSizeLookup().getSpanSize(i) == 4 ? "[" + title + "]" : title);
        }
        // 旧栏目 (isHide 1) is left out.
        assertEquals("[[便民服务], 天气, 公交, [政务服务], 社保, 公积金, [融媒服务], 听新闻, 看电视]", rows.toString());

        Intent web = ServiceGridTest.tap(home, grid, 1);
        assertEquals(HomeServiceWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("天气", web.getStringExtra("columnName"));
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("/columnLink_detail?newsid=10811_"));

        Intent group = ServiceGridTest.tap(home, grid, 3);
        assertEquals(ServiceComonActivityK.class.getName(), group.getComponent().getClassName());
        assertEquals("服务", group.getStringExtra("style"));
        assertEquals("1082", group.getStringExtra("thisAttID"));
        assertEquals(1082, ((NewColumn) group.getSerializableExtra("column")).columnID);
    }

    private static String title(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.home_service_griditem_title)).getText().toString();
    }
}
