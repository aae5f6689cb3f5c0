/*
 * Connects the seven views of one TvCastListAdapter.ViewHolder to their layout IDs and clears them
 * again. The constructor looks up each view by ID inside the inflated row, and casts it to its
 * declared type where the field needs one. unbind() nulls the same fields. The class is usable
 * once: construct it, then unbind at most one time.
 */
package com.galvovex.meishan.tvcast.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;
import com.galvovex.meishan.widget.TypefaceTextView;

public class TvCastListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TvCastListAdapter.ViewHolder target;

  public TvCastListAdapter$ViewHolder_ViewBinding(TvCastListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.splite_line = Utils.findRequiredView(source, R.id.splite_line, "field 'splite_line'");
    target.three_column_layout = Utils.findRequiredViewAsType(source, R.id.three_column_layout, "field 'three_column_layout'", FrameLayout.class);
    target.tv_two_column_name = Utils.findRequiredViewAsType(source, R.id.tv_two_column_name, "field 'tv_two_column_name'", TypefaceTextView.class);
    target.tvcast_left_btn = Utils.findRequiredViewAsType(source, R.id.tvcast_left_btn, "field 'tvcast_left_btn'", ImageView.class);
    target.tvcast_right_btn = Utils.findRequiredViewAsType(source, R.id.tvcast_right_btn, "field 'tvcast_right_btn'", ImageView.class);
    target.tvcast_viewpager = Utils.findRequiredViewAsType(source, R.id.tvcast_viewpager, "field 'tvcast_viewpager'", ViewPager.class);
    target.three_recyclerview = Utils.findRequiredViewAsType(source, R.id.three_recyclerview, "field 'three_recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TvCastListAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind() call hits this check
    // and throws instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splite_line = null;
    target.three_column_layout = null;
    target.tv_two_column_name = null;
    target.tvcast_left_btn = null;
    target.tvcast_right_btn = null;
    target.tvcast_viewpager = null;
    target.three_recyclerview = null;
  }
}
