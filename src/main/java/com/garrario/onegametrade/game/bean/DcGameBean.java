package com.garrario.onegametrade.game.bean;

/** One game row of the search reply. All fields are Strings and may be null. */
public class DcGameBean {
    /**
     * Ids are Strings, so compare them with equals rather than ==. gameid and cid are separate,
     * and neither is derived from the other here.
     */
    private String gameid;
    private String gamename;
    private String gameicon;
    private String cid;
    /** Genre names joined with "•", left unsplit. */
    private String genre;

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

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }
}
