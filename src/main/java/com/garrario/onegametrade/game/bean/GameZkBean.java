/*
 * Holds one discount game entry with a getter and setter per field and no logic;
 * GameListPresenter.indexMore4 delivers pages of these, narrowed by genre id when one is given.
 */
package com.garrario.onegametrade.game.bean;

/** One 折扣号 game of indexMore4. genre is "•"-joined and must not be null. */
public class GameZkBean {
    private String cid;
    private String gameicon;
    /**
     * title is kept apart from gamename, so a screen can show both; neither is checked or derived
     * from the other here.
     */
    private String title;
    private String gamename;
    private String genre;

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

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }
}
