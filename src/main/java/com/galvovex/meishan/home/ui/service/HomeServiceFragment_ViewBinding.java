/*
 * Connects a HomeServiceFragment to its layout. The loading indicator, error image, error layout
 * and service RecyclerView are found by id and stored in the fragment's fields, and taps on the
 * error layout reach the fragment's onClick. unbind clears those fields and the error layout's
 * listener, so the fragment must not use them afterwards.
 */
package com.galvovex.meishan.home.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Holds the fragment until unbind, and keeps the error layout view so its listener can be removed.
 */
public class HomeServiceFragment_ViewBinding implements Unbinder {
    private HomeServiceFragment target;

    private View layoutErrorView;

    /**
     * layout_error is bound both as a field and as the click target that calls onClick.
     */
    public HomeServiceFragment_ViewBinding(final HomeServiceFragment target, View source) {
        this.target = target;

        View view;
        target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'errorIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        // The listener is debounced, so a quick second tap on the error layout is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.wwHomeService = Utils.findRequiredViewAsType(source, R.id.ww_home_service, "field 'wwHomeService'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeServiceFragment target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.contentInitProgressbar = null;
        target.errorIv = null;
        target.layoutError = null;
        target.wwHomeService = null;
        // Removing the listener ends the view's hold on the fragment.
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
    }
}
