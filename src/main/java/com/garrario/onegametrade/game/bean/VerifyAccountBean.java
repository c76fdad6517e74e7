/*
 * Serializable data holder for a game account record: game id, name and icon, the platform name
 * and username, a discount value, cid and three more text fields. Each field is a String with a
 * plain getter and setter and no checks. Implementing Serializable lets the whole object be passed
 * as an Intent or Bundle extra.
 */
package com.garrario.onegametrade.game.bean;

import java.io.Serializable;

public class VerifyAccountBean implements Serializable {
    private String gameid;
    private String gamename;
    private String gameicon;
    private String platname;
    /**
     * The discount is held as text, so any calculation with it must parse it first and handle a
     * null or non-numeric value.
     */
    private String n_pay_discount;
    private String plat_username;
    private String cid;
    private String qufu;
    private String juese;
    private String servername;

    /**
     * These three fields and servername have getters and setters like the rest and stay null until
     * set.
     */
    public String getQufu() {
        return qufu;
    }

    public void setQufu(String qufu) {
        this.qufu = qufu;
    }

    public String getJuese() {
        return juese;
    }

    public void setJuese(String juese) {
        this.juese = juese;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public String getPlatname() {
        return platname;
    }

    public void setPlatname(String platname) {
        this.platname = platname;
    }

    public String getN_pay_discount() {
        return n_pay_discount;
    }

    public void setN_pay_discount(String n_pay_discount) {
        this.n_pay_discount = n_pay_discount;
    }

    public String getPlat_username() {
        return plat_username;
    }

    public void setPlat_username(String plat_username) {
        this.plat_username = plat_username;
    }

    public String getCid() {
        return cid;
    }

    /**
     * Setters overwrite without validation, so an empty or null cid is stored as given.
     */
    public void setCid(String cid) {
        this.cid = cid;
    }
}
