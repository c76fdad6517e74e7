package com.garrario.onegametrade.me.bean;

import java.util.List;

/**
 * Reply of userCenter, cached by MMkvUtils. integral and pingtaibi are decimal Strings that callers
 * parse with Double.parseDouble.
 */
public class UserCenter {
    private String username;
    private String nickname;
    private String headimg;
    /** Points balance. */
    private String integral;
    /** Wallet balance in yuan. */
    private String pingtaibi;
    /** 1 once the daily platform card was claimed, else 0. */
    private int cardfuli;
    /** 1 when the user already signed in today, else 0. */
    private int sign;
    /** Lines of the points ticker. */
    private List<String> user_integral_list;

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

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getPingtaibi() {
        return pingtaibi;
    }

    public void setPingtaibi(String pingtaibi) {
        this.pingtaibi = pingtaibi;
    }

    public int getCardfuli() {
        return cardfuli;
    }

    public void setCardfuli(int cardfuli) {
        this.cardfuli = cardfuli;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public List<String> getUser_integral_list() {
        return user_integral_list;
    }

    public void setUser_integral_list(List<String> user_integral_list) {
        this.user_integral_list = user_integral_list;
    }
}
