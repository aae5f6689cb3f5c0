/*
 * Runs each fragment's setup in a fixed order and turns three visibility signals into paired show
 * and hide hooks. onAttach fills the context, application and cache aliases, and onCreateView
 * inflates the layout and binds it. onViewCreated feeds the arguments to their hooks, then runs
 * the view and data hooks, marks the view ready and may dispatch the first show.
 * setUserVisibleHint, onHiddenChanged and onResume all go through updateShown, which does nothing
 * until the view is ready, while onPause always hides. The shown and firstShowDone flags make show
 * and hide alternate, and both are cleared with the view, so a new view gets its first-visible
 * hooks again.
 */
package com.galvovex.meishan.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.core.cache.CacheManager;
import com.galvovex.meishan.data.cache.DataCache;
import com.galvovex.meishan.memberCenter.beans.Account;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of the app's fragments. onCreateView inflates getLayoutId, binds ButterKnife, hands
 * the arguments to the argument hooks, then runs the view hooks and the data hooks, once per view.
 * Visibility (pager page, show/hide, resume/pause) drives the first-visible, visible and invisible
 * hooks.
 * Each hook comes under the names the screens use; a screen overrides the one it needs.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Context context;
    protected Activity mActivity;
    protected Activity activity;
    protected ReaderApplication app;
    protected ReaderApplication readApp;
    protected ReaderApplication readerApp;
    protected ReaderApplication userInfo;
    /** The app's persistent cache. */
    protected CacheManager mCache;
    protected CacheManager prefs;
    /** The in-memory data kept while the app runs. */
    protected DataCache mDataCache;
    protected Account mAccount;

    private Unbinder unbinder;
    /**
     * Set at the end of onViewCreated and cleared in onDestroyView; visibility signals outside
     * that window are ignored.
     */
    private boolean viewReady = false;
    /**
     * Whether the last dispatch was a show; it drops repeats, so onResume followed by
     * setUserVisibleHint(true) runs the show hooks only once.
     */
    private boolean shown = false;
    /**
     * False until the first show of the current view, so the first-visible hooks run once per view
     * and every later show runs the visible hooks.
     */
    private boolean firstShowDone = false;

    // ---- hooks ----

    protected abstract int getLayoutId();

    /** The fragment's arguments (an empty bundle when it has none). */
    protected void readArguments(Bundle arguments) {
    }

    protected void onParseArguments(Bundle arguments) {
    }

    protected void initArguments(Bundle arguments) {
    }

    /** View hooks, run in this order once the view is bound. */
    protected void initViewsAndEvents() {
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initPresenters() {
    }

    protected void setListeners() {
    }

    protected void initListener() {
    }

    /** Data hooks, run after the view hooks. */
    protected void initData() {
    }

    protected void loadData() {
    }

    /** The first time the user sees the fragment. */
    protected void onFirstUserVisible() {
    }

    protected void onFirstVisible() {
    }

    protected void onLazyInitView() {
    }

    protected void lazyLoad() {
    }

    /** Each later time the fragment comes into view. */
    protected void onUserVisible() {
    }

    protected void onVisible() {
    }

    /** Each time the fragment goes out of view. */
    protected void onUserInvisible() {
    }

    protected void onInvisible() {
    }

    /** Every time the fragment comes into or goes out of view. */
    protected void onFragmentShow() {
    }

    protected void onFragmentHide() {
    }

    /** The logged-in account, or null. */
    public Account getAccount() {
        // Asked of the application at each call rather than read from a field.
        return readApp.getAccountInfo();
    }

    // ---- life cycle ----

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        mContext = ctx;
        context = ctx;
        mActivity = getActivity();
        activity = mActivity;
        app = ReaderApplication.getInstace();
        readApp = app;
        readerApp = app;
        userInfo = app;
        // The application's cache is preferred, and CacheManager.get with the attaching context is
        // used only when the application has none; prefs refers to the same object.
        mCache = app.mCache != null ? app.mCache : CacheManager.get(ctx);
        prefs = mCache;
        mDataCache = DataCache.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing bundle becomes an empty one, so the argument hooks never receive null.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        readArguments(arguments);
        onParseArguments(arguments);
        initArguments(arguments);

        // All six view hooks run in this fixed order whichever ones a subclass overrides, and the
        // listener hooks run after the others.
        initViewsAndEvents();
        initViews();
        initView();
        initPresenters();
        setListeners();
        initListener();

        initData();
        loadData();

        // Marked ready only after the data hooks have run, so a visibility signal fired from
        // inside a hook cannot start the show hooks early.
        viewReady = true;
        // When the fragment is not yet resumed, this check fails and onResume dispatches the first
        // show instead.
        if (isShownToUser()) {
            dispatchShow();
        }
    }

    /**
     * A new view starts the hooks afresh; the EventBus registration the view hooks made ends with
     * the view, so the next view's hooks can register again.
     */
    @Override
    public void onDestroyView() {
        // Clearing the flags first keeps any visibility signal during teardown from reaching the
        // hooks.
        viewReady = false;
        shown = false;
        firstShowDone = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            // Unbinding clears the ButterKnife view fields, so the fragment keeps no views from
            // the destroyed layout.
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateShown();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides directly instead of going through updateShown, so the hide hooks run on pause
        // whatever isResumed reports at this point.
        dispatchHide();
    }

    // ---- visibility ----

    /** In the resumed, unhidden and current page state. */
    private boolean isShownToUser() {
        // All three must hold: for example, a resumed, unhidden fragment on a pager page that is
        // not current (hint false) counts as not shown.
        return isResumed() && !isHidden() && getUserVisibleHint();
    }

    private void updateShown() {
        if (!viewReady) {
            return;
        }
        if (isShownToUser()) {
            dispatchShow();
        } else {
            dispatchHide();
        }
    }

    private void dispatchShow() {
        // Repeated shows are dropped; for instance, onResume followed by onHiddenChanged(false)
        // gives a single show.
        if (shown) {
            return;
        }
        shown = true;
        // The first show of a view runs the four first-visible hooks, every later show runs the
        // two visible hooks instead, and onFragmentShow runs in both cases.
        if (!firstShowDone) {
            firstShowDone = true;
            onFirstUserVisible();
            onFirstVisible();
            onLazyInitView();
            lazyLoad();
        } else {
            onUserVisible();
            onVisible();
        }
        onFragmentShow();
    }

    private void dispatchHide() {
        // Nothing is hidden unless a show ran first, so a fragment paused before it was ever shown
        // gets no hide hooks.
        if (!shown) {
            return;
        }
        shown = false;
        onUserInvisible();
        onInvisible();
        onFragmentHide();
    }
}
