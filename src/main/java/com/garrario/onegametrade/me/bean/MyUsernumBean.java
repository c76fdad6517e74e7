/*
 * Carries one game account as plain Strings for MyUserNumAdapter, which shows the game, the
 * platform, the numbered username and the password, and decides the 续充 button from discount. Each
 * field is stored and returned unchanged.
 */
package com.garrario.onegametrade.me.bean;

/**
 * One game account of the user (myUsernum). xuhao is the account's number shown as "[S…]" before
 * the username.
 */
public class MyUsernumBean {
    private String unid;
    private String id;
    private String xuhao;
    /**
     * Shown after the tag built from xuhao: xuhao "2" and username "abc" show as "[S2]abc".
     */
    private String username;
    /**
     * Shown in full after the 密码： label in the account row.
     */
    private String password;
    private String cid;
    private String gameid;
    private String gamename;
    /**
     * Loaded by GlideUtils with the game placeholder drawable.
     */
    private String gameicon;
    /**
     * Shown wrapped in square brackets, so "abc" shows as "[abc]".
     */
    private String platname;
    private String servername;
    /** Recharge discount in tenths, e.g. "8" for 80%. */
    private String discount;

    public String getUnid() {
        return unid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXuhao() {
        return xuhao;
    }

    public void setXuhao(String xuhao) {
        this.xuhao = xuhao;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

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

    public String getPlatname() {
        return platname;
    }

    public void setPlatname(String platname) {
        this.platname = platname;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    /**
     * Only emptiness matters to MyUserNumAdapter: null or "" hides 续充, and any other value shows
     * it.
     */
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
