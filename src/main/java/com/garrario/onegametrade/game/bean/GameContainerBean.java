/*
 * Holds the gameContainer reply as plain fields with getters and setters; nothing is defaulted or
 * validated, so any part left unset stays null, gamelist included.
 */
package com.garrario.onegametrade.game.bean;

import java.util.List;

/** Reply of gameContainer: a special topic with a title, a description and its games. */
public class GameContainerBean {
    private String title;
    private String description;
    /**
     * Null, not empty, when unset; check before iterating.
     */
    private List<GameList> gamelist;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<GameList> getGamelist() {
        return gamelist;
    }

    public void setGamelist(List<GameList> gamelist) {
        this.gamelist = gamelist;
    }

    /**
     * One game of the topic. genre is "•"-joined and title "+"-joined; the adapter splits both, so
     * neither should be null.
     */
    public static class GameList {
        private String cid;
        private String gameicon;
        private String gamename;
        /**
         * Example: "角色•回合" gives the two pieces 角色 and 回合.
         */
        private String genre;
        /**
         * Example: "送VIP+首充" gives the pieces before and after the plus.
         */
        private String title;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
