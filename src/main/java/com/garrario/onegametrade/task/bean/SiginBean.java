package com.garrario.onegametrade.task.bean;

/** Reply of communitySign: the points the sign-in added. */
public class SiginBean {
    /**
     * Kept as the String received; nothing here parses it.
     */
    private String integral;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
