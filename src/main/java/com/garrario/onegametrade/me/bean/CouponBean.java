package com.garrario.onegametrade.me.bean;

import java.io.Serializable;

/**
 * A coupon the user holds. Serializable because lists of it travel as the "couponData" extra.
 * is_used "0" means unused; expiry_end is epoch seconds as a String.
 */
public class CouponBean implements Serializable {
    /**
     * Passed with the code to onCopy when the user copies it.
     */
    private String coupon_id;
    /** Game the coupon is for. */
    private String cid;
    /** Code the user copies to redeem it. */
    private String code;
    private String coupon_name;
    /**
     * Shown after "￥" in the pop and as a bare number in the list.
     */
    private String amount;
    private String use_cdt;
    /**
     * Shown after "适用游戏：" in the pop.
     */
    private String range;
    /**
     * Display text only; expiry_end decides whether the coupon has expired.
     */
    private String expiry;
    /**
     * Must parse as a long for unused coupons, as MyCouponAdapter compares it with the current
     * time in seconds.
     */
    private String expiry_end;
    /**
     * MyCouponAdapter treats any value but "0", null included, as used.
     */
    private String is_used;
    /** Game account the coupon was granted to. */
    private String username;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUse_cdt() {
        return use_cdt;
    }

    public void setUse_cdt(String use_cdt) {
        this.use_cdt = use_cdt;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getExpiry_end() {
        return expiry_end;
    }

    public void setExpiry_end(String expiry_end) {
        this.expiry_end = expiry_end;
    }

    public String getIs_used() {
        return is_used;
    }

    public void setIs_used(String is_used) {
        this.is_used = is_used;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
