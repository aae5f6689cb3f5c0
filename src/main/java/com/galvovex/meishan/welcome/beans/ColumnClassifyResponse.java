/*
 * Holds a parent column and its children as Gson parses them from the backend's JSON, and converts
 * between its own two bean shapes and the app's NewColumn and Column. ColumnsBean is a child that
 * carries its own list of ColumnBean children, while ColumnBean is a single level with no list.
 * Conversions run from ColumnsBean to ColumnBean through columnsBean2TvColumnBean, from ColumnBean
 * to NewColumn through ColumnBean2NewColumn, and on to Column through Column.NewColumn2ColumnBean.
 * Each step copies only the fields both sides share, so later shapes carry less than earlier ones.
 */
package com.galvovex.meishan.welcome.beans;

import com.galvovex.meishan.bean.Column;
import com.galvovex.meishan.bean.NewColumn;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * A column with its child columns, as the backend serves it.
 * column is the parent; columns are its children, each with its own children.
 */
public class ColumnClassifyResponse implements Serializable {
    /**
     * The parent; null when the JSON has no column object.
     */
    private ColumnBean column;
    /**
     * The children in the order the server sent them; null when the JSON has no columns array.
     */
    private List<ColumnsBean> columns;

    /**
     * Gson fills fields by name, so JSON keys must match the field names exactly; a parse failure
     * of any kind gives null, and so does a null or empty string.
     */
    public static ColumnClassifyResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ColumnClassifyResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    public ColumnBean getColumn() {
        return column;
    }

    public List<ColumnsBean> getColumns() {
        return columns;
    }

    /** A child column (one with grandchildren or not) as a plain ColumnBean. */
    public static ColumnBean columnsBean2TvColumnBean(ColumnsBean bean) {
        // Null in gives null out, which lets ColumnsBean2NewColumn pass null straight through.
        if (bean == null) {
            return null;
        }
        // Copies every scalar field of the child, but not its liveAddress, nowSvgInfo or
        // grandchild list, which stay null on the result.
        ColumnBean column = new ColumnBean();
        column.columnID = bean.columnID;
        column.columnName = bean.columnName;
        column.columnStyle = bean.columnStyle;
        column.imgUrl = bean.imgUrl;
        column.homePoster = bean.homePoster;
        column.colLifeBg = bean.colLifeBg;
        column.linkUrl = bean.linkUrl;
        column.keyword = bean.keyword;
        column.description = bean.description;
        column.fullColumn = bean.fullColumn;
        column.channelType = bean.channelType;
        column.colSubRelID = bean.colSubRelID;
        column.colSubType = bean.colSubType;
        column.showColRead = bean.showColRead;
        column.hasSubColumn = bean.hasSubColumn;
        column.topCount = bean.topCount;
        column.isHide = bean.isHide;
        column.videoType = bean.videoType;
        column.columnShowStyle = bean.columnShowStyle;
        column.linkAppType = bean.linkAppType;
        column.linkmpUserName = bean.linkmpUserName;
        column.linkmpPath = bean.linkmpPath;
        column.linkappAndroidpkg = bean.linkappAndroidpkg;
        return column;
    }

    /** A ColumnBean as the Column that the list screens take. */
    public static Column columnColumnsBean(ColumnBean bean) {
        // Goes through NewColumn, so the Column gets only the fields NewColumn holds; null gives
        // whatever Column.NewColumn2ColumnBean returns for null.
        return Column.NewColumn2ColumnBean(ColumnBean.ColumnBean2NewColumn(bean));
    }

    /**
     * The same as ColumnBean2NewColumn; null in, null out.
     */
    public static NewColumn columnsBean2NewColumn(ColumnBean bean) {
        return ColumnBean.ColumnBean2NewColumn(bean);
    }

    /**
     * One column level without children, as Gson parses it; also the target when a child
     * ColumnsBean is flattened.
     */
    public static class ColumnBean implements Serializable {
        /**
         * The int fields default to 0 and the object fields to null when the JSON leaves them out.
         */
        public int columnID;
        public String columnName;
        public String columnStyle;
        public String imgUrl;
        public String homePoster;
        public String colLifeBg;
        public String linkUrl;
        public String keyword;
        public String description;
        public String fullColumn;
        public String channelType;
        public String colSubRelID;
        public int colSubType;
        public String showColRead;
        public int hasSubColumn;
        public int topCount;
        public int isHide;
        /** 0 = video list, 2 = opened through ArticleNavigator */
        public int videoType;
        /** 1 = list, otherwise grid (TV/radio) */
        public int columnShowStyle;
        public int linkAppType;
        public String linkmpUserName;
        public String linkmpPath;
        public String linkappAndroidpkg;
        /** live stream of a TV/radio channel */
        public String liveAddress;
        /** the programme on air now */
        public NowSvgInfoBean nowSvgInfo;

