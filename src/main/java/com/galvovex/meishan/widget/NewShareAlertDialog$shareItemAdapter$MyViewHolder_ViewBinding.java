/*
 * Connects one share-grid cell's icon and name views to a MyViewHolder, and disconnects them
 * again. The constructor looks up each view by id under the given source view and stores it in the
 * holder. unbind clears the stored holder and both of its fields.
 */
package com.galvovex.meishan.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;
import com.galvovex.meishan.view.CircleImageView;

public class NewShareAlertDialog$shareItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NewShareAlertDialog.shareItemAdapter.MyViewHolder target;

  public NewShareAlertDialog$shareItemAdapter$MyViewHolder_ViewBinding(NewShareAlertDialog.shareItemAdapter.MyViewHolder target, View source) {
    this.target = target;
    // The quoted field name goes into the error that Butter Knife raises when the layout has no
    // view with this id or the view has the wrong type.
    target.share_icon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'share_icon'", CircleImageView.class);
    target.share_name = Utils.findRequiredViewAsType(source, R.id.share_name, "field 'share_name'", TypefaceTextView.class);
  }

  @Override
  public void unbind() {
    NewShareAlertDialog.shareItemAdapter.MyViewHolder target = this.target;
    // A second call finds the holder already cleared and throws, so each binding can be unbound
    // just once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.share_icon = null;
    target.share_name = null;
  }
}
