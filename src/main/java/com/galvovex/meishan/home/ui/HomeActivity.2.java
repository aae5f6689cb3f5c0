package com.galvovex.meishan.home.ui;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.galvovex.common.utils.ImageUtil;
import com.galvovex.common.utils.Logger;
import com.galvovex.common.utils.ToastUtil;
import com.galvovex.meishan.Local.LocalFragment;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.activites.ActivitesViewPagerFragment;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.common.AppPaths;
import com.galvovex.meishan.common.PushManager2;
import com.galvovex.meishan.common.UserAgentUtils;
import com.galvovex.meishan.core.presenter.ColumnPresenter;
import com.galvovex.meishan.core.view.ColumnCallback;
import com.galvovex.meishan.core.view.HomeScrollListener;
import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.digital.epaper.ui.EpaperFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsListFragment;
import com.galvovex.meishan.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.meishan.jifenMall.CreditActivity;
import com.galvovex.meishan.jifenMall.JifenMallListener;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.memberCenter.beans.AccountBaseInfo;
import com.galvovex.meishan.memberCenter.ui.NewLoginActivity;
import com.galvovex.meishan.network.core.request.LoginRequestManager;
import com.galvovex.meishan.newsdetail.ImageViewActivity;
import com.galvovex.meishan.newsdetail.LinkAndAdvDetailService;
import com.galvovex.meishan.newsdetail.LivingListItemDetailActivity;
import com.galvovex.meishan.newsdetail.LivingPicListItemDetailActivity;
import com.galvovex.meishan.newsdetail.NewsDetailService;
import com.galvovex.meishan.newsdetail.NewsSpecialActivity;
import com.galvovex.meishan.newsdetail.bean.SeeLiving;
import com.galvovex.meishan.political.ui.FlutterPoliticalFragment;
import com.galvovex.meishan.share.ShareManager;
import com.galvovex.meishan.smallVideo.SmallVideoListPlayerActivity;
import com.galvovex.meishan.smallVideo.fragment.SmallVideoFragment;
import com.galvovex.meishan.topicPlus.ui.TopicDetailActivity;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.util.DensityUtils;
import com.galvovex.meishan.util.DrawableUtils;
import com.galvovex.meishan.videoPlayer.ui.VideoDetailsActivity;
import com.galvovex.meishan.view.DragGridView;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;
import com.galvovex.meishan.widget.materialdialogs.MaterialDialog;
import com.galvovex.meishan.widget.tabSlideLayout.TabSlideLayout;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.WebView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener, JifenMallListener, NavigationDrawerFragment.DrawerCallbacks, DragGridView.DragGridListener, ColumnCallback, HomeScrollListener, SceneRestorable {
	@BindView(R.id.ll_home_bottom_navigation_bottom)
	LinearLayout llHomeBottomNavigationBottom;

	private ArrayList<ImageView> bottomIcons;
	/**
	 * 底部文字
	 */
	private ArrayList<TextView> bottomTitles;
	/**
	 * 按钮跟栏目的关系
	 */
	public ArrayList<RelativeLayout> bottomTabView;
	/**
	 * 凸起按钮的下标
	 */
	public ArrayList<Integer> bottomHumpIndexs;

	/**
	 * 当前选中第index的菜单
	 */
	public int currentIndex;
	int themeColor;
	int dialogNoColor;

	private Drawable actionBarBackground;
	boolean hasCustomTopBg;
	/**
	 * Tab index of the location column; it is raised when isLocationHumpEnabled is set.
	 */
	public int LocationColumnPos;
	private String homeNavStyle;

	private ColumnPresenter homePresenter;

	private boolean firstLoad;

	private ColumnClassifyResponse.ColumnsBean classifyColumn;
	private String pinnedIndex;
	private boolean isLocationHumpEnabled;
	private String cachedCityName;
	ThemeData themeData;

	private Intent buildPushIntent() {
		Intent intent = null;

		String pushLog = "=======>" + getuiData;

		Bundle bundle = new Bundle();
		bundle.putBoolean("isFromGeTui", fromPush);

		if ((getuiData != null) && (!getuiData.equals(""))) {
			try {
				JSONObject obj = new JSONObject(getuiData);
				int type = obj.optInt("ty");//0表示新闻,1表示图片,2是视频,3是专题,6是直播,9,提问
				if (type == 4) {
					intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
					bundle.putInt("news_id", obj.getInt("id"));
					bundle.putString("news_title",obj.getString("ti"));
					bundle.putString("article_type", String.valueOf(4));
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}
				} else if (type == 1) {
					//图集
					intent = new Intent(this, ImageViewActivity.class);
					bundle.putInt("news_id", obj.getInt("id"));
					bundle.putInt("column_id", 0);
					bundle.putInt("countPraise", 0);
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}
				} else if (type == 2 && getResources().getBoolean(R.bool.isUseNewOriginalVideDetails)) {
					intent = new Intent(this, VideoDetailsActivity.class);
					bundle.putInt("countPraise", 0);
					bundle.putInt("news_id", obj.getInt("id"));
					bundle.putInt("column_id", 0);
					bundle.putString("article_type", String.valueOf(2));
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}
				} else if (type == 3) {
					//专题
					intent = new Intent(this, NewsSpecialActivity.class);
					bundle.putString("specialTitle", obj.getString("ti"));
					bundle.putString("linkID", obj.getInt("id") + "");
					bundle.putString("fileID", obj.getInt("aid") + "");
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}
				} else if (type == 6) {
					//直播
					String isLivingShowVideo = ReaderApplication.getInstace().getResources().getString(R.string.isLivingShowVideo);
					//根据配置选择图文直播或视频直播
					if ("0".equalsIgnoreCase(isLivingShowVideo)) {
						intent = new Intent(this, LivingPicListItemDetailActivity.class);
					} else {
						intent = new Intent(this, LivingListItemDetailActivity.class);
					}
					SeeLiving mSeeLiving = new SeeLiving();
					mSeeLiving.fileId = obj.getString("aid");
					mSeeLiving.linkID = obj.getString("id");
					mSeeLiving.title = obj.getString("ti");
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}
					bundle.putSerializable("seeLiving", mSeeLiving);
				} else if (type == 101) {
					intent = new Intent(this, HomeInviteCodeWebViewActivity.class);
					bundle.putString("news_title", obj.getString("ti"));
					bundle.putInt("isAskPlus", 1);
					// These types read the id from "aid" with optInt, so a missing key gives 0,
					// while a missing "ti" still throws.
					bundle.putInt("news_id", obj.optInt("aid"));
					bundle.putString("article_type", String.valueOf(101));
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}
				} else if (type == 9) {//提问
					intent = new Intent(this, AskBarPlusDetailActivity.class);
					bundle.putString("news_title", obj.getString("ti"));
					bundle.putInt("isAskPlus", 1);
					bundle.putInt("news_id", obj.optInt("aid"));
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}
				} else if (type == 102) {
					intent = new Intent(this, AskBarPlusDetailActivity.class);
					bundle.putString("news_title", obj.getString("ti"));
					bundle.putInt("isAskPlus", 1);
					bundle.putInt("news_id", obj.optInt("aid"));
					// Types 101 and 102 both send article type "101".
					bundle.putString("article_type", String.valueOf(101));
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}
				} else if (type == 103) {//话题
					intent = new Intent(this, TopicDetailActivity.class);
					bundle.putString("news_title", obj.getString("ti"));
					bundle.putInt("isAskPlus", 1);
					bundle.putInt("news_id", obj.optInt("aid"));
					bundle.putInt("discussID", obj.optInt("aid"));
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}

				} else if (type == 21) {//小视频
					// The small video player takes a one-item list; fileID and aid become "0" when
					// "aid" is absent.
					intent = new Intent(mContext, SmallVideoListPlayerActivity.class);
					ArrayList<Map<String, String>> dataList = new ArrayList<>();
					Map<String, String> dataMap = new HashMap<>();
					dataList.add(dataMap);
					dataMap = dataList.get(0);
					if (obj.has("sharePic")) {
						dataMap.put("videoImgUrl", obj.getString("sharePic"));
					}
					dataMap.put("fileID", obj.optInt("aid") + "");


					bundle.putSerializable("dataMapList", dataList);
					bundle.putInt("currentPostion", 0);
					bundle.putString("aid",obj.optInt("aid") + "");
					bundle.putString("columnID", "0");

				} else {
					//其他默认新闻详情
					intent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
					bundle.putInt("countPraise", 0);
					bundle.putInt("news_id", obj.getInt("id"));
					bundle.putInt("column_id", 0);
					if (obj.has("sharePic")) {
						bundle.putString("share_pic", obj.getString("sharePic"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A JSONException thrown after the target was chosen still returns that intent, with
			// whatever extras were put before the failure; if it is thrown before, or there is no
			// payload, the result is null.
			if (intent != null) {
				intent.putExtras(bundle);
			}
		}
		return intent;
	}

	private void initPresenter() {
		homePresenter = new ColumnPresenter(this, this);
		homePresenter.start();
	}

	private boolean isScoreMallRefreshNeeded() {
		// The flag is removed as soon as it is read, so a stored "1" yields true only once.
		String isRefresh = mCache.getAsString("score_mall_url_refresh");
		Logger.d(TAG,TAG+"-ifRefreshWebView-isRefresh-"+isRefresh);
		mCache.remove("score_mall_url_refresh");
		return !StringUtils.isEmpty(isRefresh) && isRefresh.equals("1");
	}

	/**
	 * 初始化底部tab
	 *
	 * @param columnsBeans 栏目列表
	 * @param index        选中的栏目下标
	 */
	private void setupBottomNavigation(ArrayList<NewColumn> columnsBeans, int index) {
		// Tab count, indices and hump positions below all refer to the list returned here, not the
		// one passed in.
		columnsBeans = initBottomUserTab(columnsBeans, homeNavStyle, pinnedIndex);

		if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
			llHomeBottomNavigationBottom.removeAllViews();
		}

		if (bottomIcons != null && bottomIcons.size() > 0) {
			bottomIcons.clear();
		}
		if (bottomTitles != null && bottomTitles.size() > 0) {
			bottomTitles.clear();
		}

		int tabsCount = 5;
		// At most five tabs are built; with seven columns only the first five appear.
		if (columnsBeans != null && columnsBeans.size() <= 5) {
			tabsCount = columnsBeans.size();
		} else {
			tabsCount = 5;
		}

		bottomTabView.clear();
		bottomHumpIndexs.clear();
		for (int i = 0; i < tabsCount; i++) {
			@SuppressLint("InflateParams") final RelativeLayout newColume = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);

			NewColumn newColumnBean = columnsBeans.get(i);

			RelativeLayout rlColumBgView = newColume.findViewById(R.id.ll_navigation_bottom_item_news);
			ImageView columnImg = newColume.findViewById(R.id.img_navigation_bottom_item_icon);
			TextView columnView = newColume.findViewById(R.id.tv_navigation_bottom_item_title);
			ImageView imageView = newColume.findViewById(R.id.up_bg);

			//设置图片和文字
			updateTabView(newColumnBean, columnImg, columnView, index == i);
			//点击事件
			bindTabClickListener(rlColumBgView, i, newColumnBean);
			bottomTabView.add(rlColumBgView);
			bottomIcons.add(columnImg);
			bottomTitles.add(columnView);

			if ("个人中心".equalsIgnoreCase(newColumnBean.columnStyle)) {
				// The personal centre tab is raised only for nav style "1" on first load; other
				// tabs are raised for nav type "2" or at the location column when that is enabled.
				boolean isHump = "1".equals(homeNavStyle) && firstLoad;
				layoutTabItem(52, imageView, rlColumBgView, columnImg, tabsCount, isHump);
				if (isHump) {
					bottomHumpIndexs.add(i);
				}
			} else {
				boolean isHump = (newColumnBean.colNaviType != null && "2".equals(newColumnBean.colNaviType)) || (i == LocationColumnPos && isLocationHumpEnabled);
				if (isHump) {
					bottomHumpIndexs.add(i);
				}
				layoutTabItem(52, imageView, rlColumBgView, columnImg, tabsCount, isHump);
			}
			llHomeBottomNavigationBottom.addView(newColume);
			// Child i is column i only because every old child was removed above and tabs are
			// added in order; selection is matched against the index argument.
			llHomeBottomNavigationBottom.getChildAt(i).setSelected(index == i);
			llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
		}
		// With exactly one column the bar is hidden, even though its single tab was built.
		if (columnsBeans.size() == 1) {
			llHomeBottomNavigationBottom.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化底部tab，并显示未读消息红点
	 *
	 * @param columnsBeans 栏目列表
	 * @param index        选中的栏目下标
	 * @param response     互动消息状态
	 */
	private void setupBottomNavigationWithMessages(ArrayList<NewColumn> columnsBeans, int index, AccountBaseInfo.InteractionEntity response) {
		if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
			llHomeBottomNavigationBottom.removeAllViews();
		}

		if (bottomIcons != null && bottomIcons.size() > 0) {
			bottomIcons.clear();
		}
		if (bottomTitles != null && bottomTitles.size() > 0) {
			bottomTitles.clear();
		}

		int tabsCount = 5;
		if (columnsBeans != null && columnsBeans.size() <= 5) {
			tabsCount = columnsBeans.size();
		} else {
			tabsCount = 5;
		}

		for (int i = 0; i < tabsCount; i++) {
			@SuppressLint("InflateParams") final RelativeLayout newColume = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);

			NewColumn newColumnBean = columnsBeans.get(i);

			RelativeLayout rlColumBgView = newColume.findViewById(R.id.ll_navigation_bottom_item_news);
			ImageView columnImg = newColume.findViewById(R.id.img_navigation_bottom_item_icon);
			TextView columnView = newColume.findViewById(R.id.tv_navigation_bottom_item_title);
			//底部消息推送红色标识
			ImageView bottomRedDot = newColume.findViewById(R.id.bottom_red_dot);
			ImageView imageView = newColume.findViewById(R.id.up_bg);
			updateTabView(newColumnBean, columnImg, columnView, index == i);
			bindTabClickListener(rlColumBgView, i, newColumnBean);
			bottomIcons.add(columnImg);
			bottomTitles.add(columnView);
			// The red dot appears only on the personal centre tab, and only when any of the three
			// reply flags equals 1; with no flags set it is hidden on every tab.
			if (response != null && (response.getTipoffReply() == 1 || response.getUnRedMsgReply() == 1 || response.getPoliticsReply() == 1)) {
				if (newColumnBean.columnStyle.equalsIgnoreCase("个人中心")) {
					bottomRedDot.setVisibility(View.VISIBLE);
					if (themeData.themeGray == 1) {
						ImageUtil.setGrayscale(bottomRedDot);
					}

					// On first load the dot is moved 10dp down with no right margin.
					if (firstLoad) {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomRedDot.getLayoutParams();
						layoutParams.topMargin = DensityUtils.dip2px(mContext, 10.0f);
						layoutParams.rightMargin = DensityUtils.dip2px(mContext, 0.0f);
						bottomRedDot.setLayoutParams(layoutParams);
					}
				}
			} else {
				bottomRedDot.setVisibility(View.GONE);
			}
			if ("个人中心".equalsIgnoreCase(newColumnBean.columnStyle)) {
				boolean isHump = "1".equals(homeNavStyle) && firstLoad ;
				layoutTabItem(52, imageView, rlColumBgView, columnImg, tabsCount, isHump);
			} else {
				boolean isHump = (newColumnBean.colNaviType != null && "2".equals(newColumnBean.colNaviType)) || (i == LocationColumnPos && isLocationHumpEnabled);
				layoutTabItem(52, imageView, rlColumBgView, columnImg, tabsCount, isHump);
			}
			llHomeBottomNavigationBottom.addView(newColume);
			llHomeBottomNavigationBottom.getChildAt(i).setSelected(index == i);
			llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
		}
		if (columnsBeans.size() == 1) {
			llHomeBottomNavigationBottom.setVisibility(View.GONE);
		}

	}

	private WebView creditWebView;

	/**
	 * 积分商城页面的回调
	 */
	private void initCreditsListener() {
		// This static listener replaces any earlier one, so only the latest HomeActivity receives
		// mall callbacks.
		CreditActivity.creditsListener = new CreditActivity.CreditListener() {
			@Override
			public void onLoginRequired(WebView webView, String url) {
				Logger.d("initCreditsListener", "-initCreditsListener-" + url);
				// The web view is kept only when the user is not logged in, and the mall URL is
				// passed as the redirect for the login page.
				if (!readApp.isLogins) {
					creditWebView = webView;
					creditWebView.getSettings().setUserAgentString(UserAgentUtils.getUserAgent());
					Intent intent = new Intent(mContext, NewLoginActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("isMallCredit", true);
					bundle.putString("redirect", url);
					intent.putExtras(bundle);
					startActivity(intent);
					ToastUtil.showShort(ReaderApplication
							.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
				}
			}

			@Override
			public void onCreditsChanged(WebView webView, String credits) {
				ToastUtil.showShort(mContext, getString(R.string.home_jifen_total_title) + credits);

				Account account = getAccountInfo();
				if (account != null) {
					// The push alias is set from the account uid whenever the credit total
					// changes.
					PushManager2.getInstance().setAlias("" + account.getUid());
				}

			}

			@Override
			public void onExchangeCoupon(WebView view, String cupon) {
				// The coupon is passed to copy before the dialog tells the user it was taken.
				copy(cupon, mContext);
				new MaterialDialog.e_2(mContext)
						.x(getString(R.string.home_quan_title))
						.e(getString(R.string.home_quan_already_title) + cupon)
						.u(getString(R.string.base_yes)).s(themeColor)
						.p(getString(R.string.base_no)).s(themeColor)
						.y(ReaderApplication.getInstace().getTypeface(),
								ReaderApplication.getInstace().getTypeface())
						.w();
			}

			@Override
			public void onShareRequested(WebView webView, String shareTitle, String shareUrl, String thumb, String digest) {

				// The share description is the jfmall_share_desc format filled with the app name.
				String jfmallTitle = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc), ReaderApplication.getInstace().getResources().getString(R.string.app_name));
				ShareManager.getInstance(mContext).share(jfmallTitle,
						thumb, "", shareUrl, shareTitle, null);
			}
		};
	}

	private boolean fromPush;
	private String getuiData;
	private HashMap<String, TabSlideLayout> tabSlideLayoutMap;
	private HashMap<String, View> headerViewMap;
	private HashMap<String, View> bannerViewMap;

	/**
	 * newsViewPager，栏目View
	 */
	private HashMap<String, NewsViewPagerFragment> newsViewPagerFragments;
	/**
	 * 数字报栏目
	 */
	private HashMap<String, EpaperFragment> epaperFragments;
	/**
	 * 活动栏目
	 */
	private HashMap<String, ActivitesViewPagerFragment> activitesFragmentMap;
	/**
	 * 本地栏目
	 */
	private HashMap<String, LocalFragment> localFragments;

	private HashMap<String, PageFragment> columnFragmentMap;
	private HashMap<String, NewsListFragment> newsFragmentMap;
	private HashMap<String, FlutterPoliticalFragment> politicalFragmentMap;
	private HashMap<String, HomeScoreMallFragment> scoreMallFragmentMap;
	private HashMap<String, SmallVideoFragment> smallVideoFragments;

	private boolean hasLoadedColumns;

	private boolean isRetryDownload;

	private final int stateCode;

	private void downloadThemeImage(final String toolbarImgUrl, final String fileName) {
		// An empty URL skips the download and leaves the current toolbar background in place.
		if (!StringUtils.isEmpty(toolbarImgUrl)) {
			LoginRequestManager.getInstance().downloadFile(toolbarImgUrl, fileName, new ColumnRequestCallback<Object>() {
				@Override
				public void onFail(Object response) {
					Logger.d(TAG, TAG + "-downLoadBitmap-onFail:" + response);
					// A failed download is retried only while isRetryDownload is set, and the flag
					// is cleared after the retry is issued, so repeated failures do not keep
					// retrying.
					if (isRetryDownload) {
						downloadThemeImage(toolbarImgUrl, fileName);
						isRetryDownload = false;
					}
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(final Object response) {
					Logger.d(TAG, TAG + "-downLoadBitmap-onSuccess:" + response);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The download callback can arrive after the activity has closed, so
							// nothing is drawn once it is finishing or destroyed.
							if (isFinishing() || isDestroyed())
								return;
							// Only the toolbar image is handled here; it is read back from the
							// data directory under the same file name.
							if (fileName.equals("toolbar_image.jpg")) {
								if (response == null) return;
								Logger.d(TAG, TAG + "-downLoadBitmap-onSuccess-toolbar_img.png-:" + response);
								Bitmap toolbarBitmap = DrawableUtils.getBitmapFromFile(AppPaths.DATA_DIR + "/" + fileName);
								// In grey theme mode the bitmap is tinted before use.
								if (themeData.themeGray == 1) {
									toolbarBitmap = DrawableUtils.tintBitmap(toolbarBitmap, getResources().getColor(R.color.one_key_grey));
								}
								// The toolbar background is applied only while the first tab is
								// selected.
								if (currentIndex == 0) {
									applyToolbarBitmapBackground(toolbarBitmap);
								}
								if (mCache != null && !StringUtils.isEmpty(themeData.themTopBg)) {
									// hasCustomTopBg is true only when the cached top background
									// equals the current theme value; a new value is stored and
									// reads as false the first time it is seen.
									if (!StringUtils.isEmpty(mCache.getAsString("theme_top_bg")) && (mCache.getAsString("theme_top_bg").equals(themeData.themTopBg))) {
										hasCustomTopBg = true;
									} else {
										hasCustomTopBg = false;
										mCache.put("theme_top_bg", themeData.themTopBg);
									}
								}
							}
						}
					});
				}
			});
		}
	}
}
