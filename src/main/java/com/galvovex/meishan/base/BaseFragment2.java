/*
 * Sets up list fragments much like the other base fragment, but with its own hook names and with
 * switches a subclass overrides: lazy loading, EventBus, refresh and load more. onViewCreated runs
 * the argument and view hooks, registers with EventBus when asked, and calls onFirstVisible at
 * once when lazy loading is off. Every visibility signal, pause included, goes through
 * updateShown, which turns them into first-visible, visible, invisible and first-invisible hooks.
 * setListListener wires a ListViewOfNews to a ListRefreshListener. loadPageData then moves that
 * list through its page states, and hasMorePages decides whether a bottom event reaches the
 * listener.
 */
package com.galvovex.meishan.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.core.cache.CacheManager;
import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.widget.ListViewOfNews;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of the list fragments (topic detail, subscriptions): the layout and ButterKnife, the
 * argument and view hooks (once per view), lazy first load, visibility hooks, EventBus
 * registration on request, and a ListViewOfNews wired for refresh and load more with its page
 * states.
 */
public abstract class BaseFragment2 extends Fragment {
    /** loadPageData states. */
    private static final int PAGE_DONE = 0;
    private static final int PAGE_NO_MORE = 1;
    private static final int PAGE_MESSAGE = 2;
    private static final int PAGE_HAS_MORE = 3;

    protected Context mContext;
    protected Context context;
    protected Activity mActivity;
    protected ReaderApplication readApp;
    protected ReaderApplication readerApplication;
    protected CacheManager cache;
    /** True until the first page has been handled (loadPageData). */
    protected boolean isFirstLoad = true;

    private Unbinder unbinder;
    private boolean viewReady = false;
    private boolean shown = false;
    private boolean firstShowDone = false;
    /**
     * Set when the first check finds the fragment out of view before any show, so
     * onFirstUserInvisible runs at most once per view.
     */
    private boolean firstHideDone = false;
    /**
     * Shared by the non-lazy path in onViewCreated and the first show in updateShown, so
     * onFirstVisible runs once per view whichever path comes first.
     */
    private boolean firstVisibleCalled = false;

    /**
     * The list given to setListListener; loadPageData returns at once while it is null, which is
     * the case before that call and after onDestroyView.
     */
    private ListViewOfNews listView;
    /**
     * Gates load more: while false, a bottom event only ends the list's loading state and never
     * asks the listener.
     */
    private boolean hasMorePages = true;
    /**
     * Created on the first message state and reused; it is removed before each add, so the list
     * holds it at most once.
     */
    private TextView messageFooter;

    /** What the list asks of its fragment. */
    public interface ListRefreshListener {
        void onMyRefresh();

        void onMyGetBootom();
    }

    // ---- hooks ----

    protected abstract int getLayoutId();

    /** The fragment's arguments (an empty bundle when it has none). */
    protected void initArguments(Bundle arguments) {
    }

    protected void getBundleExtras(Bundle arguments) {
    }

    protected void initViews() {
    }

    protected void initViewsAndEvents() {
    }

    /** The first time the fragment is seen (at once when lazy loading is off). */
    protected void onFirstVisible() {
    }

    /** Each later time the fragment comes into view. */
    protected void onVisibleInit() {
    }

    protected void onUserVisible() {
    }

    /** Each time the fragment goes out of view. */
    protected void onHiddenInit() {
    }

    protected void onUserInvisible() {
    }

    /** The fragment starts out of view. */
    protected void onFirstUserInvisible() {
    }

    /** true: onFirstVisible waits until the fragment is seen. */
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    /** true: the fragment is registered with EventBus while its view lives. */
    protected boolean isEventBusEnabled() {
        return false;
    }

    protected boolean isRefreshEnabled() {
        return false;
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    public Account getAccountInfo() {
        return readApp.getAccountInfo();
    }

    /** The logged-in account, or null. */
    public Account getAccount() {
        return readApp.getAccountInfo();
    }

    // ---- life cycle ----

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        mContext = ctx;
        context = ctx;
        mActivity = getActivity();
        readApp = ReaderApplication.getInstace();
        readerApplication = readApp;
        // The application's cache is preferred, and CacheManager.get with the attaching context is
        // used only when the application has none.
        cache = readApp.mCache != null ? readApp.mCache : CacheManager.get(ctx);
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
        initArguments(arguments);
        getBundleExtras(arguments);
        initViews();
        initViewsAndEvents();
        // A fragment that registered itself in its view hooks is left as it is.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With lazy loading off, onFirstVisible runs here as the view is made, and
        // firstVisibleCalled keeps updateShown from calling it again on the first show.
        if (!isLazyLoadEnabled() && !firstVisibleCalled) {
            firstVisibleCalled = true;
            onFirstVisible();
        }
        // Set last, so updateShown ignores visibility signals that arrive while the hooks above
        // run.
        viewReady = true;
    }

