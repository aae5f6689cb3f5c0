/*
 * A base callback that ties a request's lifecycle to a LoadingView, with subclasses supplying
 * view() and onAnswer(). Each callback reads view() once, uses that same instance throughout, and
 * returns early when it is null. A subclass therefore makes late answers vanish by having view()
 * return a cleared field.
 */
package com.galvovex.meishan.mvp.presenter;

import android.content.Context;

import com.galvovex.meishan.digital.callback.ColumnRequestCallback;
import com.galvovex.meishan.mvp.view.LoadingView;
import com.galvovex.meishan.util.NetworkUtils;

/**
 * A request made for a view: the view shows loading until the answer or the failure, which it
 * shows as an error (the net error when offline). What arrives once the view has gone (view()
 * null) is dropped.
 */
public abstract class ViewRequest<V extends LoadingView> implements ColumnRequestCallback<String> {
    private final Context context;

    /** context: the one the network state is read from. */
    protected ViewRequest(Context context) {
        this.context = context;
    }

    /** The view now; null once it has gone. */
    protected abstract V view();

    /** The answer, for the view, once it has hidden its loading. */
    protected abstract void onAnswer(V view, String json);

    @Override
    public void onStart() {
        V view = view();
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onSuccess(String json) {
        V view = view();
        if (view == null) {
            return;
        }
        // Loading is hidden before onAnswer, so the answer handler can show data or an error
        // without the loading indicator still showing.
        view.hideLoading();
        onAnswer(view, json);
    }

    @Override
    public void onFail(String msg) {
        V view = view();
        if (view == null) {
            return;
        }
        view.hideLoading();
        // The network state is checked when the failure arrives, not when the request starts,
        // using the context given at construction.
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showError(msg);
        } else {
            view.showNetError();
        }
    }
}
