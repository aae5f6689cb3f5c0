/*
 * Shows activity categories as a row of pill-shaped radio tabs above a paging view, with one list
 * fragment per category. In the default mode, readArguments stores the column, requestGroupData
 * asks the presenter for the category groups, and the getActivitesGroup callback builds the tabs,
 * the child fragments and the adapter, in that order. When the "activites_ismine" argument is
 * anything but "0", two fixed pages (signed-up and collected activities) are built at once and no
 * request is made. Tabs and pages stay in step: a tab click moves the pager, and onPageSelected
 * clicks the matching tab. readArguments must run before initViewsAndEvents, because the latter
 * branches on mineFlag.
 */
package com.galvovex.meishan.activites;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.Logger;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.activites.bean.ActivitesDetailsBean;
import com.galvovex.meishan.activites.bean.ActivitesGroupBean;
import com.galvovex.meishan.activites.bean.ActivitesListBean;
import com.galvovex.meishan.activites.bean.ActivitesSataBean;
import com.galvovex.meishan.activites.presenter.ActivitesPresenter;
import com.galvovex.meishan.activites.view.ActivitesView;
import com.galvovex.meishan.activites.ui.MyActivitesContainerActivity;
import com.galvovex.meishan.base.AppConstants;
import com.galvovex.meishan.base.BaseFragment;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.util.DensityUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.widget.TypefaceTextView;
import com.galvovex.meishan.widget.ViewPagerSlide;

import java.util.ArrayList;

import org.json.JSONObject;

public class ActivitesViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ActivitesView {
    /**
     * Page titles; setupViewPager hands this same list to the adapter, and setupTabs clears and
     * refills it.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ActivitesPagerAdapter pagerAdapter;
    private int currentPosition = 0;// 当前Tab显示的是第几个
    @BindView(R.id.splite_line)
    View splite_line;
    @BindView(R.id.top_scroll_view)
    HorizontalScrollView top_scroll_view;
    @BindView(R.id.political_group_layout)
    RadioGroup political_group_layout;
    /**
     * Copied from the column's topCount when a column is passed; nothing else in this class reads
     * it.
     */
    private int topCount = 0;
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    private NewColumn column;
    private int currentIndex;
    private int homeCurrentIndex;
    private int parentColumnId;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    private String mineFlag;

    private boolean hideReadCount;//是否隐藏阅读量
    /**
     * 是否是一级目录栏目
     */
    private boolean isOneLevelColumn;

    private ActivitesPresenter presenter;
    private String showIcon;

