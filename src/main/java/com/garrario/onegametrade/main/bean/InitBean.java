/*
 * Plain holder of the two strings of that reply, status and msg, with a getter and a setter for
 * each and no logic.
 */
package com.garrario.onegametrade.main.bean;

/** Reply of marketInit, the channel start-up report. */
public class InitBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
