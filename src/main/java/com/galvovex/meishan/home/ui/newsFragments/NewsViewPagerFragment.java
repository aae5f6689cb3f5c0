/*
 * Shows the sub-columns of one top-level home column as swipeable pages, with their titles in the
 * home activity's tab strip and an audio mini-player bar. Loading starts on first visibility: the
 * column presenter answers through onColumnsLoaded, which adopts the selected and unselected
 * column lists and, when a selected column has style 本地, waits for getSunColumnsX to pick that
 * column's child before building. createFragments turns each selected column into a page fragment
 * chosen by its columnStyle, and setupViewPager binds those pages and the parallel title and icon
 * lists to the pager and the tab strip. The column editor wired in setupColumnEditor reorders and
 * adds columns in place, caches both lists per parent column and app version, and sets needRefresh
 * so refreshAfterColumnEdit can rebuild every page afterwards. currentPosition is the index shared
 * by selectedColumns, fragments and the pager, and several static flags here and on
 * AboveColumnAdapter are shared with other instances.
 */
package com.galvovex.meishan.home.ui.newsFragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.dm.mdstream.utils.StreamPageUtils;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.activites.ActivitesViewPagerFragment;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusDetailFragment;
import com.galvovex.meishan.audio.ui.AudioListFragment;
import com.galvovex.meishan.base.AppConstants;
import com.galvovex.meishan.base.BaseFragment;
import com.galvovex.meishan.bean.Column;
import com.galvovex.meishan.bean.ExchangeColumnBean;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.bean.RecSubColumn;
import com.galvovex.meishan.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.meishan.column.presenter.ColumnLoadPresenter;
import com.galvovex.meishan.mvp.presenter.ColumnRequester;
import com.galvovex.meishan.column.view.ColumnView;
import com.galvovex.meishan.mvp.view.HomeScrollListener;
import com.galvovex.meishan.common.AppConfigStore;
import com.galvovex.meishan.common.ArticleNavigator;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.common.MapUtils;
import com.galvovex.meishan.common.ShareRecorder;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.epaper.ui.EpaperColumnFragment;
import com.galvovex.meishan.digital.utils.ClickUtils;
import com.galvovex.meishan.home.ui.BlankFragment;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.home.ui.HomeBaoliaoFragment;
import com.galvovex.meishan.home.ui.HomeMemberCenterFragment;
import com.galvovex.meishan.home.ui.HomeScoreMallFragment;
import com.galvovex.meishan.home.ui.adapter.AboveColumnAdapter;
import com.galvovex.meishan.home.ui.adapter.HomeLocationAdapter;
import com.galvovex.meishan.home.ui.adapter.NewsAdapter;
import com.galvovex.meishan.home.ui.adapter.NewsViewPagerAdapter;
import com.galvovex.meishan.home.ui.adapter.UnderColumnAdapter;
import com.galvovex.meishan.home.ui.political.HomePoliticalTabFragment;
import com.galvovex.meishan.home.ui.service.HomeServiceClassifyFragment;
import com.galvovex.meishan.home.ui.service.HomeServiceFragment;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.newsdetail.audio.AudioPlayerView;
import com.galvovex.meishan.newsdetail.model.AudioItem;
import com.galvovex.meishan.newsdetail.service.AudioService;
import com.galvovex.meishan.political.ui.AskPoliticalListFragment;
import com.galvovex.meishan.political.ui.AskPoliticalParentFragment;
import com.galvovex.meishan.political.ui.FlutterPoliticalFragment;
import com.galvovex.meishan.smallVideo.fragment.SmallVideoFragment;
import com.galvovex.meishan.subscribe.adapter.SubAdapter;
import com.galvovex.meishan.subscribe.ui.SubscribeColumnFragment;
import com.galvovex.meishan.topicPlus.fragment.TopicDiscussDetailFragment;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.meishan.tvcast.ui.TvCastDetailsFragment;
import com.galvovex.meishan.tvcast.ui.TvCastParentFragment;
import com.galvovex.meishan.util.DensityUtils;
import com.galvovex.meishan.util.LocationHelper;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.view.DragGridView;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;
import com.galvovex.meishan.welcome.beans.ColumnsResponse;
import com.galvovex.meishan.welcome.presenter.BasePresenter;
import com.galvovex.meishan.welcome.presenter.StatPresenter;
import com.galvovex.meishan.widget.CustomDialog;
import com.galvovex.meishan.widget.TypefaceTextView;
import com.galvovex.meishan.widget.ViewPagerSlide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the presenter's column view, the pager's page listener, the column editor's listener,
 * the home scroll listener and the audio service's player view, so most of its public methods are
 * callbacks from those parts rather than calls made by this class.
 */
