/*
 * Serializable holder for a column's fields, copied one by one into Column by
 * Column.NewColumn2ColumnBean, so a new field here must be copied there too. ColumnLoadPresenter
 * matches columns by columnID and keeps only those with isHide 0.
 */
package com.galvovex.meishan.bean;

import java.io.Serializable;

/**
 * A column of the site, as the backend serves it.
 */
public class NewColumn implements Serializable {
    /**
     * The identity used to match saved columns with the backend's current list in
     * ColumnLoadPresenter.
     */
    public int columnID;
    public String columnName;
    public String columnStyle;
    public String imgUrl;
    public String imgUrlUncheck;
    public String linkUrl;
    public String keyword;
    public String description;
    public String fullColumn;
    public String channelType;
    /** "2" = raised ("hump") tab in the bottom bar */
    public String colNaviType;
    public String showColRead;
    public int hasSubColumn;
    public int topCount;
    /**
     * Only 0 keeps the column: ColumnLoadPresenter drops any other value before building the tab
     * lists.
     */
    public int isHide;
    public int politicsType;
    public int lifeColumnRowNum;
    public int defaultSwitchPostion;
    public int fixedPosition;
    // mini program / other app links
    public int linkAppType;
    public String linkmpUserName;
    public String linkmpPath;
    public String linkappAndroidpkg;
    // subscription links
    public int colSubType;
    public String colSubRelID;

    public int getColumnID() {
        return columnID;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColSubRelID() {
        return colSubRelID;
    }
}
