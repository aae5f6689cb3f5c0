package com.galvovex.meishan.module.view;

import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.bean.SunColumnsBean;

import java.util.List;

/**
 * The view of ServicePresenter: a service column and its groups, each with its children.
 */
public interface ServiceView2 {

    void showColumns(NewColumn column, List<SunColumnsBean.ColumnsBeanX> listColumns);

    void showLoading();

    void hideLoading();

    void showError(String error);

    void showNetError();
}
