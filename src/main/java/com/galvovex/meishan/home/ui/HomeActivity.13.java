package com.galvovex.meishan.home.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.meishan.R;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.base.BaseActivity;
import com.galvovex.meishan.base.BaseAppCompatActivity;
import com.galvovex.meishan.common.ColumnCache;
import com.galvovex.meishan.common.EventMessages;
import com.galvovex.meishan.home.presenter.ColumnPresenter;
import com.galvovex.meishan.home.view.ColumnCallback;
import com.galvovex.meishan.home.view.HomeScrollListener;
import com.galvovex.meishan.jifenMall.JifenMallListener;
import com.galvovex.meishan.subscribe.ui.SubListFragment;
import com.galvovex.meishan.util.DrawableUtils;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.view.DragGridView;
import com.galvovex.meishan.widget.niceTabLayoutVp.NiceTabLayout;
import com.galvovex.meishan.widget.tabSlideLayout.TabSlideLayout;
import com.mob.moblink.SceneRestorable;
import org.greenrobot.eventbus.EventBus;
import java.util.HashMap;

/**
 * The home screen. It switches between normal browsing and the column editor panel, and sets
 * toolbar and search/subscribe icons from resource flags and the current page.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, JifenMallListener, NavigationDrawerFragment.DrawerCallbacks, DragGridView.OnDragListener, ColumnCallback, HomeScrollListener, SceneRestorable {
	/**
	 * Page 0 is the first page. Many toolbar rules below apply only there.
	 */
	public int currentIndex = 0; // 当前的viewPager坐标

	TextView headerTitle;//子栏目下的一级栏目名称
	FrameLayout contentFrame;//频道
	View columnHeaderLayout;
	RelativeLayout headerBgLayout;
	FrameLayout logoCenterLayout;
	LinearLayout logoLeftLayout;
	RelativeLayout logoRightLayout;
	private LinearLayout logoContainer;//logo容器

	ImageView columnButton;
	private ImageView tabShadow;
	LinearLayout columnLayout;
	ImageView searchBoxIcon;//搜索栏内的图标
	private ImageView imgSearch; //搜索图标
	public ImageView imgNewsSubcribe;//订阅图标

	@BindView(R.id.ll_home_bottom_navigation_bottom)
	LinearLayout llHomeBottomNavigationBottom;//底部导航
	@BindView(R.id.ll_column_custmer)
	public View popViewSubScribe;//栏目编辑
	@BindView(R.id.tv_column_complete)
	public TextView tvColumnComplete;//完成栏目编辑
	TextView columnEditorTitle;//栏目编辑上方的标题

	ImageView homeSearchIcon;//搜索图标
	private RelativeLayout searchBarLayout;//搜索栏
	ImageView homeTipImage;//左侧菜单图标
	RelativeLayout columnBarLayout;
	int themeColor;
	ImageView homeTitleIcon;
	int dialogNoColor;
	private ImageView leftDrawerRedDot;

	private ColumnPresenter homePresenter;
	private final int requestCode;//请求栏目列表值
	String toolsBarHeader;
	boolean hasHeaderBg;//是否有栏目头部背景
	private String homeNavStyle;
	private boolean showHomeHeader;
	GradientDrawable lightCornerDrawable;
	GradientDrawable borderDrawable;
	boolean hasCustomTopBg;
	ThemeData themeData;
	private boolean isToolbarTransparent;

	private Drawable actionBarBackground;
	/**
	 * These maps are keyed by column name. The tab-layout maps record which columns already have a
	 * layout built.
	 */
	private HashMap<String,NiceTabLayout> niceTabLayoutMap;
	private HashMap<String, TabSlideLayout> tabSlideLayoutMap;
	private HashMap<String,View> headerViewMap;
	private HashMap<String,View> bannerViewMap;
	private HashMap<String,SubListFragment> subscribeFragmentMap;
	private boolean hasUnreadReply;

	public void setCustomColumnLayoutHideShow(boolean hideShow) {//设置栏目编辑层显示隐藏动画
		// Any animation still attached from an earlier toggle is dropped first, so a quick
		// show-then-hide does not leave two slides fighting over the panel.
		this.popViewSubScribe.clearAnimation();
		// Slide-in: the panel starts one full own-height below its place (Y 1.0) and moves up to 0
		// in 300 ms.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);
		animation.setDuration(300);
		animation.setAnimationListener(new Animation.AnimationListener() {//自定义导航开始结束动画
			@Override
			public void onAnimationStart(Animation anim) {
				// The header background is hidden as the slide-in starts. It is shown again at
				// once when hiding begins, not when the slide-out ends.
				if (hasHeaderBg&&headerBgLayout!=null&&currentIndex==0) {
					headerBgLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationEnd(Animation anim) {
				// The panel is set VISIBLE at the end of the slide-in, and the button text is
				// reset to the non-editing label.
				popViewSubScribe.setVisibility(View.VISIBLE);
				popViewSubScribe.clearAnimation();
				if (tvColumnComplete != null) {
					tvColumnComplete.setText("编辑");
					tvColumnComplete.setTextColor(mContext.getResources().getColor(R.color.gray_999_light));
				}
				// When no news pager fragment is current, the selected column index is sent as -1.
				int position;
				if (getCurrentNewsViewPagerFragment()!=null){
					position = getCurrentNewsViewPagerFragment().getSelectedColumnIndex();
				}else
					position = -1;
				// Listeners learn that editing opened (true), plus the current page and the
				// selected column index.
				EventBus.getDefault().l(new EventMessages.ColumnEditEvent("广播电视",true,currentIndex,position));
				// The drawer red dot is touched only for nav style "0" with an unread reply and a
				// logged-in user. The hide-side listener restores it under the same rule.
				if (hasUnreadReply && homeNavStyle.equals("0")){
					if (readApp.isLogins) {
						if (leftDrawerRedDot != null) {
							leftDrawerRedDot.setVisibility(View.GONE);
						}
					}
				}
				if (showHomeHeader && homeTitleIcon != null && currentIndex == 0) {
					homeTitleIcon.setVisibility(View.GONE);
				}
			}

			public void onAnimationRepeat(Animation animation) {
			}
		});
		// Slide-out: the reverse, from 0 down by one own-height. The panel is set GONE only when
		// the slide ends, so it stays drawn while moving.
		Animation hideAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 1.0F);
		hideAnimation.setDuration(300);
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {//自定义导航开始结束动画
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				popViewSubScribe.setVisibility(View.GONE);
				popViewSubScribe.clearAnimation();
				int position;
				if (getCurrentNewsViewPagerFragment()!=null){
					position = getCurrentNewsViewPagerFragment().getSelectedColumnIndex();
				}else
					position = -1;
				EventBus.getDefault().l(new EventMessages.ColumnEditEvent("广播电视",false,currentIndex,position));
				if (hasUnreadReply && homeNavStyle.equals("0")){
					if (readApp.isLogins) {
						if (leftDrawerRedDot != null) {
							leftDrawerRedDot.setVisibility(View.VISIBLE);
						}
					}
				}
				if (showHomeHeader && homeTitleIcon != null && currentIndex == 0) {
					homeTitleIcon.setVisibility(View.VISIBLE);
				}
			}


			public void onAnimationRepeat(Animation animation) {
			}
		});
		if (hideShow) {//显示栏目编辑层
            // A transparent toolbar on the first page gets solid theme colour while editing. The
            // hide branch puts back the saved actionBarBackground.
            if (currentIndex == 0 && isToolbarTransparent && "1".equalsIgnoreCase(toolsBarHeader)) {
                mToolbar.setBackgroundColor(themeColor);
            }
			if (searchBarLayout != null && "1".equalsIgnoreCase(toolsBarHeader) && "1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon)) && "2".equalsIgnoreCase(getResources().getString(R.string.home_nomal_toolbar_search))) {//显示header且搜索栏模式
				searchBarLayout.setVisibility(View.VISIBLE);
				logoContainer.setVisibility(View.GONE);
				// Dark status bar icons are used only when the status colour resource equals white
				// and the device supports light status bars.
				if (getResources().getColor(R.color.white) == getResources().getColor(R.color.toolbar_status_color) && DeviceUtils.supportsLightStatusBar())
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//*亮色*

				if (getResources().getColor(R.color.white) == getResources().getColor(R.color.toolbar_status_color) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					getWindow().setStatusBarColor(Color.WHITE);////设置statusBar白色
				}
			}
			popViewSubScribe.setAnimation(animation);//设置动画
			if ("1".equalsIgnoreCase(toolsBarHeader)) {
				// While editing, the menu icon becomes a back arrow, tinted white when
				// isShowLogoThemeColor is set, otherwise dialogNoColor.
				homeTipImage.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? getResources().getColor(R.color.white) : dialogNoColor)));//切换为返回图标
			} else {
				homeTipImage.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back),
						ColorStateList.valueOf(dialogNoColor)));//切换为返回图标
			}
			//用于搜索订阅隐藏
			if (getResources().getString(R.string.isShowSearchIcon).equals("1") || (currentIndex != 0 && getResources().getString(R.string.isShowSearchIcon).equals("0") && getResources().getString(R.string.isShowToolsBarHeader).equals("1")) ||
                    (currentIndex != 0 && getResources().getString(R.string.isShowSearchIcon).equals("2") && getResources().getString(R.string.isShowToolsBarHeader).equals("1")) ||
                    getResources().getString(R.string.isShowToolsBarHeader).equals("0")) {
                if (("1".equals(getResources().getString(R.string.isShowToolsBarHeader)) || isToolbarTransparent) && currentIndex == 0) {
                    homeTipImage.setBackgroundDrawable(DrawableUtils.newSelector(this, getResources().getDrawable(R.color.transparent),borderDrawable,borderDrawable,borderDrawable));
                } else {
                    homeTipImage.setBackgroundDrawable(DrawableUtils.newSelector(this, lightCornerDrawable,borderDrawable,borderDrawable,borderDrawable));
                }
            }
			columnBarLayout.setVisibility(View.VISIBLE);
			imgNewsSubcribe.setVisibility(View.GONE);//隐藏订阅按钮
			imgSearch.setVisibility(View.GONE);//隐藏搜索
			homeSearchIcon.setVisibility(View.GONE);//隐藏搜索
			headerTitle.setVisibility(View.GONE);
			AnalysisColumnClickCount("function_nav","home_custom_column_button_click","主页自定义栏目按钮");
		} else {//隐藏栏目编辑层
            if (currentIndex == 0 && isToolbarTransparent && "1".equalsIgnoreCase(toolsBarHeader)) {
                mToolbar.setBackground(actionBarBackground);
            }
			if (searchBarLayout != null && "1".equalsIgnoreCase(toolsBarHeader) && "1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon)) && "2".equalsIgnoreCase(getResources().getString(R.string.home_nomal_toolbar_search))) {//显示header且搜索栏模式
				searchBarLayout.setVisibility(View.GONE);
				logoContainer.setVisibility(View.VISIBLE);
			}
			if ("1".equals(homeNavStyle)) {
				columnBarLayout.setVisibility(View.GONE);
			} else {
				columnBarLayout.setVisibility(View.VISIBLE);
			}
			if (hasHeaderBg&&headerBgLayout!=null&&currentIndex==0) {
				headerBgLayout.setVisibility(View.VISIBLE);
			}
			this.popViewSubScribe.setAnimation(hideAnimation);
			//还原菜单图标
			if ("1".equalsIgnoreCase(toolsBarHeader)) {
				homeTipImage.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(getResources().getInteger(R.integer.news_head_icon_style)==1 ? R.drawable.icon_lefthead_menu_new  : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(getResources().getBoolean(R.bool.isShowLogoThemeColor) ? getResources().getColor(R.color.white) : dialogNoColor)));
			} else {
				homeTipImage.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(getResources().getInteger(R.integer.news_head_icon_style)==1 ? R.drawable.icon_lefthead_menu_new  : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(dialogNoColor)));
			}
			//用于搜索订阅隐藏还原
			if (getResources().getString(R.string.isShowSearchIcon).equals("1") && getResources().getColor(R.color.toolbar_bg) == getResources().getColor(R.color.theme_color)) {
				if ("1".equals(getResources().getString(R.string.isShowToolsBarHeader)) && currentIndex == 0) {
					homeTipImage.setBackgroundDrawable(DrawableUtils.newSelector(this, getResources().getDrawable(R.color.transparent),borderDrawable,borderDrawable,borderDrawable));
				}else {
					homeTipImage.setBackgroundDrawable(DrawableUtils.newSelector(this, lightCornerDrawable,borderDrawable,borderDrawable,borderDrawable));
				}
			}
			String isShowToolsBarHeader = getResources().getString(R.string.isShowToolsBarHeader);//标题头对于搜索订阅的不同显示
			if ("1".equalsIgnoreCase(getResources().getString(R.string.isShowSearchIcon)) && "1".equals(isShowToolsBarHeader)) {
				imgNewsSubcribe.setVisibility(View.GONE);//隐藏订阅按钮
				imgSearch.setVisibility(View.GONE);//搜索
			} else {
				imgNewsSubcribe.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.GONE : View.VISIBLE);//显示订阅按钮
				imgSearch.setVisibility(mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.GONE : View.VISIBLE);//搜索
				homeSearchIcon.setVisibility(!mContext.getResources().getString(R.string.home_nomal_toolbar_search).equals("1") ? View.GONE : View.VISIBLE);//搜索

			}

		}
		// The top toolbar is shown whenever the editor is hidden, and the reverse.
		setTopToolBarHideShow(!hideShow);//隐藏标题栏
		// The bottom navigation follows the editor only when there are two or more columns. With a
		// null, empty or single-column list it is always GONE.
		if (ColumnCache.getInstance().columnList != null && ColumnCache.getInstance().columnList.size() > 1) {
			setBottomHideShow(!hideShow);//底部栏
		} else {
			llHomeBottomNavigationBottom.setVisibility(View.GONE);//底部栏
		}
        // This must stay after both branches. With a transparent toolbar it replaces whichever
        // menu icon background was set above with a transparent one.
        if (isToolbarTransparent) {
            homeTipImage.setBackgroundDrawable(DrawableUtils.newSelector(this, getResources().getDrawable(R.color.transparent),borderDrawable,borderDrawable,borderDrawable));
        }
		// The editor title above the panel is used only off the first page.
		if (currentIndex != 0) {//其他
			setShowColumnEditorTopTitle(hideShow);
		}

	}

	/**
	 * 设置nicetablayout层是否显示
	 *
	 * @param isShowOnelevelLayout 是否显示一级栏目名称
	 * @param isShowNicetablayout 是否显示tab层
	 */
	public void setIsShowNiceTab(boolean isShowOnelevelLayout, boolean isShowNicetablayout, String oneLevelColumnName) {
		contentFrame.setVisibility(isShowNicetablayout ? View.VISIBLE : View.GONE);
		// The header row is hidden only when both the column name and the tab layer are off.
		// Otherwise the name shows exactly when the tab layer does not.
		if (!isShowNicetablayout&&!isShowOnelevelLayout){//绝然没有一级栏目
			if (columnHeaderLayout != null){
				columnHeaderLayout.setVisibility(View.GONE);
			}
		}else {
			if (columnHeaderLayout != null){
				columnHeaderLayout.setVisibility(View.VISIBLE);
			}
			headerTitle.setVisibility(isShowNicetablayout ? View.GONE : View.VISIBLE);//子栏目下的一级栏目名称
		}
		// An empty name, or a hidden title, leaves the previous text in place.
		if (headerTitle.getVisibility() == View.VISIBLE&&!StringUtils.isEmpty(oneLevelColumnName)) {
			headerTitle.setText(oneLevelColumnName);
		}
	}

	/**
	 * 设置订阅账号列表隐藏显示
	 *
	 * @param isSuscribe 是否显示订阅
	 */
	public void setIsShowSubScribe(boolean isSuscribe) {
		Logger.d(BaseAppCompatActivity.TAG, BaseAppCompatActivity.TAG + "-setIsShowSubScribe-0-" + isSuscribe);
		String isShowToolsBarHeader = getResources().getString(R.string.isShowToolsBarHeader);//标题头对于搜索订阅的不同显示
		String isShowSearchIcon = getResources().getString(R.string.isShowSearchIcon);
		String toolBarSearchType = getResources().getString(R.string.home_nomal_toolbar_search);
		boolean isLight = false;
		// isLight is true only with a custom or theme top background and the toolbar header flag
		// "1". It selects a transparent logo area.
		if (!hasCustomTopBg && StringUtils.isEmpty(themeData.themTopBg)) {
		}else {
			if ("1".equalsIgnoreCase(isShowToolsBarHeader)) {//区分透明/不透明
				isLight = true;
			}
		}

		if (currentIndex == 0) {
			if ("1".equalsIgnoreCase(isShowSearchIcon) && "1".equalsIgnoreCase(isShowToolsBarHeader)) {
                if (logoContainer != null) {
                    if (isLight) {//区分透明/不透明
                        logoContainer.setBackgroundColor(0);
                    } else {

                    	if (mContext.getResources().getColor(R.color.toolsbar_header_theme_color) == mContext.getResources().getColor(R.color.white)) {
                                logoContainer.setBackgroundColor(Color.WHITE);
                                if (columnLayout != null)
                                    //获取 android.graphics.drawable.GradientDrawable对象panelBg,并设置颜色
                                    ((GradientDrawable) columnLayout.getBackground()).setColor(mContext.getResources().getColor(R.color.gray_ededed));

                                if (searchBoxIcon != null) {
                                    searchBoxIcon.setColorFilter(themeColor);
                                }

                        } else {
                            logoContainer.setBackgroundColor(themeColor);
                        }
                    }
                }
				if (columnButton != null && tabShadow != null) {
					columnButton.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);
					tabShadow.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);//搜索
					imgNewsSubcribe.setVisibility(View.GONE);
					imgSearch.setVisibility(View.GONE);//搜索
					// When the tab bar is hidden and toolbar text is white, the header takes theme
					// colour so the last tab is not white on white.
					if (getResources().getColor(R.color.toolbar_font_bg) == getResources().getColor(R.color.white) && columnHeaderLayout != null&& !isSuscribe) {
						columnHeaderLayout.setBackgroundColor(themeColor);//修改最后一个tab白色底下
					}
				}

				homeSearchIcon.setVisibility(View.VISIBLE);//搜索
				if (getResources().getBoolean(R.bool.logo_right_btn)) {//扫一扫
					if (logoRightLayout != null) {//标题头按钮右上角图标
						logoRightLayout.setVisibility(View.VISIBLE);
						int type = getResources().getInteger(R.integer.logo_right_btn_type);

						ImageView img = (ImageView) mToolbar.findViewById(R.id.logo_right_btn_img);
						if (img != null) {
							// This is the shared lightCornerDrawable itself, not a copy, so
							// setColor below also recolours every other selector built from it,
							// such as the menu icon background.
							GradientDrawable backgroundGradientDrawable = lightCornerDrawable;
							if (getResources().getColor(R.color.toolbar_bg) == getResources().getColor(R.color.white)) {//不透明
								if (isLight) {

								}else {
									backgroundGradientDrawable.setColor(themeColor);
								}
							}

							// Only types 0, 1 and 2 set an icon. Any other value leaves the image
							// as it was.
							if (type == 0) {
								img.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_scan), ColorStateList.valueOf(getResources().getColor(R.color.logo_right_btn_color))));//标题头按钮右上角图标
							} else if (1 == type) {
								img.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_epaper), ColorStateList.valueOf(getResources().getColor(R.color.logo_right_btn_color))));//标题头按钮右上角图标
							} else if (2 == type) {
								img.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_link), ColorStateList.valueOf(getResources().getColor(R.color.logo_right_btn_color))));//标题头按钮右上角图标
							}

							img.setBackgroundDrawable(DrawableUtils.newSelector(this, backgroundGradientDrawable,borderDrawable,borderDrawable,borderDrawable));//标题头按钮右上角图标
						}
					}
				}
			} else if ("1".equalsIgnoreCase(isShowToolsBarHeader) && toolBarSearchType.equals("1")) {
				//标题栏显示搜索/订阅 左侧的订阅和搜索
				homeSearchIcon.setVisibility(View.GONE);
				imgNewsSubcribe.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);
				imgSearch.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);
			} else if ("1".equalsIgnoreCase(isShowToolsBarHeader) && toolBarSearchType.equals("2")) {//标题栏显示搜索/订阅 居中图上方搜索图标
				logoCenterLayout.setVisibility(View.GONE);
				logoLeftLayout.setVisibility(View.VISIBLE);
				imgNewsSubcribe.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);
				imgSearch.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);
			} else if ("2".equals(isShowSearchIcon) && "0".equals(toolBarSearchType)) {//不显示标题栏直接显示搜索/订阅
				if (columnButton != null && tabShadow != null) {
					columnButton.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);
					tabShadow.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);
					imgNewsSubcribe.setVisibility(View.GONE);
					imgSearch.setVisibility(View.GONE);
				}
			}
		} else {
			imgNewsSubcribe.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);//显示订阅按钮
			imgSearch.setVisibility(isSuscribe ? View.VISIBLE : View.GONE);//搜索
			if (columnButton != null) {
				columnButton.setVisibility(View.GONE);
			}
			if (tabShadow != null) {
				tabShadow.setVisibility(View.GONE);
			}
		}
		// Toolbar icons are reapplied only when subscribe icons are being shown.
		if (isSuscribe) {
			applyToolbarIcons();
		}
	}

	public void setNewsNiceTabLayout(String columnName) {
		// The frame is swapped only for a column whose tab layout was built before. If that column
		// has no stored header view, the frame is left empty.
		if (niceTabLayoutMap.get(columnName) != null) {//查看以前是否创建
			contentFrame.removeAllViews();
			View view = headerViewMap.get(columnName);
			if (view != null){
				// A view can have only one parent, so it is detached from the frame it was in
				// before being added here. The parent is assumed to be a FrameLayout.
				FrameLayout parent = (FrameLayout) view.getParent();
				if (parent != null)
					parent.removeView(view);
				contentFrame.addView(view);
			}
		}
	}

	public void setNewsTabSlideLayout(String columnName) {
		if (tabSlideLayoutMap.get(columnName) != null) {//查看以前是否创建
			contentFrame.removeAllViews();
			View view = bannerViewMap.get(columnName);
			if (view != null){
				FrameLayout parent = (FrameLayout) view.getParent();
				if (parent != null)
					parent.removeView(view);
				contentFrame.addView(view);
			}
		}
	}
	/**
	 * 设置编辑上方显示的标题栏
	 *
	 * @param editorShow 显示/隐藏
	 */
	public void setShowColumnEditorTopTitle(boolean editorShow) {
		// The title view is looked up on every call and cached in columnEditorTitle. If the view
		// is absent, nothing happens.
		TextView view = (TextView) findViewById(R.id.column_editor_top_title);
		columnEditorTitle = view;
		if (view!=null){
			view.setVisibility(editorShow ? View.VISIBLE : View.GONE);
		}
	}
	/**
	 * 设置tab层是否显示
	 *
	 * @param isShowNicetablayout 是否显示tab层
	 */
	public void setShowTabLayout(boolean isShowNicetablayout) {
		if (contentFrame != null) {
			contentFrame.setVisibility(isShowNicetablayout ? View.VISIBLE : View.GONE);
         }
	}
}
