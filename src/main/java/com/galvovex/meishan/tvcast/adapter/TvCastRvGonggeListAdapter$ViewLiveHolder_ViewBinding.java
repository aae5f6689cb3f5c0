/*
 * Wires the eleven @BindView fields of TvCastRvGonggeListAdapter.ViewLiveHolder to views found by
 * id under a root view, and unbind releases them. Construction and unbind touch the same eleven
 * fields in the same order. liveStateDetail and viewLine carry no annotation, so they are not
 * handled here; the holder's own constructor sets them.
 */
package com.galvovex.meishan.tvcast.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;
import com.galvovex.meishan.view.RatioFrameLayout;
import com.galvovex.meishan.widget.TypefaceTextView;

public class TvCastRvGonggeListAdapter$ViewLiveHolder_ViewBinding implements Unbinder {
  private TvCastRvGonggeListAdapter.ViewLiveHolder target;

  public TvCastRvGonggeListAdapter$ViewLiveHolder_ViewBinding(TvCastRvGonggeListAdapter.ViewLiveHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with its quoted field description if the id is missing. The AsType
    // variants also check that the view found is of the given class, so changing a widget's type
    // in the layout breaks binding here.
    target.splite_line = Utils.findRequiredView(source, R.id.splite_line, "field 'splite_line'");
    target.three_column_layout = Utils.findRequiredViewAsType(source, R.id.three_column_layout, "field 'three_column_layout'", FrameLayout.class);
    target.tv_two_column_name = Utils.findRequiredViewAsType(source, R.id.tv_two_column_name, "field 'tv_two_column_name'", TypefaceTextView.class);
    // The field liveGrid is bound to the id live_Grid, whose spelling differs from the field name.
    // A layout rename must follow the id, not the field.
    target.liveGrid = Utils.findRequiredViewAsType(source, R.id.live_Grid, "field 'liveGrid'", GridView.class);
    target.ratioFramelayout = Utils.findRequiredViewAsType(source, R.id.ratio_framelayout, "field 'ratioFramelayout'", RatioFrameLayout.class);
    target.liveImg = Utils.findRequiredViewAsType(source, R.id.live_img, "field 'liveImg'", ImageView.class);
    target.liveName = Utils.findRequiredViewAsType(source, R.id.live_name, "field 'liveName'", TextView.class);
    target.liveState = Utils.findRequiredViewAsType(source, R.id.live_state, "field 'liveState'", TextView.class);
    target.liveTime = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'liveTime'", TextView.class);
    target.live_time_layout = Utils.findRequiredViewAsType(source, R.id.live_time_layout, "field 'live_time_layout'", LinearLayout.class);
    target.live_state_layout = Utils.findRequiredViewAsType(source, R.id.live_state_layout, "field 'live_state_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TvCastRvGonggeListAdapter.ViewLiveHolder target = this.target;
    // Nulling target first makes any later unbind call throw IllegalStateException, so the
    // bindings are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splite_line = null;
    target.three_column_layout = null;
    target.tv_two_column_name = null;
    target.liveGrid = null;
    target.ratioFramelayout = null;
    target.liveImg = null;
    target.liveName = null;
    target.liveState = null;
    target.liveTime = null;
    target.live_time_layout = null;
    target.live_state_layout = null;
  }
}
