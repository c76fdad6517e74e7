/*
 * Holds one first-charge offer of a game with a getter and setter per field and no logic;
 * GameListPresenter.dcGamelist3 delivers pages of these for the cid it was given.
 */
package com.garrario.onegametrade.game.bean;

/**
 * One 首充号 listing of a game (dcGamelist3). price and total are decimal Strings; genre is "•"-joined
 * and must not be null.
 */
public class ScBean {
    /**
     * scid identifies this offer and is what BuyOrderPresenter sends as "scid" when paying; cid
     * identifies the game.
     */
    private String scid;
    private String cid;
    private String gameicon;
    private String title;
    private String gamename;
    /**
     * Held as Strings, so they reach the screen exactly as received; any sum or comparison needs
     * parsing first, and a null or empty value would fail to parse.
     */
    private String price;
    private String total;
    private String genre;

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

    public String getGameicon() {
        return gameicon;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }
}
