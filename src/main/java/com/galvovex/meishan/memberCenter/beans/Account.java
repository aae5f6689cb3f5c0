package com.galvovex.meishan.memberCenter.beans;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The logged-in account, as the cached "login" entry holds it in JSON.
 */
public class Account implements Serializable {
    private String sid;

    public static Account objectFromData(String str) {
        try {
            return new Gson().fromJson(str, Account.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getSid() {
        return sid;
    }
}
