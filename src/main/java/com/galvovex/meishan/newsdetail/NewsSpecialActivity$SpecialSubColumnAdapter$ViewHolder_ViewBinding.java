/*
 * Attaches a row view's text view to the adapter's view holder and detaches it on unbind, which
 * may run only once after construction.
 */
package com.galvovex.meishan.newsdetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;
import com.galvovex.meishan.widget.TypefaceTextView;

public class NewsSpecialActivity$SpecialSubColumnAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsSpecialActivity.SpecialSubColumnAdapter.ViewHolder target;

  public NewsSpecialActivity$SpecialSubColumnAdapter$ViewHolder_ViewBinding(NewsSpecialActivity.SpecialSubColumnAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws an exception naming the field if the row has no view with this id or that view is not
    // a TypefaceTextView.
    target.spSubColumnGvItem = Utils.findRequiredViewAsType(source, R.id.sp_sub_column_gv_item, "field 'spSubColumnGvItem'", TypefaceTextView.class);
  }

  @Override
  public void unbind() {
    NewsSpecialActivity.SpecialSubColumnAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spSubColumnGvItem = null;
  }
}
