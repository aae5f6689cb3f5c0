/*
 * Copies a NewColumn into a Column that also carries four fields mirroring parent fields under
 * second names: columnId for columnID, columnImgUrl for imgUrl, fullNodeName for fullColumn and
 * columnType for channelType. NewColumn2ColumnBean fills both names of each pair. The setters here
 * write only one name, so after setColumnId, getColumnId and the inherited getColumnID can return
 * different ids.
 */
package com.galvovex.meishan.bean;

import java.io.Serializable;

/**
 * A column as the list screens take it (in a Bundle under "column").
 * It extends NewColumn so that it can be handed on where a NewColumn is expected;
 * its own id field is columnId, NewColumn's is columnID.
 */
public class Column extends NewColumn implements Serializable {
    /**
     * Filled from columnID when a copy is made. setColumnId changes only this field.
     */
    public int columnId;
    public String columnImgUrl;
    public String fullNodeName;
    public String columnType;

    public Column() {
    }

    /** Copies a NewColumn into a new Column. */
    public static Column NewColumn2ColumnBean(NewColumn newColumn) {
        // A null NewColumn gives a null Column.
        if (newColumn == null) {
            return null;
        }
        Column column = new Column();
        column.columnID = newColumn.columnID;
        // Both id fields get the same value, so getColumnId and getColumnID agree on a fresh copy.
        column.columnId = newColumn.columnID;
        column.columnName = newColumn.columnName;
        column.columnStyle = newColumn.columnStyle;
        column.imgUrl = newColumn.imgUrl;
        // The picture url is written under both names.
        column.columnImgUrl = newColumn.imgUrl;
        column.imgUrlUncheck = newColumn.imgUrlUncheck;
        column.linkUrl = newColumn.linkUrl;
        column.keyword = newColumn.keyword;
        column.description = newColumn.description;
        column.fullColumn = newColumn.fullColumn;
        // fullColumn is mirrored into fullNodeName.
        column.fullNodeName = newColumn.fullColumn;
        column.channelType = newColumn.channelType;
        // channelType is mirrored into columnType.
        column.columnType = newColumn.channelType;
        column.colNaviType = newColumn.colNaviType;
        column.showColRead = newColumn.showColRead;
        column.hasSubColumn = newColumn.hasSubColumn;
        column.topCount = newColumn.topCount;
        column.isHide = newColumn.isHide;
        column.politicsType = newColumn.politicsType;
        column.lifeColumnRowNum = newColumn.lifeColumnRowNum;
        column.defaultSwitchPostion = newColumn.defaultSwitchPostion;
        column.fixedPosition = newColumn.fixedPosition;
        column.linkAppType = newColumn.linkAppType;
        column.linkmpUserName = newColumn.linkmpUserName;
        column.linkmpPath = newColumn.linkmpPath;
        column.linkappAndroidpkg = newColumn.linkappAndroidpkg;
        column.colSubType = newColumn.colSubType;
        // Every NewColumn field has to be listed here. A field added to NewColumn stays at its
        // default in the copy until it is added to this method.
        column.colSubRelID = newColumn.colSubRelID;
        return column;
    }

    public int getColumnId() {
        return columnId;
    }

    /**
     * Leaves the inherited columnID unchanged.
     */
    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    /**
     * Leaves the inherited imgUrl unchanged.
     */
    public void setColumnImgUrl(String columnImgUrl) {
        this.columnImgUrl = columnImgUrl;
    }

    public void setFullNodeName(String fullNodeName) {
        this.fullNodeName = fullNodeName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
