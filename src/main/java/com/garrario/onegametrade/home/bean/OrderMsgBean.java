/*
 * Plain holder for one message, with a getter and setter per field and no checks, so any field may
 * be null. HomePresenter.msgKefumsg receives a list of these and posts it tagged 8.
 */
package com.garrario.onegametrade.home.bean;

/** One message of msgKefumsg, the user's message list. */
public class OrderMsgBean {
    private String id;
    private String title;
    private String content;
    /** Epoch seconds as a String. */
    private String addtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returned unparsed; to use it as a Java time it needs Long.parseLong and a factor of 1000,
     * since Java counts milliseconds.
     */
    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
