/*
 * Holds one claimed gift card as five Strings with plain getters and setters; nothing here parses,
 * checks or formats them.
 */
package com.garrario.onegametrade.me.bean;

/** One gift card the user claimed (userCard). */
public class UserCardBean {
    /**
     * Every field starts out null, and each getter returns its field exactly as last set.
     */
    private String cardid;
    private String gamename;
    private String cardcontent;
    private String youxiaoqi;
    private String card;

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getCardcontent() {
        return cardcontent;
    }

    public void setCardcontent(String cardcontent) {
        this.cardcontent = cardcontent;
    }

    public String getYouxiaoqi() {
        return youxiaoqi;
    }

    public void setYouxiaoqi(String youxiaoqi) {
        this.youxiaoqi = youxiaoqi;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }
}
