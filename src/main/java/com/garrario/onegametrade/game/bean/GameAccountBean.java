package com.garrario.onegametrade.game.bean;

/**
 * One listing of a game's accounts (dcGamelist2). type is kept as a String ("2" 首充号, "3" 福利号, "4"
 * 氪金号, "5" 折扣号) because callers compare it with String literals.
 */
public class GameAccountBean {
    /**
     * Compare as "2".equals(type), so a null type counts as no match instead of a
     * NullPointerException.
     */
    private String type;
    private String cid;
    private String unid;
    private String gamename;
    private String gameicon;
    private String title;
    /** "3" means the listing was already taken. */
    private String status;
    /**
     * price and total are decimal text; parse them before comparing, e.g.
     * Double.parseDouble("12.50") gives 12.5.
     */
    private String price;
    private String total;
    /** 1 when the account is free, so the points cost is shown struck through. */
    private int free;
    /**
     * Text, while free is an int. It may be null or empty, so check before parsing it as a number.
     */
    private String need_integral;
    /** Genre names joined with "•"; split by the adapter. */
    private String genre;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUnid() {
        return unid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public String getNeed_integral() {
        return need_integral;
    }

    public void setNeed_integral(String need_integral) {
        this.need_integral = need_integral;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }
}
