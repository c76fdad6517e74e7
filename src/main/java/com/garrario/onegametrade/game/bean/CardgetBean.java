package com.garrario.onegametrade.game.bean;

/** Reply of getcard: the gift-card code that was claimed, shown by CardPop. */
public class CardgetBean {
    /**
     * Null until set, so a reply without a card leaves it null.
     */
    private String card;

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }
}
