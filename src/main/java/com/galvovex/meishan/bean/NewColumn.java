package com.galvovex.meishan.bean;

import java.io.Serializable;

/**
 * A column of the site, as the backend serves it.
 */
public class NewColumn implements Serializable {
    public int columnID;
    public String columnName;
    public String columnStyle;
    public String imgUrl;
    public String imgUrlUncheck;
}
