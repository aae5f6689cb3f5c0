/*
 * Nests child columns to any depth: each ColumnsBeanX keeps its children in a SubColumns wrapper
 * whose list holds further ColumnsBeanX. The outer class has no fields and only groups the two
 * types.
 */
package com.galvovex.meishan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The child columns of a service column, each with its own children.
 */
public class SunColumnsBean implements Serializable {

    public static class ColumnsBeanX implements Serializable {
        public int columnID;
        public String columnName;
        public String columnStyle;
        public String imgUrl;
        public String linkUrl;
        public String keyword;
        public String description;
        public String channelType;
        public int isHide;
        public int topCount;
        public int hasSubColumn;
        public int defaultSwitchPostion;
        public int colSubType;
        public String colSubRelID;
        public int linkAppType;
        public String linkmpUserName;
        public String linkmpPath;
        public String linkappAndroidpkg;
        /** the children, wrapped as {"columns":[...]} */
        public SubColumns columns;

        public String getColSubRelID() {
            return colSubRelID;
        }
    }

    public static class SubColumns implements Serializable {
        /**
         * May be null or empty for a column with no children.
         */
        public List<ColumnsBeanX> columns;
    }
}
