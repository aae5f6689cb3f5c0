/*
 * Holds one column response parsed from JSON with Gson; objectFromData is the only entry point and
 * turns any parse failure into null, so callers must check for null before reading column, columns
 * or closeApp.
 */
package com.galvovex.meishan.welcome.beans;

import com.galvovex.meishan.bean.NewColumn;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A column and its child columns, as the column list request returns them.
 */
public class ColumnsResponse implements Serializable {
    public NewColumn column;
    public ArrayList<NewColumn> columns;
    /** "1" = the app is switched off remotely */
    public String closeApp;

    public ColumnsResponse() {
    }

    public static ColumnsResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ColumnsResponse.class);
        } catch (Exception e) {
            return null;
        }
    }
}
