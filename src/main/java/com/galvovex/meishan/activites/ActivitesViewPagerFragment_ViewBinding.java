/*
 * Wires ActivitesViewPagerFragment to its layout: the constructor finds each annotated view in the
 * source view by id and stores it in the matching field, and it routes clicks on the error layout
 * to onViewClicked. unbind reverses this and may be called only once.
 */
package com.galvovex.meishan.activites;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;
import com.galvovex.meishan.widget.TypefaceTextView;
import com.galvovex.meishan.widget.ViewPagerSlide;

public class ActivitesViewPagerFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a second unbind call is detected.
	 */
	private ActivitesViewPagerFragment target;

	/**
	 * Kept so unbind can remove the click listener it set.
	 */
	private View layoutErrorView;

	public ActivitesViewPagerFragment_ViewBinding(final ActivitesViewPagerFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType fails if the id is missing or the view has the wrong type, and
		// the description string names the field in that error.
		target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'",
				TypefaceTextView.class);
		view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
		target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'",
				LinearLayout.class);
		layoutErrorView = view;
		// DebouncingOnClickListener drops clicks that come too quickly after one it has just
		// handled, which limits repeated retry requests.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPagerSlide.class);
		target.political_group_layout = Utils.findRequiredViewAsType(source, R.id.political_group_layout, "field 'political_group_layout'", RadioGroup.class);
		target.top_scroll_view = Utils.findRequiredViewAsType(source, R.id.top_scroll_view, "field 'top_scroll_view'", HorizontalScrollView.class);
		target.splite_line = Utils.findRequiredView(source, R.id.splite_line, "field 'splite_line'");
	}

	@Override
	public void unbind() {
		ActivitesViewPagerFragment target = this.target;
		// A second unbind throws here, before any field is touched.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.viewErrorTv = null;
		target.layoutError = null;
		target.vpNews = null;
		target.political_group_layout = null;
		target.top_scroll_view = null;
		target.splite_line = null;
		// Removing the listener lets the error layout stop holding a reference back to the
		// fragment.
		layoutErrorView.setOnClickListener(null);
		layoutErrorView = null;
	}
}
