/*
 * Gson fills these fields from each entry of the getActivityList "list", and the list fragment
 * reads them to fill one row.
 */
package com.galvovex.meishan.activites.bean;

import java.io.Serializable;

/**
 * One activity of a group's list.
 */
public class ActivitesListBean implements Serializable {
    /**
     * Also serves as the list adapter's row id.
     */
    private int activityID;
    private String title;
    /**
     * When StringUtils.isEmpty accepts it, the row shows no cover image.
     */
    private String imgUrl;
    private String beginTime;
    private String endTime;
    private String address;

    public int getActivityID() {
        return activityID;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAddress() {
        return address;
    }
}
