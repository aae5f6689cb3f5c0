/*
 * Shows a grid of service columns for the column id passed in the arguments, and routes taps on
 * them to other screens. loadData asks HomePresenter for the columns. showColumns then reads the
 * grid width from the response column's keyword JSON, keeps the visible children and attaches an
 * adapter that shares the fragment's column list and span. A tap records selectedColumn and is
 * dispatched first by a mini-program keyword, then by columnStyle, often also sending a click
 * statistic. The points-mall entries run through CreditPresenter and CreditActivity's static
 * listener, and failures show an error layout whose tap reloads.
 */
package com.galvovex.meishan.home.ui.service;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.common.util.ImageUtil;
import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.activity.BaoLiaoActivity;
import com.galvovex.meishan.base.AppConstants;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.base.BaseFragment;
import com.galvovex.meishan.bean.Column;
import com.galvovex.meishan.bean.ExchangeColumnBean;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.common.AppConfigStore;
import com.galvovex.meishan.common.AppPaths;
import com.galvovex.meishan.common.ArticleNavigator;
import com.galvovex.meishan.common.PushManager2;
import com.galvovex.meishan.common.UserAgentUtils;
import com.galvovex.meishan.common.reminder.BaoliaoUploadReminder;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.digital.epaper.ui.EpapaerActivity;
import com.galvovex.meishan.digital.util.ClickGuard;
import com.galvovex.meishan.mvp.presenter.HomePresenter;
import com.galvovex.meishan.mvp.view.HomeView;
import com.galvovex.meishan.mvp.view.ServiceView;
import com.galvovex.meishan.home.model.CiticbankSignBean;
import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.home.ui.political.HomePoliticalActivity;
import com.galvovex.meishan.jifenMall.CreditActivity;
import com.galvovex.meishan.jifenMall.CreditPresenter;
import com.galvovex.meishan.jifenMall.JifenMallListener;
import com.galvovex.meishan.share.AppJumpUtil;
import com.galvovex.meishan.share.ShareManager;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.memberCenter.ui.NewLoginActivity;
import com.galvovex.meishan.political.ui.MyPoliticalListActivity;
import com.galvovex.meishan.subscribe.ui.NewSubDetailActivityK;
import com.galvovex.meishan.subscribe.ui.SubDetailActivityK;
import com.galvovex.meishan.subscribe.ui.SubHomeMoreActivityK;
import com.galvovex.meishan.subscribe.ui.SubListActivityK;
import com.galvovex.meishan.subscribe.ui.SubMoreActivity;
import com.galvovex.meishan.util.DensityUtils;
import com.galvovex.meishan.util.DrawableUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.videoPlayer.ui.VideoListFragmentActivity;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;
import com.galvovex.meishan.welcome.beans.ColumnsResponse;
import com.galvovex.meishan.welcome.presenter.StatPresenter;
import com.galvovex.meishan.widget.materialdialogs.MaterialDialog;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HomeServiceFragment extends BaseFragment implements HomeView, JifenMallListener, ServiceView {
    /**
     * Set on every tap before any branch runs. onCiticbankSign reads it later, so the signed
     * mini-program path uses whichever column was tapped last.
     */
    NewColumn selectedColumn;
    @BindView(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.error_iv)
    ImageView errorIv;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    private HomePresenter homePresenter;
    private String parentColumnName;
    @BindView(R.id.ww_home_service)
    RecyclerView wwHomeService;
    private MyRecylerViewAdapter adapter;//适配器
    /**
     * Holds only the visible columns of the last non-empty response. The adapter keeps no list of
     * its own and reads this field, so positions in the click listener index the same list.
     */
    private ArrayList<NewColumn> columns = new ArrayList<>();//适配器数据
    /**
     * Column id sent to loadColumns; 0 when the arguments lack thisAttID.
     */
    private int attId = 0;
    /**
     * Reassigned by onBindViewHolder on every bind, so it only holds the placeholder of the most
     * recent row.
     */
    private Drawable placeholderDrawable;
    /**
     * Application context cast to ThemeData; it supplies the gray mode, theme color, placeholder
     * and WiFi flags read across this class.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private CreditPresenter mallPresenter;
    /**
     * Set only by onLoginRequired when the user is not logged in, right before its user agent is
     * replaced.
     */
    private WebView creditWebView;//用于积分商城登陆的回调
    /**
     * Clamped to 2..4 by showColumns and read by the adapter to pick cell layouts and
     * placeholders, and by showColumns for the two-column padding. It has to hold its final value
     * before setAdapter, because onCreateViewHolder reads it when the first holders are made.
     */
    private int columnSpan = 4;//每行显示的栏目数（2-4）
    /**
     * Color sent to the external-link page; recomputed on each such tap.
     */
    int themeColorValue;
    /**
     * Created by the first tap that sends a click statistic and reused afterwards.
     */
    StatPresenter statPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_fragment;
    }

    @Override
    protected void onFragmentShow() {

    }

    @Override
    protected void onFragmentHide() {

    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Missing keys fall back to 0 and an empty name. The null check still matters because a
        // key can be present with a null string.
        attId = bundle.containsKey("thisAttID") ? bundle.getInt("thisAttID") : 0;
        parentColumnName = bundle.containsKey("theParentColumnName") ? bundle.getString("theParentColumnName") : "";
        if (parentColumnName != null) {
            parentColumnName = parentColumnName.trim();
        }
    }

    @Override
    protected void loadData() {
        // Run by the base class right after initPresenters, and again by the error layout's tap.
        // Loading starts as soon as the presenter exists. The result comes back through
        // showColumns, or through showError or showNetError on failure.
        homePresenter.loadColumns(attId);
    }

    @Override
    protected void initPresenters() {
        // mallPresenter is used by tap routing and loadMallUrl, so both presenters must exist
        // before the grid can be tapped.
        homePresenter = new HomePresenter(this);
        mallPresenter = new CreditPresenter(this);

    }

    /**
     * Trims the text before copying, so text must not be null. Uses the older setText form of
     * ClipboardManager.
     */
    public void copyToClipboard(String text, Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setText(text.trim());
    }

    /**
     * 获取积分商城地址
     */
    public void loadMallUrl() {
        // Also stores the account in the inherited mAccount field. The uid is sent only when the
        // app flag says logged in and an account exists; otherwise both arguments are empty
        // strings.
        Account account = mAccount = getAccount();
        if (readApp.isLogins && account != null) {
            mallPresenter.getMallUrl("" + mAccount.getUid(), "");
        } else {
            mallPresenter.getMallUrl("", "");
        }
    }

    /**
     * 设置积分商城回调
     */
    private void initCreditsListener() {
        // CreditActivity.creditsListener is static, so each call replaces the listener for every
        // mall page. The anonymous listener keeps a reference to this fragment for mContext,
        // readApp and copyToClipboard.
        CreditActivity.creditsListener = new CreditActivity.CreditListener() {
            @Override
            public void onLoginRequired(WebView webView, String url) {
                Logger.d("initCreditsListener", "-initCreditsListener-" + url);
                // Acts only for logged-out users. It keeps the page's WebView, gives it the app
                // user agent, and opens login with isMallCredit set and the page URL as redirect.
                if (!readApp.isLogins) {
                    creditWebView = webView;
                    creditWebView.getSettings().setUserAgentString(UserAgentUtils.getUserAgent());
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMallCredit", true);//从积分商城进入登录相关
                    bundle.putString("redirect", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));

                }
            }

            @Override
            public void onCreditsTotal(WebView webView, String credits) {
                // Shows the credit total after a title prefix. Then, if an account exists, it
                // registers that uid again with the push manager.
                ToastUtil.show(mContext, getString(R.string.home_jifen_total_title) + credits);
                Account account = getAccount();
                if (null != account) {
                    PushManager2.getInstance().updateUser(account.getUid() + "");
                }
            }

            @Override
            public void onShareRequested(WebView view, String url, String title, String content, String pic) {
                // The share description is the jfmall_share_desc format filled with the app name.
                // The mall page's own content, title and URL are passed on as given.
                String desc = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc), ReaderApplication.getInstace().getResources().getString(R.string.app_name));
                ShareManager.getInstance(mContext).share(desc, content, "", title, url, null);
            }

            @Override
            public void onCouponExchanged(WebView view, String couponCode) {
                // The coupon code is copied before the dialog is built, so it is already on the
                // clipboard when the dialog shows it.
                copyToClipboard(couponCode, mContext);
                new MaterialDialog.Builder(mContext)
                        .title(getString(R.string.home_quan_title))
                        .content(getString(R.string.home_quan_already_title) + couponCode)
                        .positiveText(getString(R.string.base_yes))
                        .positiveColor(mContext.getResources().getColor(R.color.theme_color))
                        .negativeText(getString(R.string.base_no))
                        .negativeColor(mContext.getResources().getColor(R.color.theme_color))
                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                        .show();


            }
        };
    }

    /**
     * 滑动切换导航
     */
    private void setupScrollListener() {
        // The auto-hide navigation needs three things: the resource flag, a NewsViewPagerFragment
        // parent, and that parent's isHomeLocation set. If any is missing, no scroll listener is
        // added.
        if (!getResources().getBoolean(R.bool.isAutoCheckLocationColumn))
            return;

        if (getParentFragment() == null || (!(getParentFragment() instanceof NewsViewPagerFragment)))
            return;

        final NewsViewPagerFragment viewPagerFragment = ((NewsViewPagerFragment) getParentFragment());
        if (!viewPagerFragment.isHomeLocation)
            return;

        wwHomeService.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive while the list scrolls toward later items, which hides the
                // location button. A zero or negative delta shows it again.
                if (dy > 0) {
                    //上滑
                    viewPagerFragment.setLocationButtonShown(false);
                } else {
                    //下滑
                    viewPagerFragment.setLocationButtonShown(true);
                }
            }
        });

    }

    /**
     * 显示千宫格数据
     */
    @Override
    public void showColumns(ColumnsResponse response) {
        // Grid width comes from the response column's keyword JSON. A missing column or empty
        // keyword gives 4 columns. showCols is clamped: 6 becomes 4, 1 becomes 2, and a value
        // optInt cannot read as a number gives 0 and becomes 2. A keyword that is not valid JSON
        // falls back to 4.
        if (response.column != null) {
            String keyword = response.column.keyword;
            if (StringUtils.isEmpty(keyword)) {
                wwHomeService.setLayoutManager(new GridLayoutManager(mContext, 4));
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(keyword);
                    // Without showCols, columnSpan keeps its current value: 4 at first, or
                    // whatever an earlier response set. columnSpan is written only in this parsed
                    // branch.
                    if (jsonObject.has("showCols"))
                        columnSpan = jsonObject.optInt("showCols");
                    if (columnSpan < 2) {
                        columnSpan = 2;
                    } else if (columnSpan > 4) {
                        columnSpan = 4;
                    }
                    wwHomeService.setLayoutManager(new GridLayoutManager(mContext, columnSpan));
                } catch (Exception e) {
                    wwHomeService.setLayoutManager(new GridLayoutManager(mContext, 4));
                }
            }


        } else {
            wwHomeService.setLayoutManager(new GridLayoutManager(mContext, 4));
        }
        // A null or empty column list leaves the grid and adapter untouched, so whatever was shown
        // before stays.
        if (response.columns != null && response.columns.size() > 0) {
            ArrayList<NewColumn> visibleColumns = new ArrayList<>();
            // The fragment reuses one list object across loads; the new adapter below is handed
            // that same object.
            columns.clear();
            //只保留未隐藏的栏目
            for (int k = 0; k < response.columns.size(); k++) {
                NewColumn col = response.columns.get(k);
                // Only isHide equal to 0 is shown, and any other value hides the column. Example:
                // isHide values 0, 1, 0 keep the first and third columns.
                if (col.isHide == 0) {
                    visibleColumns.add(col);
                }
            }
            columns.addAll(visibleColumns);
            // The constructor assigns the list back to the fragment field, so the fragment and the
            // adapter read one list.
            adapter = new MyRecylerViewAdapter(columns);

            if (columnSpan == 2) {
                // Two-column grids get 7.5dp of padding on every side, converted to pixels for the
                // screen density. For other spans the padding is not changed here.
                int padding = DensityUtils.dip2px(mContext, 7.5f);
                wwHomeService.setPadding(padding, padding, padding, padding);
            }
            wwHomeService.setAdapter(adapter);
            wwHomeService.setItemAnimator(new DefaultItemAnimator());
            setupScrollListener();

            // Routing order: a keyword carrying both wxUserName and wxPath opens a mini program
            // and returns. Otherwise the fast-click guard runs and columnStyle picks the screen,
            // with hasSubColumn above 1 overriding the styles checked in the final else.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    selectedColumn = columns.get(position);
                    //判断栏目是否配置了跳转小程序
                    String keyword = selectedColumn.keyword;
                    if (!StringUtils.isEmpty(keyword)) {
                        try {
                            JSONObject jsonObject = new JSONObject(keyword);
                            // Both keys must be present. A keyword that is not JSON only prints
                            // the stack trace and falls through to the normal routing.
                            if (jsonObject.has("wxUserName") && jsonObject.has("wxPath")) {
                                String columnName = selectedColumn.columnName;
                                String userName = jsonObject.getString("wxUserName");
                                String path = jsonObject.getString("wxPath");
                                // Without privacy consent the privacy dialog is shown instead.
                                // Agreeing initializes the SDKs and checks the phone permission,
                                // but does not open the mini program during this tap. If the host
                                // is not a BaseActivity, nothing happens.
                                if (!ReaderApplication.getInstace().isAgreePrivacy) {
                                    if (mActivity instanceof BaseActivity) {
                                        ((BaseActivity) mActivity).showPrivacyDialog();
                                        ((BaseActivity) mActivity).setmOnPrivacyClickListener(new BaseActivity.PrivacyChoiceListener() {
                                            @Override
                                            public void onPrivacyChoice(boolean agree) {
                                                if (!agree) {
                                                    ((BaseActivity) mActivity).materialPrivacyDialog = null;
                                                }else {
                                                    ((BaseActivity) mActivity).initSDKMethod();
                                                    ((BaseActivity) mActivity).checkReadPhoneStatusPermissions();
                                                }
                                            }
                                        });
                                    }
                                }else {
                                    AppJumpUtil.openMiniProgram(mActivity, mContext, columnName, userName, path);
                                }
                                // Returns whether or not the mini program opened, so the
                                // columnStyle routing never runs for such columns.
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    // Checked only after the mini-program branch, so rapid repeat taps are dropped
                    // for the columnStyle routes alone.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    if ("跳转App".equals(selectedColumn.columnStyle)) {//跳转App
                        // linkAppType 1 sends the tap to a mini program. Any other value opens the
                        // Android package named in linkappAndroidpkg with the column name.
                        if (1 == selectedColumn.linkAppType) {
                            // One fixed user name marks the mall entry. Logged-in users first
                            // request a signature, and onCiticbankSign opens the mini program with
                            // it; other users are sent to login with a toast.
                            if (selectedColumn.linkmpUserName.equals("gh_000000000000")) {//积分商城
                                if (ReaderApplication.getInstace().isLogins) {
                                    mallPresenter.attachCiticbankView(HomeServiceFragment.this);
                                    mallPresenter.requestCiticbankSign();
                                } else {
                                    Intent loginIntent = new Intent();
                                    loginIntent.setClass(mContext, NewLoginActivity.class);
                                    startActivity(loginIntent);
                                    ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
                                }
                            } else {//跳转小程序
                                if (!ReaderApplication.getInstace().isAgreePrivacy) {
                                    if (mActivity instanceof BaseActivity) {
                                        ((BaseActivity) mActivity).showPrivacyDialog();
                                        ((BaseActivity) mActivity).setmOnPrivacyClickListener(new BaseActivity.PrivacyChoiceListener() {
                                            @Override
                                            public void onPrivacyChoice(boolean agree) {
                                                if (!agree) {
                                                    ((BaseActivity) mActivity).materialPrivacyDialog = null;
                                                }else {
                                                    ((BaseActivity) mActivity).initSDKMethod();
                                                    ((BaseActivity) mActivity).checkReadPhoneStatusPermissions();
                                                }
                                            }
                                        });
                                    }
                                }else {
                                    AppJumpUtil.openMiniProgram(mActivity, mContext, selectedColumn.columnName, selectedColumn.linkmpUserName, selectedColumn.linkmpPath);
                                }
                            }
                        } else {//跳转安卓应用
                            AppJumpUtil.openApp(mContext, selectedColumn.linkappAndroidpkg, selectedColumn.columnName);
                        }
                        // Sent after either jump branch, whatever its outcome, when the
                        // isOpenForce resource is true. The event JSON is built by string
                        // concatenation around the column id.
                        if (ReaderApplication.getInstace().getResources().getBoolean(R.bool.isOpenForce)) {
                            if (statPresenter == null) {
                                statPresenter = new StatPresenter();
                            }
                            statPresenter.sendEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"跳转小程序" + "\"}");
                        }
                    } else if ("电视".equals(selectedColumn.columnStyle) || ("广播".equals(selectedColumn.columnStyle))) {
                        // TV and radio columns are converted to ColumnClassifyResponse.ColumnBean
                        // and opened by ArticleNavigator. No statistic is sent for them or for
                        // audio.
                        ColumnClassifyResponse.ColumnBean bean = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(selectedColumn);
                        ArticleNavigator.openColumn(mContext, bean);
                    } else if ("音频".equalsIgnoreCase(selectedColumn.columnStyle)) {
                        // Audio is matched case-insensitively and opened by column id, as a
                        // String, and name.
                        ArticleNavigator.openAudio(mContext, selectedColumn.columnID + "", selectedColumn.columnName);
                    } else if ("外链".equals(selectedColumn.columnStyle)) {
                        // themeGray 1 uses the grey resource, and 0 parses themeData.themeColor,
                        // which throws if it is not a color string. Any other value uses
                        // theme_color.
                        if (themeData.themeGray == 1) {
                            themeColorValue = ReaderApplication.getInstace().getResources().getColor(R.color.one_key_grey);
                        } else if (themeData.themeGray == 0) {
                            themeColorValue = Color.parseColor(themeData.themeColor);
                        } else {
                            themeColorValue = ReaderApplication.getInstace().getResources().getColor(R.color.theme_color);
                        }
                        // uid stays "0" when no account is stored.
                        String uid = "0";
                        Account account = ReaderApplication.getInstace().getAccountInfo();
                        if (account != null) {
                            uid = account.getUid() + "";
                        }
                        // Appending /api/ and then removing every api/ leaves the base URL
                        // followed by one slash, as long as the base itself contains no api/.
                        String baseUrl = UrlConfig.getInstance().getBaseUrl() + "/api/";

                        // The query carries columnID_post_sid, the configured deviceID (the text
                        // null if that key is absent), the theme color as a signed decimal int,
                        // themeGray and uid. Example: opaque red is -65536.
                        mBundle.putString("url", baseUrl.replace("api/", "") + "columnLink_detail?newsid=" + selectedColumn.getColumnID() + "_" + getResources().getString(R.string.post_sid) + "&xky_deviceid=" + (AppConfigStore.getConfigMap().get("deviceID")) + "&themeColor=" + String.valueOf(themeColorValue).replace("#", "") + "&themeGray=" + themeData.themeGray + "&uid=" + uid);
                        // The web page also receives the column name, and the id as a String,
                        // alongside the URL.
                        mBundle.putString("columnName", selectedColumn.columnName);
                        mBundle.putString("columnID", selectedColumn.columnID + "");
                        intent.putExtras(mBundle);
                        intent.setClass(mContext, HomeServiceWebViewActivity.class);
                        mActivity.startActivity(intent);
                        if (ReaderApplication.getInstace().getResources().getBoolean(R.bool.isOpenForce)) {
                            if (statPresenter == null) {
                                statPresenter = new StatPresenter();
                            }
                            statPresenter.sendEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"外链" + "\"}");
                        }
                    } else if ("生活".equals(selectedColumn.columnStyle)) {
                        // 生活 columns are converted with ExchangeColumnBean and listed by
                        // NewsColumnListActivity.
                        mBundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(selectedColumn));
                        intent.putExtras(mBundle);
                        intent.setClass(mContext, NewsColumnListActivity.class);
                        mActivity.startActivity(intent);
                        if (ReaderApplication.getInstace().getResources().getBoolean(R.bool.isOpenForce)) {
                            if (statPresenter == null) {
                                statPresenter = new StatPresenter();
                            }
                            statPresenter.sendEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"生活" + "\"}");
                        }
                    } else {
                        // Reached only for styles not matched above. More than one sub column wins
                        // over every style below: a 新闻 column with hasSubColumn 2 opens the pager
                        // list, not the plain news list.
                        if (selectedColumn.hasSubColumn > 1) {
                            mBundle.putString("thisAttID", selectedColumn.columnID + "");//栏目id
                            mBundle.putString("columnName", selectedColumn.columnName + "");
                            mBundle.putSerializable("column", selectedColumn);//栏目配置详情
                            intent.putExtras(mBundle);
                            intent.setClass(mActivity.getBaseContext(), HomeServiceViewPagerNewsListActivity.class);
                            mActivity.startActivity(intent);
                            if (ReaderApplication.getInstace().getResources().getBoolean(R.bool.isOpenForce)) {
                                if (statPresenter == null) {
                                    statPresenter = new StatPresenter();
                                }
                                statPresenter.sendEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"服务" + "\"}");
                            }
                        } else if ("新闻".equals(selectedColumn.columnStyle)) {
                            mBundle.putString("thisAttID", selectedColumn.columnID + "");//栏目id
                            mBundle.putString("columnName", selectedColumn.columnName + "");//栏目名字
                            mBundle.putSerializable("column", selectedColumn);//栏目配置详情
                            intent.putExtras(mBundle);
                            intent.setClass(mActivity.getBaseContext(), HomeServiceNewsListActivity.class);
                            mActivity.startActivity(intent);
                            if (ReaderApplication.getInstace().getResources().getBoolean(R.bool.isOpenForce)) {
                                if (statPresenter == null) {
                                    statPresenter = new StatPresenter();
                                }
                                statPresenter.sendEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"新闻" + "\"}");
                            }
                        } else if ("视频".equals(selectedColumn.columnStyle)) {//视频
                            mBundle.putString("columnName", selectedColumn.columnName + "");//标题名
                            // The video screen gets a Column copied field by field from the tapped
                            // NewColumn, including keyword and showColRead, plus the style, id and
                            // name in the bundle.
                            Column column = new Column();
                            column.setColumnStyle(selectedColumn.columnStyle);
                            column.setColumnType(selectedColumn.channelType);
                            column.setColumnId(selectedColumn.columnID);
                            column.setColumnName(selectedColumn.columnName);
                            column.setDescription(selectedColumn.description);
                            column.setLinkUrl(selectedColumn.linkUrl);
                            column.setColumnImgUrl(selectedColumn.imgUrl);
                            column.setTopCount(selectedColumn.topCount);
                            column.hasSubColumn = selectedColumn.hasSubColumn;
                            column.setKeyword(selectedColumn.keyword);
                            column.setFullNodeName(selectedColumn.fullColumn);
                            column.showColRead = selectedColumn.showColRead;
                            intent.setClass(mContext, ServiceComonActivityK.class);
                            mBundle.putSerializable("column", column);
                            mBundle.putString("style", selectedColumn.columnStyle);
                            mBundle.putString("thisAttID", selectedColumn.columnID + "");
                            mBundle.putString("columnName", selectedColumn.columnName);
                            intent.putExtras(mBundle);
                            intent.setClass(mActivity.getBaseContext(), VideoListFragmentActivity.class);
                            mActivity.startActivity(intent);
                            if (ReaderApplication.getInstace().getResources().getBoolean(R.bool.isOpenForce)) {
                                if (statPresenter == null) {
                                    statPresenter = new StatPresenter();
                                }
                                statPresenter.sendEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"视频" + "\"}");
                            }
                        } else if ("报料".equals(selectedColumn.columnStyle)) {//报料
                            // While an upload is pending, the form does not open and a wait
                            // message is shown. The statistic is sent in both cases.
                            if(!BaoliaoUploadReminder.getInstance().isUploading()){
                                intent.setClass(mContext, BaoLiaoActivity.class);
                                intent.putExtra("isHomeLeft", true);
                                startActivity(intent);
                            }else {
                                ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(),
                                        getResources().getString(R.string.baoliao_uploading_waiting));
                            }
                            if (ReaderApplication.getInstace().getResources().getBoolean(R.bool.isOpenForce)) {
                                if (statPresenter == null) {
                                    statPresenter = new StatPresenter();
                                }
                                statPresenter.sendEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"报料" + "\"}");
                            }
                        } else if ("积分商城".equals(selectedColumn.columnStyle)) {//积分商城
                            // Inside HomeActivity the activity fetches the mall address itself;
                            // anywhere else this fragment calls loadMallUrl.
                            if (getActivity() instanceof HomeActivity) {
                                ((HomeActivity) getActivity()).getMalllUrlInfo();
                            } else {
                                loadMallUrl();
                            }
                            if (ReaderApplication.getInstace().getResources().getBoolean(R.bool.isOpenForce)) {
                                if (statPresenter == null) {
                                    statPresenter = new StatPresenter();
                                }
                                statPresenter.sendEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"积分商城" + "\"}");
                            }
                        } else if ("读报".equals(selectedColumn.columnStyle)) {//读报
                            intent.setClass(mContext, EpapaerActivity.class);
                            // The paper screen opened from here gets leftOrTab 1, isHomeLeft, and
                            // a visible back button.
                            mBundle.putString("leftOrTab", "1");
                            mBundle.putBoolean("isHomeLeft", true);
                            mBundle.putBoolean("isBackVisible", true);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            if (ReaderApplication.getInstace().getResources().getBoolean(R.bool.isOpenForce)) {
                                if (statPresenter == null) {
                                    statPresenter = new StatPresenter();
                                }
                                statPresenter.sendEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"读报" + "\"}");
                            }
                        } else if ("直播".equals(selectedColumn.columnStyle)) {//直播
                            // Live columns get a Column copy like the video route but without
                            // showColRead, and the service screen opens directly.
                            Column column = new Column();
                            column.setColumnStyle(selectedColumn.columnStyle);
                            column.setColumnType(selectedColumn.channelType);
                            column.setColumnId(selectedColumn.columnID);
                            column.setColumnName(selectedColumn.columnName);
                            column.setDescription(selectedColumn.description);
                            column.setLinkUrl(selectedColumn.linkUrl);
                            column.setColumnImgUrl(selectedColumn.imgUrl);
                            column.setTopCount(selectedColumn.topCount);
                            column.hasSubColumn = selectedColumn.hasSubColumn;
                            column.setKeyword(selectedColumn.keyword);
                            column.setFullNodeName(selectedColumn.fullColumn);
                            intent.setClass(mContext, ServiceComonActivityK.class);
                            mBundle.putSerializable("column", column);
                            mBundle.putString("style", selectedColumn.columnStyle);
                            mBundle.putString("thisAttID", selectedColumn.columnID + "");//栏目id
                            mBundle.putString("columnName", selectedColumn.columnName);//栏目名字
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            if (ReaderApplication.getInstace().getResources().getBoolean(R.bool.isOpenForce)) {
                                if (statPresenter == null) {
                                    statPresenter = new StatPresenter();
                                }
                                statPresenter.sendEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"直播" + "\"}");
                            }
                        } else if ("政情".equals(selectedColumn.columnStyle)) {//政情
                            intent.setClass(mContext, HomePoliticalActivity.class);
                            // Unlike the other routes, thisAttID is put as an int and the name
                            // goes under theParentColumnName, which are the keys and types this
                            // fragment's own readArguments reads.
                            mBundle.putInt("thisAttID", selectedColumn.columnID);//栏目id
                            mBundle.putString("theParentColumnName", selectedColumn.columnName);//栏目名字
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            if (ReaderApplication.getInstace().getResources().getBoolean(R.bool.isOpenForce)) {
                                if (statPresenter == null) {
                                    statPresenter = new StatPresenter();
                                }
                                statPresenter.sendEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"政情" + "\"}");
                            }
                        } else if ("服务".equals(selectedColumn.columnStyle) || ("服务分类".equals(selectedColumn.columnStyle)) || ("问答+".equals(selectedColumn.columnStyle)) || ("话题+".equals(selectedColumn.columnStyle))) {
                            Column column = new Column();
                            column.setColumnId(selectedColumn.columnID);
                            column.setColumnName(selectedColumn.columnName);
                            column.setColumnStyle(selectedColumn.columnStyle);
                            column.setColumnImgUrl(selectedColumn.imgUrl);
                            column.setColumnType(selectedColumn.channelType);
                            intent.setClass(mContext, ServiceComonActivityK.class);
                            mBundle.putSerializable("column", column);
                            mBundle.putString("style", selectedColumn.columnStyle);
                            mBundle.putString("thisAttID", selectedColumn.columnID + "");//栏目id
                            mBundle.putString("columnName", selectedColumn.columnName);//栏目名字
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            if (ReaderApplication.getInstace().getResources().getBoolean(R.bool.isOpenForce)) {
                                if (statPresenter == null) {
                                    statPresenter = new StatPresenter();
                                }
                                statPresenter.sendEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"服务" + "\"}");
                            }
                        } else if ("问政".equalsIgnoreCase(selectedColumn.columnStyle)) {//问政
                            mBundle.putString("columnName", selectedColumn.columnName);
                            mBundle.putBoolean("isMyPolitical", false);
                            mBundle.putSerializable("column", selectedColumn);
                            intent.putExtras(mBundle);
                            intent.setClass(mContext, MyPoliticalListActivity.class);
                            mContext.startActivity(intent);
                            if (ReaderApplication.getInstace().getResources().getBoolean(R.bool.isOpenForce)) {
                                if (statPresenter == null) {
                                    statPresenter = new StatPresenter();
                                }
                                statPresenter.sendEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"问政" + "\"}");
                            }
                        } else if ("关联订阅".equals(selectedColumn.columnStyle)) {//关联订阅
                            // colSubType selects the subscription screen: 1 list, 2 home more, 3
                            // more, 4 detail. For 1, columnId is replaced by colSubRelID parsed as
                            // an Integer, so that id must be numeric.
                            if (selectedColumn.colSubType == 1) {
                                intent.setClass(getActivity(), SubListActivityK.class);
                                Column column = ExchangeColumnBean.exchangeNewColumn(selectedColumn);
                                column.columnId = Integer.valueOf(selectedColumn.getColSubRelID());

                                mBundle.putSerializable("column", column);
                                intent.putExtras(mBundle);
                            } else if (selectedColumn.colSubType == 2) {
                                // Types 2 to 4 pass the relation id as cid, with click_from
                                // service_h5 and the column name, instead of a Column.
                                intent.setClass(getActivity(), SubHomeMoreActivityK.class);
                                intent.putExtra("click_from", "service_h5");
                                intent.putExtra("cid", selectedColumn.colSubRelID + "");
                                intent.putExtra("columnName", selectedColumn.columnName);
                            }
                            if (selectedColumn.colSubType == 3) {
                                intent.setClass(getActivity(), SubMoreActivity.class);
                                intent.putExtra("click_from", "service_h5");
                                intent.putExtra("cid", selectedColumn.getColSubRelID() + "");
                                intent.putExtra("columnName", selectedColumn.columnName);
                            }
                            if (selectedColumn.colSubType == 4) {
                                // The Subscribe_style integer resource picks the older detail
                                // screen at 0 and the newer one for any other value.
                                if (mContext.getResources().getInteger(R.integer.Subscribe_style) == 0) {
                                    intent.setClass(getActivity(), SubDetailActivityK.class);
                                } else {
                                    intent.setClass(getActivity(), NewSubDetailActivityK.class);
                                }
                                intent.putExtra("click_from", "service_h5");
                                intent.putExtra("cid", selectedColumn.getColSubRelID() + "");
                                intent.putExtra("columnName", selectedColumn.columnName);
                                // Asks for a 480x480 filled resize. GIFs keep their format so the
                                // animation is preserved; other images are also converted to webp.
                                // A column without an image sends no logo.
                                if (selectedColumn.imgUrl != null)
                                    intent.putExtra("logourl", selectedColumn.imgUrl + (selectedColumn.imgUrl != null && (selectedColumn.imgUrl.endsWith(".gif") || selectedColumn.imgUrl.endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0/format,webp"));
                            }
                            getActivity().startActivity(intent);
                            if (ReaderApplication.getInstace().getResources().getBoolean(R.bool.isOpenForce)) {
                                if (statPresenter == null) {
                                    statPresenter = new StatPresenter();
                                }
                                statPresenter.sendEvent("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"订阅号" + "\"}");
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * 显示错误状态
     */
    public void showErrorState(boolean isShow) {
        // true hides the progress bar, shows the error layout and hides the grid. false shows the
        // progress bar and the grid again before a reload. In gray mode the error image gets a
        // zero-saturation filter, which renders it grayscale.
        if (isShow) {
            hideLoading();
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
                errorIv.setColorFilter(cf);
            }
            wwHomeService.setVisibility(View.GONE);
        } else {
            showLoading();
            layoutError.setVisibility(View.GONE);
            wwHomeService.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 千宫格item(栏目)的点击事件
     */
    public interface OnItemClickListener {
        /**
         * Fired from MyViewHolder with the tapped view and its adapter position.
         */
        void onItemClick(View view, int position);
    }

    @Override
    public void getHomeMallUrl(String url) {
        // An empty address does nothing. Otherwise CreditActivity opens with it and the static
        // mall callbacks are installed.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CreditActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            initCreditsListener();//设置积分商城回调
        }
    }

    @Override
    public void showError(String errorInfo) {
        // Any presenter error switches to the error layout.
        showErrorState(true);
    }


    @Override
    public void showLoading() {
        // Copies the configured theme color into themeData on each call, so
        // readApp.configresponse.theme must be set. Gray mode takes priority over the color. An
        // empty or null color leaves the indicator color unchanged, and an unbound indicator is
        // skipped.
        themeData.themeColor = readApp.configresponse.theme.themeColor;
        if (contentInitProgressbar != null) {
            if (themeData.themeGray == 1) {
                contentInitProgressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
            } else if (themeData.themeColor != null && !themeData.themeColor.equals("")) {
                contentInitProgressbar.setIndicatorColor(Color.parseColor(themeData.themeColor));
            }
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        // Uses the same error layout as showError and adds a network error toast.
        showErrorState(true);
        ToastUtil.show(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.network_error));
    }

    @Override
    public void onCiticbankSign(CiticbankSignBean citicbankSignBean) {
        try {
            // Appends encryptBody and sign to linkmpPath as query parameters, exactly as received.
            // The privacy branch mirrors the tap handler. Any exception, including a null
            // selectedColumn, is only printed.
            String path = selectedColumn.linkmpPath + "?encryptBody=" + citicbankSignBean.getEncryptBody() + "&sign=" + citicbankSignBean.getSign();
            if (!ReaderApplication.getInstace().isAgreePrivacy) {
                if (mActivity instanceof BaseActivity) {
                    ((BaseActivity) mActivity).showPrivacyDialog();
                    ((BaseActivity) mActivity).setmOnPrivacyClickListener(new BaseActivity.PrivacyChoiceListener() {
                        @Override
                        public void onPrivacyChoice(boolean agree) {
                            if (!agree) {
                                ((BaseActivity) mActivity).materialPrivacyDialog = null;
                            }else {
                                ((BaseActivity) mActivity).initSDKMethod();
                                ((BaseActivity) mActivity).checkReadPhoneStatusPermissions();
                            }
                        }
                    });
                }

            }else {
                AppJumpUtil.openMiniProgram(mActivity, mContext, selectedColumn.columnName, selectedColumn.linkmpUserName, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the fragment's column list to grid cells and forwards cell taps to the listener that
     * showColumns installs.
     */
    public class MyRecylerViewAdapter extends RecyclerView.Adapter<MyRecylerViewAdapter.MyViewHolder> {
        private OnItemClickListener itemClickListener = null;

        public MyRecylerViewAdapter(ArrayList<NewColumn> columns) {
            HomeServiceFragment.this.columns = columns;
        }

        @Override
        public void onBindViewHolder(MyViewHolder viewHolder, int position) {
            NewColumn item = columns.get(position);
            // A null entry leaves the recycled views showing whatever they held before.
            if (item != null) {
                String imgUrl = item.imgUrl;
                // Placeholders follow columnSpan: 2 uses the 16:9 pair and the other spans use the
                // 1:1 pair. A file in AppPaths.IMAGE_DIR is used only if themeData.placeholderImg
                // is non-empty and the file exists; otherwise the bundled drawable is used. The
                // file is decoded again on every bind.
                if (columnSpan == 2) {
                    String path = "bitmap_md169.png";
                    if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.IMAGE_DIR + "/" + path).exists()) {
                        placeholderDrawable = new BitmapDrawable(DrawableUtils.decodeBitmap(AppPaths.IMAGE_DIR + "/" + path));
                    } else {
                        placeholderDrawable = mContext.getResources().getDrawable(R.drawable.holder_big_169);
                    }
                } else {
                    String path = "bitmap_md11.png";
                    if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.IMAGE_DIR + "/" + path).exists()) {
                        placeholderDrawable = new BitmapDrawable(DrawableUtils.decodeBitmap(AppPaths.IMAGE_DIR + "/" + path));
                    } else {
                        placeholderDrawable = mContext.getResources().getDrawable(R.drawable.holder_big_11);
                    }
                }

                // Remote images load only when the URL is non-empty and themeData.isWiFi is true;
                // otherwise the cell shows just the placeholder. Gray mode is applied after Glide
                // is asked to load.
                if((!StringUtils.isEmpty(imgUrl)) && themeData.isWiFi){
                    Glide.with(mContext).load(imgUrl).placeholder(placeholderDrawable).into(viewHolder.homeServiceGriditemImage);
                    //灰色模式
                    if (themeData.themeGray == 1) ImageUtil.setGray(viewHolder.homeServiceGriditemImage);
                }else {
                    viewHolder.homeServiceGriditemImage.setImageDrawable(placeholderDrawable);
                }


                viewHolder.homeServiceGriditemTitle.setText(item.columnName);
            }
        }

        @Override
        public MyRecylerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view;
            // Spans 2 and 3 each have their own cell layout, and 4 uses the default one.
            if (columnSpan == 2) {
                view = LayoutInflater.from(mContext).inflate(R.layout.home_service_grid_item_tow, viewGroup, false);
                Logger.d(AppConstants.TAG, AppConstants.TAG + "-onCreateViewHolder-0");
            } else if (columnSpan == 3) {
                view = LayoutInflater.from(mContext).inflate(R.layout.home_service_grid_item3, viewGroup, false);
                Logger.d(AppConstants.TAG, AppConstants.TAG + "-onCreateViewHolder-1");
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.home_service_grid_item, viewGroup, false);
                Logger.d(AppConstants.TAG, AppConstants.TAG + "-onCreateViewHolder-1");
            }
            return new MyRecylerViewAdapter.MyViewHolder(view);//注意传递事件
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            // Reports 0 if the list is null.
            return columns == null ? 0 : columns.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.home_service_griditem_image)
            ImageView homeServiceGriditemImage;
            @BindView(R.id.home_service_griditem_title)
            TextView homeServiceGriditemTitle;

            public MyViewHolder(View itemView) {
                super(itemView);
                // ButterKnife fills the two fields through the generated binding, which throws if
                // an id is missing, so each of the three cell layouts needs both ids.
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored. The position passed is the holder's
                // current adapter position.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, getAdapterPosition());
                }
            }
        }
    }

    @OnClick({R.id.layout_error})
    public void onClick(View view) {
        // Rapid repeat taps on the error layout are dropped.
        if (ClickGuard.isFastClick()) {
            return;
        }


        switch (view.getId()) {//根据ID判断调用哪个元素的点击事件
            case R.id.layout_error:
                // Shows the progress bar and grid first, then requests the columns again.
                showErrorState(false);
                loadData();
                break;
            default:
                break;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this view from HomePresenter after the base class cleanup.
        homePresenter.detachView();
    }

}
