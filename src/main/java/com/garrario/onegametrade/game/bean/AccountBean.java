package com.garrario.onegametrade.game.bean;

/**
 * Reply of usernumget: the game account handed to the user. All fields are Strings and may be null.
 */
public class AccountBean {
    /** The user's record of the claimed account (what myUsernum lists and getPlatCouponCard takes). */
    private String unid;
    /**
     * username and password are the login for the handed-out account, kept as the Strings the
     * reply carries.
     */
    private String username;
    private String password;

    public String getUnid() {
        return unid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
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
}
