/*
 * Looks up the special-topic screen's list, loading indicator, title, tab bar, toolbar and four
 * image buttons in the activity's root view, and stores them in the activity's fields. Every
 * button tap goes to the activity's single onClick. Each clickable view is also kept here so that
 * unbind can detach its listener. Unbind nulls every field and may run only once.
 */
package com.galvovex.meishan.newsdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;
import com.galvovex.meishan.widget.ListViewOfNews;
import com.google.android.material.tabs.TabLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class NewsSpecialActivity_ViewBinding implements Unbinder {
  private NewsSpecialActivity target;

  /**
   * Held only so that unbind can remove this view's click listener after the activity's own field
   * has been cleared.
   */
  private View imgSpecialBackView;

  private View imgSpecialShareView;

  private View imgBackView;

  private View imgShareView;

  public NewsSpecialActivity_ViewBinding(final NewsSpecialActivity target, View source) {
    this.target = target;

    View view;
    target.lvSpecial = Utils.findRequiredViewAsType(source, R.id.lv_special, "field 'lvSpecial'", ListViewOfNews.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    // The description names both the field and the onClick method, so a missing view reports which
    // binding failed; castView then checks the view's type separately.
    view = Utils.findRequiredView(source, R.id.img_special_back, "field 'imgSpecialBack' and method 'onClick'");
    target.imgSpecialBack = Utils.castView(view, R.id.img_special_back, "field 'imgSpecialBack'", ImageView.class);
    imgSpecialBackView = view;
    // Butterknife's debouncing listener ignores further taps from any such listener until the
    // first one has been handled on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through so the shared handler can tell the four buttons apart.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_special_share, "field 'imgSpecialShare' and method 'onClick'");
    target.imgSpecialShare = Utils.castView(view, R.id.img_special_share, "field 'imgSpecialShare'", ImageView.class);
    imgSpecialShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.specialTitile = Utils.findRequiredViewAsType(source, R.id.special_titile, "field 'specialTitile'", TextView.class);
    target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tabLayout, "field 'topTabLayout'", TabLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsSpecialActivity target = this.target;
    // A second unbind throws here, before any field is touched, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSpecial = null;
    target.contentInitProgressbar = null;
    target.imgSpecialBack = null;
    target.imgSpecialShare = null;
    target.imgBack = null;
    target.imgShare = null;
    target.specialTitile = null;
    target.topTabLayout = null;
    target.toolbarLayout = null;

    // Listeners are removed after the activity's fields are nulled; these saved references are
    // what still reach the views at this point.
    imgSpecialBackView.setOnClickListener(null);
    imgSpecialBackView = null;
    imgSpecialShareView.setOnClickListener(null);
    imgSpecialShareView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
  }
}
