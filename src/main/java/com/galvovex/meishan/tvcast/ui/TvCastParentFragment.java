/*
 * Loads the sub-columns of the id given as thisAttID and adds one child fragment for the result. A
 * response with visible groups adds TvCastFragment or TvCastGonggeFragment, chosen by
 * columnShowStyle, to the list container. A column with no groups adds a live or video details
 * fragment, chosen by isLive, to the details container, and keeps it in a public field. onPause,
 * onHiddenChanged, setUserVisibleHint and the EventBus subscriber use those fields to pause,
 * resume or create the child's player. initViews must run before a response arrives, because it
 * sets childFragmentManager and registers the bus that onDestroy unregisters.
 */
package com.galvovex.meishan.tvcast.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.base.BaseFragment;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.mvp.presenter.ColumnRequester;
import com.galvovex.meishan.mvp.view.HomeScrollListener;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TvCastParentFragment extends BaseFragment implements HomeScrollListener {

    private NewColumn column;
    /**
     * Only homeIndex starts at -1; thisAttId, currentIndex and viewpagerIndex stay 0 unless their
     * arguments are present. homeIndex and viewpagerIndex are compared with the event fields in
     * pausePlayer.
     */
    private int thisAttId, currentIndex, viewpagerIndex, homeIndex = -1;
    private boolean isNewsViewPager;
    private String parentColumnName;
    private ColumnRequester presenter;
    private ArrayList<ColumnClassifyResponse.ColumnBean> childList = null;
    /**
     * Only getSunColumnsX sets these two, and only for a leaf column; every player hook below
     * checks them for null.
     */
    public TvCastDetailsFragment detailsFragment = null;
    public TvCastVideoDetailsFragment videoDetailsFragment = null;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.loading_layout)
    LinearLayout loading_layout;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @BindView(R.id.container_child_tvcast_list)
    FrameLayout container_child_tvcast_list;
    @BindView(R.id.container_child_tvcast_details)
    FrameLayout container_child_tvcast_details;
    /**
     * Forwarded unchanged to the details fragments; currentPosition goes only to the video one.
     */
    private int parentId = 0;
    private int childPosition = 0;
    private int currentPosition = 0;
    private FragmentManager childFragmentManager;
    int themeColor;
    /**
     * True when the toolbar string resource equals "1"; it is read in initViews.
     */
    boolean oneColumnShow;
    /**
     * Live details are the default when the argument is absent; false selects the video details
     * fragment.
     */
    boolean isLive = true;
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    @Override
    protected int getLayoutId() {
        return R.layout.tvcast_parent_layout;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {
        // parentColumnName is read only when "column" is also present. The column's name is the
        // default, which getString returns when the key maps to null; every other field keeps its
        // default when its key is missing.
        if (getArguments().containsKey("column")) {
            column = (NewColumn) getArguments().getSerializable("column");
            if (getArguments().containsKey("theParentColumnName")) {
                parentColumnName = getArguments().getString("theParentColumnName", column.columnName);
            }
        }

        if (getArguments().containsKey("thisAttID")) {
            thisAttId = getArguments().getInt("thisAttID", -1);
        }

        if (getArguments().containsKey("currentIndex")) {
            currentIndex = getArguments().getInt("currentIndex", -1);
        }

        if (getArguments().containsKey("currentViewpagerIndex")) {
            viewpagerIndex = getArguments().getInt("currentViewpagerIndex", -1);
        }

        if (getArguments().containsKey("isNewsViewPager")) {
            isNewsViewPager = getArguments().getBoolean("isNewsViewPager");
        }

        if (getArguments().containsKey("isLive")) {
            isLive = getArguments().getBoolean("isLive");
        }

        if (getArguments().containsKey("childList")) {
            childList = (ArrayList<ColumnClassifyResponse.ColumnBean>) getArguments().getSerializable("childList");
        }

        if (getArguments().containsKey("parentID")) {
            parentId = getArguments().getInt("parentID");
        }

        if (getArguments().containsKey("childPosition")) {
            childPosition = getArguments().getInt("childPosition");
        }

        // The key is spelled currentPostion, matching the key put for the video details fragment;
        // renaming only one side would lose the value.
        if (getArguments().containsKey("currentPostion")) {
            currentPosition = getArguments().getInt("currentPostion");
        }
    }

    @Override
    protected void initViews() {
        // onDestroy unregisters only after an isRegistered check, so a fragment that never reached
        // this line is not unregistered.
        EventBus.getDefault().register(this);

        if (getActivity() instanceof HomeActivity) {
            // Read once here; a later change to HomeActivity's currentIndex does not reach
            // homeIndex.
            homeIndex = ((HomeActivity) getActivity()).currentIndex;
        }

        if (theme.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (theme.themeGray == 0) {
            themeColor = Color.parseColor(theme.themeColor);
        } else {
            themeColor = getResources().getColor(R.color.theme_color);
        }

        oneColumnShow = context.getResources().getString(R.string.logo_toolbar_home_news_one_column_ishow).equals("1");

        avloadingprogressbar.setIndicatorColor(themeColor);

        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).setIsShowSubScribe(isNewsViewPager);
            ((HomeActivity) activity).setIsShowNiceTab(oneColumnShow, isNewsViewPager, parentColumnName);
        }
        // Must be set before loadColumn, because the response handler begins its transaction on
        // this manager.
        childFragmentManager = getChildFragmentManager();
        loadColumn(thisAttId);
    }

    private void loadColumn(int id) {
        if (presenter == null) {
            presenter = new ColumnRequester(this);
        }
        // Created once and reused until onDestroy detaches it. The id is sent as a decimal string,
        // so it is "0" when no thisAttID argument was given.
        presenter.loadSubColumns(id + "");
    }

    @OnClick(R.id.layout_error)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                break;
            default:
                break;
        }
    }

    @Override
    public void getSunColumnsX(String data) {
        // A null or empty response, or one that parses to null, leaves the screen unchanged: no
        // child is added and no error is shown.
        if (data != null && !data.equals("")) {
            ColumnClassifyResponse columnClassifyResponse = ColumnClassifyResponse.objectFromData(data);
            if (columnClassifyResponse == null) {
                return;
            }
            List<ColumnClassifyResponse.ColumnsBean> list = columnClassifyResponse.getColumns();
            if (list != null && list.size() > 0) {
                // Stepping i back after a removal rechecks the index the next group shifted into.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsHide() != 0) {
                        columnClassifyResponse.getColumns().remove(i);
                        i--;
                    }
                }
            }
            FragmentTransaction childTransaction = childFragmentManager.beginTransaction();

            // Columns with children show a list; a leaf column shows its live or video details
            if (columnClassifyResponse.getColumn() != null && columnClassifyResponse.getColumns() != null && columnClassifyResponse.getColumns().size() > 0) {
                Fragment fragment;
                // columnShowStyle 1 selects TvCastFragment and any other value selects
                // TvCastGonggeFragment; both get the whole response under "column", which
                // TvCastGonggeFragment.initArguments reads.
                if (columnClassifyResponse.getColumn().columnShowStyle == 1) {
                    fragment = new TvCastFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column", columnClassifyResponse);
                    fragment.setArguments(bundle);
                    // The container takes the column id as its view id so the add targets it, and
                    // the same id as text becomes the child's tag; for example, id 1203 gives
                    // container id 1203 and tag "1203".
                    container_child_tvcast_list.setId(columnClassifyResponse.getColumn().getColumnID());
                    if (fragment.isAdded())
                        return;
                    childTransaction.add(container_child_tvcast_list.getId(), fragment,
                            columnClassifyResponse.getColumn().getColumnID() + "");
                } else {
                    fragment = new TvCastGonggeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column", columnClassifyResponse);
                    fragment.setArguments(bundle);
                    container_child_tvcast_list.setId(columnClassifyResponse.getColumn().getColumnID());
                    if (fragment.isAdded())
                        return;
                    childTransaction.add(container_child_tvcast_list.getId(), fragment,
                            columnClassifyResponse.getColumn().getColumnID() + "");
                }
                // Whenever a list child is added inside TvCastDetailsActivity, that activity's
                // initTopView is called with false.
                if (getActivity() instanceof TvCastDetailsActivity) {
                    ((TvCastDetailsActivity) getActivity()).initTopView(false);
                }
                container_child_tvcast_list.setVisibility(View.VISIBLE);
                container_child_tvcast_details.setVisibility(View.GONE);
            } else if (columnClassifyResponse.getColumn() != null && columnClassifyResponse.getColumns() != null && columnClassifyResponse.getColumns().size() <= 0) {
                if (isLive) {
                    // Live details get the column itself rather than the whole response, together
                    // with the indexes, childList, parentID and childPosition from this fragment's
                    // own arguments.
                    detailsFragment = new TvCastDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column", columnClassifyResponse.getColumn());
                    bundle.putInt("currentIndex", currentIndex);
                    bundle.putInt("currentViewpagerIndex", viewpagerIndex);
                    bundle.putSerializable("childList", childList);
                    bundle.putInt("parentID", parentId);
                    bundle.putInt("childPosition", childPosition);
                    detailsFragment.setArguments(bundle);
                    container_child_tvcast_details.setId(columnClassifyResponse.getColumn().getColumnID());
                    if (detailsFragment != null) {
                        if (detailsFragment.isAdded())
                            return;
                        childTransaction.add(container_child_tvcast_details.getId(), detailsFragment,
                                columnClassifyResponse.getColumn().getColumnID() + "");

                        container_child_tvcast_list.setVisibility(View.GONE);
                        container_child_tvcast_details.setVisibility(View.VISIBLE);
                    } else {
                        return;
                    }
                } else {
                    // Video details get the same values plus currentPostion.
                    videoDetailsFragment = new TvCastVideoDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column", columnClassifyResponse.getColumn());
                    bundle.putInt("currentIndex", currentIndex);
                    bundle.putInt("currentViewpagerIndex", viewpagerIndex);
                    bundle.putInt("currentPostion", currentPosition);
                    bundle.putSerializable("childList", childList);
                    bundle.putInt("parentID", parentId);
                    bundle.putInt("childPosition", childPosition);
                    videoDetailsFragment.setArguments(bundle);
                    container_child_tvcast_details.setId(columnClassifyResponse.getColumn().getColumnID());
                    if (videoDetailsFragment != null) {
                        if (videoDetailsFragment.isAdded())
                            return;
                        childTransaction.add(container_child_tvcast_details.getId(), videoDetailsFragment,
                                columnClassifyResponse.getColumn().getColumnID() + "");

                        container_child_tvcast_list.setVisibility(View.GONE);
                        container_child_tvcast_details.setVisibility(View.VISIBLE);
                    } else {
                        return;
                    }
                }
            }
            childTransaction.commit();
            // The follow-up manager call runs only when a child tagged with this column id exists
            // and this fragment is not detached. A response without a column adds no child.
            if (childFragmentManager != null && !isDetached() && columnClassifyResponse.getColumn() != null) {
                if (childFragmentManager.findFragmentByTag(columnClassifyResponse.getColumn().getColumnID() + "") != null) {
                    childFragmentManager.executePendingTransactions();
                }
            }
        }
    }

    @Override
    public void showLoading() {
        loading_layout.setVisibility(View.VISIBLE);
        avloadingprogressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Hides only the indicator; loading_layout stays visible until showError or showNetError
        // hides it.
        avloadingprogressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        // The child containers keep their current visibility.
        avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
        layout_error.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {
        avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }

        // Calls onDestroy on the details children directly, after the presenter has been detached.
        if (detailsFragment != null) {
            detailsFragment.onDestroy();
        }

        if (videoDetailsFragment != null) {
            videoDetailsFragment.onDestroy();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When hidden, onPause first pauses both players through pausePlayer(true), and then any
        // existing player is paused again. When shown, an existing player is resumed; without one,
        // the details fragment is asked to create it.
        if (hidden) {
            onPause();
        }

        if (detailsFragment != null && detailsFragment.getVideoPlayer() != null) {
            if (hidden)
                detailsFragment.getVideoPlayer().pause();
            else
                detailsFragment.getVideoPlayer().resume();
        } else if (detailsFragment != null && !hidden && detailsFragment.getVideoPlayer() == null) {
            detailsFragment.initPlayer();
        }

        if (videoDetailsFragment != null && videoDetailsFragment.getVideoPlayer() != null) {
            if (hidden)
                videoDetailsFragment.getVideoPlayer().pause();
            else
                videoDetailsFragment.getVideoPlayer().resume();
        } else if (videoDetailsFragment != null && !hidden && videoDetailsFragment.getVideoPlayer() == null) {
            videoDetailsFragment.initPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Both details children get pausePlayer(true); onHiddenChanged and setUserVisibleHint
        // reuse this method for the hidden case.
        if (detailsFragment != null) {
            detailsFragment.pausePlayer(true);
        }

        if (videoDetailsFragment != null) {
            videoDetailsFragment.pausePlayer(true);
        }
    }

    // Only the page in the current home tab and pager position follows the event's pause state
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pausePlayer(EventMessages.ColumnEditEvent event) {
        // Events with any other type string are ignored.
        if (event.type.equals("广播电视")) {
            if (detailsFragment != null) {
                // Acts only when the direct parent is a NewsViewPagerFragment that has no parent
                // of its own.
                if (getParentFragment() != null && getParentFragment().getParentFragment() == null) {
                    Logger.log("tvcast", "当前页面的parent fragment:" + getParentFragment().toString());
                    if (getParentFragment() instanceof NewsViewPagerFragment) {
                        // For example, with homeIndex 2 and viewpagerIndex 3, an event carrying 2,
                        // 3 and isPause false passes false, while an event carrying 2 and 4 forces
                        // true.
                        if (homeIndex == event.homeIndex && event.viewPagerIndex == viewpagerIndex) {
                            detailsFragment.pausePlayer(event.isPause);
                        } else {
                            detailsFragment.pausePlayer(true);
                        }
                    }
                }
            }

            if (videoDetailsFragment != null) {
                if (getParentFragment() != null && getParentFragment().getParentFragment() == null) {
                    Logger.log("tvcast", "当前页面的parent fragment:" + getParentFragment().toString());
                    if (getParentFragment() instanceof NewsViewPagerFragment) {
                        if (homeIndex == event.homeIndex && event.viewPagerIndex == viewpagerIndex) {
                            videoDetailsFragment.pausePlayer(event.isPause);
                        } else {
                            videoDetailsFragment.pausePlayer(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming invisible reuses onPause; becoming visible resumes an existing player or calls
        // initPlayer. Until getSunColumnsX has added a details child, both fields are null and
        // nothing happens.
        if (!isVisibleToUser) {
            onPause();
        } else if (isVisibleToUser) {
            if (detailsFragment != null && detailsFragment.getVideoPlayer() != null) {
                detailsFragment.getVideoPlayer().resume();
            } else if (detailsFragment != null)
                detailsFragment.initPlayer();

            if (videoDetailsFragment != null && videoDetailsFragment.getVideoPlayer() != null) {
                videoDetailsFragment.getVideoPlayer().resume();
            } else if (videoDetailsFragment != null)
                videoDetailsFragment.initPlayer();
        }
    }
}
