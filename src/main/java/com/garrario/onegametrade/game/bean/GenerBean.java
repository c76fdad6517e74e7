package com.garrario.onegametrade.game.bean;

/**
 * A game genre tab. setGenre_name returns this so a local "全部" tab can be built in one expression;
 * that tab has a null genre_id.
 */
public class GenerBean {
    private String genre_id;
    private String genre_name;

    public String getGenre_id() {
        return genre_id;
    }

    public void setGenre_id(String genre_id) {
        this.genre_id = genre_id;
    }

    public String getGenre_name() {
        return genre_name;
    }

    /**
     * Allows new GenerBean().setGenre_name("全部"). Its genre_id stays null, which indexMore2 and
     * indexMore4 leave out of the request.
     */
    public GenerBean setGenre_name(String genre_name) {
        this.genre_name = genre_name;
        return this;
    }
}
