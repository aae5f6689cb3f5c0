/*
 * Looks up the five views that TvCastGonggeFragment uses in the inflated source view and assigns
 * them to its fields; unbind sets those fields back to null. Each lookup goes through
 * ButterKnife's findRequiredViewAsType, which throws when the id is absent or the view has a
 * different type, and names the field in its message.
 */
package com.galvovex.meishan.tvcast.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;
import com.galvovex.meishan.widget.ListViewOfNews;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class TvCastGonggeFragment_ViewBinding implements Unbinder {
  private TvCastGonggeFragment target;

  public TvCastGonggeFragment_ViewBinding(TvCastGonggeFragment target, View source) {
    this.target = target;

    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", LinearLayout.class);
    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewOfNews.class);
    target.tvRecyclerView = Utils.findRequiredViewAsType(source, R.id.tv_recyclerView, "field 'tvRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    // Target is copied to a local and the field is cleared first, so a second unbind hits the null
    // check and throws.
    TvCastGonggeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_error = null;
    target.loading_layout = null;
    target.avloadingprogressbar = null;
    target.listView = null;
    target.tvRecyclerView = null;
  }
}
