/*
 * Holds one coupon's id, amount, usage condition, range, expiry and claim flag, each with a getter
 * and setter and no logic.
 */
package com.garrario.onegametrade.game.bean;

/** One platform coupon of getPlatCouponList. hasget is 0 while the user can still claim it. */
public class PlatCouponBean {
    private String coupon_id;
    /**
     * amount, use_cdt, range and expiry are all Strings kept as received, so no arithmetic or date
     * handling happens here.
     */
    private String amount;
    private String use_cdt;
    private String range;
    private String expiry;
    /**
     * An int, so an unset flag reads as 0, which the class comment counts as still claimable.
     */
    private int hasget;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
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

    public int getHasget() {
        return hasget;
    }

    public void setHasget(int hasget) {
        this.hasget = hasget;
    }
}
