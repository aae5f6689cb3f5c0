package com.galvovex.meishan.mvp.view;

import com.galvovex.meishan.search.bean.SearchHotBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The news search screen as its presenter sees it.
 */
public interface SearchView extends LoadingView {

    /** The hot words and topics shown before a search. */
    void loadHotSearchData(SearchHotBean searchHotBean);

    /** One page of results (each row an article's fields as text) and whether more follow. */
    void loadSearchData(ArrayList<HashMap<String, String>> news, boolean hasMore);
}
