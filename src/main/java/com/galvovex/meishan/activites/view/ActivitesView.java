/*
 * ActivitesPresenter calls these methods, and LoadingView adds showLoading, hideLoading, showError
 * and showNetError. Groups come as one list; activities come as a first page and then later pages,
 * and an empty later page means no more pages.
 */
package com.galvovex.meishan.activites.view;

import com.galvovex.meishan.activites.bean.ActivitesDetailsBean;
import com.galvovex.meishan.activites.bean.ActivitesGroupBean;
import com.galvovex.meishan.activites.bean.ActivitesListBean;
import com.galvovex.meishan.activites.bean.ActivitesSataBean;
import com.galvovex.meishan.mvp.view.LoadingView;

import java.util.ArrayList;

/**
 * The view of ActivitesPresenter: the groups of an activities column, and a group's activities
 * page by page.
 */
public interface ActivitesView extends LoadingView {
    /** The groups, or null when they could not be loaded. */
    void getActivitesGroup(ArrayList<ActivitesGroupBean> data);

    /**
     * ActivitesPresenter calls neither this nor getActivitesSataData, and the list fragment leaves
     * both empty.
     */
    void getActivitesDetailsData(ActivitesDetailsBean data);

    void getActivitesSataData(ActivitesSataBean activitesSataBean);

    /** The first page of a group's activities (empty when it has none). */
    void getNewData(ArrayList<ActivitesListBean> data);

    /** A later page (empty at the end). */
    void getNextData(ArrayList<ActivitesListBean> data);
}
