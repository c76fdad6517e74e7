package com.garrario.onegametrade.me.bean;

/** Reply of orderinfo: one order in full, the list row's fields plus price and pay type. */
public class OrderInfoBean extends MyOrderBean {
    private String price;
    /** "1" wallet, "2" Alipay, "3" WeChat. */
    private String paytype;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }
}