    /**
     * A new view starts the hooks afresh; the EventBus registration made for this view ends with
     * it, so the next view's hooks can register again.
     */
    @Override
    public void onDestroyView() {
        viewReady = false;
        shown = false;
        firstShowDone = false;
        firstHideDone = false;
        firstVisibleCalled = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The list and footer belonged to the old view; loadPageData returns early until
        // setListListener is called for the new view, and a new footer is made on the next message
        // state.
        listView = null;
        messageFooter = null;
        if (unbinder != null) {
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
        updateShown();
    }

    // ---- visibility ----

    private void updateShown() {
        if (!viewReady) {
            return;
        }
        // Shown means resumed, not hidden and the current pager page; all three must hold.
        if (isResumed() && !isHidden() && getUserVisibleHint()) {
            if (shown) {
                return;
            }
            shown = true;
            // The first show of a view calls onFirstVisible unless the non-lazy path already did,
            // while later shows call onVisibleInit and then onUserVisible.
            if (!firstShowDone) {
                firstShowDone = true;
                if (!firstVisibleCalled) {
                    firstVisibleCalled = true;
                    onFirstVisible();
                }
            } else {
                onVisibleInit();
                onUserVisible();
            }
        } else if (shown) {
            shown = false;
            onHiddenInit();
            onUserInvisible();
        } else if (!firstShowDone && !firstHideDone) {
            firstHideDone = true;
            onFirstUserInvisible();
        }
    }

    // ---- the list ----

    /** Sends the list's pull-down and bottom events to the listener, as the hooks allow. */
    protected void setListListener(ListViewOfNews list, final ListRefreshListener listener) {
        // A null list leaves the earlier list and its listeners in place.
        if (list == null) {
            return;
        }
        listView = list;
        // A new list starts with more pages allowed, which clears a PAGE_NO_MORE set for the
        // previous list.
        hasMorePages = true;
        // Listeners are set only for enabled features; with both switches at their default of
        // false, the list gets no listeners from here.
        if (isRefreshEnabled()) {
            list.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    listener.onMyRefresh();
                }
            });
        }
        if (isLoadMoreEnabled()) {
            list.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
                @Override
                public void onGetBottom() {
                    // With no pages left, the bottom event only calls onLoadComplete, so the
                    // list's load-more state ends without a request.
                    if (hasMorePages) {
                        listener.onMyGetBootom();
                    } else if (listView != null) {
                        listView.onLoadComplete();
                    }
                }
            });
        }
    }

    /**
     * setLoadingState(false) ends the refresh and load-more states of the lists in the layout.
     * Varargs, so a subclass's own setLoadingState(Boolean) in Kotlin neither hides nor overrides
     * it.
     */
    protected void setLoadingState(boolean... loading) {
        // Only an explicit false acts: setLoadingState() and setLoadingState(true) do nothing, and
        // nothing happens while the fragment has no view.
        if (loading.length > 0 && !loading[0] && getView() != null) {
            endListLoading(getView());
        }
    }

    private void endListLoading(View view) {
        // Walks the whole view tree, ending both the refresh and load-more states of each
        // XRecyclerView or ListViewOfNews it finds; any other ViewGroup is searched through its
        // children, but the found lists' own children are not.
        if (view instanceof XRecyclerView) {
            ((XRecyclerView) view).refreshComplete();
            ((XRecyclerView) view).loadMoreComplete();
        } else if (view instanceof ListViewOfNews) {
            ((ListViewOfNews) view).onRefreshComplete();
            ((ListViewOfNews) view).onLoadComplete();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                endListLoading(group.getChildAt(i));
            }
        }
    }

    /**
     * Puts the list in a page state: 0 the request is done (refresh and load more end, the
     * message is cleared, and more pages may follow), 1 no more pages, 2 the message msg in a footer heightDp high, 3 more
     * pages to load.
     */
    protected void loadPageData(int state, String msg, int heightDp) {
        // Does nothing before setListListener or after the view is destroyed.
        if (listView == null) {
            return;
        }
        switch (state) {
            case PAGE_DONE:
                // Nothing here resets isFirstLoad, so it stays false for the rest of the
                // fragment's life once the first page is done.
                isFirstLoad = false;
                hasMorePages = true;
                listView.onRefreshComplete();
                listView.onLoadComplete();
                if (messageFooter != null) {
                    // The footer is removed but kept, so a later message state reuses it.
                    listView.removeFooterView(messageFooter);
                }
                break;
            case PAGE_NO_MORE:
                // Only the flag changes here; the list's loading state ends with PAGE_DONE or with
                // the next bottom event, which then just calls onLoadComplete.
                hasMorePages = false;
                break;
            case PAGE_MESSAGE:
                if (messageFooter == null) {
                    messageFooter = new TextView(mContext);
                    messageFooter.setGravity(Gravity.CENTER);
                }
                // Density scales dp to pixels and the cast truncates: 45 dp at density 1.5 gives
                // 67.5, so 67 px.
                int height = (int) (heightDp * getResources().getDisplayMetrics().density);
                messageFooter.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                messageFooter.setText(msg);
                // Removing first stops a repeated message state from adding the same footer twice;
                // the false argument makes the footer unselectable.
                listView.removeFooterView(messageFooter);
                listView.addFooterView(messageFooter, null, false);
                break;
            case PAGE_HAS_MORE:
                // Reopens load more after PAGE_NO_MORE without touching the list's loading states.
                hasMorePages = true;
                break;
            default:
                break;
        }
    }
}
