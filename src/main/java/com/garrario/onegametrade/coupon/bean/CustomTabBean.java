package com.garrario.onegametrade.coupon.bean;

/**
 * A tab of the coupon center, built on the client: "全部", a custom tab (cids) or a genre tab
 * (genre_id).
 */
public class CustomTabBean {
    /**
     * cids is set for a custom tab and genre_id for a genre tab. The "全部" tab needs neither.
     */
    private String title;
    private String cids;
    private String genre_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCids() {
        return cids;
    }

    public void setCids(String cids) {
        this.cids = cids;
    }

    public String getGenre_id() {
        return genre_id;
    }

    public void setGenre_id(String genre_id) {
        this.genre_id = genre_id;
    }
}
