package com.galvovex.meishan.politicalsearch.view;

import com.galvovex.meishan.mvp.view.LoadingView;
import com.galvovex.meishan.political.model.PoliticalListchildBean;

import java.util.ArrayList;

/**
 * The political search screen as its presenter sees it.
 */
public interface SearchPoliticalView extends LoadingView {

    /** One page of matching political items. */
    void loadSearchDataView(ArrayList<PoliticalListchildBean> list);
}
