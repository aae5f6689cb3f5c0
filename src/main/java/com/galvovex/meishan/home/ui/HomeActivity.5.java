package com.galvovex.meishan.home.ui;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.g;
import androidx.fragment.app.l;

import butterknife.BindView;
import com.dm.mdstream.ui.StreamFragment;
import com.dm.mdstream.utils.StreamPageUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.meishan.Local.LocalFragment;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.activites.ActivitesViewPagerFragment;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusDetailFragment;
import com.galvovex.meishan.audio.ui.AudioListFragment;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.base.BaseAppCompatActivity;
import com.galvovex.meishan.bean.ExchangeColumnBean;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.meishan.common.AppConfigStore;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.common.ShareRecorder;
import com.galvovex.meishan.digital.epaper.ui.EpaperFragment;
import com.galvovex.meishan.mvp.view.ColumnCallback;
import com.galvovex.meishan.mvp.view.HomeScrollListener;
import com.galvovex.meishan.home.ui.newsFragments.NewsColumnRvListFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsListFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.home.ui.service.HomeServiceFragment;
import com.galvovex.meishan.home.ui.service.HomeServiceFragment2;
import com.galvovex.meishan.jifenMall.JifenMallListener;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.political.ui.AskPoliticalListFragment;
import com.galvovex.meishan.political.ui.AskPoliticalParentFragment;
import com.galvovex.meishan.political.ui.FlutterPoliticalFragment;
import com.galvovex.meishan.smallVideo.fragment.SmallVideoFragment;
import com.galvovex.meishan.subscribe.ui.SubListFragment;
import com.galvovex.meishan.topicPlus.fragment.TopicDiscussDetailFragment;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.meishan.tvcast.ui.TvCastParentFragment;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.view.DragGridView;
import com.mob.moblink.SceneRestorable;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * Home screen that swaps column content inside R.id.container. Each column style has its own cache
 * map keyed by the column ID as a decimal string, so a column's fragment is created once and
 * reused on later visits.
 */
