/*
 * Plain holder for one hot-search game: four String fields with a getter and setter each and no
 * checks. HomePresenter.selecthot receives a list of these and posts it tagged 6.
 */
package com.garrario.onegametrade.home.bean;

/** One hot search entry of selecthot. */
public class SelecthotBean {
    /**
     * The ids are Strings, so compare them with equals, not ==.
     */
    private String gameid;
    private String gamename;
    private String gameicon;
    private String cid;

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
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

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
