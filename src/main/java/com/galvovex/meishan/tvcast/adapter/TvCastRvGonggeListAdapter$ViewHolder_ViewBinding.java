/*
 * Connects each view field of TvCastRvGonggeListAdapter.ViewHolder to the view with the matching
 * id under a root view, and unbind releases those fields again. The constructor fills five fields
 * and unbind nulls the same five, so both lists must change together when a field is added or
 * removed.
 */
package com.galvovex.meishan.tvcast.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;
import com.galvovex.meishan.widget.TypefaceTextView;

public class TvCastRvGonggeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TvCastRvGonggeListAdapter.ViewHolder target;

  public TvCastRvGonggeListAdapter$ViewHolder_ViewBinding(TvCastRvGonggeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView fails with the quoted field description when the id is missing from source.
    // A layout lacking any of these ids therefore breaks construction instead of leaving a null
    // field.
    target.splite_line = Utils.findRequiredView(source, R.id.splite_line, "field 'splite_line'");
    target.three_column_layout = Utils.findRequiredViewAsType(source, R.id.three_column_layout, "field 'three_column_layout'", FrameLayout.class);
    target.tv_two_column_name = Utils.findRequiredViewAsType(source, R.id.tv_two_column_name, "field 'tv_two_column_name'", TypefaceTextView.class);
    target.liveGrid = Utils.findRequiredViewAsType(source, R.id.live_Grid, "field 'liveGrid'", GridView.class);
    target.three_recyclerview = Utils.findRequiredViewAsType(source, R.id.three_recyclerview, "field 'three_recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TvCastRvGonggeListAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splite_line = null;
    target.three_column_layout = null;
    target.tv_two_column_name = null;
    target.liveGrid = null;
    target.three_recyclerview = null;
  }
}
