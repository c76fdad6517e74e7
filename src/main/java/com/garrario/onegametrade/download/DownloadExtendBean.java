package com.garrario.onegametrade.download;

/**
 * Game data stored as JSON in an Aria task's extend field, so the download screen can open or
 * install the game later.
 */
public class DownloadExtendBean {
    /**
     * camelCase, unlike the others. Gson stores the field name as the JSON key, so renaming it
     * loses the value for tasks saved before.
     */
    private String gameId;
    private String game_name;
    private String game_icon;
    private String download_url;
    /**
     * The download screen checks this to choose "打开" over "安装".
     */
    private String package_name;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
}