public class HomeActivity extends BaseActivity
        implements View.OnClickListener, JifenMallListener, NavigationDrawerFragment.DrawerCallbacks, DragGridView.DragGridListener , ColumnCallback, HomeScrollListener, SceneRestorable {

    ImageView hiddenNavMenu;
    ImageView logoImage;
    ImageView avatarIcon;
    ImageView moreIcon;
    ImageView homeTipImage;
    @BindView(R.id.toolbar_top_v2)
    View toolbar_top_v2;
    LinearLayout columnLayout;
    RelativeLayout columnBarLayout;

    View bottomView;

    public HomeChildFragment userCenterFragmentK;

    TextView titleText;

    private final int requestCode;
    private ActionBar actionBar;
    private g fragmentManager;
    private int currentColumnId;
    private NewColumn currentColumn;
    private String homeNavStyle;
    int themeColor;
    String headerTitle;
    private String cachedCityName;

    int statusBarHeight;
    ThemeData themeData;
    private boolean isToolbarTransparent;
    private boolean contentHidden;

    private Drawable actionBarBackground;

    private HashMap<String , NewsViewPagerFragment> newsViewPagerFragments;
    private HashMap<String , EpaperFragment> epaperFragments;
    private HashMap<String , ActivitesViewPagerFragment> activitesFragmentMap;
    private HashMap<String , LocalFragment> localFragments;
    private HashMap<String , HomeServiceFragment> homeServiceFragments;
    private HashMap<String , HomeServiceBookCaseFragment> bookCaseFragments;
    private HashMap<String , HomeServiceFragment2> cachedServiceFragments;
    private HashMap<String , HomeWebViewFragment> webViewFragments;
    private HashMap<String , TopicDiscussDetailFragment> topicDiscussDetailFragments;
    private HashMap<String , TopicPlusColumnDetailRvFragment> topicColumnDetailFragments;
    private HashMap<String , AskBarPlusDetailFragment> askBarDetailFragments;

    private HashMap<String , NewsColumnRvListFragment> newsColumnFragments;
    private HashMap<String, SmallVideoFragment> smallVideoFragments;
    private HashMap<String , PageFragment> columnFragmentMap;
    private HashMap<String , HomeBaoliaoFragment> baoliaoFragmentMap;
    private HashMap<String , NewsListFragment> newsFragmentMap;
    private HashMap<String , FlutterPoliticalFragment> politicalFragmentMap;
    private HashMap<String , HomeScoreMallFragment> scoreMallFragmentMap;
    private HashMap<String , AskBarPlusColumnListFragment> askBarColumnFragments;
    private HashMap<String , TopicPlusColumnListFragment> topicColumnFragments;
    private HashMap<String , HomeChildFragment> cachedHomeFragments;
    private HashMap<String, SubListFragment> subscribeFragmentMap;
    private HashMap<String , NewsListFragment> newsTabFragments;
    private HashMap<String , TopicPlusColumnDetailRvFragment> secondTopicFragments;
    private HashMap<String , Fragment> columnFragments;
    private HashMap<String , TvCastParentFragment> tvCastFragments;
    private HashMap<String , AskPoliticalListFragment> askPoliticalFragments;
    private HashMap<String , AskPoliticalParentFragment> askPoliticalParentFragments;
    private HashMap<String , AudioListFragment> audioFragments;

    //首页定位栏目所在的位置
    public int LocationColumnPos;
    /**
     * When true, switching away from position 0 keeps the cached location column instead of
     * removing it.
     */
    private boolean isLocationFallback;
    /**
     * Passed to new EpaperFragment instances as "showDotStarted". Later changes do not reach an
     * epaper fragment that is already cached.
     */
    private boolean hasUnreadReply;

    private String lastFragmentTag;

    /**
     * Shows the fragment for one top-level column, creating and caching it on the first visit.
     * Preconditions: column and currentColumn are non-null, currentColumn describes the same
     * column (the 本地 branch and the analytics read it instead of the argument), and headerTitle is
     * non-null whenever the style is 新闻icon. Arguments are bundled only when a fragment is
     * created, so later calls with a different position or isShowIcon do not reach a cached
     * instance.
     */
    private void showColumn(NewColumn column, int position, int sId) {
        currentColumnId = column.columnID;
        // The fragment tag and columnHid are the same string, for example column 1203 gives
        // "1203". The location-column removal below finds fragments by comparing tags against a
        // column ID, so the tag format and the cache key must stay identical.
        String fragmentTag = currentColumnId + "";

        String column_name = column.columnName;
        String columnStyle = column.columnStyle;
        String columnHid = column.columnID +"" ;

        setToolBarShowContent(column);

        l ft = fragmentManager.a();

        // This runs before any branch. For a style that matches no branch, nothing is added or
        // reused, and the transaction still commits with only this work in it.
        hideFragments(ft);
        // The event carries sId and position and is sent before the new column's fragment is
        // added.
        org.greenrobot.eventbus.c_2.c().l(new EventMessages.ColumnSwitchEvent(sId, position));

        //新闻icon栏目按位置决定图标显示方式
        String isShowIcon = "0";
        // Only the 新闻icon style changes isShowIcon. Every other style keeps "0". It becomes "2"
        // for the first column when headerTitle is "1", and "1" otherwise.
        if ("新闻icon".equalsIgnoreCase(columnStyle)) {
            if (headerTitle.equals("1") && position == 0) {
                isShowIcon = "2";
            } else {
                isShowIcon = "1";
            }
        }

        //切换到非首位栏目时，移除已缓存的定位栏目
        if(position != 0 && LocationColumnPos == 0 && !isLocationFallback) {
            if (newsViewPagerFragments.size() > 0 && ReaderApplication.homeLocationColumn != null) {
                List<Fragment> fragmentsList = fragmentManager.h();
                for (int i = 0; i < fragmentsList.size(); i++) {
                    Fragment f = fragmentsList.get(i);
                    // Only the first fragment whose tag matches the location column ID, ignoring
                    // case, is taken out. The map entry is removed even when no fragment matched.
                    if (ReaderApplication.homeLocationColumn!=null && f.getTag()!=null && f.getTag().equalsIgnoreCase(ReaderApplication.homeLocationColumn.getColumnID()+"")) {
                        ft.q(f);
                        break;
                    }
                }
                newsViewPagerFragments.remove(ReaderApplication.homeLocationColumn.getColumnID()+"");
            }

        }


        if ("新闻".equalsIgnoreCase(columnStyle) || "新闻icon".equalsIgnoreCase(columnStyle)) {
            if (newsViewPagerFragments.get(columnHid) != null) {
                ft.u(newsViewPagerFragments.get(columnHid));
            } else {
                NewsViewPagerFragment newsViewPagerFragment = new NewsViewPagerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", column_name);
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", position);
                // True only when this column's index equals LocationColumnPos.
                bundle.putBoolean("isHomeLocation" , (position == LocationColumnPos));
                newsViewPagerFragment.setArguments(bundle);
                ft.c(R.id.container,newsViewPagerFragment,fragmentTag);
                newsViewPagerFragments.put(columnHid , newsViewPagerFragment);
            }

            // The visible-column event fires only when the cached instance reports it is not
            // hidden. This applies both to a reused fragment and to one just added.
            if(!newsViewPagerFragments.get(columnHid).isHidden()){
                Logger.d(BaseAppCompatActivity.LOG_TAG, BaseAppCompatActivity.LOG_TAG + "-ListViewToTopMessageEvent-" + columnHid);
                postVisibleColumnEvent();
            }
        } else if ("读报".equalsIgnoreCase(columnStyle)) {
            // Epaper fragments also receive homeNavStyle and statusBarHeight as they were at
            // creation time.
            if (epaperFragments.get(columnHid)!=null) {
                ft.u(epaperFragments.get(columnHid));
            } else {
                EpaperFragment epaperFragment = new EpaperFragment();
                Bundle bundle = new Bundle();
                bundle.putString("leftOrTab", homeNavStyle);
                bundle.putBoolean("showDotStarted", hasUnreadReply);
                bundle.putInt("staBarHeight", statusBarHeight);
                bundle.putString("columnId", columnHid);
                epaperFragment.setArguments(bundle);
                ft.c(R.id.container,epaperFragment,fragmentTag);
                lastFragmentTag = fragmentTag;
                epaperFragments.put(columnHid , epaperFragment);
            }
        } else if ("活动".equalsIgnoreCase(column.columnStyle)) {
            if (activitesFragmentMap.get(columnHid)!=null) {
                ft.u(activitesFragmentMap.get(columnHid));
            } else {
                ActivitesViewPagerFragment activitesViewPagerFragment = new ActivitesViewPagerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                bundle.putSerializable("column",column);
                bundle.putString("theParentColumnName", column.columnName);
                bundle.putString("activites_ismine", "0");
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", position);
                bundle.putBoolean("isLvOneColumn", true);
                activitesViewPagerFragment.setArguments(bundle);
                activitesFragmentMap.put(columnHid , activitesViewPagerFragment);
                ft.c(R.id.container,activitesViewPagerFragment,fragmentTag);
            }
        } else if ("地方".equalsIgnoreCase(column.columnStyle)) {
            if (localFragments.get(columnHid)!=null) {
                ft.u(localFragments.get(columnHid));
            } else {
                LocalFragment localFragment = new LocalFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", column.columnID);
                bundle.putSerializable("column",column);
                bundle.putString("theParentColumnName", column.columnName);
                bundle.putInt("spanCount", column.lifeColumnRowNum);
                bundle.putString("activites_ismine", "0");
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", position);
                localFragment.setArguments(bundle);
                localFragments.put(columnHid , localFragment);
                ft.c(R.id.container,localFragment,fragmentTag);
            }
        } else if ("服务".equalsIgnoreCase(columnStyle)) {
            if (homeServiceFragments.get(columnHid)!=null) {
                ft.u(homeServiceFragments.get(columnHid));
            } else {
                HomeServiceFragment homeServiceFragment = new HomeServiceFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", this.currentColumnId);
                homeServiceFragment.setArguments(bundle);
                ft.c(R.id.container,homeServiceFragment,fragmentTag);
                homeServiceFragments.put(columnHid , homeServiceFragment);
            }
        }

        //服务栏目（分类）
        else if("服务分类".equalsIgnoreCase(columnStyle)){
            if (cachedServiceFragments.get(columnHid)!=null) {
                ft.u(cachedServiceFragments.get(columnHid));
            } else {
                Fragment fragment = new HomeServiceFragment2();
                Bundle args = new Bundle();
                args.putInt("thisAttID", currentColumnId);
                fragment.setArguments(args);
                ft.c(R.id.container,fragment,fragmentTag);
                cachedServiceFragments.put(columnHid , (HomeServiceFragment2) fragment);
            }

        }


        else if ("书架".equalsIgnoreCase(columnStyle)) {
            if (bookCaseFragments.get(columnHid)!=null) {
                ft.u(bookCaseFragments.get(columnHid));
            } else {
                HomeServiceBookCaseFragment bookCaseFragment = new HomeServiceBookCaseFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", this.currentColumnId);
                bundle.putSerializable("NewColumn",column);
                bookCaseFragment.setArguments(bundle);
                ft.c(R.id.container,bookCaseFragment,fragmentTag);
                bookCaseFragments.put(columnHid , bookCaseFragment);
            }

        } else if ("外链".equalsIgnoreCase(columnStyle)) {
            Fragment mFragment;
            ThemeData themeData = this.themeData;
            // themeGray 1 uses the grey resource and 0 parses themeData.themeColor.
            // Color.parseColor throws IllegalArgumentException on a malformed string, and nothing
            // here catches it. Any other value uses the default theme color.
            if (themeData.themeGray == 1) {
                themeColor = ReaderApplication.getInstace().getResources().getColor(R.color.one_key_grey);
            } else if (themeData.themeGray == 0) {
                themeColor = Color.parseColor(themeData.themeColor);
            } else {
                themeColor = ReaderApplication.getInstace().getResources().getColor(R.color.theme_color);
            }
            // A missing account sends uid "0".
            Account account = readApp.getInstace().getAccountInfo();
            String uid = "0";
            if (account != null) {
                uid = account.getUid() + "";
            }
            // The base loses its trailing "api/" before columnLink_detail is appended. newsid is
            // the column ID, an underscore and post_sid, for example 88_<post_sid>. themeColor is
            // appended as its decimal int, which is negative for opaque colors (opaque red is
            // -65536). This url is used only by the HomeWebViewFragment paths.
            String url = "https://h5.newsplatform.example/api/".replace("api/", "") + "columnLink_detail?newsid=" + column.getColumnID() + "_" + getString(R.string.post_sid) + "&xky_deviceid=" + AppConfigStore.getConfigMap().get("deviceID") + "&themeColor=" + String.valueOf(themeColor).replace("#", "") + "&themeGray="+this.themeData.themeGray+"&uid="+uid;

            String keyword = column.keyword;

            int isYouZan = 0;
            // Any failure here leaves isYouZan at 0 and sends the column down the web view path.
            // That covers a null or non-JSON keyword, a missing "isYouZan" key and a non-int
            // value.
            try {
                JSONObject keywordObject = new JSONObject(keyword);
                int openType = keywordObject.getInt("isYouZan");
                if (openType == 1) {
                    isYouZan = 1;
                }
            } catch (Exception e) {

            }
            //有赞商城类型的栏目
            if (isYouZan !=0) {
                if (columnFragmentMap.get(columnHid)!=null) {
                    ft.u(columnFragmentMap.get(columnHid));
                } else {
                    mFragment = new PageFragment();
                    Bundle args = new Bundle();
                    args.putInt("thisAttID", currentColumnId);
                    args.putString("theParentColumnName", column_name);
                    args.putString("url", column.linkUrl);
                    args.putString("isYouZan", column.keyword);
                    mFragment.setArguments(args);
                    ft.c(R.id.container,mFragment,fragmentTag);
                    columnFragmentMap.put(columnHid , (PageFragment) mFragment);
                }
            }  else {
                // These four caches are checked in order, and the first hit wins. Each creation
                // path below stores the column in exactly one of them.
                if (webViewFragments.get(columnHid)!=null) {
                    ft.u(webViewFragments.get(columnHid));
                } else if (askBarDetailFragments.get(columnHid)!=null) {
                    ft.u(askBarDetailFragments.get(columnHid));
                } else if (topicDiscussDetailFragments.get(columnHid)!=null) {
                    ft.u(topicDiscussDetailFragments.get(columnHid));
                } else if (topicColumnDetailFragments.get(columnHid)!=null) {
                    ft.u(topicColumnDetailFragments.get(columnHid));
                } else {
                    //问答+、话题+链接打开原生页面，解析失败时回退到网页
                    if (column.linkUrl.contains("askPlusColumn")) {
                        try{
                            String[] ids = column.linkUrl.split("askPlusColumn\\?");
                            // Example: "...askPlusColumn?newsid=56_<post_sid>" gives "56". A link
                            // without "askPlusColumn?" splits into one element, so ids[1] throws
                            // and the web view is used. So does a non-numeric id, through
                            // Integer.parseInt.
                            String newsId = ids[1].replace("newsid=" ,"").replace("_"+getString(R.string.post_sid) , "");
                            mFragment = new AskBarPlusDetailFragment();
                            Bundle args = new Bundle();
                            args.putBoolean("isHome" , true);
                            args.putInt("news_id" , Integer.parseInt(newsId));
                            args.putString("news_title" , column.columnName);
                            mFragment.setArguments(args);
                            ft.c(R.id.container,mFragment,fragmentTag);
                            askBarDetailFragments.put(columnHid , (AskBarPlusDetailFragment) mFragment);
                        }  catch (Exception e) {
                            e.printStackTrace();
                            mFragment = new HomeWebViewFragment();
                            Bundle args = new Bundle();
                            args.putInt("thisAttID", currentColumnId);
                            args.putString("theParentColumnName", column_name);
                            args.putString("description", column.description);
                            args.putString("url",url);
                            args.putString("isYouZan", column.keyword);
                            mFragment.setArguments(args);
                            ft.c(R.id.container,mFragment,fragmentTag);
                            webViewFragments.put(columnHid , (HomeWebViewFragment) mFragment);
                        }
                    } else if (column.linkUrl.contains("topicColumn")) {
                        String linkLog = "=====>" + column.linkUrl;
                        try{
                            String keywordStr = "{";
                            String SID = "topicColumn/" + getResources().getString(R.string.post_sid) +"/";
                            // The query string is dropped first. If the "topicColumn/<post_sid>/"
                            // prefix is absent, the split yields one element, [1] throws, and the
                            // web view is used.
                            String newsIdStr = column.linkUrl.split("\\?")[0];
                            String newsId_all = newsIdStr.split(SID)[1].replace(SID,"");
                            // Example: "topicColumn/<post_sid>/12/34?x" gives ids ["12","34"] and
                            // keyword "{topicDetailID:12,discussID:34}".
                            // "topicColumn/<post_sid>/12" gives ["12"] and "{topicDetailID:12}".
                            // The parseInt calls only validate. A non-numeric id throws before the
                            // keyword is written.
                            String[] ids = newsId_all.split("/");
                            if (ids.length >= 2) {
                                for(int i = 0; i < ids.length; i++) {
                                    if (i == 0) {
                                        int newsId = Integer.parseInt(ids[0]);
                                        keywordStr = keywordStr +  "topicDetailID:" + ids[0];
                                    } else {
                                        int detailID = Integer.parseInt(ids[1]);
                                        keywordStr = keywordStr +  ",discussID:" + ids[1] + "}";
                                    }
                                }
                            } else {
                                for(int i = 0; i < ids.length; i++) {
                                    if (i == 0) {
                                        int newsId = Integer.parseInt(ids[0]);
                                        keywordStr = keywordStr + "topicDetailID:"+ids[0]+"}";
                                    }
                                }
                            }
                            // The keyword is written onto the shared column object before
                            // exchangeNewColumn reads it. When parsing fails earlier, the keyword
                            // keeps its old value, and the fallback passes that value as
                            // "isYouZan".
                            column.keyword = keywordStr;


                            // Two or more path ids open the discussion detail. A single id opens
                            // the topic column detail.
                            if (ids.length >= 2) {
                                mFragment = new TopicDiscussDetailFragment();
                                Bundle args = new Bundle();
                                args.putSerializable("column" , ExchangeColumnBean.exchangeNewColumn(column));
                                args.putBoolean("isHome" , true);
                                args.putString("topicTitle" , column.fullColumn);
                                mFragment.setArguments(args);
                                ft.c(R.id.container,mFragment,fragmentTag);
                                topicDiscussDetailFragments.put(columnHid , (TopicDiscussDetailFragment) mFragment);
                            } else {
                                mFragment = new TopicPlusColumnDetailRvFragment();
                                Bundle args = new Bundle();
                                args.putSerializable("column" , ExchangeColumnBean.exchangeNewColumn(column));
                                args.putBoolean("isHome" , true);
                                args.putString("topicTitle" , column.fullColumn);
                                mFragment.setArguments(args);
                                ft.c(R.id.container,mFragment,fragmentTag);
                                topicColumnDetailFragments.put(columnHid , (TopicPlusColumnDetailRvFragment) mFragment);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mFragment = new HomeWebViewFragment();
                            Bundle args = new Bundle();
                            args.putInt("thisAttID", currentColumnId);
                            args.putString("theParentColumnName", column_name);
                            args.putString("description", column.description);
                            args.putString("url",url);
                            args.putString("isYouZan", column.keyword);
                            mFragment.setArguments(args);
                            ft.c(R.id.container,mFragment,fragmentTag);
                            webViewFragments.put(columnHid , (HomeWebViewFragment) mFragment);
                        }
                    } else {
                        mFragment = new HomeWebViewFragment();
                        Bundle args = new Bundle();
                        args.putInt("thisAttID", currentColumnId);
                        args.putString("theParentColumnName", column_name);
                        args.putString("description", column.description);
                        args.putString("url",url);
                        args.putString("isYouZan", column.keyword);
                        mFragment.setArguments(args);
                        ft.c(R.id.container,mFragment,fragmentTag);
                        webViewFragments.put(columnHid , (HomeWebViewFragment) mFragment);
                    }
                }
            }
            // Runs for every external-link column, on a cache hit as well as on creation.
            setYouZanWebViewBack(false);
        } else if ("报料".equalsIgnoreCase(columnStyle)) {
            if (baoliaoFragmentMap.get(columnHid)!=null) {
                ft.u(baoliaoFragmentMap.get(columnHid));
            } else {
                HomeBaoliaoFragment baoliaoFragment = new HomeBaoliaoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", column_name);
                baoliaoFragment.setArguments(bundle);
                ft.c(R.id.container,baoliaoFragment,fragmentTag);
                baoliaoFragmentMap.put(columnHid , baoliaoFragment);
            }
        } else if ("音频".equalsIgnoreCase(columnStyle)) {
            if (audioFragments.get(columnHid) != null) {
                ft.u(audioFragments.get(columnHid));
            } else {
                AudioListFragment audioListFragment = new AudioListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("columnID", columnHid);
                audioListFragment.setArguments(bundle);
                ft.c(R.id.container, audioListFragment, fragmentTag);
                audioFragments.put(columnHid, audioListFragment);
            }
        } else if ("直播".equalsIgnoreCase(columnStyle) || "推荐".equalsIgnoreCase(columnStyle) || "生活".equalsIgnoreCase(columnStyle)) {
            if (newsFragmentMap.get(columnHid)!=null) {
                ft.u(newsFragmentMap.get(columnHid));
            } else {
                Fragment newsListFragment = new NewsListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                newsListFragment.setArguments(bundle);
                ft.c(R.id.container,newsListFragment,fragmentTag);
                newsFragmentMap.put(columnHid , (NewsListFragment) newsListFragment);
            }
            if(!newsFragmentMap.get(columnHid).isHidden()){
                postVisibleColumnEvent();
            }
        } else if ("政情".equalsIgnoreCase(columnStyle)) {
            if (politicalFragmentMap.get(columnHid)!=null) {
                ft.u(politicalFragmentMap.get(columnHid));
            }else {
                Fragment fragment2;
                fragment2 = new FlutterPoliticalFragment();
                Bundle args = new Bundle();
                args.putInt("thisAttID", currentColumnId);
                args.putString("theParentColumnName", column_name);
                args.putBoolean("isLv1Column", true);
                args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment2.setArguments(args);
                ft.c(R.id.container,fragment2,fragmentTag);
                politicalFragmentMap.put(columnHid , (FlutterPoliticalFragment) fragment2);
            }
        } else if ("积分商城".equalsIgnoreCase(columnStyle)) {
            if (scoreMallFragmentMap.get(columnHid)!=null) {
                ft.u(scoreMallFragmentMap.get(columnHid));
                // Only a reused score mall fragment can get the refresh event, and only when
                // isScoreMallRefreshNeeded() says so. A new one loads on its own.
                if(isScoreMallRefreshNeeded()){
                    org.greenrobot.eventbus.c_2.c().o(new EventMessages.ScoreMallRefreshEvent(true));
                }

            }else {
                Fragment fragment = new HomeScoreMallFragment();
                Bundle args = new Bundle();
                args.putInt("thisAttID", currentColumnId);
                fragment.setArguments(args);
                ft.c(R.id.container,fragment,fragmentTag);
                scoreMallFragmentMap.put(columnHid , (HomeScoreMallFragment) fragment);
            }
            // These view changes apply on every visit to the score mall, cached or new. The tip
            // image and the column bar are changed only when homeNavStyle is "1". This method does
            // not restore them when another column is shown.
            logoImage.setVisibility(View.VISIBLE);
            avatarIcon.setVisibility(View.VISIBLE);
            if ("1".equals(homeNavStyle)){
                homeTipImage.setVisibility(View.INVISIBLE);
                columnBarLayout.setVisibility(View.INVISIBLE);
            }
            hiddenNavMenu.setVisibility(View.INVISIBLE);
            Logger.info("img_score_rank" , "VISIBLE");
        } else  if("问答+".equalsIgnoreCase(columnStyle)){
            if (askBarColumnFragments.get(columnHid)!=null) {
                ft.u(askBarColumnFragments.get(columnHid));
            } else {
                Fragment fragment = new AskBarPlusColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
                ft.c(R.id.container,fragment,fragmentTag);
                askBarColumnFragments.put(columnHid , (AskBarPlusColumnListFragment) fragment);
            }
            if(!askBarColumnFragments.get(columnHid).isHidden()){
                postVisibleColumnEvent();
            }
        } else  if("话题+".equalsIgnoreCase(columnStyle)){
            if (topicColumnFragments.get(columnHid) != null) {
                ft.u(topicColumnFragments.get(columnHid));
            } else {
                Fragment fragment = new TopicPlusColumnListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
                ft.c(R.id.container,fragment,fragmentTag);
                topicColumnFragments.put(columnHid , (TopicPlusColumnListFragment) fragment);
            }
            if(!topicColumnFragments.get(columnHid).isHidden()){
                postVisibleColumnEvent();
            }
        } else if ("话题详情".equals(columnStyle)) {
            if (secondTopicFragments.get(columnHid) != null) {
                ft.u(secondTopicFragments.get(columnHid));
            } else {
                Fragment fragment = new TopicPlusColumnDetailRvFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
                ft.c(R.id.container,fragment,fragmentTag);
                secondTopicFragments.put(columnHid , (TopicPlusColumnDetailRvFragment) fragment);
            }
            if(!secondTopicFragments.get(columnHid).isHidden()){
                postVisibleColumnEvent();
            }
        } else if ("个人中心".equalsIgnoreCase(columnStyle)){
            if (cachedHomeFragments.get(columnHid)!=null) {
                // The user-center refresh event is sent before the cached fragment is reused. A
                // newly created instance gets none.
                org.greenrobot.eventbus.c_2.c().o(new EventMessages.UserCenterRefreshEvent(true));
                ft.u(cachedHomeFragments.get(columnHid));
            } else {
                // The public field userCenterFragmentK holds the instance created here. It is the
                // same object as the entry in cachedHomeFragments.
                userCenterFragmentK = new HomeChildFragment();
                Bundle args = new Bundle();
                args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                userCenterFragmentK.setArguments(args);
                ft.c(R.id.container,userCenterFragmentK,fragmentTag);
                cachedHomeFragments.put(columnHid , (HomeChildFragment) userCenterFragmentK);


            }
        } else if ("订阅".equalsIgnoreCase(columnStyle)) {
            if (subscribeFragmentMap.get(columnHid)!=null) {
                ft.u(subscribeFragmentMap.get(columnHid));
            } else {
                Fragment fragment = new SubListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle);
                ft.c(R.id.container,fragment,fragmentTag);
                subscribeFragmentMap.put(columnHid , (SubListFragment) fragment);
            }
            if(!subscribeFragmentMap.get(columnHid).isHidden()){
                postVisibleColumnEvent();
            }
        } else if ("问政".equalsIgnoreCase(columnStyle)) {
            // politicsType 0 selects the parent fragment. Any other value selects the list
            // fragment. A single column ID can have an entry in each map if its politicsType
            // changes between visits.
            int cCount = column.politicsType;
            if (cCount == 0) {
                if (askPoliticalParentFragments.get(columnHid)!=null) {
                    ft.u(askPoliticalParentFragments.get(columnHid));
                } else {
                    AskPoliticalParentFragment fragment = new AskPoliticalParentFragment();
                    Bundle args = new Bundle();
                    args.putInt("thisAttID", column.columnID);
                    args.putString("columnName", column.columnName);
                    args.putString("isShowIcon", isShowIcon);
                    args.putInt("currentIndex", position);
                    args.putBoolean("isMyPolitical", false);
                    args.putSerializable("column", column);
                    fragment.setArguments(args);
                    ft.c(R.id.container,fragment,fragmentTag);
                    askPoliticalParentFragments.put(columnHid , fragment);
                }
            } else {
                if (askPoliticalFragments.get(columnHid)!=null) {
                    ft.u(askPoliticalFragments.get(columnHid));
                } else {
                String columnId = "";
                String politicsType = "" + cCount;
                boolean isShowAskPoliticalButton = false;
                if (cCount == 0) {
                    columnId = "";
                    politicsType = "";
                    isShowAskPoliticalButton = false;
                } else if (cCount == 1) {
                    isShowAskPoliticalButton = true;
                }
                AskPoliticalListFragment fragment2 = new AskPoliticalListFragment();
                Bundle args = new Bundle();
                args.putSerializable("column", column);
                args.putString("columnId", columnId);
                args.putString("politicsType", politicsType);
                args.putBoolean("isMyPolitical", false);
                args.putBoolean("isShowAskPoliticalButton", isShowAskPoliticalButton);
                fragment2.setArguments(args);
                ft.c(R.id.container,fragment2,fragmentTag);
                askPoliticalFragments.put(columnHid , fragment2);
                }
            }
        } else if ("本地".equalsIgnoreCase(columnStyle)) {
            if (newsTabFragments.get(columnHid)!=null) {
                ft.u(newsTabFragments.get(columnHid));
            } else {
                // The title is cleared only when the fragment is first created. The arguments come
                // from the field currentColumn rather than from the column parameter.
                titleText.setText("");
                Fragment fragment = new NewsListFragment();
                Bundle args = new Bundle();
                args.putBoolean("searchbar", false);
                args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(currentColumn));
                args.putString("clickFrom", "bottom_tab");
                fragment.setArguments(args);
                ft.c(R.id.container,fragment,fragmentTag);
                newsTabFragments.put(columnHid , (NewsListFragment) fragment);
            }
            if(!newsTabFragments.get(columnHid).isHidden()){
                postVisibleColumnEvent();
            }
        }
        //人民日报推荐栏目，未开启或未同意隐私政策时显示空白页
        else if("人民日报推荐".equalsIgnoreCase(columnStyle)){
            if (columnFragments.get(columnHid)!=null) {
                ft.u(columnFragments.get(columnHid));
            } else {
                // The stream fragment is built only when the config flag is on and privacy consent
                // is given. Otherwise a BlankFragment is cached under this column ID and keeps
                // being reused by this activity, even after consent is given later.
                if(getResources().getBoolean(R.bool.mana_init_switch_flag) && readApp.isAgreePrivacy){
                    StreamFragment streamFragment = StreamPageUtils.createStreamListFragment(appContext.getString(R.string.mana_recommend_key));
                    ft.c(R.id.container,streamFragment,fragmentTag);
                    columnFragments.put(columnHid , streamFragment);
                }else {
                    BlankFragment streamFragment = new BlankFragment();
                    ft.c(R.id.container,streamFragment,fragmentTag);
                    columnFragments.put(columnHid , streamFragment);
                }
            }
        }

        else if("视频".equalsIgnoreCase(columnStyle)){
            if (newsColumnFragments.get(columnHid)!=null) {
                ft.u(newsColumnFragments.get(columnHid));
            } else {
                Fragment fragment = new NewsColumnRvListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("videoPlayer", true);
                // Video and small-video columns both start with the video player enabled and
                // TopCount 0.
                bundle.putInt("TopCount",0);
                fragment.setArguments(bundle);
                ft.c(R.id.container,fragment,fragmentTag);
                newsColumnFragments.put(columnHid , (NewsColumnRvListFragment) fragment);
            }
        }
        else if ("小视频".equalsIgnoreCase(columnStyle)) {
            if (smallVideoFragments.get(columnHid)!=null) {
                ft.u(smallVideoFragments.get(columnHid));
            } else {
                Fragment fragment = new SmallVideoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount",0);
                fragment.setArguments(bundle);
                ft.c(R.id.container,fragment,fragmentTag);
                smallVideoFragments.put(columnHid , (SmallVideoFragment) fragment);
            }
        }
        else if ("电视".equalsIgnoreCase(columnStyle) ||
                "广播".equalsIgnoreCase(columnStyle)) {
            if (tvCastFragments.get(columnHid)!=null) {
                ft.u(tvCastFragments.get(columnHid));
            } else {
                Fragment tvcastParentFragment = new TvCastParentFragment();
                Bundle args = new Bundle();
                args.putInt("thisAttID", currentColumnId);
                args.putString("theParentColumnName", column_name);
                args.putString("isShowIcon", isShowIcon);
                args.putInt("currentIndex", position);
                args.putSerializable("column", column);
                tvcastParentFragment.setArguments(args);
                ft.c(R.id.container,tvcastParentFragment,fragmentTag);
                tvCastFragments.put(columnHid , (TvCastParentFragment) tvcastParentFragment);
            }
        }

        ft.i();
        // The returned boolean gates only the resume call and the background recording. The click
        // analytics below run either way.
        boolean isCommit = fragmentManager.c();
        Logger.info(BaseAppCompatActivity.LOG_TAG, BaseAppCompatActivity.LOG_TAG + "-isCommit:" + isCommit);
        if(isCommit){
            resumeVisibleFragments();
            // recordColumn runs off the main thread. It reads currentColumn when the thread runs,
            // not when the thread is created.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ShareRecorder.getInstance().recordColumn(currentColumn.fullColumn);
                }
            }).start();
        }

        //栏目点击统计
        if(!StringUtils.isEmpty(currentColumn.fullColumn)) {
            AnalysisColumnClickCount("function_nav","home_column_click",currentColumn.fullColumn);
        } else {
            AnalysisColumnClickCount("function_nav","home_column_click",currentColumn.columnName);
        }
        actionBar = getSupportActionBar();
        //地方、读报、个人中心栏目隐藏ActionBar，其余显示
        if (actionBar != null) {
            // The style list must match the per-style handling below. 地方 is handled again right
            // after this block with extra window changes.
            if ("地方".equalsIgnoreCase(columnStyle) || "读报".equalsIgnoreCase(columnStyle) || "个人中心".equalsIgnoreCase(columnStyle)) {
                actionBar.l();
            } else {
                actionBar.C();
            }
        }
        String url = "=========>" + columnStyle;

        //地方栏目隐藏ActionBar并使用透明状态栏
        if (columnStyle.equalsIgnoreCase("地方")) {
            if(actionBar!=null){
                actionBar.l();
            }

            // setStatusBarColor exists only from API 21. The layout flags let the 地方 content draw
            // under the now-transparent status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            // These flags and the hidden toolbar and bottom view are set only for 地方. Nothing in
            // this method restores them when another column is shown.
            isToolbarTransparent = false;
            contentHidden = false;
            toolbar_top_v2.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
        }

    }
}
