/*
 * A process-wide holder of the home columns and two flags that screens read and set to coordinate
 * refreshes; all state sits in public mutable fields of one lazily made instance.
 */
package com.galvovex.meishan.common;

import android.content.Context;

import com.galvovex.meishan.bean.NewColumn;

import java.util.ArrayList;

/**
 * The columns of the home screen, held for the whole process: `columns` are the bottom bar's.
 */
public class ColumnCache {
    private static ColumnCache instance;
    public ArrayList<NewColumn> columns = new ArrayList<>();
    /** While set, the home screen's resume skips its refresh. */
    public boolean pauseHomeRefresh;
    /** Set while the columns must be loaded again; the WeChat-activity page's resume waits then. */
    public boolean needsRefresh;

    /**
     * Created lazily under the class lock, so two threads asking at once still share one instance.
     */
    public static synchronized ColumnCache getInstance() {
        if (instance == null) {
            instance = new ColumnCache();
        }
        return instance;
    }

    /**
     * The context is not used; every caller gets the same singleton as getInstance.
     */
    public static ColumnCache get(Context context) {
        return getInstance();
    }
}
