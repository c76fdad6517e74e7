package com.garrario.onegametrade.main.bean;

import com.garrario.onegametrade.kefu.JumpAppActionBean;

/** Reply of init: the switches the app reads before it picks its home tab. */
public class AppInitBean {
    /** 1 selects the new home page (HomeFragment2). */
    private int newindex;
    /** "2" turns on downloads and coupon-code copying. */
    private String status;
    /** 1 lets the daily voucher popup open. */
    private int dakaitanchuang;
    /** 1 shows the floating icon described by home_fb. */
    private int dakaifubiao;
    /** The floating icon: its image (pic) and the jump it opens; may be null. */
    private JumpAppActionBean home_fb;
    /** Order of the home sections as digits, e.g. "12345"; empty for the default order. */
    private String lbsort;
    /** "2" hides the paid listing types in the account filter. */
    private String fufei_swite;

    /**
     * This is 0 when the reply omits it, so the new home page stays off unless the server sends 1.
     */
    public int getNewindex() {
        return newindex;
    }

    public void setNewindex(int newindex) {
        this.newindex = newindex;
    }

    /**
     * This is null when omitted, and null never equals "2".
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getDakaitanchuang() {
        return dakaitanchuang;
    }

    public void setDakaitanchuang(int dakaitanchuang) {
        this.dakaitanchuang = dakaitanchuang;
    }

    /**
     * An int left out of the reply stays 0, which keeps the switch off.
     */
    public int getDakaifubiao() {
        return dakaifubiao;
    }

    public void setDakaifubiao(int dakaifubiao) {
        this.dakaifubiao = dakaifubiao;
    }

    public JumpAppActionBean getHome_fb() {
        return home_fb;
    }

    public void setHome_fb(JumpAppActionBean home_fb) {
        this.home_fb = home_fb;
    }

    /**
     * This may be null. StartActivity stores "" in its place.
     */
    public String getLbsort() {
        return lbsort;
    }

    public void setLbsort(String lbsort) {
        this.lbsort = lbsort;
    }

    /**
     * This may be null. StartActivity stores "" in its place.
     */
    public String getFufei_swite() {
        return fufei_swite;
    }

    public void setFufei_swite(String fufei_swite) {
        this.fufei_swite = fufei_swite;
    }
}
