/*
 * Mutable serializable holder of strings that describe where a link leads. Every field has a
 * getter and setter except key, which has only a getter.
 */
package com.galvovex.meishan.home.model;

import java.io.Serializable;

/**
 * The link a splash ad or a deep link opens: article id, type, title and extras.
 * Also posted on the EventBus when the splash screen closes.
 */
public class SplashBean implements Serializable {
    private String id;
    private String aid;
    private String ty;
    private String ti;
    /**
     * Held as raw text; nothing in this class parses it.
     */
    private String json;
    private String link;
    /**
     * No setter exists, so no code in this class ever assigns key; it stays null unless filled
     * from outside the setters.
     */
    private String key;
    private String inviteCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTy() {
        return ty;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }

    public String getTi() {
        return ti;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getKey() {
        return key;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
