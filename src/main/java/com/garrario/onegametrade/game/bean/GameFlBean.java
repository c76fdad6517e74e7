/*
 * Plain data holder for one game entry. Every field is a String with a getter, and all but unid
 * have a setter; the class has no logic. Fields stay null until something assigns them, so callers
 * must check before splitting or parsing any value.
 */
package com.garrario.onegametrade.game.bean;

public class GameFlBean {

    /**
     * All values are kept as raw strings, including the id-like fields, so numeric use needs
     * parsing by the caller.
     */
    private String gamename;
    private String gameicon;
    private String client_type;
    private String title;
    private String coupontxt;
    private String cid;
    private String unid;
    private String gameintro;
    private String genre_id;
    private String genre_id2;
    private String bili;
    private String genre;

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

    public String getClient_type() {
        return client_type;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoupontxt() {
        return coupontxt;
    }

    public void setCoupontxt(String coupontxt) {
        this.coupontxt = coupontxt;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
    /**
     * unid has no setter, so nothing in this class writes it; it keeps whatever value was set from
     * outside or stays null.
     */
    public String getUnid() {
        return unid;
    }

    public String getGameintro() {
        return gameintro;
    }

    public void setGameintro(String gameintro) {
        this.gameintro = gameintro;
    }

    public String getGenre_id() {
        return genre_id;
    }

    public void setGenre_id(String genre_id) {
        this.genre_id = genre_id;
    }

    public String getGenre_id2() {
        return genre_id2;
    }

    public void setGenre_id2(String genre_id2) {
        this.genre_id2 = genre_id2;
    }

    public String getBili() {
        return bili;
    }

    public void setBili(String bili) {
        this.bili = bili;
    }

    /**
     * The genre is stored exactly as given; nothing here splits or checks it.
     */
    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }
}
