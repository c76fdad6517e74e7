/*
 * Carries one listing's fields between the network layer and the list screens, with a plain getter
 * and setter for each field and no checks or conversions; GameListPresenter.indexMore delivers
 * pages of these inside a BaseResult.
 */
package com.garrario.onegametrade.game.bean;

/**
 * One 氪金号 listing of indexMore. status "3" means taken; genre is "•"-joined and must not be null.
 */
public class GameKjBean {
    private String unid;
    private String cid;
    private String status;
    private String gameicon;
    private String title;
    private String gamename;
    /**
     * An int, so it reads as 0 whenever it was never set, while every other field stays null in
     * that case.
     */
    private int free;
    /**
     * A String rather than a number, so an empty or null value is possible and must be handled by
     * whoever formats it.
     */
    private String need_integral;
    private String genre;

    public String getUnid() {
        return unid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public String getNeed_integral() {
        return need_integral;
    }

    public void setNeed_integral(String need_integral) {
        this.need_integral = need_integral;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }
}
