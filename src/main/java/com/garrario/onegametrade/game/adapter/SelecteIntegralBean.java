package com.garrario.onegametrade.game.adapter;

/**
 * One points-deduction tier of the recharge screen: m yuan off for i points. use marks the leading
 * "不使用积分" row, whose m and i stay 0.
 */
public class SelecteIntegralBean {
    private int m;
    private int i;
    private boolean use;

    /**
     * For the "不使用积分" row: m and i stay 0.
     */
    public SelecteIntegralBean() {
    }

    /**
     * For a real tier; use stays false until set.
     */
    public SelecteIntegralBean(int m, int i) {
        this.m = m;
        this.i = i;
    }

    public int getM() {
        return m;
    }

    public void setM(int m) {
        this.m = m;
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public boolean isUse() {
        return use;
    }

    public void setUse(boolean use) {
        this.use = use;
    }
}
