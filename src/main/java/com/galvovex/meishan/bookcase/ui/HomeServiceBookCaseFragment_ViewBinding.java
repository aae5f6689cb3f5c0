/*
 * Binds the fragment's list, loading spinner, error layout and error icon by id, and routes taps
 * on the error layout to the fragment's onClick through a debouncing listener. The error view is
 * kept so that unbind can remove its listener, and unbind throws if it is called twice.
 */
package com.galvovex.meishan.bookcase.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovex.meishan.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeServiceBookCaseFragment_ViewBinding implements Unbinder {
    private HomeServiceBookCaseFragment target;

    private View layoutErrorView;

    public HomeServiceBookCaseFragment_ViewBinding(final HomeServiceBookCaseFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.massage_container, "field 'recyclerView'", XRecyclerView.class);
        target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
        // Looked up once as a plain View because it serves both as the layoutError field and as
        // the click source for onClick.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // pending one, in addition to the fragment's own ClickGuard check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'errorIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeServiceBookCaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.contentInitProgressbar = null;
        target.layoutError = null;
        target.errorIv = null;

        // Removing the listener stops taps on the error layout from reaching a fragment whose
        // bindings are cleared.
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
    }
}
