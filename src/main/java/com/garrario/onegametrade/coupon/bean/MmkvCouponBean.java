/*
 * Pairs a coupon id with a begin-time string. Both are given to the constructor and can be changed
 * through their setters.
 */
package com.garrario.onegametrade.coupon.bean;

public class MmkvCouponBean {
    private String coupon_id;

    public MmkvCouponBean(String coupon_id, String begintime) {
        this.coupon_id = coupon_id;
        this.begintime = begintime;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    private String begintime;
}