public class NewsViewPagerFragment extends BaseFragment implements ColumnView,
        ViewPager.OnPageChangeListener, AboveColumnAdapter.AboveColumnListener,
        HomeScrollListener, AudioPlayerView {

    /**
     * Pager holding one page per selected column; besides the usual pager calls it takes the host
     * fragment, a slide flag and a scroll-distance check that onPageSelected turns on for 政情
     * pages.
     */
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    /**
     * Id of the parent column read from the thisAttID argument; it is sent to the presenter, forms
     * part of every cache key below and, as a string, looks up this tab's strip in the home
     * activity.
     */
    public int columnId = 0;
    private NewsViewPagerAdapter pagerAdapter;
    /**
     * Title handed to the home activity's single-column tab; when blank the empty emptyText is
     * passed instead.
     */
    private String parentColumnName = "";
    private NewColumn localColumn;
    private String emptyText = "";
    /**
     * Index of the shown page in selectedColumns, titles and fragments alike; it is moved by page
     * selection, by drags in the editor, by the default-switch rule in createFragments and by the
     * epaper page switch, and clamped to the last page in setupViewPager.
     */
    private int currentPosition = 0;
    /**
     * Parallel lists in the same order as selectedColumns; updateTitles rebuilds all three
     * together and the pager adapter and tab strip read them by page index.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> uncheckedImgUrls = new ArrayList<>();
    private ArrayList<String> checkedImgUrls = new ArrayList<>();
    /**
     * Columns shown as pages, in page order; after onColumnsLoaded this is the very list the
     * presenter passed in, and the editor grids share it, so in-place edits are visible to all of
     * them.
     */
    private ArrayList<NewColumn> selectedColumns = new ArrayList<>();
    /**
     * Columns offered in the editor's lower grid for adding; also adopted from the presenter by
     * reference.
     */
    private ArrayList<NewColumn> unselectedColumns = new ArrayList<>();
    /**
     * Page fragments built from selectedColumns, one per column at the same index;
     * getCurrentFragment and switchPageFromEpaper read it rather than the adapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Static, so shared by every instance: the first news list page built while it is false claims
     * it and may get the pull-down search bar; getSunColumnsX resets it so a rebuilt list can
     * claim it again.
     */
    private static boolean isSearchBarShown = false;
    /**
     * Set by any edit in the column editor; refreshAfterColumnEdit rebuilds the pages only when it
     * is true.
     */
    public boolean needRefresh = false;
    private boolean hasDefaultSwitched = false; // 默认切换只执行一次
    public static boolean isFirstLoad = false;

    /**
     * Presenter created on first visibility; it reports back through onColumnsLoaded.
     */
    private BasePresenter columnPresenter = null;
    /**
     * Set in getSunColumnsX once a visible child column of an accepted style has been matched;
     * both flags make the later fallback scan keep its hands off childColumn.
     */
    boolean foundSubColumn = false;
    boolean foundSubStyle = false;
    /**
     * Raw isShowIcon argument; passed unchanged to several page types and parsed as a number for
     * the tab strip only when numeric, otherwise 0 is used.
     */
    private String showIconFlag;

    /**
     * hasLocalColumn marks that a selected column has style 本地, and columnLoaded whether its
     * sub-columns have arrived; together they decide whether onColumnsLoaded builds the pages
     * itself or leaves that to getSunColumnsX.
     */
    boolean hasLocalColumn;
    boolean columnLoaded = false;
    /**
     * Requester for sub-columns; each 本地 column found in onColumnsLoaded replaces it with a new
     * one, and the answer comes back through getSunColumnsX.
     */
    private ColumnRequester columnRequester;
    @BindView(R.id.btn_check_home_location)
    Button btn_check_home_location;
    /**
     * Read from the isHomeLocation argument and set again by onHiddenChanged when the home
     * activity's location tab becomes current; it decides whether the location button is shown.
     */
    public boolean isHomeLocation;

    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;
    @BindView(R.id.icon_iv_voice)
    ImageView voiceImage;
    @BindView(R.id.voice_tv_acticletitle)
    TypefaceTextView tvTitle;
    @BindView(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    boolean isAudioListShown;
    AnimationDrawable voiceAnimation;
    @BindView(R.id.audioProgressBar)
    ProgressBar audioProgressBar;
    /**
     * Tracks the last state given to setPlayerPause.
     */
    private boolean isPlayingVoice = true;
    int lastIndex = 0;

    /**
     * True when the logo_toolbar_home_news_one_column_ishow string resource is "1"; it is the
     * first flag passed to the home activity's single-column tab display.
     */
    boolean isOneColumnShow;
    public NewsAdapter newsAdapter;
    public SubAdapter subAdapter;
    /**
     * Intent that both starts and binds the audio service in onCreate; the connection is unbound
     * in onDestroy.
     */
    private Intent audioIntent;
    private ServiceConnection serviceConnection;
    /**
     * Filled from the sub-column answer in getSunColumnsX or from the cached localBean in
     * updateColumnTitle, then passed as childColumn to the 本地 page when pages are built.
     */
    private Column childColumn = new Column();  // 二级子频道
    int themeColorValue; // 外链使用的主题色
    /**
     * The application object cast to ThemeData; themeGray and themeColor are read from it whenever
     * a colour is chosen.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    StatPresenter statPresenter;

    private boolean hasTvCast = false; // 是否有电视或活动栏目
    private boolean isFirstPageSelect = true; // 是否首次设置选中栏目
    private boolean isPoliticalPage = false; //是否选择政情tab

    public ArrayList<HashMap<String, String>> audioList = new ArrayList<>();
    //用于存放该页面的所有新闻
    private boolean isLocationButtonShown = true; // 是否显示开启定位的按钮
    /**
     * Map key whose non-empty value, with articleType 4, sends openVoiceArticle to the timed ask
     * detail.
     */
    private String askStartTimeKey = "提问开始时间";

    /**
     * Passes the flag to the pager's setSlide; initViewsAndEvents turns it on.
     */
    public void setSlide(boolean isSlide) {
        vpNews.setSlide(isSlide);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_view_pager;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Values come from getArguments(), not from the bundle parameter.
        columnId = getArguments().getInt("thisAttID");
        parentColumnName = getArguments().getString("theParentColumnName");
        showIconFlag = getArguments().getString("isShowIcon");
        // Writes the static index that AboveColumnAdapter and the tab strip lookup share with
        // every other instance of this fragment.
        AboveColumnAdapter.currentIndex = getArguments().getInt("currentIndex");
        isHomeLocation = getArguments().getBoolean("isHomeLocation");  //是否是首页定位栏目
    }

    @Override
    protected void initViewsAndEvents() {
        Logger.d(AppConstants.TAG, AppConstants.TAG + "-initViewsAndEvents-");
        // Registration here is matched by the unregister in onDestroy; the three sticky
        // subscribers below also get the last posted event of their type right away.
        EventBus.getDefault().register(this);
        if (isHomeLocation) {
            btn_check_home_location.setVisibility(View.VISIBLE);
            btn_check_home_location.setText(getResources().getString(R.string.HomeLocationButtonName));
        } else {
            btn_check_home_location.setVisibility(View.GONE);
        }
        // Comparing the string resource to "1" turns a build-time setting into a boolean; any
        // other value means false.
        isOneColumnShow = mContext.getResources().getString(R.string.logo_toolbar_home_news_one_column_ishow).equals("1");
        // Keeps pages up to two positions away from the current one alive, so short swipes do not
        // recreate them.
        vpNews.setOffscreenPageLimit(2);
        setSlide(true);
    }

    @Override
    protected void onLazyInitView() {

    }

    @Override
    protected void onFirstUserVisible() {
        Logger.d(AppConstants.TAG, AppConstants.TAG + "-onFirstUserVisible-");
        // Column loading waits until the tab is first seen; the presenter then calls
        // onColumnsLoaded with the selected and unselected columns.
        columnPresenter = new ColumnLoadPresenter(true, mContext, this, columnId, app);
        columnPresenter.start();
    }

    @Override
    protected void onUserInvisible() {

    }

    public void setupColumnEditor() {
        // Stores the page now shown as the editor's current index before the new adapters read it.
        AboveColumnAdapter.currentIndex = getCurrentPosition();

        ((HomeActivity) mActivity).aboveAdapter = new AboveColumnAdapter(mContext, this,
                columnId, this, app.isDarkMode);
        ((HomeActivity) mActivity).underColumnAdapter = new UnderColumnAdapter(mContext, app.isDarkMode);
        ((HomeActivity) mActivity).aboveAdapter.setColumns(selectedColumns, unselectedColumns);
        ((HomeActivity) mActivity).customGridviewAbove.setAdapters(((HomeActivity) mActivity).aboveAdapter, ((HomeActivity) mActivity).underColumnAdapter, selectedColumns);
        ((HomeActivity) mActivity).aboveAdapter.setUnderAdapter(((HomeActivity) mActivity).underColumnAdapter);
        ((HomeActivity) mActivity).aboveAdapter.setUnderGridView(((HomeActivity) mActivity).customGridviewUnder);
        ((HomeActivity) mActivity).customGridviewAbove.setAdapter(((HomeActivity) mActivity).aboveAdapter);
        ((HomeActivity) mActivity).customGridviewAbove.setIsLongClick(false);
        ((HomeActivity) mActivity).customGridviewAbove.setOnChangeListener(new DragGridView.OnChangeListener() {
            @Override
            public void onLongClick(boolean longClick) {
                Logger.d(AppConstants.TAG, AppConstants.TAG + "-column-onLongClick-" + longClick);
                if (longClick) {
                    int oneKeyGrey = mContext.getResources().getColor(R.color.one_key_grey);
                    // Theme colour is used only when grey mode is off and a theme colour is set;
                    // otherwise the one_key_grey resource colour.
                    int dynamicColor = themeData.themeGray != 1 && !StringUtils.isEmpty(themeData.themeColor) ? Color.parseColor(themeData.themeColor) : oneKeyGrey;
                    ((HomeActivity) mActivity).tvColumnComplete.setTextColor(dynamicColor);
                    ((HomeActivity) mActivity).tvColumnComplete.setText("完成");
                }
            }

            @Override
            public void onChange(int from, int to) {
                Logger.info("column", "onChange   form:" + from + "---- to:" + to);
                // Set before the negative check, so even a rejected drag makes
                // refreshAfterColumnEdit rebuild.
                needRefresh = true;
                if (from < 0) {
                    return;
                }
                // The dragged column is captured before any shuffling and written at to once every
                // branch has run.
                NewColumn newColumn = selectedColumns.get(from);
                if (from < to) {
                    // Neighbours simply trade places.
                    if (from + 1 == to) {
                        Collections.swap(selectedColumns, from, to);
                    } else {
                        // step counts the items strictly between the two ends and tmp how many of
                        // them are fixed; for a drag from 1 to 4, indexes 3 and 2 are checked and
                        // step is 2.
                        int step = to - (from + 1);
                        int tmp = 0;
                        for (int i = to - 1; i > from; i--) {
                            if (selectedColumns.get(i).fixedPosition == 1) {
                                tmp++;
                            }
                        }
                        if (tmp == step) {
                            // Every item in between is fixed, so a plain swap leaves them where
                            // they are; with 2 and 3 fixed, a drag from 1 to 4 swaps only indexes
                            // 1 and 4.
                            Collections.swap(selectedColumns, from, to);
                        } else if (tmp == 0) {
                            NewColumn tmpColumn = selectedColumns.get(from);
                            // Adding after to and then removing from shifts everything in between
                            // one place left; [A,B,C,D,E] dragged from 1 to 3 becomes
                            // [A,B,C,D,B,E] and then [A,C,D,B,E].
                            selectedColumns.add(to + 1, tmpColumn);
                            selectedColumns.remove(from);
                        } else {
                            /*需要拖动到可拖动区域*/
                            /*固定插入轨道*/
                            NewColumn newC = selectedColumns.get(from);
                            // The same left shift moves the fixed items too; the loops then scan
                            // from to down to from, and on reaching a fixed item after a non-fixed
                            // one they reinsert that non-fixed item at the fixed item's index,
                            // which pushes the fixed item one place right, back where it was.
                            selectedColumns.add(to + 1, newC);
                            selectedColumns.remove(from);
                            int tmp1, fixItem = -1, fixPostion = to;
                            for (int i = 0; i < tmp; i++) {
                                tmp1 = fixPostion;
                                for (; fixPostion >= from; fixPostion--) {
                                    if (selectedColumns.get(fixPostion).fixedPosition == 0) {
                                        fixItem = fixPostion;
                                    } else if (fixItem != -1) {
                                        NewColumn fixC = selectedColumns.get(fixItem);
                                        // Adding at fixPostion shifts the non-fixed item's old
                                        // slot up by one, which is why fixItem is incremented
                                        // before the remove.
                                        selectedColumns.add(fixPostion, fixC);
                                        fixItem++;
                                        selectedColumns.remove(fixItem);
                                        tmp1 = fixPostion;
                                        fixItem = tmp1;
                                    }
                                }
                                // Each of the tmp passes restarts from the slot of the last item
                                // moved.
                                fixPostion = tmp1;
                            }
                        }
                    }
                } else if (from > to) {
                    if (from - 1 == to) {
                        Collections.swap(selectedColumns, from, to);
                    } else {
                        // mm counts the items strictly between to and from, and tmp how many of
                        // them are fixed; the same three cases as a forward drag follow.
                        int mm = from - (1 + to);
                        int tmp = 0;
                        for (int i = 1; i < mm + 1; i++) {
                            if (selectedColumns.get(to + i).fixedPosition == 1) {
                                tmp++;
                            }
                        }
                        if (tmp == mm) {
                            Collections.swap(selectedColumns, from, to);
                        } else if (tmp == 0) {
                            NewColumn tmpColumn = selectedColumns.get(from);
                            // Adding at to and removing the old copy, now at from + 1, shifts
                            // everything in between one place right; [A,B,C,D,E] dragged from 3 to
                            // 1 becomes [A,D,B,C,E].
                            selectedColumns.add(to, tmpColumn);
                            selectedColumns.remove(from + 1);
                        } else {
                            /*需要拖动到可拖动区域*/
                            /*固定插入轨道*/
                            NewColumn newC = selectedColumns.get(from);
                            selectedColumns.add(to, newC);
                            selectedColumns.remove(from + 1);

                            // fixPostion remembers the first fixed item met scanning down from
                            // from; the next non-fixed item found below it is moved into that
                            // slot, pulling the fixed item back one place left, and the scan
                            // restarts below it for each of the tmp fixed items.
                            int fixPostion = -1;
                            for (int i = 0; i < tmp; i++) {
                                tmpsign:
                                for (int j = from; j > to; j--) {
                                    NewColumn fixC = selectedColumns.get(j);
                                    if (fixC.fixedPosition == 0) {
                                        if (fixPostion >= 0) {
                                            selectedColumns.remove(fixC);
                                            selectedColumns.add(fixPostion, fixC);
                                            from = j - 1;
                                            fixPostion = -1;
                                            break tmpsign;
                                        }
                                    } else {
                                        if (fixPostion == -1) {
                                            fixPostion = j;
                                        }
                                    }
                                }
                            }
                            Logger.info("column", selectedColumns.toString());
                        }
                    }
                }
                // Whatever branch ran, the captured column is written at to, which is also what
                // onDragFinished is told.
                selectedColumns.set(to, newColumn);//完成拖动操作
                ((HomeActivity) mActivity).aboveAdapter.onDragFinished(to);

                ColumnsResponse selected = new ColumnsResponse();
                selected.columns = new ArrayList<>();
                selected.columns.addAll(selectedColumns);
                // The new order is cached under a key built from this parent column and the app
                // version name.
                mCache.putObject("cache_selected_columns_" + columnId + "_" + app.appVersionName, selected);
                // currentPosition follows the column the editor marks as selected; when several
                // ids match the last index wins, when none match it keeps its value.
                for (int k = 0; k < selectedColumns.size(); k++) {
                    if (selectedColumns.get(k).columnID == AboveColumnAdapter.selectedColumnId) {
                        currentPosition = k;
                    }
                }
            }
        });

        ((HomeActivity) mActivity).underColumnAdapter.setColumns(unselectedColumns);
        ((HomeActivity) mActivity).customGridviewUnder.setAdapter(((HomeActivity) mActivity).underColumnAdapter);
        ((HomeActivity) mActivity).customGridviewUnder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                needRefresh = true;
                // When more than one column is unselected and the first has columnID -1, the
                // tapped position is taken one further; with [-1 entry, X, Y], position 0 picks X.
                if (unselectedColumns.size() > 1 && unselectedColumns.get(0).columnID == -1) {
                    position = position + 1;
                }
                NewColumn addColumn = unselectedColumns.get(position);
                boolean contains = false;
                // Iterating over a copy lets the loop remove from selectedColumns without a
                // ConcurrentModificationException.
                for (NewColumn nc : new ArrayList<>(selectedColumns)) {
                    if (nc.columnName.equals(addColumn)) {
                        contains = true;
                    }
                    // Any selected column named 测试 is dropped while the new one is added.
                    if (nc.columnName.equals("测试")) {
                        selectedColumns.remove(nc);
                    }
                }
                if (!contains) {
                    selectedColumns.add(addColumn);
                }
                unselectedColumns.remove(position);
                ((HomeActivity) mActivity).aboveAdapter.notifyDataSetChanged();
                ((HomeActivity) mActivity).underColumnAdapter.notifyDataSetChanged();
                ColumnsResponse selected = new ColumnsResponse();
                selected.columns = new ArrayList<>();
                selected.columns.addAll(selectedColumns);
                mCache.putObject("cache_selected_columns_" + columnId + "_" + app.appVersionName, selected);

                ColumnsResponse unselected = new ColumnsResponse();
                unselected.columns = new ArrayList<>();
                unselected.columns.addAll(unselectedColumns);
                // The unselected list is cached with the same parent-column and version suffix as
                // the selected one.
                mCache.putObject("cache_unselected_columns_" + columnId + "_" + app.appVersionName, unselected);

            }
        });

        ((HomeActivity) mActivity).tvColumnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap outside edit mode puts the top grid into edit state 2 and shows 完成 in the
                // theme colour; a tap in edit mode clears both edit flags and shows 编辑 in grey.
                if (!AboveColumnAdapter.isEditMode) {
                    ((HomeActivity) mActivity).customGridviewAbove.setEditState(2);
                    ((HomeActivity) mActivity).aboveAdapter.notifyDataSetChanged();
                    ((HomeActivity) mActivity).underColumnAdapter.notifyDataSetChanged();
                    int oneKeyGrey = mContext.getResources().getColor(R.color.one_key_grey);
                    int dynamicColor = themeData.themeGray != 1 && !StringUtils.isEmpty(themeData.themeColor) ? Color.parseColor(themeData.themeColor) : oneKeyGrey;
                    ((HomeActivity) mActivity).tvColumnComplete.setTextColor(dynamicColor);
                    ((HomeActivity) mActivity).tvColumnComplete.setText("完成");
                } else {
                    ((HomeActivity) mActivity).customGridviewAbove.isEditing = false;
                    AboveColumnAdapter.isEditMode = false;
                    ((HomeActivity) mActivity).aboveAdapter.notifyDataSetChanged();
                    ((HomeActivity) mActivity).underColumnAdapter.notifyDataSetChanged();
                    ((HomeActivity) mActivity).tvColumnComplete.setText("编辑");
                    ((HomeActivity) mActivity).tvColumnComplete.setTextColor(mContext.getResources().getColor(R.color.gray_999_light));
                }
            }
        });
    }

    /**
     * 创建栏目对应新闻列表
     *
     * @param newscolumns
     */
    private ArrayList<Fragment> createFragments(ArrayList<NewColumn> newscolumns) {
        // Builds one page fragment per column, in column order, so the result's indexes match the
        // columns'; it also moves currentPosition for the default switch and sets hasTvCast and
        // localColumn.
        ArrayList<Fragment> mFragments = new ArrayList<>();
        // A detached fragment or a missing context yields an empty page list.
        if (isDetached() || mContext == null) {
            return new ArrayList<>();
        }
        if (newscolumns != null && newscolumns.size() > 0) {
            for (int index = 0; index < newscolumns.size(); index++) {
                Bundle args = null;
                NewColumn column = newscolumns.get(index);

                /**
                 * 设置当前选择索引
                 * 有默认切换需求的时候取默认切换position
                 */
                // 默认切换, 当index栏目ID和缓存的默认栏目一样的时候,默认选择该栏目
                String defaultSwitchColumnId = mCache.getString("cache_first_defaultswitch_column_id_" + columnId);
                // A cached default column id wins; without one, the first column with
                // defaultSwitchPostion 1 is chosen and its id cached. For columns 10, 20 and 30
                // where only 20 is flagged and nothing is cached, currentPosition becomes 1 and
                // "20" is stored; after that no later build moves currentPosition this way.
                if (!hasDefaultSwitched) { // 默认切换只执行一次
                    if (!StringUtils.isBlank(defaultSwitchColumnId)) {
                        if (column.columnID == Integer.valueOf(defaultSwitchColumnId)) {
                            currentPosition = index;
                            hasDefaultSwitched = true; //只能被执行一次
                        }
                    } else if (column.defaultSwitchPostion == 1) {
                        mCache.putString("cache_first_defaultswitch_column_id_" + columnId, column.columnID + "");
                        currentPosition = index;
                        hasDefaultSwitched = true; //只能被执行一次
                    }
                }

                Fragment pageFragment;
                // 根据栏目类型分发到不同的栏目首页
                if ("活动".equalsIgnoreCase(column.columnStyle)) { // 活动
                    pageFragment = new ActivitesViewPagerFragment();
                    args = new Bundle();
                    args.putInt("thisAttID", column.columnID);
                    args.putSerializable("column", column);
                    args.putString("theParentColumnName", column.columnName);
                    args.putString("activites_ismine", "0");

                    args.putString("isShowIcon", showIconFlag);
                    // The bottom tab index is added only when the host is the home activity.
                    if (getActivity() instanceof HomeActivity) {
                        args.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                    }
                    args.putInt("currentViewpagerIndex", index);
                    args.putBoolean("isNewsViewPager", true);
                    pageFragment.setArguments(args);
                    // 活动 pages count as TV pages for the visibility event sent in onHiddenChanged.
                    hasTvCast = true;
                } else if ("音频".equalsIgnoreCase(column.columnStyle)) { //音频
                    pageFragment = new AudioListFragment();
                    args = new Bundle();
                    args.putString("columnID", column.columnID + "");
                    pageFragment.setArguments(args);
                } else if ("电视".equalsIgnoreCase(column.columnStyle)
                        || "广播".equalsIgnoreCase(column.columnStyle)) { //广播电视
                    pageFragment = new TvCastParentFragment();
                    args = new Bundle();
                    args.putInt("thisAttID", column.columnID);
                    args.putString("theParentColumnName", column.columnName);
                    args.putString("isShowIcon", showIconFlag);
                    if (getActivity() instanceof HomeActivity) {
                        args.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                    }
                    args.putInt("currentViewpagerIndex", index);
                    args.putBoolean("isNewsViewPager", true);
                    pageFragment.setArguments(args);
                    hasTvCast = true;
                } else if ("新闻".equalsIgnoreCase(column.columnStyle) || "新闻icon".equalsIgnoreCase(column.columnStyle)
                        || "推荐".equalsIgnoreCase(column.columnStyle)) {
                    String keyword = column.keyword;
                    boolean isWenzheng = false;
                    // The keyword is read as JSON; a wenzheng field equal to 1 sends the column to
                    // the political page, and a missing, null or non-JSON keyword lands in the
                    // catch and gives the news list.
                    try {
                        JSONObject jsonObject = new JSONObject(keyword);
                        if (jsonObject.has("wenzheng")) {
                            int wenzheng = jsonObject.getInt("wenzheng");
                            if (wenzheng == 1) {
                                isWenzheng = true;
                            }
                        }
                    } catch (Exception e) {
                        isWenzheng = false;
                    }
                    if (isWenzheng) {
                        pageFragment = new AskPoliticalParentFragment();
                        args = new Bundle();
                        args.putInt("thisAttID", column.columnID);
                        args.putString("columnName", column.columnName);
                        args.putString("isShowIcon", showIconFlag);
                        args.putInt("currentIndex", AboveColumnAdapter.currentIndex);
                        args.putBoolean("isMyPolitical", false);
                        args.putBoolean("parentColumnIsNews", true);
                        args.putSerializable("column", column);
                        pageFragment.setArguments(args);
                    } else {
                        pageFragment = new NewsColumnListFragment();
                        args = new Bundle();
                        // 搜索栏的显示: 当前顶部显示列表和是总共第一次进入,才显示
                        if (!isSearchBarShown) {
                            isSearchBarShown = true;
                            if ("1".equals(ReaderApplication.getInstace().getResources().
                                    getString(R.string.isShowPullSearchBar)) && index == 0) {
                                args.putBoolean("searchbar", true);
                            } else {
                                args.putBoolean("searchbar", false);
                            }
                            ShareRecorder.getInstance().recordColumn(column.fullColumn);

                        } else {
                            args.putBoolean("searchbar", false);
                        }
                        args.putInt("fragmentIndex", index);
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        // A fresh fragment has no arguments yet, so args is what gets set.
                        pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());

                    }
                    // Set for political and list pages alike in this branch.
                    localColumn = column;
                } else if ("外链".equalsIgnoreCase(column.columnStyle)) {
                    // themeGray 1 selects the grey colour, 0 parses themeData.themeColor when one is
                    // set, and any other case uses the app theme colour.
                    int themeGray = themeData.themeGray;
                    if (themeGray == 1) {
                        themeColorValue = ReaderApplication.getInstace().getResources().getColor(R.color.one_key_grey);
                    } else if (themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
                        themeColorValue = Color.parseColor(themeData.themeColor);
                    } else {
                        themeColorValue = ReaderApplication.getInstace().getResources().getColor(R.color.theme_color);
                    }
                    // uid stays "0" when no account is signed in.
                    Account accountInfo = ReaderApplication.getInstace().getAccountInfo();
                    String uid = "0";
                    if (accountInfo != null) {
                        uid = accountInfo.getUid() + "";
                    }
                    String defaultDomain = UrlConfig.getInstance().getBaseUrl() + "/api/";
                    // Appending "/api/" and then removing "api/" leaves the base URL with a
                    // trailing slash.
                    String urlDomain = defaultDomain.replace("api/", "");
                    String appId = getResources().getString(R.string.post_sid);
                    String deviceID = (String) AppConfigStore.getDeviceInfo().get("deviceID");

                    // Link page URL: columnLink_detail with newsid made of the column id and the
                    // post_sid resource, plus device id, theme colour, themeGray and uid.
                    // themeColorValue is an int, so it is sent as its decimal value.
                    String URL = urlDomain + "columnLink_detail?newsid=" +
                            +column.getColumnID() + "_" + appId + "&xky_deviceid=" + deviceID
                            + "&themeColor=" + String.valueOf(themeColorValue).replace("#", "") + "&themeGray=" + themeData.themeGray+"&uid=" + uid;
                    // Link URLs to an askPlusColumn page open the native ask page instead. For a
                    // link ending in askPlusColumn?newsid=123_4, the part after the question mark
                    // becomes 123_4 and the id 123; any failure to split or parse falls back to
                    // the web page built from URL.
                    if (column.linkUrl.contains("askPlusColumn")) {
                        try {
                            String newsId = column.linkUrl.split("askPlusColumn\\?")[1].replace("newsid=", "");
                            String nid = newsId.split("_")[0];
                            pageFragment = new AskBarPlusDetailFragment();
                            args = new Bundle();
                            args.putBoolean("isHome", true);
                            args.putInt("news_id", Integer.parseInt(nid));
                            args.putString("news_title", column.columnName);
                            pageFragment.setArguments(args);
                        } catch (Exception e) {
                            e.printStackTrace();
                            pageFragment = new NewsWebViewFragment();
                            args = new Bundle();
                            args.putInt("theParentColumnID", column.columnID);
                            args.putString("theParentColumnName", column.columnName);
                            args.putInt("fragmentIndex", index);
                            args.putString("URL", URL);
                            args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                            pageFragment.setArguments(args);
                        }
                    } else if (column.linkUrl.contains("topicColumn")) {
                        try {
                            // The path after topicColumn/ and before the query is split on
                            // slashes; for topicColumn/a/12/34 the keyword becomes
                            // {topicDetailID:12,discussID:34} and a discussion page is built, for
                            // topicColumn/a/12 it becomes {topicDetailID:12} and a topic detail
                            // page.
                            String topicPath = column.linkUrl.split("\\?")[0].split("topicColumn/")[1].replace("topicColumn/", "");
                            String[] pathSegments = topicPath.split("/");
                            String topicKeyword = "{";
                            if (pathSegments.length >= 3) {
                                for (int k = 0; k < pathSegments.length; k++) {
                                    if (k == 1) {
                                        // The parse results are discarded: the calls only make a
                                        // non-numeric id throw, which sends the column to the web
                                        // fallback.
                                        Integer.parseInt(pathSegments[1]);
                                        topicKeyword = topicKeyword + "topicDetailID:" + pathSegments[1];
                                    } else if (k == 2) {
                                        Integer.parseInt(pathSegments[2]);
                                        topicKeyword = topicKeyword + ",discussID:" + pathSegments[2] + "}";
                                    }
                                }
                            } else {
                                for (int k = 0; k < pathSegments.length; k++) {
                                    if (k == 1) {
                                        Integer.parseInt(pathSegments[1]);
                                        topicKeyword = topicKeyword + "topicDetailID:" + pathSegments[1] + "}";
                                    }
                                }
                            }
                            // This changes the column object held in selectedColumns, so the
                            // rewritten keyword stays on it after this build.
                            column.keyword = topicKeyword;
                            // 区分讨论和正常话题
                            if (pathSegments.length >= 3) {
                                pageFragment = new TopicDiscussDetailFragment();
                            } else {
                                pageFragment = new TopicPlusColumnDetailRvFragment();
                            }
                            args = new Bundle();
                            NewColumn rvColumn = ExchangeColumnBean.exchangeNewColumn(column);
                            args.putSerializable("column", rvColumn);
                            args.putBoolean("isHome", true);
                            args.putString("topicTitle", column.fullColumn);
                            pageFragment.setArguments(args);
                        } catch (Exception e) {
                            e.printStackTrace();
                            pageFragment = new NewsWebViewFragment();
                            args = new Bundle();
                            args.putInt("theParentColumnID", column.columnID);
                            args.putString("theParentColumnName", column.columnName);
                            args.putInt("fragmentIndex", index);
                            args.putString("URL", URL);
                            args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                            pageFragment.setArguments(args);
                        }
                    } else {
                        pageFragment = new NewsWebViewFragment();
                        args = new Bundle();
                        args.putInt("theParentColumnID", column.columnID);
                        args.putString("theParentColumnName", column.columnName);
                        args.putInt("fragmentIndex", index);
                        args.putString("URL", URL);
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        pageFragment.setArguments(args);
                    }
                } else if ("读报".equalsIgnoreCase(column.columnStyle)) { //电子报

                    pageFragment = new EpaperColumnFragment();
                    args = new Bundle();
                    args.putInt("epaper", 1);
                    args.putInt("from_state", 1);
                    args.putString("columnId", column.columnID + "");
                    pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());
                } else if ("书架".equalsIgnoreCase(column.columnStyle)) { //书架
                    pageFragment = new HomeServiceBookCaseFragment();
                    args = new Bundle();
                    args.putInt("thisAttID", column.columnID);
                    args.putSerializable("NewColumn", column);
                    pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());
                } else if ("报料".equalsIgnoreCase(column.columnStyle)) { //报料
                    pageFragment = new HomeBaoliaoFragment();
                    args = new Bundle();
                    args.putInt("thisAttID", column.columnID);
                    args.putString("theParentColumnName", column.columnName);
                    pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());
                } else if ("政情".equalsIgnoreCase(column.columnStyle)) { //政情

                    // The isShowPoliticalListLeftAndRight resource picks between the two political
                    // page types; both get the same arguments.
                    if (this.getResources().getBoolean(R.bool.isShowPoliticalListLeftAndRight)) {
                        pageFragment = new HomePoliticalTabFragment();
                    } else {
                        pageFragment = new FlutterPoliticalFragment();
                    }
                    args = new Bundle();
                    args.putInt("thisAttID", column.columnID);
                    args.putString("theParentColumnName", column.columnName);
                    pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());
                } else if ("问答+".equalsIgnoreCase(column.columnStyle)) { //问答+
                    pageFragment = new AskBarPlusColumnListFragment();
                    args = new Bundle();
                    NewColumn rvColumn = ExchangeColumnBean.exchangeNewColumn(column);
                    args.putSerializable("column", rvColumn);
                    pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());
                } else if ("话题+".equalsIgnoreCase(column.columnStyle)) { //话题栏目列表
                    pageFragment = new TopicPlusColumnListFragment();
                    args = new Bundle();
                    NewColumn rvColumn = ExchangeColumnBean.exchangeNewColumn(column);
                    args.putSerializable("column", rvColumn);
                    pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());
                } else if ("话题详情".equalsIgnoreCase(column.columnStyle)) { //话题详情栏目
                    pageFragment = new TopicPlusColumnDetailRvFragment();
                    args = new Bundle();
                    NewColumn rvColumn = ExchangeColumnBean.exchangeNewColumn(column);
                    args.putSerializable("column", rvColumn);
                    pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());
                } else if ("个人中心".equalsIgnoreCase(column.columnStyle)) { //个人中心
                    pageFragment = new HomeMemberCenterFragment();
                    args = new Bundle();
                    NewColumn rvColumn = ExchangeColumnBean.exchangeNewColumn(column);
                    args.putSerializable("column", rvColumn);
                    pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());
                } else if ("订阅".equalsIgnoreCase(column.columnStyle)) { //订阅
                    pageFragment = new SubscribeColumnFragment();
                    args = new Bundle();
                    args.putInt("fragmentIndex", index);
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());
                } else if ("积分商城".equalsIgnoreCase(column.columnStyle)) { //积分商城
                    pageFragment = new HomeScoreMallFragment();
                    args = new Bundle();
                    args.putInt("thisAttID", column.columnID);
                    pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());
                } else if ("本地".equalsIgnoreCase(column.columnStyle)) { //本地
                    pageFragment = new NewsColumnListFragment();
                    args = new Bundle();
                    // 搜索栏的显示: 当前顶部显示列表和是总共第一次进入,才显示
                    if (!isSearchBarShown) {
                        isSearchBarShown = true;
                        if ("1".equals(ReaderApplication.getInstace().getResources().
                                getString(R.string.isShowPullSearchBar)) && index == 0) {
                            args.putBoolean("searchbar", true);
                        } else {
                            args.putBoolean("searchbar", false);
                        }
                        if ("1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon))) {
                            args.putBoolean("searchbar", false);
                        }
                        ShareRecorder.getInstance().recordColumn(column.fullColumn);

                    } else {
                        args.putBoolean("searchbar", false);
                    }
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    // 子栏目关联频道
                    args.putSerializable("childColumn", childColumn);
                    args.putString("clickFrom", "top_tab");
                    args.putInt("fragmentIndex", index);
                    // 当前选中右侧栏目ID
                    mDataCache.putString("selectTabID", "" + childColumn.columnId);
                    pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());
                    localColumn = column;
                } else if ("人民日报推荐".equalsIgnoreCase(column.columnStyle)) { //人民日报
                    boolean mana_init_switch_flag = getResources().getBoolean(R.bool.mana_init_switch_flag);
                    // The stream list is created only when the mana_init_switch_flag resource is
                    // on and the user has agreed to the privacy terms; otherwise an empty page
                    // holds the slot so page indexes still line up.
                    if (mana_init_switch_flag && app.isAgreePrivacy) {
                        pageFragment = StreamPageUtils.createStreamListFragment(mContext.getString(R.string.mana_recommend_key));
                    } else {
                        pageFragment = new BlankFragment();
                    }
                } else if ("视频".equalsIgnoreCase(column.columnStyle)) {
                    pageFragment = new NewsColumnRvListFragment();
                    args = new Bundle();
                    args.putBoolean("videoPlayer", true);
                    args.putInt("TopCount", 0);
                    args.putInt("fragmentIndex", index);
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());
                } else if ("小视频".equalsIgnoreCase(column.columnStyle)) {
                    pageFragment = new SmallVideoFragment();
                    args = new Bundle();
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    args.putBoolean("videoPlayer", true);
                    args.putInt("TopCount", 0);
                    pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());
                } else if ("服务".equalsIgnoreCase(column.columnStyle)) {
                    pageFragment = new HomeServiceFragment();
                    args = new Bundle();
                    args.putInt("thisAttID", column.columnID);
                    pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());
                } else if ("服务分类".equalsIgnoreCase(column.columnStyle)) {
                    pageFragment = new HomeServiceClassifyFragment();
                    args = new Bundle();
                    args.putInt("thisAttID", column.columnID);
                    pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());
                } else if ("问政".equalsIgnoreCase(column.columnStyle)) { //问政
                    // politicsType 0 opens the political parent page; any other value opens the
                    // list filtered by that type as a string, with the ask button shown only for
                    // type 1. For type 2 the list gets "2" and no button.
                    if (column.politicsType == 0) {
                        pageFragment = new AskPoliticalParentFragment();
                        args = new Bundle();
                        args.putInt("thisAttID", column.columnID);
                        args.putString("columnName", column.columnName);
                        args.putString("isShowIcon", showIconFlag);
                        args.putInt("currentIndex", AboveColumnAdapter.currentIndex);
                        args.putBoolean("isMyPolitical", false);
                        args.putSerializable("column", column);
                        pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());
                    } else {
                        String politicsType;
                        boolean isShowAskPoliticalButton = false;
                        politicsType = "" + column.politicsType;
                        if (column.politicsType == 0) {
                            politicsType = "";
                            isShowAskPoliticalButton = false;
                        }
                        if (column.politicsType == 1) {
                            isShowAskPoliticalButton = true;
                        }
                        pageFragment = new AskPoliticalListFragment();
                        args = new Bundle();
                        NewColumn rvColumn = new NewColumn();
                        rvColumn.columnID = column.columnID;
                        rvColumn.columnName = column.columnName;
                        args.putSerializable("column", rvColumn);
                        args.putString("columnId", "");
                        args.putString("politicsType", politicsType);
                        args.putBoolean("isMyPolitical", false);
                        args.putBoolean("isShowAskPoliticalButton", isShowAskPoliticalButton);
                        pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());
                    }
                } else {
                    // 其它类型按新闻列表处理
                    pageFragment = new NewsColumnListFragment();
                    args = new Bundle();
                    args.putInt("fragmentIndex", index);
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    pageFragment.setArguments(pageFragment.getArguments() == null ? args : pageFragment.getArguments());
                }

                mFragments.add(pageFragment);
            }
        }
        return mFragments;
    }

    /**
     * Rebuilds the three parallel lists in the order of the given columns; setupViewPager passes
     * them to the adapter and tab strip, so this has to run before it.
     */
    private void updateTitles(ArrayList<NewColumn> newscolumns) {
        titles.clear();
        uncheckedImgUrls.clear();
        checkedImgUrls.clear();
        for (NewColumn column : newscolumns) {
            uncheckedImgUrls.add(column.imgUrlUncheck);
            checkedImgUrls.add(column.imgUrl);
            titles.add(column.columnName);
        }
    }

    /**
     * 二级栏对应栏目名称的更新
     *
     * @param childColumnName
     */
    private void updateColumnTitle(String childColumnName,
                                   String childColumnId, String imgUrl) {
        // Copies the child column whose id equals childColumnId from the cached localBean into
        // childColumn; with no cached bean or no match, childColumn keeps its current values.
        if (mDataCache.getObject("localBean") != null) {
            ColumnClassifyResponse cosResponse = (ColumnClassifyResponse) mDataCache.getObject("localBean");
            for (int i = 0; i < cosResponse.getColumns().size(); i++) {
                if (cosResponse.getColumns().get(i).getColumns() != null) {
                    for (int k = 0; k < cosResponse.getColumns().get(i).getColumns().size(); k++) {
                        if ((cosResponse.getColumns().get(i).getColumns().get(k).getColumnID() + "").equals(childColumnId)) {
                            childColumn.columnStyle = cosResponse.getColumns().get(i).getColumns().get(k).getColumnStyle();
                            childColumn.columnId = cosResponse.getColumns().get(i).getColumns().get(k).getColumnID();
                            childColumn.setColumnName(cosResponse.getColumns().get(i).getColumns().get(k).getColumnName());
                            childColumn.setColumnImgUrl(cosResponse.getColumns().get(i).getColumns().get(k).getImgUrl());
                            childColumn.setFullNodeName(cosResponse.getColumns().get(i).getColumns().get(k).getFullColumn());
                            childColumn.hasSubColumn = cosResponse.getColumns().get(i).getColumns().get(k).getHasSubColumn();
                            childColumn.topCount = cosResponse.getColumns().get(i).getColumns().get(k).getTopCount();
                            childColumn.setDescription(cosResponse.getColumns().get(i).getColumns().get(k).getDescription());
                        }
                    }
                }
            }
        }

        // Every 本地 column in both lists takes the child's name and image, so the tab shows the
        // chosen child rather than the parent.
        for (int i = 0; i < selectedColumns.size(); i++) {
            if ("本地".equalsIgnoreCase(selectedColumns.get(i).columnStyle)) {
                selectedColumns.get(i).columnName = childColumnName;
                selectedColumns.get(i).imgUrl = imgUrl;
            }
        }
        for (int i = 0; i < unselectedColumns.size(); i++) {
            if ("本地".equalsIgnoreCase(unselectedColumns.get(i).columnStyle)) {
                unselectedColumns.get(i).columnName = childColumnName;
                unselectedColumns.get(i).imgUrl = imgUrl;
            }
        }
        ((HomeActivity) mActivity).setIsShowNiceTab(isOneColumnShow, false,
                StringUtils.isBlank(parentColumnName) ? emptyText : parentColumnName);
        updateTitles(selectedColumns);
        // Pages are rebuilt from scratch so the 本地 page receives the updated childColumn.
        fragments = createFragments(selectedColumns);
        Logger.d(AppConstants.TAG, AppConstants.TAG + "-fragments-" + fragments.size());

        setupViewPager(fragments);
    }

    /**
     * 设置ViewPager和顶部栏目导航
     *
     * @param newsColumns
     */
    private void setupViewPager(ArrayList<Fragment> newsColumns) {
        // A new adapter is made on every call, over the child fragment manager, with the current
        // title and icon lists.
        pagerAdapter = new NewsViewPagerAdapter(getChildFragmentManager
                (), newsColumns, titles, uncheckedImgUrls, checkedImgUrls);
        vpNews.setFragment(this);
        vpNews.setAdapter(pagerAdapter);
        vpNews.addOnPageChangeListener(this);
        // Clamps a stale index after the page list shrank: with 5 pages, 7 becomes 4; with no
        // pages it becomes -1, which getCurrentFragment treats as no page.
        if (currentPosition >= newsColumns.size()) {
            currentPosition = newsColumns.size() - 1;
        }
        // Because setCurrentItem reports onPageSelected while currentPosition still holds the old
        // index, a real change runs the selection handling before the field is set here as well.
        setCurrentPosition(currentPosition);

        Logger.d(AppConstants.TAG, AppConstants.TAG + "--titles--" + titles.toString());

        // The activity's tab strip is touched only while this fragment and its activity are still
        // alive.
        if (!isDetached() && !isRemoving() && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
            // The strip is found by this column's id and the static bottom index; when none is
            // found, the tab wiring is skipped but the subscribe state is still updated.
            if (((HomeActivity) mActivity).getTabSlideLayout("" + columnId, AboveColumnAdapter.currentIndex) != null) {
                int showIcon = 0;
                if (StringUtils.isNumeric(showIconFlag)) {
                    showIcon = Integer.parseInt(showIconFlag);
                }
                String isSubColumnIconColor = getResources().getString(R.string.isSubColumnIconColor);
                // In grey mode an icon colour setting of "0" is replaced by "2" for the strip.
                if (themeData.themeGray == 1 && isSubColumnIconColor.equals("0"))
                    isSubColumnIconColor = "2";
                ((HomeActivity) mActivity).getTabSlideLayout("" + columnId, AboveColumnAdapter.currentIndex).setViewPager(vpNews, showIcon,
                        uncheckedImgUrls, checkedImgUrls, isSubColumnIconColor);
                // Only the first binding selects tab 0 through selectTab; later bindings, or a
                // first binding at another page, use setCurrentTab.
                if (isFirstPageSelect) {
                    isFirstPageSelect = false;
                    if (currentPosition != 0) {
                        ((HomeActivity) mActivity).getTabSlideLayout("" + columnId, AboveColumnAdapter.currentIndex).setCurrentTab(currentPosition);
                    }
                    else {
                        ((HomeActivity) mActivity).getTabSlideLayout("" + columnId, AboveColumnAdapter.currentIndex).selectTab(0);
                    }
                } else {
                    ((HomeActivity) mActivity).getTabSlideLayout("" + columnId, AboveColumnAdapter.currentIndex).setCurrentTab(currentPosition);
                }

                // 非首页时首次自动点击当前底部栏目
                if(((HomeActivity) mActivity).currentIndex != 0 && !((HomeActivity) mActivity).firstAutoSelectBottomColumn){
                    // The click is posted 100 ms later, and only runs if this fragment is still
                    // attached; setting firstAutoSelectBottomColumn first makes it happen once per
                    // activity.
                    mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!isDetached() && !isRemoving() && isAdded()) {
                                ((HomeActivity) mActivity).firstAutoSelectBottomColumn = true;
                                ((HomeActivity) mActivity).bottomTabView.get(((HomeActivity) mActivity).currentIndex).performClick();
                            }
                        }
                    }, 100);
                }

            }
        }
        updateSubscribeState();
    }

    /**
     * Called after the column editor closes; when something was edited it removes every child
     * fragment, then rebuilds pages, titles and pager from selectedColumns. Edit mode is cleared
     * either way.
     */
    public void refreshAfterColumnEdit() {
        if (needRefresh) {
            needRefresh = false;
            Logger.d(AppConstants.TAG, AppConstants.TAG + "-onDismiss-click_item-" + selectedColumns);
            Logger.d(AppConstants.TAG, AppConstants.TAG + "-onDismiss-click_item--0");
            try {
                FragmentManager fm = getChildFragmentManager();
                if (fm != null) {
                    // This local list of the child manager's fragments hides the field of the same
                    // name; the field is cleared only after the transaction.
                    List<Fragment> fragments = fm.getFragments();
                    FragmentTransaction transaction = fm.beginTransaction();
                    for (int i = 0; i < fragments.size(); i++) {
                        transaction.remove(fragments.get(i));
                    }
                    transaction.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragments.clear();

            fragments = createFragments(selectedColumns);
            updateTitles(selectedColumns);
            setupViewPager(fragments);
            Logger.d(AppConstants.TAG, AppConstants.TAG + "-onDismiss-click_item--1");
        }

        AboveColumnAdapter.isEditMode = false;
    }

    /**
     * Decides whether the home activity shows the subscribe button and the tab strip. With one
     * page the button shows only if columns can be added; with more pages it shows when columns
     * can be added, otherwise only above 3 pages, so 4 pages show it and 3 do not.
     */
    public void updateSubscribeState() {
        if (fragments.size() > 0 && selectedColumns.size() > 0) {
            if (fragments.size() == 1 && selectedColumns.size() >= 1) {
                if (unselectedColumns != null && unselectedColumns.size() > 0) {
                    ((HomeActivity) mActivity).setIsShowSubScribe(true);
                    ((HomeActivity) mActivity).setShowTabLayout(true);
                    ((HomeActivity) mActivity).getTabSlideLayout("" + columnId, AboveColumnAdapter.currentIndex).selectTab(currentPosition);
                } else {
                    ((HomeActivity) mActivity).setIsShowSubScribe(false);
                }
            } else {
                if (unselectedColumns != null && unselectedColumns.size() > 0) {
                    ((HomeActivity) mActivity).setIsShowSubScribe(true);
                } else {
                    ((HomeActivity) mActivity).setIsShowSubScribe(fragments.size() > 3);
                }
                ((HomeActivity) mActivity).setIsShowNiceTab(true, fragments.size() > 1, null);
            }
        } else {
            ((HomeActivity) mActivity).setIsShowSubScribe(false);
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override // 二级栏目接口
    public void getSunColumnsX(String result) {
        // A detached or removed fragment, a missing activity, or a null or empty answer changes
        // nothing, columnLoaded included.
        if (isDetached() || !isAdded() || mActivity == null || result == null || result.equals("")) {
            return;
        }
        String columnName = "";
        String columnPic = "";
        ColumnClassifyResponse classify = ColumnClassifyResponse.objectFromData(result);
        if (classify != null) {
            // Only a parent that reports sub-columns and has groups is searched; otherwise the
            // parent itself becomes the child.
            if (classify.getColumn() != null
                    && classify.getColumn().getHasSubColumn() > 0
                    && classify.getColumns().size() > 0) {
                for (int i = 0; i < classify.getColumns().size(); i++) {
                    //  当前栏目隐藏或没有二级栏目时取父栏目
                    if (classify.getColumns().get(i).getIsHide() != 0
                            || classify.getColumns().get(i).getColumns() == null
                            || classify.getColumns().get(i).getColumns().size() <= 0) {
                        if (classify.getColumn() != null) {
                            childColumn.columnStyle = classify.getColumn().getColumnStyle();
                            childColumn.columnId = classify.getColumn().getColumnID();
                            childColumn.columnName = classify.getColumn().getColumnName();
                            childColumn.setColumnImgUrl(classify.getColumn().getImgUrl());
                            childColumn.setFullNodeName(classify.getColumn().getFullColumn());
                            childColumn.hasSubColumn = classify.getColumn().getHasSubColumn();
                            childColumn.topCount = classify.getColumn().getTopCount();
                            childColumn.setDescription(classify.getColumn().getDescription());
                            columnName = classify.getColumn().getColumnName();
                            columnPic = classify.getColumn().getImgUrl();
                        }
                        continue;
                    }
                    for (int k = 0; k < classify.getColumns().get(i).getColumns().size(); k++) {
                        // With a cached selectTabID, the child matched is the visible one with
                        // that id and style 新闻, 新闻icon or 生活; a later match overwrites an earlier
                        // one.
                        if (mDataCache.getString("selectTabID") != null) {
                            if (classify.getColumns().get(i).getColumns().get(k).getIsHide() != 0
                                    || !mDataCache.getString("selectTabID")
                                    .equals(""+ classify.getColumns().get(i).getColumns().get(k).getColumnID()))
                                continue;
                            // 属于该栏目
                            if( "新闻".equalsIgnoreCase(classify.getColumns().get(i).getColumns().get(k).getColumnStyle()) ||
                                    "新闻icon".equalsIgnoreCase(classify.getColumns().get(i).getColumns().get(k).getColumnStyle()) ||
                                    "生活".equalsIgnoreCase(classify.getColumns().get(i).getColumns().get(k).getColumnStyle())){
                                foundSubColumn = true;
                                foundSubStyle = true;
                                childColumn.setColumnStyle(classify.getColumns().get(i).getColumns().get(k).getColumnStyle());
                                childColumn.setColumnId(classify.getColumns().get(i).getColumns().get(k).getColumnID());
                                childColumn.setColumnName(classify.getColumns().get(i).getColumns().get(k).getColumnName());
                                childColumn.setColumnImgUrl(classify.getColumns().get(i).getColumns().get(k).getImgUrl());
                                childColumn.setFullNodeName(classify.getColumns().get(i).getColumns().get(k).getFullColumn());
                                childColumn.hasSubColumn = classify.getColumns().get(i).getColumns().get(k).getHasSubColumn();
                                childColumn.topCount = classify.getColumns().get(i).getColumns().get(k).getTopCount();
                                childColumn.setDescription(classify.getColumns().get(i).getColumns().get(k).getDescription());
                                columnName = classify.getColumns().get(i).getColumns().get(k).getColumnName();
                                columnPic = classify.getColumns().get(i).getColumns().get(k).getImgUrl();
                            }

                        } else {
                            // Without a cached tab id, a visible child of an accepted style
                            // matches when the located place name contains its columnName; the
                            // last such child wins.
                            if (classify.getColumns().get(i).getColumns().get(k).getIsHide() != 0
                                    || LocationHelper.getLocationName().indexOf(classify.getColumns().get(i).getColumns().get(k).getColumnName()) == -1
                                    || !("新闻".equalsIgnoreCase(classify.getColumns().get(i).getColumns().get(k).getColumnStyle()) ||
                                    "新闻icon".equalsIgnoreCase(classify.getColumns().get(i).getColumns().get(k).getColumnStyle()) ||
                                    "生活".equalsIgnoreCase(classify.getColumns().get(i).getColumns().get(k).getColumnStyle())))
                                continue;
                            foundSubColumn = true;
                            foundSubStyle = true;
                            childColumn.setColumnStyle(classify.getColumns().get(i).getColumns().get(k).getColumnStyle());
                            childColumn.setColumnId(classify.getColumns().get(i).getColumns().get(k).getColumnID());
                            childColumn.setColumnName(classify.getColumns().get(i).getColumns().get(k).getColumnName());
                            childColumn.setColumnImgUrl(classify.getColumns().get(i).getColumns().get(k).getImgUrl());
                            childColumn.setFullNodeName(classify.getColumns().get(i).getColumns().get(k).getFullColumn());
                            childColumn.hasSubColumn = classify.getColumns().get(i).getColumns().get(k).getHasSubColumn();
                            childColumn.topCount = classify.getColumns().get(i).getColumns().get(k).getTopCount();
                            childColumn.setDescription(classify.getColumns().get(i).getColumns().get(k).getDescription());
                            columnName = classify.getColumns().get(i).getColumns().get(k).getColumnName();
                            columnPic = classify.getColumns().get(i).getColumns().get(k).getImgUrl();
                        }
                    }
                }
                if (!foundSubColumn) {
                    // With no match, groups and children are walked backwards and every hit
                    // overwrites childColumn, so the result is what comes first in list order: the
                    // parent if the earliest relevant group is hidden or empty, otherwise that
                    // group's first visible child.
                    for (int i = classify.getColumns().size() - 1; i >= 0; i--) {
                        //  当前栏目隐藏或没有二级栏目时取父栏目
                        if (classify.getColumns().get(i).getIsHide() != 0
                                || classify.getColumns().get(i).getColumns() == null
                                || classify.getColumns().get(i).getColumns().size() <= 0){
                            childColumn.columnStyle = classify.getColumn().getColumnStyle();
                            childColumn.columnId = classify.getColumn().getColumnID();
                            childColumn.columnName = classify.getColumn().getColumnName();
                            childColumn.setColumnImgUrl(classify.getColumn().getImgUrl());
                            childColumn.setFullNodeName(classify.getColumn().getFullColumn());
                            childColumn.hasSubColumn = classify.getColumn().getHasSubColumn();
                            childColumn.topCount = classify.getColumn().getTopCount();
                            childColumn.setDescription(classify.getColumn().getDescription());
                            columnName = classify.getColumn().getColumnName();
                            columnPic = classify.getColumn().getImgUrl();
                            continue;
                        }
                        for (int k = classify.getColumns().get(i).getColumns().size() - 1; k >= 0; k--) {
                            if (classify.getColumns().get(i).getColumns().get(k).getIsHide() != 0 || foundSubStyle)
                                continue;
                            childColumn.columnStyle = classify.getColumns().get(i).getColumns().get(k).getColumnStyle();
                            childColumn.columnId = classify.getColumns().get(i).getColumns().get(k).getColumnID();
                            childColumn.setColumnName(classify.getColumns().get(i).getColumns().get(k).getColumnName());
                            childColumn.setColumnImgUrl(classify.getColumns().get(i).getColumns().get(k).getImgUrl());
                            childColumn.setFullNodeName(classify.getColumns().get(i).getColumns().get(k).getFullColumn());
                            childColumn.hasSubColumn = classify.getColumns().get(i).getColumns().get(k).getHasSubColumn();
                            childColumn.topCount = classify.getColumns().get(i).getColumns().get(k).getTopCount();
                            childColumn.setDescription(classify.getColumns().get(i).getColumns().get(k).getDescription());
                            columnName = classify.getColumns().get(i).getColumns().get(k).getColumnName();
                            columnPic = classify.getColumns().get(i).getColumns().get(k).getImgUrl();
                        }
                    }
                }
            } else {
                // A missing parent here returns before columnLoaded is set.
                if (classify.getColumn() == null) return;
                childColumn.columnStyle = classify.getColumn().getColumnStyle();
                childColumn.columnId = classify.getColumn().getColumnID();
                childColumn.columnName = classify.getColumn().getColumnName();
                childColumn.setColumnImgUrl(classify.getColumn().getImgUrl());
                childColumn.setFullNodeName(classify.getColumn().getFullColumn());
                childColumn.hasSubColumn = classify.getColumn().getHasSubColumn();
                childColumn.topCount = classify.getColumn().getTopCount();
                childColumn.setDescription(classify.getColumn().getDescription());
                columnName = classify.getColumn().getColumnName();
                columnPic = classify.getColumn().getImgUrl();
            }
            // Lets the rebuilt 本地 list claim the search bar again.
            isSearchBarShown = false; // 更新列表恢复新闻搜索栏

            // updateColumnTitle reads the previously cached localBean, since the new answer is
            // stored only after it.
            updateColumnTitle(columnName, "0", columnPic);
            mDataCache.putObject("localBean", classify);
        }
        // Marks the sub-columns as handled, including when the answer could not be parsed into a
        // response.
        columnLoaded = true;
    }

    @Override
    public void onColumnsLoaded(NewColumn column, ArrayList<NewColumn> Suncolumns, ArrayList<NewColumn> unSuncolumns) {
        // An answer that arrives after the fragment was removed (a replaced location column) is
        // dropped, as in getSunColumnsX.
        if (!isAdded()) {
            return;
        }
        // Both lists are adopted by reference, so the editor and this fragment edit the
        // presenter's lists.
        selectedColumns = Suncolumns;
        unselectedColumns = unSuncolumns;
        for (int i = 0; i < Suncolumns.size(); i++) {
            // Each selected 本地 column starts a sub-column request and defers the page build to
            // getSunColumnsX.
            if ("本地".equalsIgnoreCase(Suncolumns.get(i).columnStyle)) {
                // 请求本地栏目的子栏目
                hasLocalColumn = true;
                columnLoaded = false;
                columnRequester = new ColumnRequester(this);
                columnRequester.requestSubColumns(Suncolumns.get(i).columnID + "");
            }
        }
        for (int i = 0; i < unSuncolumns.size(); i++) {
            // 请求本地栏目的子栏目
            if ("本地".equalsIgnoreCase(unSuncolumns.get(i).columnStyle)) {
                columnRequester = new ColumnRequester(this);
                columnRequester.requestSubColumns(unSuncolumns.get(i).columnID + "");
            }
        }
        // Pages are built here only when no selected 本地 column exists or its sub-columns were
        // already handled.
        if (!hasLocalColumn || columnLoaded) { // 二级栏目显示
            ((HomeActivity) mActivity).setIsShowSubScribe(false);
            ((HomeActivity) mActivity).setIsShowNiceTab(isOneColumnShow, false, StringUtils.isBlank(parentColumnName) ? emptyText : parentColumnName);
            updateTitles(selectedColumns);
            fragments = createFragments(selectedColumns);
            Logger.d(AppConstants.TAG, AppConstants.TAG + "-fragments-" + fragments.size());

            setupViewPager(fragments);
        }
    }

    //初始化音频列表
    @Override
    public void initAudioList(boolean isShow, ArrayList<HashMap<String, String>> audioLists) {
        // isShow false takes the play list from the current page's news list and keeps its
        // adapters for the refresh events; isShow true takes the list passed in.
        isAudioListShown = isShow;
        int pos = 0;
        if (!isShow) {
            // When the current page is not a news list, audioList keeps its old contents and the
            // search starts at 0.
            Fragment f = pagerAdapter.getFragment(currentPosition);
            if (f instanceof NewsColumnListFragment) {
                NewsColumnListFragment listFragment = (NewsColumnListFragment) f;
                newsAdapter = listFragment.newsAdapter;
                subAdapter = listFragment.subAdapter;
                audioList = listFragment.dataList;
                // 定位当前正在播放的音频，未找到时 pos 为列表长度
                for (; pos < audioList.size(); pos++) {
                    // Without a bound audio service nothing matches and pos ends at the list size,
                    // so no play list is built.
                    if (audioList.get(pos).containsKey("fileID") && app.audioBinder != null &&
                            audioList.get(pos).get("fileID").equals(app.audioBinder.getService().getCurrentAudio().getFileId())) {
                        app.audioBinder.getService().setCurrentAudioData(audioList.get(pos));
                        app.audioMapData = audioList.get(pos);
                        break;
                    }
                }
            }
            // Copied into a final local so the thread below can read the start index.
            int start = pos;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<AudioItem> audioPlayLists = new ArrayList<>();
                    // From the playing item on, entries with recID are skipped and the first entry
                    // missing a fileID, title or audio file ends the list; for [a, rec, c, d
                    // without file, e] the play list is [a, c]. An empty result leaves the
                    // service's list as it was.
                    for (int i = start; i < audioList.size(); i++) { //音频播放列表
                        if (!audioList.get(i).containsKey("recID")) {
                            if (!audioList.get(i).containsKey("fileID") || StringUtils.isBlank(audioList.get(i).get("fileID"))
                                    || !audioList.get(i).containsKey("音频标题") || StringUtils.isBlank(audioList.get(i).get("音频标题"))
                                    || !audioList.get(i).containsKey("音频文件") || StringUtils.isBlank(audioList.get(i).get("音频文件"))) {
                                break;
                            } else {
                                audioPlayLists.add(new AudioItem(audioList.get(i).get("fileID"),
                                        audioList.get(i).get("音频标题"), audioList.get(i).get("音频文件")));
                            }
                        }
                    }
                    if (audioPlayLists.size() > 0) {
                        AudioService.AudioBinder audioBinder = app.audioBinder;
                        if (audioBinder != null) {
                            audioBinder.getService().setPlayList(audioPlayLists);
                        }
                    }
                }
            }).start();
        } else {
            // A null list leaves the previous audioList and the player untouched.
            if (audioLists == null) {
                return;
            }
            audioList = audioLists;
            // 定位当前正在播放的音频，未找到时 pos 为列表长度
            for (; pos < audioList.size(); pos++) {
                if (audioList.get(pos).containsKey("fileID") && app.audioBinder != null &&
                        audioList.get(pos).get("fileID").equals(app.audioBinder.getService().getCurrentAudio().getFileId())) {
                    app.audioBinder.getService().setCurrentAudioData(audioList.get(pos));
                    app.audioMapData = audioList.get(pos);
                    break;
                }
            }
            int start = pos;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<AudioItem> audioPlayLists = new ArrayList<>();
                    for (int i = start; i < audioList.size(); i++) { //音频播放列表
                        if (!audioList.get(i).containsKey("recID")) {
                            if (!audioList.get(i).containsKey("fileID") || StringUtils.isBlank(audioList.get(i).get("fileID"))
                                    || !audioList.get(i).containsKey("音频标题") || StringUtils.isBlank(audioList.get(i).get("音频标题"))
                                    || !audioList.get(i).containsKey("音频文件") || StringUtils.isBlank(audioList.get(i).get("音频文件"))) {
                                break;
                            } else {
                                audioPlayLists.add(new AudioItem(audioList.get(i).get("fileID"),
                                        audioList.get(i).get("音频标题"), audioList.get(i).get("音频文件")));
                            }
                        }
                    }
                    if (audioPlayLists.size() > 0) {
                        AudioService.AudioBinder audioBinder = app.audioBinder;
                        if (audioBinder != null) {
                            audioBinder.getService().setPlayList(audioPlayLists);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * True while the shown page has style 政情, as set by onPageSelected.
     */
    public boolean isPoliticalPage() {
        return isPoliticalPage;
    }

    /** Whether the Flutter political page shows its first / last item (set through its native_get channel). */
    public boolean isFirstItem = true;
    public boolean isLastItem = false;

    /** Where the Flutter political page keeps its scroll position: this news tab. */
    public NewsViewPagerFragment getHostFragment() {
        return this;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @OnTouch(R.id.voice_layout_touch)
    public boolean onTouchEvent(View v) {
        return true;
    }


    @OnClick({R.id.btn_check_home_location, R.id.voice_layout_controller, R.id.icon_iv_voice, R.id.voice_layout_controller_play_pause, R.id.voice_tv_acticletitle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_check_home_location:
                showLocationDialog();
                break;
            case R.id.voice_layout_controller_play_pause:
            case R.id.icon_iv_voice:
                if (app.audioBinder != null) {
                    app.audioBinder.getService().playOrPause();
                }
                break;
            case R.id.voice_layout_controller:
                if (app.audioBinder != null) {
                    app.audioBinder.getService().openController();
                }
                break;
            case R.id.voice_tv_acticletitle:
                if (app.audioBinder != null) {
                    openVoiceArticle(app.audioBinder.getService().getCurrentAudioData());
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The service is started as well as bound, so it keeps running after this fragment
        // unbinds.
        audioIntent = new Intent(mContext, AudioService.class);
        mActivity.startService(audioIntent);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The binder is stored on the application, where the other screens and the click
                // handlers read it, and this fragment registers as one of the service's listeners.
                app.audioBinder = (AudioService.AudioBinder) iBinder;
                app.audioBinder.getService().addListener(NewsViewPagerFragment.this);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        mActivity.bindService(audioIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceConnection != null) {
            // The shared binder on the application stays for the other screens; this fragment
            // only leaves the player and unbinds its own connection.
            if (app.audioBinder != null) app.audioBinder.getService().removeListener(this);
            mActivity.unbindService(serviceConnection);
        }
        // Matches the registration made in initViewsAndEvents.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) { //定位栏目重新可见时显示定位按钮
            if (mActivity != null && mActivity instanceof HomeActivity) {
                // When the bottom tab now shown is the activity's location column, this fragment
                // takes that role and shows the location button.
                int position = ((HomeActivity) mActivity).LocationColumnPos;
                if (((HomeActivity) mActivity).currentIndex == position) {
                    isHomeLocation = true;
                    if (isHomeLocation) {
                        btn_check_home_location.setVisibility(View.VISIBLE);
                        btn_check_home_location.setText(getResources().getString(R.string.HomeLocationButtonName));
                    }
                }
            }
        }
        //如果当前是电视栏目，通知电视栏目可见性变化
        if (hasTvCast && (getCurrentFragment() instanceof TvCastParentFragment ||
                getCurrentFragment() instanceof TvCastDetailsFragment)) {
            int currentIndex = -1;
            if (getActivity() instanceof HomeActivity) {
                currentIndex = ((HomeActivity) getActivity()).currentIndex;
            }
            EventBus.getDefault().post(new EventMessages.ColumnEditEvent("广播电视", hidden, currentIndex, getCurrentPosition()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.d(AppConstants.TAG, AppConstants.TAG + "-onPageScrollStateChanged-");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.d(AppConstants.TAG, AppConstants.TAG + "-onPageScrolled-");
    }

    @Override
    public void onPageSelected(int position) {

        Logger.d(AppConstants.TAG, AppConstants.TAG + "-onPageSelected-news-columns-position-" + position);
        if (selectedColumns == null) {
            return;
        }
        // The guard checks the previous currentPosition, before it is updated below.
        if (selectedColumns.size() <= currentPosition || selectedColumns.get(currentPosition) == null) {
            return;
        }
        final NewColumn column = selectedColumns.get(position);

        // With the isOpenForce resource on, every selection reports a click_event carrying the tab
        // name.
        if (getResources().getBoolean(R.bool.isOpenForce)) {   //切换栏目上报
            if (statPresenter == null) statPresenter = new StatPresenter();
            statPresenter.reportEvent("click_event", "{\"top_tab_name\":\"" + column.getColumnName() + "\",}");
        }

        //政情栏目开启滑动距离检测
        if (column != null && "政情".equalsIgnoreCase(column.columnStyle)) {
            vpNews.setCheckScrollDistance(true);
            isPoliticalPage = true;
        } else {
            vpNews.setCheckScrollDistance(false);
            isPoliticalPage = false;
        }

        // On a location tab with automatic location checks, selecting a page brings the location
        // button back.
        if (isHomeLocation && getResources().getBoolean(R.bool.isAutoCheckLocationColumn)) {
            setLocationButtonShown(true);
        }

        // 防止重复选中
        if (currentPosition != position) {

            currentPosition = position;
            Logger.d(AppConstants.TAG, AppConstants.TAG +
                    "-onPageSelected-news-columns-" + column.columnName);
            // Recording the column runs on a background thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ShareRecorder.getInstance().recordColumn(column.fullColumn);

                }
            }).start();

            // 优化快速切换
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment currentFragment = getCurrentFragment();
                    if (currentFragment instanceof NewsColumnListFragment) {
                        if (currentFragment.isAdded() && currentFragment.isVisible()) {
                            ((NewsColumnListFragment) currentFragment).onPageShown();
                        }
                    }
                }
            }, 500);
        }

    }

    /**
     * Reads the fragments list by currentPosition; a negative or out-of-range index gives null.
     */
    public Fragment getCurrentFragment() {
        if (currentPosition < 0) {
            return null;
        }
        return fragments.size() > currentPosition ? fragments.get(currentPosition) : null;
    }

    @Override
    public void setEditing(boolean isEditing) {
        needRefresh = isEditing;
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).customGridviewAbove.notifyEditChanged();
        }
    }

    public ViewPagerSlide getViewPager() {
        return vpNews;
    }

    /** How many pages the pager holds; 0 before its adapter is set. */
    public int getPageCount() {
        return vpNews == null || vpNews.getAdapter() == null ? 0 : vpNews.getAdapter().getCount();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshList(EventMessages.SubscribeEvent event) {
        if (event != null && event.refresh) {
            if (audioList != null) {
                for (int k = 0; k < audioList.size(); k++) {
                    if (audioList.get(k).containsKey("recID") && audioList.get(k).containsKey("recSubs")) {
                        List<RecSubColumn.RecSubsBean> recSubList = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(audioList.get(k).get("recSubs"));
                        for (int i = 0; i < recSubList.size(); i++) {
                            if (event.columnId != null && event.columnId.equals(recSubList.get(i).getColumnID() + ""))
                                recSubList.get(i).setIsSubscribed(event.subscribeState.equals("0") ? false : true);
                        }
                        Gson gson = new Gson();
                        String columns = gson.toJson(recSubList);
                        audioList.get(k).put("recSubs", columns);
                    }
                }
            }
            // Only one adapter is refreshed, the news adapter when it is set.
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            } else if (subAdapter != null) {
                subAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshTabTitle(EventMessages.TabTitleEvent event) {
        if (event != null && event.clickFrom.equals("top_tab")) {
            updateColumnTitle(event.columnName, event.columnId, event.imgUrl);
        }
    }



    /**
     * 显示定位对话框
     */
    private void showLocationDialog() {
        // A second tap in quick succession is ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }
        View contentView = getLayoutInflater().inflate(R.layout.view_home_location_layout, null);
        final CustomDialog dialog = new CustomDialog(mContext,
                0, 0, contentView, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.show();
        TextView title = contentView.findViewById(R.id.dialog_title_name);
        GridView LocationGridView = contentView.findViewById
                (R.id.LocationGridView);
        // 加载数据
        if (mActivity instanceof HomeActivity) {
            ArrayList<ColumnClassifyResponse.ColumnsBean> locationColumns =
                    ((HomeActivity) mActivity).getHomeLocationColumns();
            // This local id, the column under the current bottom tab in the column cache, hides
            // the field of the same name; choosing it again changes nothing.
            final int columnId = ColumnCache.getInstance().columns.get
                    (((HomeActivity) mActivity).currentIndex).columnID;
            HomeLocationAdapter adapter = new HomeLocationAdapter(mContext, locationColumns, columnId);
            LocationGridView.setAdapter(adapter);
            LocationGridView.setScrollBarSize(DensityUtils.dp2px(mContext, 1));
            ViewGroup.LayoutParams lp = LocationGridView.getLayoutParams();
            // Rows are ceil(entries / 3) at 50 dp each, with at least one row and a 200 dp cap
            // above 12 entries; 7 entries give 3 rows and 150 dp, 13 give 200 dp.
            int size = locationColumns.size() == 0 ? 1 : locationColumns.size();
            float gridViewLintLength = (float) (size / 3.0);
            int gridViewLint = (int) Math.ceil(gridViewLintLength);
            gridViewLint = gridViewLintLength <= 0 ? 1 : gridViewLint;
            lp.height = DensityUtils.dp2px(mContext,
                    size > 12 ? 200 : 50 * gridViewLint);
            LocationGridView.setLayoutParams(lp);

            LocationGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    // 更新定位栏目
                    if (locationColumns.get(position).getColumnID() != columnId) {
                        ColumnClassifyResponse.ColumnsBean column = locationColumns.get(position);
                        ((HomeActivity) mActivity).updateHomeLocationData
                                (ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(column));
                    }
                    dialog.dismiss();
                }
            });
            ImageView closeDialog = contentView.findViewById(R.id.btn_close);
            title.setText("点击" + getResources().getString(R.string.HomeLocationButtonName));
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 显示或隐藏定位按钮
     * @param shown
     */
    public void setLocationButtonShown(boolean shown) {

        // Acts only on a real change of state, once the button is bound and the
        // isAutoCheckLocationColumn resource is on.
        if (shown != isLocationButtonShown && btn_check_home_location != null &&
                getResources().getBoolean(R.bool.isAutoCheckLocationColumn)) {
            if (shown) {
                isLocationButtonShown = true;
                btn_check_home_location.setVisibility(View.VISIBLE);
            } else {
                isLocationButtonShown = false;
                btn_check_home_location.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setAudioProgressBar(int value) { //初始化音频播放进度
        audioProgressBar.setProgress(value);
    }

    @Override
    public void setAudioProgressBarMax(int value) { //设置音频播放总时长
        audioProgressBar.setMax(value);
    }

    @Override
    public void setPlayerPause(boolean playing) { //切换播放和暂停状态
        if (playing) {
            voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
            voiceAnimation.start();
            isPlayingVoice = true;
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
        } else {
            voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
            voiceAnimation.stop();
            isPlayingVoice = false;
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
        }
    }

    @Override
    public void showAudio(String title) { //初始化播放标题
        tvTitle.setText(title);
        // A track the play list moved on to comes without its article: the title opens the one of
        // this tab's list with its fileID.
        AudioService service = app.audioBinder.getService();
        // Only while the service has no article data is one taken from this list; each article
        // with the playing fileID overwrites it, so the last match wins.
        for (HashMap<String, String> article : audioList) {
            if (service.getCurrentAudioData() == null && service.getCurrentAudio().getFileId().equals(article.get("fileID"))) {
                service.setCurrentAudioData(article);
                app.audioMapData = article;
            }
        }
        // In grey mode the icon and the progress bar are drawn grey before the bar is shown.
        if(voiceImage != null && audioProgressBar != null && themeData.themeGray == 1){
            ImageUtil.setGray(voiceImage);
            audioProgressBar.setProgressDrawable(mContext.getResources().
                    getDrawable(R.drawable.video_list_seekbar_gray));
        }
        layoutVoice.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String error) {
        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), error);
    }

    @Override
    public void stopandKillAudio() {
        // Hides the bar; the progress and title stay as they were.
        layoutVoice.setVisibility(View.GONE);
    }

    public void openVoiceArticle(HashMap<String, String> recMap) {

        if (recMap == null || isDetached()) return;
        if (recMap.isEmpty()) return;

        String articleType = MapUtils.getString(recMap, "articleType");
        // localColumn is set only in createFragments for 新闻, 新闻icon, 推荐 and 本地 columns. It holds
        // the last such column built; without one, this tab's own column id is used.
        int columnID = localColumn != null ? localColumn.columnID : columnId;

        String startTime = recMap.get(askStartTimeKey);
        // A type 4 entry with a start time that is non-empty and not "null" opens the timed ask
        // detail; other type 4 entries fall through to the plain ask detail below.
        if ("4".equalsIgnoreCase(articleType) && startTime != null && !"null".equalsIgnoreCase(startTime)
                && startTime.length() > 0) {
            ArticleNavigator.openTimedAskDetail(mContext, recMap);
        } else if ("0".equalsIgnoreCase(articleType)) {
            ArticleNavigator.openNewsDetail(mContext, recMap, columnID);
        } else if ("2".equalsIgnoreCase(articleType)) {
            ArticleNavigator.openSpecialDetail(mContext, recMap);
        } else if ("1".equalsIgnoreCase(articleType)) {
            ArticleNavigator.openDetailWithColumn(mContext, recMap, columnID);
        } else if ("3".equalsIgnoreCase(articleType)) {
            ArticleNavigator.openLinkDetail(mContext, recMap);
        } else if ("4".equalsIgnoreCase(articleType)) {
            ArticleNavigator.openAskDetail(mContext, recMap, articleType);
        } else if ("6".equalsIgnoreCase(articleType)) {
            ArticleNavigator.openSurveyDetail(mContext, recMap);
        } else if ("7".equals(articleType)) {
            ArticleNavigator.openNewsDetail(mContext, recMap, columnID);
        } else if ("8".equals(articleType)) {
            ArticleNavigator.openAskDetail(mContext, recMap, articleType);
        }
    }

    /**
     * 设置将当前 ViewPager 的页面切换到指定的页面位置（索引）的页面
     * <p>
     * 要加载的页面
     */
    public void setCurrentPosition(int position) {
        // Jumps without animation; the field is set after the pager so onPageSelected still sees
        // the change.
        Logger.d(AppConstants.TAG, AppConstants.TAG + "-setCurrentPosition-" + position);
        if (vpNews != null) {
            vpNews.setCurrentItem(position, false);
        }
        currentPosition = position;
    }

    /**
     * 设置当前Position,无视觉效果
     */
    public void setCurrentPositionSilently(int position) {
        // Changes only the field; the pager keeps its page until the next selection, so
        // getCurrentFragment may point elsewhere meanwhile.
        currentPosition = position;
    }

    /**
     * 从电子报滑动切换position,currentPosition要么 ++ ,要么 --
     *
     * @param increase true为 --, false为 ++
     */
    public void switchPageFromEpaper(boolean increase) {
        // The field moves before the pager, so the onPageSelected that follows finds no change and
        // skips recording and the delayed refresh; with 3 pages and currentPosition 2, false keeps
        // it at 2.
        Logger.info("setCurrentPositionFromEpaper1", "" + currentPosition);
        // increase true moves one page back and false moves one page forward. The result is
        // clamped to the pages: 0 at the first, the last page at the end.
        if (increase) {
            if (currentPosition <= 0) {
                currentPosition = 0;
            } else {
                currentPosition--;
            }
        } else {
            if (currentPosition >= fragments.size() - 1) {
                currentPosition = fragments.size() - 1;
            } else {
                currentPosition++;
            }
        }
        if (vpNews != null) {
            vpNews.setCurrentItem(currentPosition, false);
        }
        Logger.info("setCurrentPositionFromEpaper2", "" + currentPosition);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshList(EventMessages.LoginInfoEvent2 event) {
        if (event != null && newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        } else if (event != null && subAdapter != null) {
            subAdapter.notifyDataSetChanged();
        }
    }
}
