/*
 * Connects SearchNewsActivity's fields to views found under source, and routes seven clickable
 * views to the activity's single onClick through debounced listeners. Every lookup is required, so
 * the constructor must run after the layout holding all these ids is in place. The seven listener
 * views are kept in fields of their own so unbind can detach their listeners. unbind then clears
 * every bound field of the activity and may run only once.
 */
package com.galvovex.meishan.search.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;
import com.galvovex.meishan.widget.ListViewOfNews;
import com.galvovex.meishan.widget.TypefaceEditText;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Binds the search screen's fields to the views of activity_search, and its seven clickable views
 * to onClick; unbind undoes both.
 */
public class SearchNewsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as cleared.
     */
    private SearchNewsActivity target;
    /**
     * Each of these seven holds a view whose click listener was set here, so unbind can remove
     * that listener after the activity's field is cleared.
     */
    private View rightDelBtnView;
    private View btSearchClearbtView;
    private View btSearchSearchbtView;
    private View searchHistoryIconView;
    private View searchHistoryTitleView;
    private View topicMoreTvView;
    private View hotMoreTvView;

    /**
     * source is the root searched for every id, so a view outside that tree counts as missing.
     */
    public SearchNewsActivity_ViewBinding(final SearchNewsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the string names the field and method
        // in that error; castView then checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.right_del_btn, "field 'right_del_btn' and method 'onClick'");
        target.right_del_btn = Utils.castView(view, R.id.right_del_btn, "field 'right_del_btn'", ImageView.class);
        rightDelBtnView = view;
        // DebouncingOnClickListener ignores a click that follows another within the same
        // main-thread pass, so a fast double tap reaches onClick once. It passes the clicked view,
        // letting one onClick serve all seven views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // findRequiredViewAsType finds and casts in one step; it is used where the field needs no
        // listener.
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        // Typed as the app's TypefaceEditText, so the element with this id must be that class or a
        // subclass, or the cast check throws.
        target.etSearchKeyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'etSearchKeyword'", TypefaceEditText.class);
        view = Utils.findRequiredView(source, R.id.bt_search_clearbt, "field 'btSearchClearbt' and method 'onClick'");
        target.btSearchClearbt = Utils.castView(view, R.id.bt_search_clearbt, "field 'btSearchClearbt'", ImageView.class);
        btSearchClearbtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_search_searchbt, "field 'btSearchSearchbt' and method 'onClick'");
        target.btSearchSearchbt = Utils.castView(view, R.id.bt_search_searchbt, "field 'btSearchSearchbt'", ImageView.class);
        btSearchSearchbtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The field name differs from the id search_loading_mask_pb; the id is what is looked up.
        target.searchLoadingPb = Utils.findRequiredViewAsType(source, R.id.search_loading_mask_pb, "field 'searchLoadingPb'", MaterialProgressBar.class);
        target.llSearchLoadingMask = Utils.findRequiredViewAsType(source, R.id.ll_search_loading_mask, "field 'llSearchLoadingMask'", LinearLayout.class);
        target.lvSearchSearchresult = Utils.findRequiredViewAsType(source, R.id.lv_search_searchresult, "field 'lvSearchSearchresult'", ListViewOfNews.class);
        view = Utils.findRequiredView(source, R.id.search_history_icon, "field 'search_history_icon' and method 'onClick'");
        target.search_history_icon = Utils.castView(view, R.id.search_history_icon, "field 'search_history_icon'", ImageView.class);
        searchHistoryIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_history_title, "field 'search_history_title' and method 'onClick'");
        target.search_history_title = Utils.castView(view, R.id.search_history_title, "field 'search_history_title'", TextView.class);
        searchHistoryTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // A plain View field: found without a cast, so any view type is accepted.
        target.history_splite_line = Utils.findRequiredView(source, R.id.history_splite_line, "field 'history_splite_line'");
        target.top_title_layout = Utils.findRequiredViewAsType(source, R.id.top_title_layout, "field 'top_title_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.topic_more_tv, "field 'topic_more_tv' and method 'onClick'");
        target.topic_more_tv = Utils.castView(view, R.id.topic_more_tv, "field 'topic_more_tv'", TextView.class);
        topicMoreTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Only the view is bound; no adapter or layout manager is set here.
        target.topic_recyclerview = Utils.findRequiredViewAsType(source, R.id.topic_recyclerview, "field 'topic_recyclerview'", RecyclerView.class);
        target.topic_blank_line = Utils.findRequiredView(source, R.id.topic_blank_line, "field 'topic_blank_line'");
        target.hot_title_layout = Utils.findRequiredViewAsType(source, R.id.hot_title_layout, "field 'hot_title_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.hot_more_tv, "field 'hot_more_tv' and method 'onClick'");
        target.hot_more_tv = Utils.castView(view, R.id.hot_more_tv, "field 'hot_more_tv'", TextView.class);
        hotMoreTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.hot_recyclerview = Utils.findRequiredViewAsType(source, R.id.hot_recyclerview, "field 'hot_recyclerview'", RecyclerView.class);
        target.hot_splite_line = Utils.findRequiredView(source, R.id.hot_splite_line, "field 'hot_splite_line'");
        target.recyclerview_history = Utils.findRequiredViewAsType(source, R.id.recyclerview_history, "field 'recyclerview_history'", RecyclerView.class);
        target.search_history_layout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'search_history_layout'", RelativeLayout.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        target.hot_blank_line = Utils.findRequiredView(source, R.id.hot_blank_line, "field 'hot_blank_line'");
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is nulled, so the activity's fields can still be
        // cleared through it below.
        SearchNewsActivity target = this.target;
        // A second call throws, because the first call left this.target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the activity's references to its views; the views themselves
        // are not changed.
        target.right_del_btn = null;
        target.tvNoData = null;
        target.etSearchKeyword = null;
        target.btSearchClearbt = null;
        target.btSearchSearchbt = null;
        target.searchLoadingPb = null;
        target.llSearchLoadingMask = null;
        target.lvSearchSearchresult = null;
        target.search_history_icon = null;
        target.search_history_title = null;
        target.history_splite_line = null;
        target.top_title_layout = null;
        target.topic_more_tv = null;
        target.topic_recyclerview = null;
        target.topic_blank_line = null;
        target.hot_title_layout = null;
        target.hot_more_tv = null;
        target.hot_recyclerview = null;
        target.hot_splite_line = null;
        target.recyclerview_history = null;
        target.search_history_layout = null;
        target.scrollview = null;
        target.hot_blank_line = null;

        // Listeners are removed too, since each one holds the activity through the captured target
        // and the view could otherwise keep it reachable.
        rightDelBtnView.setOnClickListener(null);
        rightDelBtnView = null;
        btSearchClearbtView.setOnClickListener(null);
        btSearchClearbtView = null;
        btSearchSearchbtView.setOnClickListener(null);
        btSearchSearchbtView = null;
        searchHistoryIconView.setOnClickListener(null);
        searchHistoryIconView = null;
        searchHistoryTitleView.setOnClickListener(null);
        searchHistoryTitleView = null;
        topicMoreTvView.setOnClickListener(null);
        topicMoreTvView = null;
        hotMoreTvView.setOnClickListener(null);
        hotMoreTvView = null;
    }
}
