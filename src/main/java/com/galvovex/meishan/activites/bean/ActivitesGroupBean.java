/*
 * Gson fills these fields from each entry of the getActivityGroups "list"; callers only read them
 * through the getters.
 */
package com.galvovex.meishan.activites.bean;

import java.io.Serializable;

/**
 * A group (tab) of the activities screen.
 */
public class ActivitesGroupBean implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
