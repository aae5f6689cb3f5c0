/*
 * The callback contract for ServicePresenter: showColumns receives the parent column and its
 * groups, and the loading, error and net-error display come from LoadingView.
 */
package com.galvovex.meishan.module.view;

import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.bean.SunColumnsBean;
import com.galvovex.meishan.mvp.view.LoadingView;

import java.util.List;

/**
 * The view of ServicePresenter: a service column and its groups, each with its children.
 */
public interface ServiceView2 extends LoadingView {

    void showColumns(NewColumn column, List<SunColumnsBean.ColumnsBeanX> listColumns);
}
