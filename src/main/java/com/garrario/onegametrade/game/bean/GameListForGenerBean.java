/*
 * Holds one game's id, name, icon, genre and intro with a getter and setter per field and no
 * logic; being Serializable, every field must stay serializable for the bean to travel inside an
 * Intent.
 */
package com.garrario.onegametrade.game.bean;

import java.io.Serializable;

/**
 * One game of a genre (dcGamelist). Serializable because it is passed to GameAccountActivity as the
 * "gameBean" extra.
 */
public class GameListForGenerBean implements Serializable {
    /**
     * With no serialVersionUID declared, the serialized form's version is computed from the class
     * shape, so adding, removing or retyping a field changes it.
     */
    private String gameid;
    private String gamename;
    private String gameicon;
    private String genre;
    private String gameintro;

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

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getGameintro() {
        return gameintro;
    }

    public void setGameintro(String gameintro) {
        this.gameintro = gameintro;
    }
}