        /**
         * Copies the fields NewColumn shares. homePoster, colLifeBg, videoType, columnShowStyle,
         * liveAddress and nowSvgInfo stay behind, so a screen that needs them has to keep the
         * ColumnBean itself.
         */
        public static NewColumn ColumnBean2NewColumn(ColumnBean bean) {
            if (bean == null) {
                return null;
            }
            NewColumn column = new NewColumn();
            column.columnID = bean.columnID;
            column.columnName = bean.columnName;
            column.columnStyle = bean.columnStyle;
            column.imgUrl = bean.imgUrl;
            column.linkUrl = bean.linkUrl;
            column.keyword = bean.keyword;
            column.description = bean.description;
            column.fullColumn = bean.fullColumn;
            column.channelType = bean.channelType;
            column.colSubRelID = bean.colSubRelID;
            column.colSubType = bean.colSubType;
            column.showColRead = bean.showColRead;
            column.hasSubColumn = bean.hasSubColumn;
            column.topCount = bean.topCount;
            column.isHide = bean.isHide;
            column.linkAppType = bean.linkAppType;
            column.linkmpUserName = bean.linkmpUserName;
            column.linkmpPath = bean.linkmpPath;
            column.linkappAndroidpkg = bean.linkappAndroidpkg;
            return column;
        }

        /**
         * The reverse copy of the same shared fields. The fields NewColumn lacks are left at 0 or
         * null, so a round trip from ColumnBean to NewColumn and back loses them.
         */
        public static ColumnBean NewColumn2ColumnBean(NewColumn newColumn) {
            if (newColumn == null) {
                return null;
            }
            ColumnBean bean = new ColumnBean();
            bean.columnID = newColumn.columnID;
            bean.columnName = newColumn.columnName;
            bean.columnStyle = newColumn.columnStyle;
            bean.imgUrl = newColumn.imgUrl;
            bean.linkUrl = newColumn.linkUrl;
            bean.keyword = newColumn.keyword;
            bean.description = newColumn.description;
            bean.fullColumn = newColumn.fullColumn;
            bean.channelType = newColumn.channelType;
            bean.colSubRelID = newColumn.colSubRelID;
            bean.colSubType = newColumn.colSubType;
            bean.showColRead = newColumn.showColRead;
            bean.hasSubColumn = newColumn.hasSubColumn;
            bean.topCount = newColumn.topCount;
            bean.isHide = newColumn.isHide;
            bean.linkAppType = newColumn.linkAppType;
            bean.linkmpUserName = newColumn.linkmpUserName;
            bean.linkmpPath = newColumn.linkmpPath;
            bean.linkappAndroidpkg = newColumn.linkappAndroidpkg;
            return bean;
        }

        /**
         * Getters cover only some fields; the rest are read directly as public fields.
         */
        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getHomePoster() {
            return homePoster;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getDescription() {
            return description;
        }

        public String getFullColumn() {
            return fullColumn;
        }

        public int getHasSubColumn() {
            return hasSubColumn;
        }

        public int getTopCount() {
            return topCount;
        }

        public int getIsHide() {
            return isHide;
        }
    }

    /**
     * A child column as Gson parses it, with the same scalar fields as ColumnBean plus a list of
     * its own children.
     */
    public static class ColumnsBean implements Serializable {
        public int columnID;
        public String columnName;
        public String columnStyle;
        public String imgUrl;
        public String homePoster;
        public String colLifeBg;
        public String linkUrl;
        public String keyword;
        public String description;
        public String fullColumn;
        public String channelType;
        public String colSubRelID;
        public int colSubType;
        public String showColRead;
        public int hasSubColumn;
        public int topCount;
        public int isHide;
        /**
         * videoType and columnShowStyle take the same values as in ColumnBean.
         */
        public int videoType;
        public int columnShowStyle;
        public int linkAppType;
        public String linkmpUserName;
        public String linkmpPath;
        public String linkappAndroidpkg;
        /** live stream of a TV/radio channel; non-empty means it is live */
        public String liveAddress;
        /** the programme on air now */
        public NowSvgInfoBean nowSvgInfo;
        /** Gson fills this with an ArrayList; callers cast it. */
        private List<ColumnBean> columns;

        /**
         * Flattens to ColumnBean first and then to NewColumn, so the grandchild list and the
         * fields NewColumn lacks are dropped; null gives null.
         */
        public static NewColumn ColumnsBean2NewColumn(ColumnsBean bean) {
            return ColumnBean.ColumnBean2NewColumn(columnsBean2TvColumnBean(bean));
        }

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public String getHomePoster() {
            return homePoster;
        }

        public String getColLifeBg() {
            return colLifeBg;
        }

        public int getIsHide() {
            return isHide;
        }

        /**
         * Null when the JSON has no columns array for this child; an empty array gives an empty
         * list.
         */
        public List<ColumnBean> getColumns() {
            return columns;
        }
    }

    /**
     * The programme now on air, parsed by Gson from nowSvgInfo; its times are kept as the server's
     * strings, unparsed.
     */
    public static class NowSvgInfoBean implements Serializable {
        private String title;
        private String createTime;
        private String startTime;
        private String endTime;

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
