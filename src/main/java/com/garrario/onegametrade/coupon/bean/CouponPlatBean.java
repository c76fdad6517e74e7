/*
 * Getter/setter holder for one game row of the platform coupon list; every field is a String and
 * nothing is checked or converted.
 */
package com.garrario.onegametrade.coupon.bean;

/**
 * A game with platform coupons (selectCouponPlat). title joins the coupon labels with "+"; total
 * and num are Strings.
 */
public class CouponPlatBean {
    private String cid;
    private String gameicon;
    private String gamename;
    private String genre;
    /**
     * Example: labels A and B arrive as "A+B"; split on "\\+" to get them back, since a bare + is
     * a regex quantifier.
     */
    private String title;
    /**
     * Text counts: parse with Integer.parseInt before adding or comparing; null or non-digit text
     * throws NumberFormatException.
     */
    private String total;
    private String num;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getGameicon() {
        return gameicon;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
