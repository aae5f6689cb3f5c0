/*
 * Sets HomeActivity's view fields from the views under source and sends taps on three views to
 * target.onClick; unbind undoes all of it. Required lookups throw when a view is missing or has
 * the wrong type, and the quoted field description goes into the message. Clicks pass through
 * ButterKnife's debouncing listener. The binding keeps the clicked views so unbind can remove
 * their listeners. After unbind every target field is null, and a second unbind throws.
 */
package com.galvovex.meishan.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;
import com.galvovex.meishan.view.CustomGridView;
import com.galvovex.meishan.view.DragGridView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeActivity_ViewBinding implements Unbinder {
	/**
	 * Null after unbind; it also serves as the already-unbound flag.
	 */
	private HomeActivity target;

	/**
	 * Kept only so unbind can clear this view's click listener.
	 */
	private View layoutErrorView;

	/**
	 * Null when source held no img_score_rank at binding time.
	 */
	private View imgScoreRankView;

	private View imgWxHomeMsgView;

	/**
	 * layout_error and img_wx_home_msg are bound as fields and as click targets of onClick.
	 * img_score_rank sits in the toolbar, which is inflated after binding, so it is bound only
	 * when the source already holds it.
	 */
	public HomeActivity_ViewBinding(final HomeActivity target, View source) {
		this.target = target;

		View view;
		// Throws when the id is missing or the view is not a DragGridView, with the quoted field
		// name in the message.
		target.customGridviewAbove = Utils.findRequiredViewAsType(source, R.id.custom_gridview_above, "field 'customGridviewAbove'", DragGridView.class);
		// Looked up as a plain View first, so the same object gets both the typed field and the
		// click listener.
		view = Utils.findRequiredView(source, R.id.img_wx_home_msg, "field 'imgWxHomeMsg' and method 'onClick'");
		target.imgWxHomeMsg = Utils.castView(view, R.id.img_wx_home_msg, "field 'imgWxHomeMsg'", ImageView.class);
		imgWxHomeMsgView = view;
		// The listener captures the final target parameter, not this.target, so it would keep
		// calling the activity after unbind; unbind removes it for that reason.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", MaterialProgressBar.class);
		target.home_layout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'home_layout'", RelativeLayout.class);
		target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
		target.tvColumnComplete = Utils.findRequiredViewAsType(source, R.id.tv_column_complete, "field 'tvColumnComplete'", TextView.class);
		target.customGridviewUnder = Utils.findRequiredViewAsType(source, R.id.custom_gridview_under, "field 'customGridviewUnder'", CustomGridView.class);
		target.popViewSubScribe = Utils.findRequiredView(source, R.id.ll_column_custmer, "field 'popViewSubScribe'");
		target.vCateGory = Utils.findRequiredView(source, R.id.my_category_v, "field 'vCateGory'");
		target.vCateGoryMore = Utils.findRequiredView(source, R.id.more_category_v, "field 'vCateGoryMore'");
		target.llHomeBottomNavigationBottom = Utils.findRequiredViewAsType(source, R.id.ll_home_bottom_navigation_bottom, "field 'llHomeBottomNavigationBottom'", LinearLayout.class);
		target.bottom_splite_line = Utils.findRequiredView(source, R.id.bottom_splite_line, "field 'bottom_splite_line'");
		target.toolbar_top_v2 = Utils.findRequiredView(source, R.id.toolbar_top_v2, "field 'toolbar_top_v2'");
		target.rl_home_bottom_navigation_bottom = Utils.findRequiredViewAsType(source, R.id.rl_home_bottom_navigation_bottom, "field 'rl_home_bottom_navigation_bottom'", RelativeLayout.class);
		target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'layoutContainer'", FrameLayout.class);
		target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
		target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
		target.baoliaoNotification = Utils.findRequiredViewAsType(source, R.id.baoliao_notification, "field 'baoliaoNotification'", LinearLayout.class);
		target.layout_toolbar_container = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_container, "field 'layout_toolbar_container'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
		target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
		layoutErrorView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		// homeToolbar is required, but img_score_rank below is looked up as optional.
		target.homeToolbar = Utils.findRequiredViewAsType(source, R.id.home_top_tb, "field 'homeToolbar'", Toolbar.class);
		// Plain findViewById: a missing view is skipped without error, and no field is set for it.
		view = source.findViewById(R.id.img_score_rank);
		if (view != null) {
			imgScoreRankView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View clicked) {
					target.onClick(clicked);
				}
			});
		}
	}

	@Override
	public void unbind() {
		HomeActivity target = this.target;
		// A second unbind throws here instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before anything else, so the binding counts as unbound even if a later step
		// throws.
		this.target = null;
		// Nulling the fields lets the activity drop its references to the views.
		target.customGridviewAbove = null;
		target.imgWxHomeMsg = null;
		target.contentInitProgressbar = null;
		target.home_layout = null;
		target.drawer_layout = null;
		target.tvColumnComplete = null;
		target.customGridviewUnder = null;
		target.popViewSubScribe = null;
		target.vCateGory = null;
		target.vCateGoryMore = null;
		target.llHomeBottomNavigationBottom = null;
		target.bottom_splite_line = null;
		target.toolbar_top_v2 = null;
		target.rl_home_bottom_navigation_bottom = null;
		target.layoutContainer = null;
		target.textTitle = null;
		target.textView = null;
		target.baoliaoNotification = null;
		target.layout_toolbar_container = null;
		target.layoutError = null;
		target.homeToolbar = null;
		// These two cannot be null here: the constructor's required lookups either set them or
		// threw.
		layoutErrorView.setOnClickListener(null);
		layoutErrorView = null;
		imgWxHomeMsgView.setOnClickListener(null);
		imgWxHomeMsgView = null;
		// Guarded because this view is optional.
		if (imgScoreRankView != null) {
			imgScoreRankView.setOnClickListener(null);
			imgScoreRankView = null;
		}
	}
}
