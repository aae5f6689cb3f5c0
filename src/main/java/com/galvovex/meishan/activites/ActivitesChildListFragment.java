/*
 * The fragment reads its group id from the arguments, builds an ActivitesPresenter for that group,
 * and asks for page 0 once its views are set up. Pull to refresh asks for page 0 again, and
 * getNewData replaces the rows with the answer. Reaching the bottom asks for page+1 while hasMore
 * holds, and getNextData appends the answer. page moves only when a later page brought rows; an
 * empty page stops bottom loads until the next first-page answer. The presenter is detached when
 * the views are destroyed.
 */
package com.galvovex.meishan.activites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.R;
import com.galvovex.meishan.activites.bean.ActivitesDetailsBean;
import com.galvovex.meishan.activites.bean.ActivitesGroupBean;
import com.galvovex.meishan.activites.bean.ActivitesListBean;
import com.galvovex.meishan.activites.bean.ActivitesSataBean;
import com.galvovex.meishan.activites.presenter.ActivitesPresenter;
import com.galvovex.meishan.activites.view.ActivitesView;
import com.galvovex.meishan.base.BaseFragment;
import com.galvovex.meishan.util.StringUtils;
import com.galvovex.meishan.widget.ListViewOfNews;

import java.util.ArrayList;

/**
 * One page of the activities screen: the activities of the group "thisAttID", with pull to
 * refresh and the next page at the bottom until an empty page.
 */
public class ActivitesChildListFragment extends BaseFragment implements ActivitesView {
    /**
     * Sent to the presenter as the attID of every list request.
     */
    private int groupId;
    private ActivitesPresenter presenter;
    private ListViewOfNews listView;
    private TextView emptyView;
    /**
     * Owned by the fragment and read directly by the adapter; every change to it is followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<ActivitesListBean> activites = new ArrayList<>();
    private ActivitesListAdapter adapter;
    /**
     * Set to false by an empty page and set again by every first-page answer.
     */
    private boolean hasMore = true;
    /** The last page shown. */
    private int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activites_child_list_fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Bundle.getInt gives 0 when the key is missing.
        groupId = arguments.getInt("thisAttID");
    }

    @Override
    protected void initViewsAndEvents() {
        // Relies on getView() being non-null at this point.
        listView = getView().findViewById(R.id.lv_activites_list);
        emptyView = getView().findViewById(R.id.tv_activites_empty);
        adapter = new ActivitesListAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(0);
            }
        });
        listView.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {
            @Override
            public void onGetBottom() {
                // Example: with page 2 shown and hasMore true, this asks for page 3. After an
                // empty page hasMore is false and reaching the bottom does nothing.
                if (hasMore) {
                    loadPage(page + 1);
                }
            }
        });
        // The presenter must exist before loadPage, which writes its pageNum.
        presenter = new ActivitesPresenter(context, this, groupId, readerApp);
        loadPage(0);
    }

    private void loadPage(int page) {
        // pageNum is written first because loadListData reads it when it builds the request.
        presenter.pageNum = page;
        presenter.loadListData();
    }

    @Override
    public void getNewData(ArrayList<ActivitesListBean> data) {
        // Ends the refresh indicator after both a pull to refresh and the initial load.
        listView.onRefreshComplete();
        // A first page resets paging, so the next bottom load asks for page 1.
        page = 0;
        activites.clear();
        activites.addAll(data);
        // An empty first page also stops bottom loads, and the empty view shows.
        hasMore = !data.isEmpty();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(activites.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getNextData(ArrayList<ActivitesListBean> data) {
        // An empty page marks the end: page stays as it was and no rows change.
        hasMore = !data.isEmpty();
        if (hasMore) {
            // Takes the page number that was last requested from the presenter.
            page = presenter.pageNum;
            activites.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getActivitesGroup(ArrayList<ActivitesGroupBean> data) {
    }

    @Override
    public void getActivitesDetailsData(ActivitesDetailsBean data) {
    }

    @Override
    public void getActivitesSataData(ActivitesSataBean activitesSataBean) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {
        // A network error only ends the refresh and shows a toast; the rows and the empty view
        // stay as they were.
        listView.onRefreshComplete();
        ToastUtil.show(context, getString(R.string.network_error));
    }

    @Override
    public void showError(String msg) {
        listView.onRefreshComplete();
        // The empty view shows only when no rows are loaded, so a failed refresh keeps the old
        // rows on screen.
        emptyView.setVisibility(activites.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // The presenter's requests then find no view to answer to.
            presenter.detachView();
        }
        super.onDestroyView();
    }

    private class ActivitesListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return activites.size();
        }

        @Override
        public Object getItem(int position) {
            return activites.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The activity id is the row id.
            return activites.get(position).getActivityID();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every field below is set again on each call.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.activites_list_item, parent, false);
            ActivitesListBean item = activites.get(position);
            ((TextView) view.findViewById(R.id.tv_activites_title)).setText(item.getTitle());
            ((TextView) view.findViewById(R.id.tv_activites_time)).setText(
                    getString(R.string.activites_time_range, item.getBeginTime(), item.getEndTime()));
            ((TextView) view.findViewById(R.id.tv_activites_address)).setText(item.getAddress());
            ImageView image = view.findViewById(R.id.img_activites_cover);
            if (StringUtils.isEmpty(item.getImgUrl())) {
                // Cleared so that a recycled row does not keep the previous activity's cover.
                image.setImageDrawable(null);
            } else {
                // centerCrop fills the view and cuts off whatever of the image does not fit.
                Glide.with(context).load(item.getImgUrl()).centerCrop().into(image);
            }
            return view;
        }
    }
}
