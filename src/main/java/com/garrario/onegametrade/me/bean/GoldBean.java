/*
 * Holds one platform-coin history entry as three Strings with plain getters and setters, none of
 * them parsed or checked here.
 */
package com.garrario.onegametrade.me.bean;

/** One record of goldRecord, the platform-coin history. */
public class GoldBean {
    private String title;
    /**
     * Kept as the String received; nothing in this class turns it into a number.
     */
    private String amount;
    /** Epoch seconds as a String. */
    private String addtime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
