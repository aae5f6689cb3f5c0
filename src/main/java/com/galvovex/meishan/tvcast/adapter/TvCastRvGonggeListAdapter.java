/*
 * Feeds a RecyclerView with one row per column group: the group's name above a grid of its child
 * columns, where tapping a child opens the matching screen. getItemViewType puts groups styled
 * "电视" or "广播" in type 0 and the rest in type 1. onCreateViewHolder inflates one layout for both
 * types but wraps it as ViewLiveHolder or ViewHolder, and onBindViewHolder fills it by the same
 * test. Type 0 rows grid only TV or radio children; when there are none they show a poster and the
 * program now airing. Type 1 rows grid all children and route each tap by the child's style. The
 * column list belongs to the caller and is changed in place.
 */
package com.galvovex.meishan.tvcast.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.activity.BaoLiaoActivity;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusColumnListActivity;
import com.galvovex.meishan.bean.Column;
import com.galvovex.meishan.common.AppConfigStore;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.common.ArticleNavigator;
import com.galvovex.meishan.common.reminder.BaoLiaoReminder;
import com.galvovex.meishan.digital.epaper.ui.EpapaerActivity;
import com.galvovex.meishan.digital.util.ClickGuard;
import com.galvovex.meishan.home.ui.ActivityViewCaseActivity;
import com.galvovex.meishan.home.ui.political.HomePoliticalActivity;
import com.galvovex.meishan.home.ui.HomeServiceActivity;
import com.galvovex.meishan.home.ui.HomeServiceBookCaseActivity;
import com.galvovex.meishan.home.ui.NewsAgentActivity;
import com.galvovex.meishan.home.ui.NewsListActivity;
import com.galvovex.meishan.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.galvovex.meishan.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.meishan.jifenMall.CreditActivity;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.political.ui.MyPoliticalListActivity;
import com.galvovex.meishan.smallVideo.SmallVideoActivity;
import com.galvovex.meishan.subscribe.ui.SubListActivityK;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnListActivity;
import com.galvovex.meishan.util.DateUtils;
import com.galvovex.meishan.util.DensityUtils;
import com.galvovex.meishan.util.DrawableUtils;
import com.galvovex.meishan.videoPlayer.ui.VideoListFragmentActivity;
import com.galvovex.meishan.view.RatioFrameLayout;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;
import com.galvovex.meishan.widget.TypefaceTextView;
import com.galvovex.meishan.wxapi.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts the holder itself. The cast
 * holds because both creation and binding derive the holder class from getItemViewType.
 */
