/*
 * Carries the city and district of an IP-based lookup. With no setters or constructor, its fields
 * are filled only by reflective deserialization; otherwise both getters return null.
 */
package com.galvovex.meishan.welcome.beans;

import java.io.Serializable;

/**
 * The address that an IP lookup gives.
 */
public class IPLBSAddressBean implements Serializable {
    private String city;
    private String district;

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
