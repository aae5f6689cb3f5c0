/*
 * Connects TvCastParentFragment's view fields to the views of its inflated layout when
 * constructed, and clears them again in unbind. Every lookup is required: a missing id or a view
 * of another type fails at once, with a message naming the field. The error layout's click goes to
 * the fragment's onViewClicked. unbind must be called exactly once, after which the fragment's
 * five view fields are null.
 */
package com.galvovex.meishan.tvcast.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the five views of TvCastParentFragment by id; layout_error is also the click target of
 * onViewClicked.
 */
public class TvCastParentFragment_ViewBinding implements Unbinder {
  private TvCastParentFragment target;

  private View layoutErrorView;

  public TvCastParentFragment_ViewBinding(final TvCastParentFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onViewClicked'");
    target.layout_error = Utils.castView(view, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    layoutErrorView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the
    // previous one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", LinearLayout.class);
    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    target.container_child_tvcast_list = Utils.findRequiredViewAsType(source, R.id.container_child_tvcast_list, "field 'container_child_tvcast_list'", FrameLayout.class);
    target.container_child_tvcast_details = Utils.findRequiredViewAsType(source, R.id.container_child_tvcast_details, "field 'container_child_tvcast_details'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TvCastParentFragment target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_error = null;
    target.loading_layout = null;
    target.avloadingprogressbar = null;
    target.container_child_tvcast_list = null;
    target.container_child_tvcast_details = null;

    // The listener is removed so the detached view no longer refers to the fragment through it.
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
  }
}
