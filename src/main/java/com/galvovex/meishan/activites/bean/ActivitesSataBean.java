package com.galvovex.meishan.activites.bean;

import java.io.Serializable;

/**
 * An activity's statistics.
 */
public class ActivitesSataBean implements Serializable {
}
