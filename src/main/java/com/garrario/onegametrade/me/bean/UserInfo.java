/*
 * Holds the signed-in user as five Strings with plain getters and setters, storing and returning
 * each value unchanged.
 */
package com.garrario.onegametrade.me.bean;

/** The signed-in user, as login returns it and MMkvUtils keeps it. */
public class UserInfo {
    private String uid;
    /**
     * Kept exactly as given; this class does not check or change it.
     */
    private String token;
    private String username;
    private String nickname;
    private String headimg;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
