/*
 * Renders a list in which each row shows a column's name and a swipeable ViewPager of poster
 * images for its visible sub-columns. When the column has visible sub-columns, the row also shows
 * a horizontal RecyclerView strip of their names, kept in step with the pager in both directions.
 * getView builds three parallel lists (image URLs, names and the sub-column beans shown), so a
 * page index, a strip index and a click target all refer to the same sub-column. Tapping an image
 * dispatches on the parent's and the child's column style to open a matching activity or
 * ArticleNavigator.openColumn. The page last selected in each row is kept in pagePositions, so a
 * re-bound row can restore it.
 */
package com.galvovex.meishan.tvcast.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.ToastUtil;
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
import com.galvovex.meishan.videoPlayer.ui.VideoListFragmentActivity;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;
import com.galvovex.meishan.widget.MaskableImageView;
import com.galvovex.meishan.widget.TypefaceTextView;
import com.galvovex.meishan.wxapi.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TvCastListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so clearColumns and addColumns change the caller's list as
     * well.
     */
    private List<ColumnClassifyResponse.ColumnsBean> columns;
    private Point scrollPoint;
    private Rect clipRect;
    private Rect boundsRect;
    private int screenWidth;
    /**
     * Divider and arrow tint; it is also handed to ThreeColumnAdapter for the name strip.
     */
    private int color=0;
    /**
     * Maps a row position to the page last selected in that row. A value of 0 or a missing key
     * both mean the first page, and in either case getView skips restoring.
     */
    private HashMap<Integer, Integer> pagePositions = new HashMap<>();
    /**
     * Initialised with the object, so constructing the adapter throws ClassCastException unless
     * the application context is a ThemeData; themeGray, themeColor and isWiFi are read from it on
     * every bind and click.
     */
    ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Written only on the external-link path of a 视频 row, just before it is put into the web view
     * URL.
     */
    int selectedColor;
    public TvCastListAdapter(Context context, List<ColumnClassifyResponse.ColumnsBean> columns, int color) {
        this.context = context;
        this.columns = columns;
        this.color = color;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        clipRect = new Rect();
        boundsRect = new Rect();
        scrollPoint = new Point();
        // Reads columns.size(), so the constructor needs a non-null list even though getCount
        // tolerates null.
        initPagePositions();
    }
    private void initPagePositions() {
        // Seeds page 0 for every column present at construction; rows appended later by addColumns
        // get no entry here.
        for (int i = 0; i < columns.size(); i++) {
            pagePositions.put(i, 0);
        }
    }
    /**
     * Does not call notifyDataSetChanged, so the list view keeps its old count until addColumns or
     * another notify follows.
     */
    public void clearColumns(){
        if (columns != null) {
            columns.clear();
        }
    }
    /**
     * Appends to the same list and refreshes. The new positions have no pagePositions key, and the
     * null check in getView treats that as page 0.
     */
    public void addColumns(List<ColumnClassifyResponse.ColumnsBean> columns) {
        this.columns.addAll(columns);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return columns == null ? 0 : columns.size();
    }
    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable across
        // clearColumns/addColumns.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Inflates a row only when no recycled one is offered; the holder rides in the view's tag
        // so a recycled row skips the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tv_cast_item_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ColumnClassifyResponse.ColumnsBean bean = columns.get(position);
        // Everything below is set again on each bind because convertView may still carry a
        // previous row's state.
        viewHolder.splite_line.setBackgroundColor(color);
        viewHolder.tv_two_column_name.setText(bean.getColumnName());
        final ArrayList<String> images = new ArrayList<>();
        final ArrayList<String> names = new ArrayList<>();
        final ArrayList<ColumnClassifyResponse.ColumnBean> shown = new ArrayList<>();
        // Hidden by default so that a recycled row that showed a strip does not keep it when this
        // column has no visible sub-columns; it is made visible again further down only when names
        // is non-empty.
        viewHolder.three_column_layout.setVisibility(View.GONE);
        viewHolder.tvcast_left_btn.setColorFilter(color);
        viewHolder.tvcast_right_btn.setColorFilter(color);
        // images, names and shown are filled in lockstep for sub-columns whose isHide is 0.
        // Example: sub-columns A (hidden), B, C give shown [B, C], so page 0 and strip item 0 both
        // mean B.
        if (bean.getColumns() != null && bean.getColumns().size() > 0) {
            final List<ColumnClassifyResponse.ColumnBean> threeColumns = bean.getColumns();
            for (int i = 0; i < threeColumns.size(); i++) {
                if (threeColumns.get(i).getIsHide() == 0) {
                        // The image field depends on both styles. In a 视频 row, 视频 and 小视频 children
                        // use colLifeBg and other children use imgUrl; in any other row, children
                        // use homePoster.
                        if(bean.getColumnStyle().equals("视频")){
                            if(threeColumns.get(i).getColumnStyle().equals("视频") || threeColumns.get(i).getColumnStyle().equals("小视频")){
                                images.add(threeColumns.get(i).colLifeBg);
                            }else {
                                images.add(threeColumns.get(i).getImgUrl());
                            }
                        }else {
                            images.add(threeColumns.get(i).getHomePoster());
                        }
                        names.add(threeColumns.get(i).getColumnName());
                        shown.add(threeColumns.get(i));
                }
            }
        }else {//没有子栏目时只显示本栏目的图片
            // With no sub-columns there is one page with the row column's own image, while names
            // and shown stay empty, so no strip is shown and a tap falls back to the column
            // itself.
            if(bean.getColumnStyle().equals("视频")){
                images.add(bean.getColLifeBg());
            }else {
                images.add(bean.getHomePoster());
            }
        }
        final List<MaskableImageView> views = new ArrayList<>();
        // One params object is shared by every page; each image fills the pager.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < images.size(); i++) {
            // themeGray is passed to the image view so it can mask its drawing according to the
            // theme.
            final MaskableImageView imageView = new MaskableImageView(context, themeData.themeGray);
            imageView.setLayoutParams(params);
            imageView.setBackgroundDrawable(context.getResources().getDrawable(R.color.selector_press));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Without WiFi no network load is made; every page shows the same bundled placeholder.
            if (!themeData.isWiFi) {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21));
            } else {
                // Glide shows the placeholder until the URL loads, and DiskCacheStrategy.RESOURCE
                // keeps the decoded, transformed image on disk rather than the raw download.
                Glide.with(context)
                        .load(images.get(i))
                        .placeholder(context.getResources().getDrawable(R.drawable.ic_topic_discuss_image21))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imageView);
                // A themeGray of 1 turns the image grey after the load is requested; the same
                // value selects the grey theme colour on the click path.
                if (themeData.themeGray == 1) {
                    ImageUtil.setGrayscale(imageView);
                }

            }
            views.add(imageView);
            // Captured per page so the click handler can find its bean in shown, and the navigator
            // its position in the same list.
            final int itemIndex = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pressed state is set before the double-click check, so the visual
                    // feedback appears even on a tap that is then dropped.
                    imageView.setPressed(true);
                    // shown is empty only on the no-sub-column path, where the row's own bean is
                    // converted into a ColumnBean to act as the target.
                    ColumnClassifyResponse.ColumnBean columnBean = shown.size() > 0 ? shown.get(itemIndex) : ColumnClassifyResponse.columnsBean2TvColumnBean(bean);
                    //三级栏目也要栏目队列
                    final ArrayList<ColumnClassifyResponse.ColumnBean> columnList = shown;
                    // When ClickGuard reports a double click, the whole dispatch is skipped.
                    if (ClickGuard.isDoubleClick()) {
                        return;
                    }
                    //如果存在视频类型
                    if(bean.getColumnStyle().equals("视频")){
                        if ("外链".equalsIgnoreCase(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            String url = columnBean.linkUrl;
                            // A non-null link URL containing this substring opens CreditActivity,
                            // with "&uid=<uid>" appended when an account is logged in and the URL
                            // passed unchanged otherwise; any other link opens the web view below.
                            if (null != url && url.contains("duiba")) {
                                Account curUserAccount = AccountManager.getAccount();
                                if (null != curUserAccount) {
                                    url = url + "&uid=" + curUserAccount.getUid();
                                }
                                intent.putExtra("url", url);
                                Logger.debug("duiba url", url);
                                intent.setClass(context, CreditActivity.class);
                                context.startActivity(intent);
                            }else {
                                // themeGray 1 picks the grey resource, 0 parses
                                // themeData.themeColor, and any other value uses the default theme
                                // colour resource.
                                if (themeData.themeGray == 1) {
                                    selectedColor = ReaderApplication.getInstace().getResources()
                                            .getColor(R.color.one_key_grey);
                                } else if (themeData.themeGray == 0) {
                                    selectedColor = Color.parseColor(themeData.themeColor);
                                } else {
                                    selectedColor = ReaderApplication.getInstace().getResources()
                                            .getColor(R.color.theme_color);
                                }
                                // Example: a base URL B becomes B + "/api/", and removing "api/"
                                // leaves B + "/". replace removes every occurrence, so an "api/"
                                // already inside B is stripped too.
                                String xkyApiURl_t = (UrlConfig.getInstance().getBaseUrl() + "/api/")
                                        .replace("api/", "");
                                // A user who is not logged in is sent as uid 0.
                                String uid = "0";
                                Account account = ReaderApplication.getInstace().getAccountInfo();
                                if (account != null) {
                                    uid = "" + account.getUid();
                                }
                                // newsid is the column ID and the post_sid string joined by "_".
                                // themeColor is selectedColor as a decimal int, e.g. parseColor of
                                // "#FF0000" is 0xFFFF0000, which is written as -65536 because
                                // alpha fills the top byte.
                                bundle.putString(
                                        "url",
                                        xkyApiURl_t
                                                + "columnLink_detail?newsid="
                                                + columnBean.getColumnID()
                                                + "_"
                                                + ReaderApplication.getInstace().getResources()
                                                .getString(R.string.post_sid)
                                                + "&xky_deviceid="
                                                + AppConfigStore.getConfig()
                                                .get("deviceID") + "&themeColor="
                                                + String.valueOf(selectedColor).replace("#", "")
                                                + "&themeGray=" + themeData.themeGray + "&uid=" + uid);
                                bundle.putString("columnName", columnBean.columnName);
                                intent.putExtras(bundle);
                                intent.setClass(context, HomeServiceWebViewActivity.class);
                                context.startActivity(intent);
                            }
                        }else if ("直播".equalsIgnoreCase(columnBean.columnStyle) ||
                                "生活".equalsIgnoreCase(columnBean.columnStyle) ||
                                (("新闻".equalsIgnoreCase(columnBean.columnStyle) || "新闻icon".equalsIgnoreCase(columnBean.columnStyle))
                                        && columnBean.hasSubColumn == 0)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, NewsListActivity.class);
                            bundle.putSerializable("column",ColumnClassifyResponse.columnColumnsBean(columnBean));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if ("读报".equalsIgnoreCase(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, EpapaerActivity.class);
                            bundle.putString("leftOrTab", "0");
                            bundle.putBoolean("isHomeLeft", true);
                            bundle.putBoolean("isBackVisible", true);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if (("新闻".equalsIgnoreCase(columnBean.columnStyle) || "新闻icon".equalsIgnoreCase(columnBean.columnStyle))
                                && columnBean.hasSubColumn > 0) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("thisAttID", "" + columnBean.columnID);
                            bundle.putString("columnName", "" + columnBean.columnName);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                            intent.putExtras(bundle);
                            intent.setClass(context, HomeServiceViewPagerNewsListActivity.class);
                            context.startActivity(intent);
                        } else if ("报料".equalsIgnoreCase(columnBean.columnStyle)) {
                            // While a BaoLiao upload is still running, the tap shows a wait
                            // message instead of opening a second report screen.
                            if (BaoLiaoReminder.getInstance().isUploading()) {
                                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), context.getResources()
                                        .getString(R.string.baoliao_uploading_waiting));
                            } else {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                intent.setClass(context, BaoLiaoActivity.class);
                                intent.putExtra("isHomeLeft", true);
                                intent.putExtra("title", columnBean.columnName);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        } else if ("书架".equals(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, HomeServiceBookCaseActivity.class);
                            intent.putExtra("thisAttID", columnBean.columnID);
                            intent.putExtra("theParentColumnName", columnBean.columnName);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("活动".equalsIgnoreCase(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            intent.setClass(context, ActivityViewCaseActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("thisAttID", columnBean.columnID);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                            bundle.putString("theParentColumnName", columnBean.columnName);
                            bundle.putString("activites_ismine", "0");
                            bundle.putBoolean("isNewsViewPager", true);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("政情".equals(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            intent.setClass(context, HomePoliticalActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("thisAttID", columnBean.columnID);
                            bundle.putString("theParentColumnName", columnBean.columnName);
                            bundle.putBoolean("isLv1Column", true);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("人民日报推荐".equalsIgnoreCase(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, NewsAgentActivity.class);
                            intent.putExtra("thisAttID", columnBean.columnID);
                            intent.putExtra("theParentColumnName", columnBean.columnName);
                            intent.putExtra("columnStyle", columnBean.columnStyle);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("服务".equals(columnBean.columnStyle) || "服务分类".equals(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, HomeServiceActivity.class);
                            intent.putExtra("thisAttID", columnBean.columnID);
                            intent.putExtra("theParentColumnName", columnBean.columnName);
                            intent.putExtra("columnStyle", columnBean.columnStyle);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("订阅".equals(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, SubListActivityK.class);
                            Column column = ColumnClassifyResponse.columnColumnsBean(columnBean);
                            // colSubRelID must parse as an integer, or Integer.valueOf throws
                            // NumberFormatException; the parsed value replaces the column ID
                            // carried by the converted Column.
                            column.columnId = Integer.valueOf(columnBean.colSubRelID);
                            bundle.putSerializable("column", column);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("服务分类".equals(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, HomeServiceActivity.class);
                            intent.putExtra("thisAttID", columnBean.columnID);
                            intent.putExtra("theParentColumnName", columnBean.columnName);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("话题+".equals(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, TopicPlusColumnListActivity.class);
                            bundle.putBoolean("isAddTopImage", true);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("话题详情".equals(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, TopicPlusColumnDetailActivity.class);
                            bundle.putString("topicID", columnBean.columnID + "");
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("问答+".equals(columnBean.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(context, AskBarPlusColumnListActivity.class);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                            bundle.putBoolean("isAddTopImage", true);
                            bundle.putBoolean("isFromMyAskbar", true);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if("问政".equalsIgnoreCase(columnBean.columnStyle)) {
                            Intent it = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("columnName", columnBean.columnName);
                            bundle.putBoolean("isMyPolitical", false);
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                            it.putExtras(bundle);
                            it.setClass(context, MyPoliticalListActivity.class);
                            context.startActivity(it);
                        }else if(columnBean.getColumnStyle().equals("视频")){
                            int videoType = columnBean.videoType;
                            if(videoType == 0 ){//普通视频列表、点击一个跳转视频列表
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // The Column is filled field by field from the bean, with
                                // channelType becoming the column type and showColRead turned into
                                // a string.
                                Column column = new Column();
                                column.setColumnStyle(columnBean.columnStyle);
                                column.setColumnType(columnBean.channelType);
                                column.setColumnId(columnBean.columnID);
                                column.setColumnName(columnBean.columnName);
                                column.setDescription(columnBean.description);
                                column.setLinkUrl(columnBean.linkUrl);
                                column.setColumnImgUrl(columnBean.imgUrl);
                                column.setTopCount(columnBean.topCount);
                                column.hasSubColumn = columnBean.hasSubColumn;
                                column.setKeyword(columnBean.keyword);
                                column.setFullNodeName(columnBean.fullColumn);
                                column.showColRead = columnBean.showColRead + "";
                                bundle.putSerializable("column", column);
                                bundle.putString("style", columnBean.columnStyle);
                                bundle.putString("thisAttID", columnBean.columnID + "");
                                bundle.putString("columnName", columnBean.columnName);
                                intent.putExtras(bundle);
                                intent.setClass(context, VideoListFragmentActivity.class);
                                context.startActivity(intent);
                            }else if(videoType == 2 ){
                                // The full shown list and the tapped index are passed on, so the
                                // navigator gets the sibling sub-columns and not only the tapped
                                // one.
                                ArticleNavigator.openColumn(context, columnBean,columnList,bean.getColumnID(),itemIndex,false);
                            }
                        }else if(columnBean.getColumnStyle().equals("小视频")){
                            Intent intent = new Intent(context, SmallVideoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                            bundle.putString("columnName", columnBean.columnName);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            // Every style not matched above in a 视频 row ends here.
                            ArticleNavigator.openColumn(context, columnBean,columnList,bean.getColumnID(),itemIndex,false);
                        }
                    }else{
                        ArticleNavigator.openColumn(context, columnBean,columnList,bean.getColumnID(),itemIndex,true);
                    }
                }
            });
        }
        // A new adapter and new page views are made on every bind, and the pager gets one page per
        // entry in images.
        final ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(views);
        viewHolder.tvcast_viewpager.setAdapter(pagerAdapter);
        final ThreeColumnAdapter threeColumnAdapter;
        // The strip and both listeners are set up only when at least one sub-column is visible.
        if (names.size() > 0) {
            final LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            viewHolder.three_recyclerview.setLayoutManager(manager);
            threeColumnAdapter = new ThreeColumnAdapter(context, names, color);
            viewHolder.three_recyclerview.setAdapter(threeColumnAdapter);
            viewHolder.three_column_layout.setVisibility(View.VISIBLE);
            viewHolder.tvcast_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int pageIndex, float pageOffset, int pageOffsetPixels) {

                }

                @Override
                public void onPageSelected(int pageIndex) {
                    final RecyclerView.LayoutManager lm = viewHolder.three_recyclerview.getLayoutManager();
                    if (lm instanceof LinearLayoutManager) {
                        final LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
                        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int firstItem = 0;
                        int lastItem = 0;
                        // Child indices count from the first attached child, and getChildAt gives
                        // null outside the attached range, which leaves that edge at 0. Example:
                        // children 0 to 5 are visible and page 4 is selected; child 4's left edge
                        // at 400 and child 1's at 100 give a scroll of (400 - 100) / 2 = 150 to
                        // the right, while page 1 gives -150.
                        if (viewHolder.three_recyclerview.getChildAt(pageIndex - firstItemPosition) != null) {
                            firstItem = viewHolder.three_recyclerview.getChildAt(pageIndex - firstItemPosition).getLeft();
                        }
                        if (viewHolder.three_recyclerview.getChildAt(lastItemPosition - pageIndex) != null) {
                            lastItem = viewHolder.three_recyclerview.getChildAt(lastItemPosition - pageIndex).getLeft();
                        }
                        int scroll = (firstItem - lastItem) / 2;
                        viewHolder.three_recyclerview.smoothScrollBy(scroll, 0);
                        threeColumnAdapter.setSelectedPosition(pageIndex);
                        threeColumnAdapter.notifyDataSetChanged();
                        // position is the list row captured from getView, not the page, so each
                        // row keeps its own entry.
                        pagePositions.put(position, pageIndex);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Shows the left and right arrows while the strip has items out of view on that side.
            viewHolder.three_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                boolean scrolled = false;
                private boolean rightShown = false;
                // The right arrow's first state is fixed on the first callback. RecyclerView also
                // calls onScrolled with zero deltas after a layout, so this can run before any
                // user scroll.
                private boolean firstCheck = true;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    if (lm instanceof LinearLayoutManager) {
                        final LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
                        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            Logger.debug("tvcast","第一个是否可见：" + String.valueOf(firstCompletelyVisibleItemPosition));
                            Logger.debug("tvcast","最后一个是否可见：" + String.valueOf(lastItemPosition));
                            // Any first fully visible position other than 0 shows the left arrow,
                            // including -1 when no item fits wholly on screen.
                            if(firstCompletelyVisibleItemPosition != 0){
                                viewHolder.tvcast_left_btn.setVisibility(View.VISIBLE);
                            }else {
                                viewHolder.tvcast_left_btn.setVisibility(View.GONE);
                            }
                            if(firstCheck){
                                // The first check hides the right arrow only when the strip has a
                                // child at the index of the last name and that last name is fully
                                // visible. Example: with 3 names that all fit, child 2 exists and
                                // position 2 is fully visible, so the arrow stays hidden.
                                if(lm.getChildAt(names.size()-1) != null && lastCompletelyVisibleItemPosition == names.size()-1){
                                    viewHolder.tvcast_right_btn.setVisibility(View.GONE);
                                    rightShown = false;
                                }else {
                                    viewHolder.tvcast_right_btn.setVisibility(View.VISIBLE);
                                    rightShown = true;
                                }
                                firstCheck = false;
                            }
                            //没有显示出就设置不可见，否则正常
                            if(rightShown){
                                if (lastCompletelyVisibleItemPosition == names.size()-1){
                                    viewHolder.tvcast_right_btn.setVisibility(View.GONE);
                                }else {
                                    viewHolder.tvcast_right_btn.setVisibility(View.VISIBLE);
                                }
                            }
                        if (dx > 0) {
                            scrolled = true;
                        } else {
                            scrolled = false;
                        }
                    }
                }
            });

            // A tap on a name scrolls the strip by the same half-gap rule as a swipe, then moves
            // the pager. setCurrentItem dispatches onPageSelected when the page changes, and that
            // listener repeats the selection and records pagePositions.
            threeColumnAdapter.setOnItemClickListener(new ThreeColumnAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    final RecyclerView.LayoutManager lm = viewHolder.three_recyclerview.getLayoutManager();
                    if (lm instanceof LinearLayoutManager) {
                        final LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
                        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int firstItem = viewHolder.three_recyclerview.getChildAt(position - firstItemPosition).getLeft();
                        int lastItem = viewHolder.three_recyclerview.getChildAt(lastItemPosition - position).getLeft();
                        int scroll = (firstItem - lastItem) / 2;
                        viewHolder.three_recyclerview.smoothScrollBy(scroll, 0);
                        viewHolder.tvcast_viewpager.setCurrentItem(position);
                        threeColumnAdapter.setSelectedPosition(position);
                        threeColumnAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Restores only a stored non-zero page; 0 is already the pager's starting page, and
            // null covers rows added after construction.
            if(pagePositions.get(position) != null && pagePositions.get(position) != 0){//还原之前的pos
                Integer recyclePosition = pagePositions.get(position);
                viewHolder.tvcast_viewpager.setCurrentItem(recyclePosition);//再设置Viewpager
                final RecyclerView.LayoutManager lm = viewHolder.three_recyclerview.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    final LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    // On a freshly inflated row the strip may have no children yet. Both lookups
                    // then return null, the edges stay 0 and no scroll happens, but the pager page
                    // and the selected name are still applied.
                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();

                    int firstItem = 0;
                    int lastItem = 0;
                    if(viewHolder.three_recyclerview.getChildAt(recyclePosition - firstItemPosition)!=null){
                        firstItem = viewHolder.three_recyclerview.getChildAt(recyclePosition - firstItemPosition).getLeft();
                    }
                    if(viewHolder.three_recyclerview.getChildAt(lastItemPosition - recyclePosition)!=null){
                        lastItem = viewHolder.three_recyclerview.getChildAt(lastItemPosition - recyclePosition).getLeft();
                    }
                    int scroll = (firstItem - lastItem) / 2;
                    viewHolder.three_recyclerview.smoothScrollBy(scroll, 0);
                    viewHolder.tvcast_viewpager.setCurrentItem(recyclePosition);
                    threeColumnAdapter.setSelectedPosition(recyclePosition);
                    threeColumnAdapter.notifyDataSetChanged();
                }
                Logger.debug("tvcast","还原上次pos：" +String.valueOf(pagePositions.get(position)));
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_two_column_name)
        TypefaceTextView tv_two_column_name;
        @BindView(R.id.three_column_layout)
        FrameLayout three_column_layout;
        @BindView(R.id.tvcast_left_btn)
        ImageView tvcast_left_btn;
        @BindView(R.id.tvcast_right_btn)
        ImageView tvcast_right_btn;
        @BindView(R.id.tvcast_viewpager)
        ViewPager tvcast_viewpager;
        @BindView(R.id.three_recyclerview)
        RecyclerView three_recyclerview;
        @BindView(R.id.splite_line)
        View splite_line;

        ViewHolder(View view) {
            splite_line = view.findViewById(R.id.splite_line);
            tv_two_column_name = view.findViewById(R.id.tv_two_column_name);
            three_column_layout = view.findViewById(R.id.three_column_layout);
            tvcast_left_btn = view.findViewById(R.id.tvcast_left_btn);
            tvcast_right_btn = view.findViewById(R.id.tvcast_right_btn);
            tvcast_viewpager = view.findViewById(R.id.tvcast_viewpager);
            three_recyclerview = view.findViewById(R.id.three_recyclerview);
        }
    }
    /**
     * Serves prebuilt image views as pages: instantiateItem attaches the view at the position and
     * returns the view itself as the page key, and destroyItem detaches it. This is why
     * isViewFromObject can compare by identity.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private List<MaskableImageView> views;

        public ImagePagerAdapter(List<MaskableImageView> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed but kept in views, so the pager can attach it again when the
            // page returns.
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager; getView always passes a list, possibly empty when
            // no image was collected.
            return views == null ? 0 : views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
