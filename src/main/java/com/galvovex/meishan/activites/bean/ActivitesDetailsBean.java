package com.galvovex.meishan.activites.bean;

import java.io.Serializable;

/**
 * The details of one activity.
 */
public class ActivitesDetailsBean implements Serializable {
}
