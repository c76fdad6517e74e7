/*
 * Holds one game entry of the first-charge list, its cid, name, icon and genre, each with a getter
 * and setter and no logic; GameListPresenter.indexMore3 delivers pages of these, and cid is the
 * kind of key GameListPresenter.dcGamelist3 filters by.
 */
package com.garrario.onegametrade.game.bean;

/** One game that has 首充号 listings (indexMore3). genre is "•"-joined and must not be null. */
public class GameScBean {
    private String cid;
    private String gamename;
    private String gameicon;
    private String genre;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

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

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }
}
