package com.garrario.onegametrade.game.bean;

/** Reply of aliPay: the signed order string handed unchanged to the Alipay SDK's PayTask.payV2. */
public class AliPayBean {
    /**
     * Pass it on unaltered; any change breaks the string's signature.
     */
    private String pay_str;

    public String getPay_str() {
        return pay_str;
    }

    public void setPay_str(String pay_str) {
        this.pay_str = pay_str;
    }
}
