package com.galvovex.meishan.welcome.beans;

import java.io.Serializable;

/**
 * A column with its child columns, as the backend serves it.
 */
public class ColumnClassifyResponse implements Serializable {

    public static class ColumnBean implements Serializable {
    }
}