    /**
     * Id (equal to index) of the tab whose click was last handled. It starts at 0, which matches
     * tab 0 being checked first, so a click on an already-selected tab is ignored.
     */
    private int selectedTabId;
    /**
     * The application context is cast to ThemeData when the fragment is created, so theme settings
     * are read from the app-wide instance.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private int themeColor;

    /**
     * Builds one tab for group position index, adds it to the radio group and returns it. The view
     * id is set to index, so clickTabAt and the pager can address tabs by position.
     */
    private RadioButton addTab(final int index, String pageTitle, ActivitesGroupBean activitesGroupBean) {
        RadioButton rb = new RadioButton(context);
        rb.setId(index);
        rb.setTextSize(13);
        int[] colors;
        // In dark mode both the checked and unchecked colours are the same, so text colour does
        // not mark the selection. Otherwise checked text is black under the grey theme, or
        // themeColor, and unchecked text is light grey.
        if (readerApp.isDarkMode) {
            colors = new int[] {getResources().getColor(R.color.item_bg__color_dark), getResources().getColor(R.color.item_bg__color_dark),};
        } else {
            colors = new int[] {themeData.themeGray == 1 ? getResources().getColor(R.color.black):themeColor, getResources().getColor(R.color.gray_999_light),};
        }
        // A ColorStateList uses the first state set that matches: checked picks colors[0], and the
        // empty set catches every other state.
        int[][] states = new int[][] {new int[] {android.R.attr.state_checked}, new int[] {},};
        ColorStateList csl = new ColorStateList(states, colors);
        rb.setTextColor(csl);
        // Hides the radio circle, so only the text and the rounded background show.
        rb.setButtonDrawable(null);
        rb.setGravity(Gravity.CENTER);
        rb.setText(pageTitle);
        int itemPadding = DensityUtils.dip2px(context, 10);
        int topPadding = DensityUtils.dip2px(context, 2);
        rb.setPadding(itemPadding, topPadding, itemPadding, topPadding);

        RadioGroup.LayoutParams params = createTabLayoutParams(index == 0);
        rb.setLayoutParams(params);
        rb.setMinWidth(DensityUtils.dip2px(context, 50));
        rb.setBackground(createTabBackground(themeData.themeGray));

        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a loop: a tap sets selectedTabId, then moves the pager, and onPageSelected
                // then calls performClick on this same tab, which returns here.
                if (selectedTabId == rb.getId()) {
                    return;
                }

                int screenWidth = readerApp.screenWidth;//获取屏幕总宽度
                View tab = political_group_layout.getChildAt(index);
                int itemWidth = tab.getWidth();
                // Scrolls the strip so the tab is centred on screen. Example: screen 1080 px, tab
                // left 900 px, width 120 px gives 900 - (540 - 60) = 420 px.
                int scrollLeft = tab.getLeft() - (screenWidth / 2 - itemWidth / 2);//ScrollView需滚动的距离
                top_scroll_view.smoothScrollTo(scrollLeft, 0);

                selectedTabId = rb.getId();
                // If the page actually changes, onPageSelected fires and runs clickTabAt for this
                // index, which the guard above absorbs.
                vpNews.setCurrentItem(index);
            }
        });

        // Only the first tab starts checked, matching the pager's initial page.
        if (rb.getId() == 0) {
            rb.setChecked(true);
        }

        political_group_layout.addView(rb, params);

        return rb;
    }

    /**
     * Returns a rounded background with a 30 dp corner radius. The default state is transparent
     * with a 1 px light grey border. Under the grey theme, the highlighted states fill with grey;
     * otherwise they keep a transparent fill with a themeColor border. A StateListDrawable picks
     * the first entry whose states match, so the order of the addState calls decides which
     * background shows.
     */
    private StateListDrawable createTabBackground(int themeGray){
        GradientDrawable defaultBg = new GradientDrawable();
        int radius = DensityUtils.dip2px(context, 30);
        defaultBg.setColor(Color.TRANSPARENT);
        defaultBg.setStroke(1, Color.parseColor("#FFDDDDDD"));
        defaultBg.setCornerRadius(radius);

        GradientDrawable checkBg = null;
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (themeGray == 1) {
            checkBg = new GradientDrawable();
            checkBg.setColor(getResources().getColor(R.color.one_key_grey));
            checkBg.setCornerRadius(radius);
            //选中状态
            stateListDrawable.addState(new int[] { android.R.attr.state_selected }, checkBg);
            //按下状态
            stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, checkBg);
            //默认状态
            stateListDrawable.addState(new int[] { -android.R.attr.state_focused, -android.R.attr.state_pressed }, defaultBg);
            //焦点在Button上，并拥有了确定点击事件，在进行点击还是使用默认颜色
            stateListDrawable.addState(new int[] { android.R.attr.state_focused }, checkBg);
            //确保触摸屏下的Button的默认颜色
            stateListDrawable.addState(new int[] { -android.R.attr.state_focused }, defaultBg);
        } else {
            checkBg = new GradientDrawable();
            checkBg.setColor(Color.TRANSPARENT);
            checkBg.setStroke(1, themeColor);
            checkBg.setCornerRadius(radius);

            // The first entry in this branch, so a checked tab always takes the themeColor border
            // before the default entries are tried.
            stateListDrawable.addState(new int[] { android.R.attr.state_checked }, checkBg);
            //选中状态
            stateListDrawable.addState(new int[] { android.R.attr.state_selected }, checkBg);
            //按下状态
            stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, checkBg);
            //默认状态
            stateListDrawable.addState(new int[] { -android.R.attr.state_focused, -android.R.attr.state_pressed }, defaultBg);
            //焦点在Button上，并拥有了确定点击事件，在进行点击还是使用默认颜色
            stateListDrawable.addState(new int[] { android.R.attr.state_focused }, checkBg);
            //确保触摸屏下的Button的默认颜色
            stateListDrawable.addState(new int[] { -android.R.attr.state_focused }, defaultBg);
        }

        return stateListDrawable;
    }
    /**
     * All tabs are 25 dp high with a 14 dp right margin. Only the first tab also gets a 14 dp left
     * margin, so the row is inset evenly at both ends.
     */
    private RadioGroup.LayoutParams createTabLayoutParams(boolean isFirst) {
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 25));
        params.rightMargin = DensityUtils.dip2px(context, 14);
        if (isFirst) {
            params.leftMargin = DensityUtils.dip2px(context, 14);
        }

        return params;
    }

    /**
     * getChildAt returns null for an index past the last tab (for example when the strip has no
     * tabs), so nothing happens then. performClick runs the tab's click listener and checks it in
     * the group.
     */
    private void clickTabAt(int index) {
        View tab = political_group_layout.getChildAt(index);
        if (tab != null && tab instanceof TextView) {
            tab.performClick();
        }
    }

    /**
     * Makes one ActivitesChildListFragment per group. Each one receives the group id, the group
     * name, the host's currentIndex when hosted by HomeActivity, and its own page position. If the
     * fragment is detached or has no context, it returns an empty list, so the pager gets no
     * pages.
     */
    private ArrayList<Fragment> buildChildFragments(ArrayList<ActivitesGroupBean> groups) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (isDetached() || context == null) {
            return new ArrayList<>();
        }
        if (groups != null && groups.size() > 0) {
            for (int i = 0; i < groups.size(); i++) {
                ActivitesGroupBean group = groups.get(i);
                Fragment fragment;

                fragment = new ActivitesChildListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", group.getId());
                bundle.putString("activites_columnName", group.getName());//给子分类Fragment传递名字
                if (getActivity() instanceof HomeActivity) {
                    bundle.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                }
                bundle.putInt("currentViewpagerIndex", i);//表示第几个子fragment被创建
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        return fragments;
    }

    /**
     * With mineFlag "0" (also the default when the argument is absent), reads the column and
     * related settings. Any other value skips all of them.
     */
    @Override
    protected void readArguments(Bundle arguments) {
        mineFlag = arguments.getString("activites_ismine", "0");
        if("0".equalsIgnoreCase(mineFlag)){
            this.column = (NewColumn) getArguments().getSerializable("column");
            showIcon = getArguments().getString("isShowIcon");//获取当前的栏目或模块是否显示图标
            this.currentIndex = getArguments().getInt("currentIndex");
            this.parentColumnId = getArguments().getInt("thisParentColumnId");
            this.isOneLevelColumn = getArguments().getBoolean("isLvOneColumn", false);
            if (column != null) {
                topCount = column.topCount;
            }
            try {
                // column.keyword is parsed as a JSON object, and read counts are hidden only when
                // its "hideReadCount" is 1. A parse failure, a missing key or a null column is
                // caught below and leaves hideReadCount false.
                if (! StringUtils.isBlank(column.keyword) && 1 == new JSONObject(column.keyword).getInt("hideReadCount")) {
                    hideReadCount = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actives_view_pager;
    }

    /**
     * Tabs are shown only when there are at least two groups. With one group or none, the strip
     * and the divider line are hidden, but titles are still filled for the adapter.
     */
    private void setupTabs(ArrayList<ActivitesGroupBean> groups) {
        titles.clear();
        for (ActivitesGroupBean group : groups) {
            titles.add(group.getName());
        }
        if (groups.size() > 1) {
            top_scroll_view.setVisibility(View.VISIBLE);
            for (int i = 0; i < groups.size(); i++) {
                ActivitesGroupBean group = groups.get(i);
                addTab(i, group.getName(), group);
            }
        } else {
            splite_line.setVisibility(View.GONE);
            top_scroll_view.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after titles is filled, since the adapter shares that list. This fragment registers
     * as the page listener, which keeps the tabs in step.
     */
    private void setupViewPager(ArrayList<Fragment> fragments) {
        pagerAdapter = new ActivitesPagerAdapter(getChildFragmentManager(), fragments, titles);
        vpNews.setAdapter(pagerAdapter);
        vpNews.addOnPageChangeListener(this);
        String isSubColumnIconColor = getResources().getString(R.string.isSubColumnIconColor);
        if (themeData.themeGray == 1 && isSubColumnIconColor.equals("0")) {

        }
        // Clamps a position set earlier through setCurrentPosition to the last page. Example:
        // currentPosition 5 with 3 pages becomes 2.
        if (currentPosition >= fragments.size()) {
            currentPosition = fragments.size() - 1;
        }

        // No smooth scroll, so the restored page appears at once.
        setCurrentPosition(currentPosition, false);
    }

    @Override
    protected void initViewsAndEvents() {
        Logger.d(AppConstants.TAG, AppConstants.TAG + "-initViewsAndEvents-");
        // themeColor is resolved before any tab is built, because addTab and createTabBackground
        // read it. Order of choice: grey theme, then a non-empty custom colour string, then the
        // resource colour.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = getResources().getColor(R.color.theme_color);
        }
        if (activity instanceof HomeActivity) {
            this.homeCurrentIndex = ((HomeActivity) getActivity()).currentIndex;
        }
        // Keeps up to two pages on each side of the current one alive, so nearby lists are not
        // rebuilt when switching tabs.
        vpNews.setOffscreenPageLimit(2);
        if (isOneLevelColumn) {
            setSlideEnabled(false);
            vpNews.setSlide2(true);
        } else {
            setSlideEnabled(false);
            vpNews.setSlide2(true);
        }

        // The default mode fetches groups, and the pager is set up later in getActivitesGroup. The
        // other mode builds its pages here, so no request is made.
        if("0".equalsIgnoreCase(mineFlag)){
            splite_line.setVisibility(View.VISIBLE);
            requestGroupData();
        }else{
            splite_line.setVisibility(View.GONE);
            titles.add("我报名的活动");
            titles.add("我收藏的活动");
            Fragment fragment;
            fragment = new MyActivitesListFragment();
            Bundle bundle = new Bundle();
            // thisAttID -1 is passed to both fixed pages in place of a group id.
            // collectListOrMyActivitesList 1 marks the signed-up list and 0 the collected list.
            bundle.putInt("thisAttID", -1);
            bundle.putString("activites_columnName", titles.get(0));//给子分类Fragment传递名字
            bundle.putInt("currentViewpagerIndex",0);//表示第几个子fragment被创建
            bundle.putInt("collectListOrMyActivitesList", 1);
            fragment.setArguments(bundle);
            fragments.add(fragment);

            fragment = new MyActivitesListFragment();
            Bundle collectedBundle = new Bundle();
            collectedBundle.putInt("thisAttID", -1);
            collectedBundle.putString("theParentColumnName", titles.get(1));
            collectedBundle.putInt("currentViewpagerIndex", 1);
            collectedBundle.putInt("collectListOrMyActivitesList", 0);
            fragment.setArguments(collectedBundle);
            fragments.add(fragment);
            setupViewPager(fragments);
        }
    }

    @Override
    protected void onFirstUserVisible() {
        Logger.d(AppConstants.TAG, AppConstants.TAG + "-onFirstUserVisible-");
    }


    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void onLazyInitView() {
    }

    /**
     * The presenter is made once and reused on retries. pageNum is reset to 0 so every request
     * starts from the first page. It depends on column, which readArguments sets only in the
     * default mode.
     */
    private void requestGroupData() {
        if (presenter == null) {
            presenter = new ActivitesPresenter(context, this, column.columnID, readerApp);
        }
        presenter.pageNum = 0;
        presenter.loadData();
    }

    /**
     * Presenter callback. A null list shows the error layout, which can be tapped to retry. Any
     * non-null list, even an empty one, hides the error and rebuilds tabs, fragments and adapter.
     */
    @Override
    public void getActivitesGroup(ArrayList<ActivitesGroupBean> data) {
        if (data != null) {
            if (layoutError.getVisibility() == View.VISIBLE) {
                layoutError.setVisibility(View.GONE);
            }
            this.setupTabs(data);
            this.fragments = this.buildChildFragments(data);
            this.setupViewPager(fragments);
        } else {
            layoutError.setVisibility(View.VISIBLE);
            viewErrorTv.setText(getResources().getString(R.string.activites_no_data));
            Logger.e("activites", "getActivitesGroup 没有活动分类数据");
        }
    }

    @Override
    public void getActivitesDetailsData(ActivitesDetailsBean data) {

    }

    @Override
    public void getActivitesSataData(ActivitesSataBean activitesSataBean) {

    }

    @Override
    public void getNewData(ArrayList<ActivitesListBean> data) {

    }

    @Override
    public void getNextData(ArrayList<ActivitesListBean> data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Tapping the error layout repeats the group request.
     */
    @OnClick({R.id.layout_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                requestGroupData();
                break;
        }
    }

    @Override
    public void showError(String msg) {
        // Uses the application context, so the toast does not depend on this fragment still being
        // attached.
        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), msg);
    }


    /**
     * The position is stored even when the pager view is null, so a later setupViewPager can apply
     * it.
     */
    public void setCurrentPosition(int position, boolean needSmoothScroll) {
        Logger.d(AppConstants.TAG, AppConstants.TAG + "-setCurrentPosition-" + position);
        if (vpNews != null) {
            vpNews.setCurrentItem(position, needSmoothScroll);
        }

        this.currentPosition = position;
    }

    /**
     * Sends the flag to setSlide and its inverse to setStopChildScroll.
     */
    public void setSlideEnabled(boolean canSlide) {
        vpNews.setSlide(canSlide);
        vpNews.setStopChildScroll(!canSlide);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.d(AppConstants.TAG, AppConstants.TAG + "-onPageScrollStateChanged-");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.d(AppConstants.TAG, AppConstants.TAG + "-onPageScrolled-");
    }

    /**
     * Inside MyActivitesContainerActivity, the activity's checkViewPager handles the page change.
     * Anywhere else the matching tab is clicked, which checks it and scrolls the strip to centre
     * it.
     */
    @Override
    public void onPageSelected(int position) {
        Logger.d(AppConstants.TAG, AppConstants.TAG + "-onPageSelected-news" + "-" + "columns" + "-" + "position" + "-" + position);
        if (activity instanceof MyActivitesContainerActivity) {
            ((MyActivitesContainerActivity) activity).checkViewPager(position);
        } else {
            clickTabAt(position);
        }
    }
}
