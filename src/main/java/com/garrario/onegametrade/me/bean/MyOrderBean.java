/*
 * Carries one order as plain Strings for the order list, and OrderInfoBean extends it for the
 * detail reply. The screens interpret the values: status "1" reads as paid, scid picks recharge or
 * purchase, addtime is turned into milliseconds, and paytotal gets a ￥ prefix. No field is parsed
 * or checked here.
 */
package com.garrario.onegametrade.me.bean;

/**
 * One order of myorder. A recharge row reopens the recharge screen; a purchase row shows the bought
 * account.
 */
public class MyOrderBean {
    /**
     * The key MyOrderPresenter.orderinfo sends to fetch this order in full; the recharge detail
     * screen takes it as its extra.
     */
    private String payid;
    /** "0" marks a recharge order; any other value is a purchase. */
    private String scid;
    private String cid;
    private String gameid;
    private String gamename;
    /**
     * Loaded with the game placeholder drawable in both the list row and the detail screen.
     */
    private String gameicon;
    /**
     * The detail screen appends 折 to it as sent, so "8" shows as "8折".
     */
    private String discount;
    /**
     * Shown in the list after the 账号： label.
     */
    private String plat_username;
    private String password;
    private String platname;
    private String qufu;
    private String juese;
    /**
     * Shown with a ￥ prefix exactly as received, so "30.00" shows as "￥30.00".
     */
    private String paytotal;
    /**
     * "1" reads as 已完成 and shows the row's action button; every other value, null included, reads
     * as 待支付.
     */
    private String status;
    /** Epoch seconds as a String. */
    private String addtime;

    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public String getScid() {
        return scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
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

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPlat_username() {
        return plat_username;
    }

    public void setPlat_username(String plat_username) {
        this.plat_username = plat_username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPlatname() {
        return platname;
    }

    public void setPlatname(String platname) {
        this.platname = platname;
    }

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

    public String getPaytotal() {
        return paytotal;
    }

    public void setPaytotal(String paytotal) {
        this.paytotal = paytotal;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
