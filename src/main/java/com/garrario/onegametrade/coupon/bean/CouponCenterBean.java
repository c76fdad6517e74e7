package com.garrario.onegametrade.coupon.bean;

/**
 * A coupon that can be exchanged for points (couponList). pft and cdt are amounts as Strings;
 * user_limit_count and kucun are Strings because they go straight to setText.
 */
public class CouponCenterBean {
    /**
     * Ids and amounts stay Strings and go to the view as they arrive.
     */
    private String coupon_id;
    private String title;
    private String coupon_name;
    /** Amount off. */
    private String pft;
    /** Minimum spend. */
    private String cdt;
    private String expiry;
    /** Points the exchange costs. */
    private double need_amount;
    /**
     * Kept a String because TextView.setText(int) would read a number as a resource id.
     */
    private String user_limit_count;
    /** Stock left. */
    private String kucun;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getPft() {
        return pft;
    }

    public void setPft(String pft) {
        this.pft = pft;
    }

    public String getCdt() {
        return cdt;
    }

    public void setCdt(String cdt) {
        this.cdt = cdt;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public double getNeed_amount() {
        return need_amount;
    }

    public void setNeed_amount(double need_amount) {
        this.need_amount = need_amount;
    }

    public String getUser_limit_count() {
        return user_limit_count;
    }

    public void setUser_limit_count(String user_limit_count) {
        this.user_limit_count = user_limit_count;
    }

    public String getKucun() {
        return kucun;
    }

    public void setKucun(String kucun) {
        this.kucun = kucun;
    }
}