public class TvCastRvGonggeListAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating rows, loading posters with Glide, building the child grid adapters and
     * starting the activities a tap opens.
     */
    private Context context;
    /**
     * Held by reference rather than copied, so clearColumns and addColumns change the caller's
     * list too. It must be non-null at construction because initItemStates reads its size.
     */
    private List<ColumnClassifyResponse.ColumnsBean> columns;
    /**
     * Scratch value written only by the external-link tap branch, just before it is put into the
     * generated page URL.
     */
    int themeColorValue;
    /**
     * Colour for the divider and the live badge drawables; the transparent default is replaced by
     * the constructor argument.
     */
    private int lineColor = Color.TRANSPARENT;

    /**
     * Seeded with 0 for each position present at construction; addColumns adds no entries.
     */
    private HashMap<Integer, Integer> itemStates = new HashMap<>(); // 记录每个item的状态

    private int screenWidth; // 屏幕宽度

    private Rect boundsRect;
    private Rect tempRect;
    private Point touchPoint;
    /**
     * Evaluated when the adapter is built; the cast throws ClassCastException unless the
     * application context is a ThemeData. Supplies isWiFi, themeGray and themeColor to the bind
     * and click code.
     */
    ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    /**
     * Stores the arguments and allocates the scratch objects. columns must not be null, because
     * initItemStates calls size() on it straight away.
     */
    public TvCastRvGonggeListAdapter(Context context, List<ColumnClassifyResponse.ColumnsBean> columns, int lineColor) {
        this.context = context;
        this.columns = columns;
        this.lineColor = lineColor;

        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        boundsRect = new Rect();
        tempRect = new Rect();
        touchPoint = new Point();
        initItemStates(); // 初始化item状态
    }


    /**
     * Maps each current index to 0; for example, three columns give {0=0, 1=0, 2=0}. Runs once,
     * from the constructor.
     */
    private void initItemStates() {
        for (int i = 0; i < columns.size(); i++) {
            itemStates.put(i, 0); // 初始为0
        }
    }

    /**
     * Empties the list in place without notifying the RecyclerView. The refresh comes with the
     * next addColumns call, which ends in notifyDataSetChanged.
     */
    public void clearColumns() {
        if (columns != null) {
            columns.clear();
        }
    }

    /**
     * Appends to the shared list and redraws every row. Both the stored list and the argument must
     * be non-null, since addAll is called on one with the other.
     */
    public void addColumns(List<ColumnClassifyResponse.ColumnsBean> columnsBeanList) {
        this.columns.addAll(columnsBeanList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return columns == null ? 0 : columns.size();
    }

    /**
     * Returns 0 for a group styled "电视" or "广播" and 1 for anything else; for example, "视频" gives
     * 1. getColumnStyle() must be non-null because equals is called on it.
     */
    @Override
    public int getItemViewType(int position) {
        // 根据不同的位置或条件返回不同的 viewType
        ColumnClassifyResponse.ColumnsBean columnsBean = columns.get(position);
        if (columnsBean.getColumnStyle().equals("电视") || columnsBean.getColumnStyle().equals("广播")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ColumnClassifyResponse.ColumnsBean columnsBean = columns.get(position);

        // 根据不同的 viewType 进行相应的数据绑定
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 0:
                // 绑定 ViewLiveHolder 的数据
                // 从数据源中获取相应位置的数据，并设置到相应的 View 上
                ViewLiveHolder viewLiveHolder = ((ViewLiveHolder) holder);
                // Hides the bottom divider on the last row only. For example, with four groups
                // position 3 hides it and positions 0 to 2 show it.
                if (position == columns.size() - 1) {
                    viewLiveHolder.viewLine.setVisibility(View.GONE);
                } else {
                    viewLiveHolder.viewLine.setVisibility(View.VISIBLE);
                }
                viewLiveHolder.splite_line.setBackgroundColor(lineColor);
                // With children present, the grid is shown and the poster hidden. Only children
                // styled "电视" or "广播" are kept; if none match, the grid is still shown with an
                // empty adapter. Each child's style must be non-null.
                if (columnsBean != null && columnsBean.getColumns() != null && columnsBean.getColumns().size() > 0) {
                    List<ColumnClassifyResponse.ColumnBean> columns = columnsBean.getColumns();

                    List<ColumnClassifyResponse.ColumnBean> columnBeans = new ArrayList<>();

                    for (int i = 0; i < columns.size(); i++) {
                        if (columns.get(i).getColumnStyle().equals("电视")
                                || columns.get(i).getColumnStyle().equals("广播")
                        ) {
                            columnBeans.add(columns.get(i));
                        }
                    }

                    TvLiveGridAdapter tvLiveGridAdapter = new TvLiveGridAdapter(context, columnBeans, lineColor);
                    viewLiveHolder.liveGrid.setAdapter(tvLiveGridAdapter);
                    viewLiveHolder.liveGrid.setVisibility(View.VISIBLE);
                    viewLiveHolder.ratioFramelayout.setVisibility(View.GONE);
                } else {
                    viewLiveHolder.ratioFramelayout.setVisibility(View.VISIBLE);
                    viewLiveHolder.liveGrid.setVisibility(View.GONE);
                    if (this.theme.isWiFi) {
                        Glide.with(context).load(columnsBean.getHomePoster())
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.holder_big_11)
                                .centerCrop()
                                .into(viewLiveHolder.liveImg);
                        if (this.theme.themeGray == 1) {
                            ImageUtil.setGray(viewLiveHolder.liveImg);
                        }
                    } else {
                        viewLiveHolder.liveImg.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_11));
                    }
                }
                // Both drawables get the same 10dp corner radius, 1dp stroke and lineColor fill.
                // Whatever states DrawableUtils.newSelector assigns them to, they render alike.
                GradientDrawable backgroundDrawable = new GradientDrawable();
                backgroundDrawable.setCornerRadius(DensityUtils.dip2px(context, 10.0F));
                backgroundDrawable.setColor(lineColor);
                backgroundDrawable.setStroke(DensityUtils.dip2px(context, 1.0F), lineColor);


                GradientDrawable liveStateBackgroundDrawable = new GradientDrawable();
                liveStateBackgroundDrawable.setCornerRadius(DensityUtils.dip2px(context, 10.0F));
                liveStateBackgroundDrawable.setStroke(DensityUtils.dip2px(context, 1.0F), lineColor);
                liveStateBackgroundDrawable.setColor(lineColor);

                Drawable backgroundSelector = DrawableUtils.newSelector(context, backgroundDrawable, liveStateBackgroundDrawable, liveStateBackgroundDrawable, liveStateBackgroundDrawable);

                viewLiveHolder.liveStateDetail.setBackgroundDrawable(backgroundSelector);
                // With program info present, liveStateDetail stays visible only when the title is
                // non-null, whatever createTime holds. A null title also hides the state and time
                // rows. The liveAddress check further down can still make liveStateDetail visible
                // again.
                if (columnsBean.nowSvgInfo != null) {
                    viewLiveHolder.liveStateDetail.setVisibility(View.VISIBLE);
                    if (columnsBean.nowSvgInfo.getTitle() == null
                            && columnsBean.nowSvgInfo.getCreateTime() == null) {
                        viewLiveHolder.liveStateDetail.setVisibility(View.GONE);
                    }

                    if (columnsBean.nowSvgInfo.getTitle() == null) {
                        viewLiveHolder.liveStateDetail.setVisibility(View.GONE);
                        viewLiveHolder.live_state_layout.setVisibility(View.GONE);
                    } else {
                        // An empty title hides only the state row; the time row is still worked
                        // out below.
                        if (columnsBean.nowSvgInfo.getTitle() != null
                                && columnsBean.nowSvgInfo.getTitle().equals("")
                        ) {
                            viewLiveHolder.live_state_layout.setVisibility(View.GONE);

                        } else {

                            viewLiveHolder.live_state_layout.setVisibility(View.VISIBLE);
                            viewLiveHolder.liveState.setText(columnsBean.nowSvgInfo.getTitle());
                        }
                    }
                    viewLiveHolder.liveName.setText(columnsBean.getColumnName());

                    if (columnsBean.nowSvgInfo.getTitle() == null) {
                        viewLiveHolder.live_time_layout.setVisibility(View.GONE);
                    } else {
                        String formatStartTime = null;
                        String formatEndTime = null;
                        // If formatDate throws for either time, that string stays null, and the
                        // next check treats it like a missing time: the text is cleared and the
                        // row hidden. With start and end formatting to 19:30 and 20:00, the row
                        // reads "19:30~20:00".
                        try {
                            formatStartTime = DateUtils.formatDate(columnsBean.nowSvgInfo.getStartTime(), "HH:mm");
                            formatEndTime = DateUtils.formatDate(columnsBean.nowSvgInfo.getEndTime(), "HH:mm");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (formatStartTime != null && formatEndTime != null) {
                            viewLiveHolder.liveTime.setText(formatStartTime + "~" + formatEndTime);
                            viewLiveHolder.live_time_layout.setVisibility(View.VISIBLE);
                        } else {
                            viewLiveHolder.liveTime.setText("");
                            viewLiveHolder.live_time_layout.setVisibility(View.GONE);
                        }

                    }
                } else {
                    viewLiveHolder.liveStateDetail.setVisibility(View.GONE);
                }

                // Set outside the program-info branch, so a group without program info still shows
                // its name.
                viewLiveHolder.liveName.setText(columnsBean.getColumnName());
                // A transparent selector removes the grid's pressed-item highlight.
                viewLiveHolder.liveGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

                viewLiveHolder.tv_two_column_name.setText(columnsBean.getColumnName());

                // The grid position indexes the live children the grid shows.
                viewLiveHolder.liveGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // The tapped item and the list handed to ArticleNavigator.openColumn both
                        // come from the grid's own adapter, so they follow the filtered list
                        // rather than columnsBean.getColumns(). The last argument is true here and
                        // false in the type 1 grid.
                        ColumnClassifyResponse.ColumnBean column = (ColumnClassifyResponse.ColumnBean) adapterView.getItemAtPosition(position);
                        ArrayList<ColumnClassifyResponse.ColumnBean> columnlist = ((TvLiveGridAdapter) adapterView.getAdapter()).getColumns();
                        ArticleNavigator.openColumn(context, column, columnlist, columnsBean.getColumnID(), position, true);
                    }
                });

                // 绑定其他数据...
                viewLiveHolder.liveImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The group is converted to a ColumnBean before the fast-click check. A
                        // suppressed tap still builds it but opens nothing; only a tap that passes
                        // ClickGuard reaches ArticleNavigator.openLiveColumn.
                        ColumnClassifyResponse.ColumnBean column = ColumnClassifyResponse.columnsBean2TvColumnBean(
                                columnsBean);

                        if (ClickGuard.isFastClick())
                            return;

                        ArticleNavigator.openLiveColumn(context, column);
                    }
                });

                // Runs after the program-info checks, so a non-empty live address makes
                // liveStateDetail visible even when a null title hid it above.
                String liveAddress = columnsBean.liveAddress;
                if (liveAddress != null && !liveAddress.equals("")) {
                    viewLiveHolder.liveStateDetail.setVisibility(View.VISIBLE);
                }

                break;
            case 1:
                // 绑定 ViewHolder 的数据
                // 从数据源中获取相应位置的数据，并设置到相应的 View 上
                ViewHolder viewHolder = ((ViewHolder) holder);
                if (position == columns.size() - 1) {
                    viewHolder.viewLine.setVisibility(View.GONE);
                } else {
                    viewHolder.viewLine.setVisibility(View.VISIBLE);
                }
                // The same object as columnsBean, since both read columns at this position.
                ColumnClassifyResponse.ColumnsBean itemBean = columns.get(position);

                viewHolder.splite_line.setBackgroundColor(lineColor);

                viewHolder.tv_two_column_name.setText(itemBean.getColumnName());

                List<ColumnClassifyResponse.ColumnBean> childColumns = columnsBean.getColumns();

                // All children are passed unfiltered, even when the list is null. videoLayout
                // below is hidden when the list is null or empty, while the grid itself is still
                // marked visible.
                TvVideoGridAdapter tvVideoGridAdapter = new TvVideoGridAdapter(context, childColumns);

                viewHolder.liveGrid.setAdapter(tvVideoGridAdapter);
                viewHolder.liveGrid.setVisibility(View.VISIBLE);

                if (columnsBean.getColumns() != null && columnsBean.getColumns().size() > 0) {
                    viewHolder.videoLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.videoLayout.setVisibility(View.GONE);
                }

                // The grid was built from columnsBean.getColumns(), so the tap position is used as
                // an index into that list. Styles are tested in order and the first match wins.
                // Most checks put the literal first and are null-safe, but the "视频" and "小视频"
                // checks call equals on the child's style, so a null style reaching them throws.
                viewHolder.liveGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        ColumnClassifyResponse.ColumnBean column = columnsBean.getColumns().get(position);

                        List<ColumnClassifyResponse.ColumnBean> columns = columnsBean.getColumns();
                        ArrayList<ColumnClassifyResponse.ColumnBean> columnlist = (ArrayList<ColumnClassifyResponse.ColumnBean>) columns;
                        String columnStyle = column.columnStyle;
                        // An external-link child opens either CreditActivity or a generated detail
                        // page in HomeServiceWebViewActivity.
                        if ("外链".equalsIgnoreCase(columnStyle)) {

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();

                            String linkUrl = column.linkUrl;
                            int themeGray = theme.themeGray;
                            String encodedUid = "0";
                            // A link containing the checked substring opens CreditActivity, and
                            // the return ends the handler. When AccountManager has an account,
                            // "&uid=" plus its uid is appended (uid 42 adds "&uid=42"); otherwise
                            // the link passes unchanged.
                            if (linkUrl != null && linkUrl.contains("duiba")) {
                                Account myAccount = AccountManager.getAccount();
                                linkUrl = column.linkUrl;
                                if (myAccount != null) {
                                    linkUrl = linkUrl + "&uid=" + myAccount.getUid();
                                }

                                intent.putExtra("url", linkUrl);
                                Logger.log("duiba url", linkUrl);
                                intent.setClass(context, CreditActivity.class);
                                context.startActivity(intent);
                                return;
                            } else {
                                // Picks the theme colour int: themeGray 1 uses the one_key_grey
                                // resource, 0 parses theme.themeColor, and any other value uses
                                // theme_color. The int enters the URL as a signed decimal; for
                                // example, #FF0000 parses to 0xFFFF0000 and appears as -65536.
                                if (themeGray == 1) {
                                    themeColorValue = ReaderApplication.getInstace().getResources().getColor(R.color.one_key_grey);
                                } else if (themeGray == 0) {
                                    themeColorValue = Color.parseColor(theme.themeColor);
                                } else {
                                    themeColorValue = ReaderApplication.getInstace().getResources().getColor(R.color.theme_color);
                                }
                                // The uid here comes from ReaderApplication's account rather than
                                // AccountManager, and stays "0" when there is none.
                                Account myAccount = ReaderApplication.getInstace().getAccountInfo();

                                if (myAccount != null) {
                                    encodedUid = myAccount.getUid() + "";
                                }
                                // Derives the page address from the configured base URL B.
                                // Appending "/api/" and then deleting every "api/" leaves B + "/",
                                // so the result is B + "/columnLink_detail", unless B itself
                                // contains "api/", which is removed as well.
                                String linkUrlCunCun = (UrlConfig.getInstance().getBaseUrl() + "/api/").replace("api/","") + "columnLink_detail";
                                // The query sets newsid to the column ID and the post_sid string
                                // joined by "_". It then adds the device ID from the config map (a
                                // null value is concatenated as "null"), the theme colour,
                                // themeGray and the uid.
                                linkUrl = linkUrlCunCun + "?newsid=" + column.getColumnID() + "_" + ReaderApplication.getInstace().getResources().getString(R.string.post_sid)
                                        + "&xky_deviceid=" + AppConfigStore.getConfigMap().get("deviceID") + "&themeColor=" + (themeColorValue + "").replace("#", "") + "&themeGray=" + theme.themeGray + "&uid=" + encodedUid;

                                bundle.putString("url", linkUrl);
                                bundle.putString("columnName", column.columnName);
                                intent.putExtras(bundle);
                                intent.setClass(context, HomeServiceWebViewActivity.class);
                                context.startActivity(intent);
                            }
                        } else if ("直播".equalsIgnoreCase(columnStyle) || ("生活".equalsIgnoreCase(columnStyle)) || (("新闻".equalsIgnoreCase(columnStyle) || "新闻icon".equalsIgnoreCase(columnStyle)) && column.hasSubColumn == 0)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, NewsListActivity.class);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnColumnsBean(column));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("读报".equalsIgnoreCase(columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, EpapaerActivity.class);
                            bundle.putString("leftOrTab", "0");
                            bundle.putBoolean("isHomeLeft", true);
                            bundle.putBoolean("isBackVisible", true);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if (("新闻".equalsIgnoreCase(columnStyle) || "新闻icon".equalsIgnoreCase(columnStyle)) && column.hasSubColumn > 0) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("thisAttID", column.columnID + "");
                            bundle.putString("columnName", column.columnName + "");
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(column));
                            intent.putExtras(bundle);
                            intent.setClass(context, HomeServiceViewPagerNewsListActivity.class);
                            context.startActivity(intent);
                        } else if ("报料".equalsIgnoreCase(columnStyle)) {
                            if (!BaoLiaoReminder.getInstance().isUploading()) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                intent.setClass(context, BaoLiaoActivity.class);
                                intent.putExtra("isHomeLeft", true);
                                intent.putExtra("title", column.columnName);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } else {
                                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.baoliao_uploading_waiting));
                            }
                        } else if ("书架".equals(column.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, HomeServiceBookCaseActivity.class);
                            intent.putExtra("thisAttID", column.columnID);
                            intent.putExtra("theParentColumnName", column.columnName);

                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(column));

                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("活动".equalsIgnoreCase(columnStyle)) {
                            Intent intent = new Intent();
                            intent.setClass(context, ActivityViewCaseActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("thisAttID", column.columnID);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(column));
                            bundle.putString("theParentColumnName", column.columnName);
                            bundle.putString("activites_ismine", "0");
                            bundle.putBoolean("isNewsViewPager", true);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("政情".equals(column.columnStyle)) {
                            Intent intent = new Intent();
                            intent.setClass(context, HomePoliticalActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("thisAttID", column.columnID);
                            bundle.putString("theParentColumnName", column.columnName);
                            bundle.putBoolean("isLv1Column", true);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(column));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("人民日报推荐".equalsIgnoreCase(columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, NewsAgentActivity.class);
                            intent.putExtra("thisAttID", column.columnID);
                            intent.putExtra("theParentColumnName", column.columnName);
                            intent.putExtra("columnStyle", column.columnStyle);

                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("服务".equals(columnStyle) || "服务分类".equals(columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, HomeServiceActivity.class);
                            intent.putExtra("thisAttID", column.columnID);
                            intent.putExtra("theParentColumnName", column.columnName);
                            intent.putExtra("columnStyle", column.columnStyle);

                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("订阅".equals(columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, SubListActivityK.class);
                            Column subscribeColumn = ColumnClassifyResponse.columnColumnsBean(column);
                            subscribeColumn.columnId = Integer.valueOf(column.colSubRelID);
                            bundle.putSerializable("column", subscribeColumn);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("服务分类".equals(column.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, HomeServiceActivity.class);
                            intent.putExtra("thisAttID", column.columnID);
                            intent.putExtra("theParentColumnName", column.columnName);

                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("话题+".equals(column.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, TopicPlusColumnListActivity.class);
                            bundle.putBoolean("isAddTopImage", true);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(column));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("话题详情".equals(column.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, TopicPlusColumnDetailActivity.class);
                            bundle.putString("topicID", "" + column.columnID);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(column));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("问答+".equals(column.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, AskBarPlusColumnListActivity.class);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(column));
                            bundle.putBoolean("isAddTopImage", true);
                            bundle.putBoolean("isFromMyAskbar", true);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("问政".equalsIgnoreCase(columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("columnName", column.columnName);
                            bundle.putBoolean("isMyPolitical", false);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(column));
                            intent.putExtras(bundle);
                            intent.setClass(context, MyPoliticalListActivity.class);
                            context.startActivity(intent);
                        } else if (column.getColumnStyle().equals("视频")) {
                            // videoType 0 opens VideoListFragmentActivity with a Column copied
                            // field by field, 2 goes through ArticleNavigator.openColumn, and any
                            // other value does nothing.
                            if (column.videoType == 0) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                Column mColumn = new Column();
                                mColumn.setColumnStyle(column.columnStyle);
                                mColumn.setColumnType(column.channelType);//频道
                                mColumn.setColumnId(column.columnID);
                                mColumn.setColumnName(column.columnName);
                                mColumn.setDescription(column.description);
                                mColumn.setLinkUrl(column.linkUrl);
                                mColumn.setColumnImgUrl(column.imgUrl);
                                mColumn.setTopCount(column.topCount);
                                mColumn.hasSubColumn = column.hasSubColumn;
                                mColumn.setKeyword(column.keyword);
                                mColumn.setFullNodeName(column.fullColumn);
                                // Column.showColRead is a String field, so the value is
                                // concatenated into text.
                                mColumn.showColRead = column.showColRead + "";

                                bundle.putSerializable("column", mColumn);
                                bundle.putString("style", column.columnStyle);
                                bundle.putString("thisAttID", column.columnID + "");
                                bundle.putString("columnName", column.columnName);
                                intent.putExtras(bundle);
                                intent.setClass(context, VideoListFragmentActivity.class);
                                context.startActivity(intent);
                            } else if (column.videoType == 2) {
                                ArticleNavigator.openColumn(context, column, columnlist, columnsBean.getColumnID(), position, false);
                            }
                        } else if (column.getColumnStyle().equals("小视频")) {
                            Intent intent = new Intent(context, SmallVideoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(column));
                            bundle.putString("columnName", column.columnName);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            ArticleNavigator.openColumn(context, column, columnlist, columnsBean.getColumnID(), position, false);
                        }
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Both view types inflate tv_cast_gongge_item_layout; the type only decides which holder looks
     * up the views, and unknown types fall back to ViewHolder. Inflating with a null parent leaves
     * the layout root's layout_ attributes unapplied.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View viewLive = LayoutInflater.from(context).inflate(R.layout.tv_cast_gongge_item_layout, null);
                return new ViewLiveHolder(viewLive);
            case 1:
                View view = LayoutInflater.from(context).inflate(R.layout.tv_cast_gongge_item_layout, null);
                return new ViewHolder(view);
            default:
                // 可以在这里处理未知 viewType 的异常情况
                View defaultView = LayoutInflater.from(context).inflate(R.layout.tv_cast_gongge_item_layout, null);
                return new ViewHolder(defaultView);

        }
    }


    static class ViewLiveHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.splite_line)
        View splite_line;

        @BindView(R.id.three_column_layout)
        FrameLayout three_column_layout;

        @BindView(R.id.tv_two_column_name)
        TypefaceTextView tv_two_column_name;

        @BindView(R.id.live_Grid)
        GridView liveGrid;

        @BindView(R.id.ratio_framelayout)
        RatioFrameLayout ratioFramelayout;

        @BindView(R.id.live_img)
        ImageView liveImg;

        @BindView(R.id.live_name)
        TextView liveName;

        @BindView(R.id.live_state)
        TextView liveState;

        TextView liveStateDetail;

        @BindView(R.id.live_time)
        TextView liveTime;

        @BindView(R.id.live_time_layout)
        LinearLayout live_time_layout;

        @BindView(R.id.live_state_layout)
        LinearLayout live_state_layout;

        View viewLine;

        public ViewLiveHolder(View itemView) {
            super(itemView);
            // 初始化 视图控件
            splite_line = itemView.findViewById(R.id.splite_line);
            tv_two_column_name = itemView.findViewById(R.id.tv_two_column_name);
            three_column_layout = itemView.findViewById(R.id.three_column_layout);
            liveGrid = itemView.findViewById(R.id.live_Grid);
            ratioFramelayout = itemView.findViewById(R.id.ratio_framelayout);
            liveImg = itemView.findViewById(R.id.live_img);
            liveName = itemView.findViewById(R.id.live_name);
            liveState = itemView.findViewById(R.id.live_state);
            liveTime = itemView.findViewById(R.id.live_time);
            live_time_layout = itemView.findViewById(R.id.live_time_layout);
            live_state_layout = itemView.findViewById(R.id.live_state_layout);
            liveStateDetail = itemView.findViewById(R.id.live_state_d);
            viewLine = itemView.findViewById(R.id.view_line);

        }


    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.splite_line)
        View splite_line;

        @BindView(R.id.three_column_layout)
        FrameLayout three_column_layout;

        @BindView(R.id.tv_two_column_name)
        TypefaceTextView tv_two_column_name;

        @BindView(R.id.live_Grid)
        GridView liveGrid;

        LinearLayout videoLayout;

        @BindView(R.id.three_recyclerview)
        RecyclerView three_recyclerview;

        View viewLine;



        public ViewHolder(View itemView) {
            super(itemView);
            // 初始化 视图控件
            splite_line = itemView.findViewById(R.id.splite_line);
            tv_two_column_name = itemView.findViewById(R.id.tv_two_column_name);
            three_column_layout = itemView.findViewById(R.id.three_column_layout);
            liveGrid = itemView.findViewById(R.id.live_Grid);
            three_recyclerview = itemView.findViewById(R.id.three_recyclerview);

            videoLayout = itemView.findViewById(R.id.tv_video_layout);

            viewLine = itemView.findViewById(R.id.view_line);


        }


    }
}
