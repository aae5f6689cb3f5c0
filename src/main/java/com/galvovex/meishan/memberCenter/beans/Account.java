/*
 * Holds the logged-in account, which Gson maps to and from JSON by field name. It has two static
 * helpers: objectFromData parses a cached string, and getPostUserInfo serialises an account
 * together with a pwd entry. The class is Serializable, so an instance can be written to a Bundle
 * or Intent.
 */
package com.galvovex.meishan.memberCenter.beans;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * The logged-in account, as the cached "login" entry holds it in JSON.
 */
public class Account implements Serializable {
    private String sid;
    private int uid;
    /** account type; above 0 may need a bound phone */
    private int uType;
    private String nickName;
    private String mobile;
    private String faceUrl;
    private String address;
    private int scores;
    private int inviteNum;
    private boolean success;
    private boolean isThirdPartyLogin;

    /**
     * Any parse failure returns null instead of throwing, so callers must null-check the result.
     */
    public static Account objectFromData(String str) {
        try {
            return new Gson().fromJson(str, Account.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The password digest sent to web pages with the user info. No password is kept on the
     * device in this build, so it is empty.
     */
    public static String getAesToMd5Pwd(Context context) {
        return "";
    }

    /** The account as the JSON that web pages take in postUserInfo(...). */
    public static String getPostUserInfo(Account account, String pwd) {
        if (account == null) {
            return "";
        }
        // Gson writes each field under its field name and, by default, leaves out null ones. An
        // account with uid 7 and no nickname gives {"uid":7,...} without nickName, and pwd is then
        // appended.
        JsonObject json = new Gson().toJsonTree(account).getAsJsonObject();
        // A null pwd is sent as "", so the pwd key is always present.
        json.addProperty("pwd", pwd == null ? "" : pwd);
        return json.toString();
    }

    public String getSid() {
        return sid;
    }

    public int getUid() {
        return uid;
    }

    public int getuType() {
        return uType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isIsThirdPartyLogin() {
        return isThirdPartyLogin;
    }
}
