package com.galvovex.meishan.newsdetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;
import com.galvovex.meishan.widget.TypefaceTextView;

public class NewsSpecialActivity$SpecialSubColumnAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsSpecialActivity$SpecialSubColumnAdapter$ViewHolder target;

  public NewsSpecialActivity$SpecialSubColumnAdapter$ViewHolder_ViewBinding(NewsSpecialActivity$SpecialSubColumnAdapter$ViewHolder target, View source) {
    // Butterknife throws if the layout lacks sp_sub_column_gv_item or that view is not a
    // TypefaceTextView.
    Utils.findRequiredViewAsType(source, R.id.sp_sub_column_gv_item, "field 'spSubColumnGvItem'", TypefaceTextView.class);
    // the holder declares no field to take the found view
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
