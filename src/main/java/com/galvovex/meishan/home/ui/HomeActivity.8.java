package com.galvovex.meishan.home.ui;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.l;
import com.galvovex.common.log.Logger;
import com.galvovex.meishan.Local.LocalFragment;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.activites.ActivitesViewPagerFragment;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusDetailFragment;
import com.galvovex.meishan.audio.ui.AudioListFragment;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.base.BaseAppCompatActivity;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.bookcase.ui.HomeServiceBookCaseFragment;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.digital.epaper.ui.EpaperFragment;
import com.galvovex.meishan.home.downTemplate.DownTemplateService;
import com.galvovex.meishan.home.model.SplashBean;
import com.galvovex.meishan.home.ui.newsFragments.NewsColumnRvListFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsListFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.home.ui.service.HomeServiceFragment;
import com.galvovex.meishan.home.ui.service.ServiceColumnFragment;
import com.galvovex.meishan.jifenMall.CreditActivity;
import com.galvovex.meishan.jifenMall.CreditPresenter;
import com.galvovex.meishan.jifenMall.MallView;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.mvp.presenter.HomePresenter;
import com.galvovex.meishan.mvp.view.ColumnCallback;
import com.galvovex.meishan.mvp.view.HomeScrollListener;
import com.galvovex.meishan.newsdetail.LinkAndAdvDetailService;
import com.galvovex.meishan.political.ui.AskPoliticalListFragment;
import com.galvovex.meishan.political.ui.AskPoliticalParentFragment;
import com.galvovex.meishan.political.ui.FlutterPoliticalFragment;
import com.galvovex.meishan.smallVideo.fragment.SmallVideoFragment;
import com.galvovex.meishan.subscribe.ui.SubListFragment;
import com.galvovex.meishan.topicPlus.fragment.TopicDiscussDetailFragment;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.galvovex.meishan.topicPlus.ui.TopicPlusColumnListFragment;
import com.galvovex.meishan.tvcast.ui.TvCastParentFragment;
import com.galvovex.meishan.util.SchemeUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.view.DragGridView;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;
import com.galvovex.meishan.welcome.beans.ConfigResponse;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeActivity extends BaseActivity implements View.OnClickListener, MallView, NavigationDrawerFragment.DrawerCallbacks, DragGridView.DragGridListener, ColumnCallback, HomeScrollListener, SceneRestorable {
    private HashMap<String, View> headerViewMap;
    private HashMap<String, NewsViewPagerFragment> newsViewPagerFragments;
    private HashMap<String, EpaperFragment> epaperFragments;
    private HashMap<String, ActivitesViewPagerFragment> activitesFragmentMap;
    private HashMap<String, LocalFragment> localFragments;
    private HashMap<String, HomeServiceFragment> homeServiceFragments;
    private HashMap<String, HomeServiceBookCaseFragment> bookCaseFragments;
    private HashMap<String, ServiceColumnFragment> cachedServiceFragments;
    private HashMap<String, HomeWebViewFragment> webViewFragments;
    private HashMap<String, TopicDiscussDetailFragment> topicDiscussDetailFragments;
    private HashMap<String, TopicPlusColumnDetailRvFragment> topicColumnDetailFragments;
    private HashMap<String, AskBarPlusDetailFragment> askBarDetailFragments;
    private HashMap<String, PageFragment> columnFragmentMap;
    private HashMap<String, HomeBaoliaoFragment> baoliaoFragmentMap;
    private HashMap<String, NewsListFragment> newsFragmentMap;
    private HashMap<String, FlutterPoliticalFragment> politicalFragmentMap;
    private HashMap<String, HomeScoreMallFragment> scoreMallFragmentMap;
    private HashMap<String, AskBarPlusColumnListFragment> askBarColumnFragments;
    private HashMap<String, TopicPlusColumnListFragment> topicColumnFragments;
    private HashMap<String, HomeChildFragment> cachedHomeFragments;
    private HashMap<String, SubListFragment> subscribeFragmentMap;
    private HashMap<String, NewsListFragment> newsTabFragments;
    private HashMap<String, TopicPlusColumnDetailRvFragment> secondTopicFragments;
    private HashMap<String, Fragment> columnFragments;
    private HashMap<String, NewsColumnRvListFragment> newsColumnFragments;
    private HashMap<String, SmallVideoFragment> smallVideoFragments;
    private HashMap<String, TvCastParentFragment> tvCastFragments;
    private HashMap<String, AskPoliticalListFragment> askPoliticalFragments;
    private HashMap<String, AskPoliticalParentFragment> askPoliticalParentFragments;
    private HashMap<String, AudioListFragment> audioFragments;
    private ColumnClassifyResponse.ColumnsBean classifyColumn;
    private boolean fromPush = false;
    private boolean hasAdArticalContent = false;
    SplashBean splashBean;
    Scene scene;
    private ConfigResponse.AdvEntity adArticalContent;
    private CreditPresenter creditPresenter;
    ThemeData themeData;
    private final int requestCode;
    private String cachedCityName;
    private String userCenterTitle;
    private HomePresenter homePresenter;

    /**
     * 隐藏对应的fragment
     */
    public void hideFragments(l ft) {
        // Only columns currently in ColumnCache are visited. Each map is keyed by the column ID as
        // a string, so a fragment whose column has left the cache is never passed to ft here.
        for (int i = 0; i < ColumnCache.getInstance().columns.size(); i++) {
            NewColumn newcolumn = ColumnCache.getInstance().columns.get(i);
            // The string form of the ID is the key used by every fragment map below.
            String columnID = newcolumn.columnID + "";
            if (newsViewPagerFragments.get(columnID) != null) {
                ft.o(newsViewPagerFragments.get(columnID));
            }
            if (epaperFragments.get(columnID) != null) {
                ft.o(epaperFragments.get(columnID));
            }
            if (localFragments.get(columnID) != null) {
                ft.o(localFragments.get(columnID));
            }
            if (activitesFragmentMap.get(columnID) != null) {
                ft.o(activitesFragmentMap.get(columnID));
            }
            if (homeServiceFragments.get(columnID) != null) {
                ft.o(homeServiceFragments.get(columnID));
            }
            if (webViewFragments.get(columnID) != null) {
                ft.o(webViewFragments.get(columnID));
            }
            if (topicDiscussDetailFragments.get(columnID) != null) {
                ft.o(topicDiscussDetailFragments.get(columnID));
            }
            if (topicColumnDetailFragments.get(columnID) != null) {
                ft.o(topicColumnDetailFragments.get(columnID));
            }
            if (askBarDetailFragments.get(columnID) != null) {
                ft.o(askBarDetailFragments.get(columnID));
            }
            if (columnFragmentMap.get(columnID) != null) {
                ft.o(columnFragmentMap.get(columnID));
            }
            if (baoliaoFragmentMap.get(columnID) != null) {
                ft.o(baoliaoFragmentMap.get(columnID));
            }
            if (audioFragments.get(columnID) != null) {
                ft.o(audioFragments.get(columnID));
            }
            if (newsFragmentMap.get(columnID) != null) {
                ft.o(newsFragmentMap.get(columnID));
            }
            if (politicalFragmentMap.get(columnID) != null) {
                ft.o(politicalFragmentMap.get(columnID));
            }
            if (scoreMallFragmentMap.get(columnID) != null) {
                ft.o(scoreMallFragmentMap.get(columnID));
            }
            if (askBarColumnFragments.get(columnID) != null) {
                ft.o(askBarColumnFragments.get(columnID));
            }
            if (topicColumnFragments.get(columnID) != null) {
                ft.o(topicColumnFragments.get(columnID));
            }
            if (cachedHomeFragments.get(columnID) != null) {
                ft.o(cachedHomeFragments.get(columnID));
            }

            if (cachedServiceFragments.get(columnID) != null) {
                ft.o(cachedServiceFragments.get(columnID));
            }
            if (secondTopicFragments.get(columnID) != null) {
                ft.o(secondTopicFragments.get(columnID));
            }
            if (subscribeFragmentMap.get(columnID) != null) {
                ft.o(subscribeFragmentMap.get(columnID));
            }
            if (newsTabFragments.get(columnID) != null) {
                ft.o(newsTabFragments.get(columnID));
            }
            if (columnFragments.get(columnID) != null) {
                ft.o(columnFragments.get(columnID));
            }
            if (smallVideoFragments.get(columnID) != null) {
                ft.o(smallVideoFragments.get(columnID));
            }
            if (newsColumnFragments.get(columnID) != null) {
                ft.o(newsColumnFragments.get(columnID));
            }
            if (tvCastFragments.get(columnID) != null) {
                ft.o(tvCastFragments.get(columnID));
            }
            if (askPoliticalFragments.get(columnID) != null) {
                ft.o(askPoliticalFragments.get(columnID));
            }
            if (askPoliticalParentFragments.get(columnID) != null) {
                ft.o(askPoliticalParentFragments.get(columnID));
            }
            if (bookCaseFragments.get(columnID) != null) {
                ft.o(bookCaseFragments.get(columnID));
            }
        }
    }

    /**
     * 底部tab中添加“个人中心”栏目
     */
    public ArrayList<NewColumn> initBottomUserTab(ArrayList<NewColumn> mColumnTabs, String isShowCenterTab, String userCenterPosition) {
        // With two or more tabs whose last entry has the user-center columnStyle, the list is
        // returned unchanged and ColumnCache is not written.
        if (mColumnTabs != null && mColumnTabs.size() >= 2 && mColumnTabs.get(mColumnTabs.size() - 1).columnStyle == "个人中心") {
            return mColumnTabs;
        }

        NewColumn lastColumn;
        ArrayList<NewColumn> tabList = new ArrayList<NewColumn>();
        //应当显示“我的”
        if (isShowCenterTab != null && isShowCenterTab.equals("1")) {
            lastColumn = new NewColumn();
            // Fixed ID for the inserted tab. It becomes the key hideFragments uses for this
            // column.
            lastColumn.columnID = 10000;
            lastColumn.columnName = userCenterTitle;
            lastColumn.description = "";
            lastColumn.hasSubColumn = 0;
            lastColumn.linkUrl = "";
            lastColumn.columnStyle = "个人中心";
            lastColumn.channelType = "";
            lastColumn.topCount = 0;
            lastColumn.imgUrl = "";
            lastColumn.keyword = "";
            lastColumn.isHide = 0;
            lastColumn.fullColumn = userCenterTitle;
            // Only reached when the tab is shown. A null or non-numeric position throws
            // NumberFormatException, and mColumnTabs must be non-null from here on.
            int location = Integer.parseInt(userCenterPosition);
            // The position counts how many existing tabs come before the new one. For example,
            // with 4 tabs and position 2 the result is t0, t1, user center, t2, t3. A position
            // equal to the size puts it last in a new list.
            if (location > 0 && location <= mColumnTabs.size()) {
                for (int index = 0; index < location; index++) {
                    tabList.add(mColumnTabs.get(index));
                }
                tabList.add(lastColumn);
                for (int index = location; index < mColumnTabs.size(); index++) {
                    tabList.add(mColumnTabs.get(index));
                }
                mColumnTabs = tabList;
            } else if (location == -1 || location > mColumnTabs.size()) {
                mColumnTabs.add(lastColumn);
            }
        }
        // Every path that gets here publishes the list to the ColumnCache singleton, and
        // hideFragments walks that same list.
        ColumnCache.getInstance().columns = mColumnTabs;
        return ColumnCache.getInstance().columns;
    }

    @Override
    protected void initData() {
        creditPresenter = new CreditPresenter(this);
        creditPresenter.loadData();

        // Posted to the decor view, so the account refresh runs after the current message. Columns
        // load about 500 ms later.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                refreshAccountState();
            }
        });

        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAllColumns();
            }
        }, 500);

        if (fromPush) {
            Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-isFromGeTui-" + fromPush);
            Intent mIntent = buildPushIntent();
            if (mIntent != null) {
                // Cleared only when buildPushIntent returns an intent. On null, fromPush stays
                // true.
                fromPush = false;
                startActivity(mIntent);
            }
        }

        if (hasAdArticalContent) {
            Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-isHasAdArticalContent-" + hasAdArticalContent);
            if (adArticalContent != null) {
                Intent adDetailIntent = null;
                Bundle articalInfoBundle = new Bundle();
                if (adArticalContent.getAdLinkType() == 1) {
                    articalInfoBundle.putString("news_title", adArticalContent.getTitle());
                    articalInfoBundle.putString("article_type", String.valueOf(8));
                    articalInfoBundle.putInt("news_id", adArticalContent.getAdvID());
                    articalInfoBundle.putString("leftImageUrl", adArticalContent.getImgUrl());
                    articalInfoBundle.putString("share_pic", adArticalContent.getSharePic());
                    articalInfoBundle.putInt("discussClosed", 0);
                    // A content URL containing "duiba", in any case, opens CreditActivity. The uid
                    // is appended with "&", which expects the URL to already have a query. Without
                    // an account the URL is left as it is, but CreditActivity still opens.
                    if (!StringUtils.isEmpty(adArticalContent.getContentUrl()) && adArticalContent.getContentUrl().toLowerCase().contains("duiba")) {
                        Account accountInfo = getAccountInfo();
                        String contentUrl = adArticalContent.getContentUrl();
                        if (accountInfo != null) {
                            contentUrl = contentUrl + "&uid=" + accountInfo.getUid();
                            adArticalContent.setContentUrl(contentUrl);
                        }
                        adDetailIntent = new Intent(HomeActivity.this, CreditActivity.class);
                    } else {
                        adDetailIntent = new Intent(HomeActivity.this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    }
                    // Read after the possible setContentUrl above, so the bundle gets the URL with
                    // the uid when one was added.
                    articalInfoBundle.putString("url", adArticalContent.getContentUrl());
                    adDetailIntent.putExtras(articalInfoBundle);
                } else if (adArticalContent.getArticleID() != 0 && adArticalContent.getArticleLinkID() != 0) {
                    // For types 6 and 3 the "id" extra takes the link ID. For type 20 the "aid"
                    // extra takes it instead.
                    articalInfoBundle.putInt("id", adArticalContent.getArticleType() == 6 || adArticalContent.getArticleType() == 3 ? adArticalContent.getArticleLinkID() : adArticalContent.getArticleID());
                    articalInfoBundle.putInt("aid", adArticalContent.getArticleType() == 20 ? adArticalContent.getArticleLinkID() : adArticalContent.getArticleID());
                    articalInfoBundle.putString("ti", adArticalContent.getTitle());
                    articalInfoBundle.putInt("ty", adArticalContent.getArticleType());
                    articalInfoBundle.putString("link", adArticalContent.getContentUrl());
                    adDetailIntent = getActivityFromLinkType(articalInfoBundle);
                }
                if (adDetailIntent != null) {
                    // The flag is cleared only when an intent was actually built.
                    hasAdArticalContent = false;
                    startActivity(adDetailIntent);
                }
            }
        }

        if (splashBean != null) {
            Bundle bundle1 = new Bundle();
            initappLinkIntent(bundle1, splashBean.getId(), splashBean.getAid(), splashBean.getTy(), splashBean.getTi(), splashBean.getJson(), splashBean.getLink(), splashBean.getKey(), splashBean.getInviteCode());
        }

        // Every scene parameter is cast to String. A value of another type throws, the catch
        // prints it, and nothing is opened.
        if (scene != null) {
            try {
                HashMap<String, Object> params = scene.params;
                String id;
                String aid;
                String ty;
                String ti;
                String contentUrl;
                String link;
                String key;
                String inviteCode;
                Bundle bundle = new Bundle();
                id = (String) params.get("id");
                aid = (String) params.get("aid");
                ty = (String) params.get("ty");
                ti = (String) params.get("ti");
                contentUrl = (String) params.get("contentUrl");
                link = (String) params.get("link");
                key = (String) params.get("key");
                inviteCode = (String) params.get("inviteCode");
                // Type "220", in any letter case, carries four extra fields into the bundle.
                if ("220".equalsIgnoreCase(ty)) {
                    bundle.putString("colLifeBg", (String) params.get("colLifeBg"));
                    bundle.putString("countClick", (String) params.get("countClick"));
                    bundle.putString("description", (String) params.get("description"));
                    bundle.putString("total", (String) params.get("total"));
                }
                initLinkIntent(bundle, id, aid, ty, ti, contentUrl, link, key, inviteCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Read once, before the post. The runnable sees the value as it was when initData ran.
        String newsFirst = mCache.getAsString("news_first");
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                Logger.d("PatKim", SchemeUtils.getSchemeUri());
                // Scheme links are only looked at when neither a splash bean nor a restored scene
                // supplied a target.
                if (splashBean == null && scene == null) {
                    if (newsFirst == null || newsFirst.equals("")) {
                        Uri uri = Uri.parse(SchemeUtils.getSchemeUri());
                        if (uri != null) {
                            String scheme = uri.getScheme();
                            try {
                                // The scheme must equal the post_sid string plus "app". A URI
                                // without a scheme makes getScheme return null, and the catch
                                // below absorbs the resulting exception with no navigation.
                                if (scheme.equals(getResources().getString(R.string.post_sid) + "app")) {
                                    splashBean = new SplashBean();
                                    String aid = uri.getQueryParameter("aid");
                                    String ti = uri.getQueryParameter("ti");
                                    // The value from getQueryParameter is decoded once more. A
                                    // missing value becomes an empty string, so ti, ty, json and
                                    // link are never null after this and their setters below
                                    // always run.
                                    ti = URLDecoder.decode(ti != null ? uri.getQueryParameter("ti") : "");
                                    String id = uri.getQueryParameter("id");
                                    String ty = uri.getQueryParameter("ty");
                                    ty = URLDecoder.decode(ty != null ? uri.getQueryParameter("ty") : "");
                                    String json = uri.getQueryParameter("contentUrl");
                                    json = URLDecoder.decode(json != null ? uri.getQueryParameter("contentUrl") : "");
                                    String link = uri.getQueryParameter("link");
                                    link = URLDecoder.decode(link != null ? uri.getQueryParameter("link") : "");
                                    String inviteCode = uri.getQueryParameter("inviteCode");
                                    if (aid != null) {
                                        splashBean.setAid(aid);
                                    }
                                    if (ti != null) {
                                        splashBean.setTi(ti);
                                    }
                                    if (id != null) {
                                        splashBean.setId(id);
                                    }
                                    if (ty != null) {
                                        splashBean.setTy(ty);
                                    }
                                    if (json != null) {
                                        splashBean.setJson(json);
                                    }
                                    if (link != null) {
                                        splashBean.setLink(link);
                                    }
                                    if (inviteCode != null) {
                                        splashBean.setInviteCode(inviteCode);
                                    }
                                    Logger.info("appLinkScheme", uri.toString() + "==============>" + aid);
                                    if (splashBean != null) {
                                        Bundle bundle1 = new Bundle();
                                        // Navigation from the scheme needs an id parameter.
                                        // Without one, splashBean is filled in but nothing is
                                        // opened.
                                        if (splashBean.getId() != null) {
                                            initappLinkIntent(bundle1, splashBean.getId(), splashBean.getAid(), splashBean.getTy(), splashBean.getTi(), splashBean.getJson(), splashBean.getLink(), splashBean.getKey(), splashBean.getInviteCode());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The stored URI is cleared whenever it contains the post_sid marker, whether or
                // not it was parsed above.
                if (SchemeUtils.getSchemeUri().contains(getResources().getString(R.string.post_sid) + "app")) {
                    //清掉url路径
                    SchemeUtils.clear();
                }
                // After the first run this key holds "home", so the scheme parsing above only
                // happens while the key is empty or absent.
                mCache.put("news_first", "home");
            }
        });

        // Started on every initData call.
        startService(new Intent(this, DownTemplateService.class));

        // A failure here is only logged, so the home screen still finishes setting up.
        try {
            checkUpdate(false);
        } catch (Exception e) {
            Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-checkUpdate-" + e.getMessage());
        }
    }
}
