package com.galvovex.meishan.welcome.beans;

/**
 * The address that an IP lookup gives.
 */
public class IPLBSAddressBean {
}
