/*
 * Plain holder with no logic: three strings, uid, token and username, filled from the reply and
 * read and written only through their getters and setters.
 */
package com.garrario.onegametrade.main.bean;

/** Reply of autoLogin: the signed-in user's id and token. */
public class AuthLoginBean {
    private String uid;
    private String token;
    private String username;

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
}
