/*
 * Connects a grid item's view holder to its item view by filling its image and title fields, and
 * clears those fields on unbind. Both ids must exist in the inflated view with the expected types,
 * or ButterKnife throws.
 */
package com.galvovex.meishan.home.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;

public class HomeServiceFragment$MyRecylerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HomeServiceFragment.MyRecylerViewAdapter.MyViewHolder viewHolder;

  public HomeServiceFragment$MyRecylerViewAdapter$MyViewHolder_ViewBinding(HomeServiceFragment.MyRecylerViewAdapter.MyViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;
    viewHolder.homeServiceGriditemImage = Utils.findRequiredViewAsType(source, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'", ImageView.class);
    viewHolder.homeServiceGriditemTitle = Utils.findRequiredViewAsType(source, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeServiceFragment.MyRecylerViewAdapter.MyViewHolder viewHolder = this.viewHolder;
    // Unbind works once. Because the holder reference is cleared before the fields, a second call
    // finds null and throws instead of touching the holder again.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.homeServiceGriditemImage = null;
    viewHolder.homeServiceGriditemTitle = null;
  }
}
