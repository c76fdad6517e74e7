/*
 * Mirrors the gameinfo reply as plain beans with getters and setters: a top level with the listing
 * type, points fields and optional blocks, a game block, one block each for sale, 氪金 and welfare
 * data, the gift cards and the recommendations. Nothing computes or validates; getters return the
 * stored references, so a block or list left unset stays null. Every nested class is Serializable
 * because default serialization writes the whole object graph, and one non-serializable member
 * would make writing the extra throw NotSerializableException.
 */
package com.garrario.onegametrade.game.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of gameinfo. Serializable, nested types included, because it travels as the "gameBean"
 * extra and its recommendation list as the "list" extra. type is 2 (首充号, for sale), 3 (福利号), 4
 * (氪金号) or 5 (折扣号).
 */
public class GameDetailsBean implements Serializable {
    /**
     * With no serialVersionUID declared, Java derives one from the class's shape, so adding or
     * renaming a field changes it and forms written earlier fail to read back.
     */
    private int type;
    /** 1 when claiming costs no points. */
    private int free;
    /** Points needed to claim; null or empty when none. */
    private String need_integral;
    /**
     * Nothing ties the blocks below to type; each stays null when unset, so check the block before
     * reading it, whatever type says.
     */
    private GameinfoBean gameinfo;
    private ScinfoBean scinfo;
    /**
     * Carries its own title and pics besides gameinfo's; nothing here merges them.
     */
    private UnkzinfoBean unkzinfo;
    private FlinfoBean flinfo;
    /**
     * Each Card is bound by GiftAdapter, which reads its name, content and validity text.
     */
    private List<Card> cardlist;
    /**
     * The List object itself must be serializable, as ArrayList is, for the list extra to be
     * written.
     */
    private List<ListDTO> list;

    /**
     * Compared as an int, unlike GameAccountBean's String type; the values 2 to 5 carry the same
     * meanings in both.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    /**
     * Returns the stored reference, not a copy, so changes through it alter this bean and what it
     * will serialize.
     */
    public GameinfoBean getGameinfo() {
        return gameinfo;
    }

    public void setGameinfo(GameinfoBean gameinfo) {
        this.gameinfo = gameinfo;
    }

    public ScinfoBean getScinfo() {
        return scinfo;
    }

    public void setScinfo(ScinfoBean scinfo) {
        this.scinfo = scinfo;
    }

    public UnkzinfoBean getUnkzinfo() {
        return unkzinfo;
    }

    public void setUnkzinfo(UnkzinfoBean unkzinfo) {
        this.unkzinfo = unkzinfo;
    }

    public FlinfoBean getFlinfo() {
        return flinfo;
    }

    public void setFlinfo(FlinfoBean flinfo) {
        this.flinfo = flinfo;
    }

    public List<Card> getCardlist() {
        return cardlist;
    }

    public void setCardlist(List<Card> cardlist) {
        this.cardlist = cardlist;
    }

    /**
     * Returns the live list; mutating it changes the recommendations this bean holds.
     */
    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * The game itself. pics are screenshot URLs; plat_id "3" marks the platform that takes coupons.
     */
    public static class GameinfoBean implements Serializable {
        /**
         * Every field is a String or a List of Strings, all serializable, so the block can travel
         * inside the extra; each stays null when unset.
         */
        private String gameid;
        private String cid;
        /**
         * This title is separate from the listing titles in ScinfoBean and UnkzinfoBean.
         */
        private String title;
        private String gameicon;
        private String gamename;
        private String platname;
        /**
         * A String, so a check for "3" must use equals; == would compare references.
         */
        private String plat_id;
        private String download_url;
        private String client_package_name;
        private String xiazaitishi;
        /**
         * coupontxt also appears on each ListDTO; the two are set independently.
         */
        private String coupontxt;
        private String gamedes;
        private String genre;
        private String linghaoliucheng;
        /**
         * Each entry is one url String, the item type DiaplayChartAdapter and BannerAdapter bind;
         * the List object must be serializable, as ArrayList is.
         */
        private List<String> pics;
        private String video_pic;
        /**
         * video_pic and video_url are independent fields; nothing here requires one when the other
         * is set.
         */
        private String video_url;

        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGameicon() {
            return gameicon;
        }

        public void setGameicon(String gameicon) {
            this.gameicon = gameicon;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getPlatname() {
            return platname;
        }

        public void setPlatname(String platname) {
            this.platname = platname;
        }

        public String getPlat_id() {
            return plat_id;
        }

        public void setPlat_id(String plat_id) {
            this.plat_id = plat_id;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getClient_package_name() {
            return client_package_name;
        }

        public void setClient_package_name(String client_package_name) {
            this.client_package_name = client_package_name;
        }

        public String getXiazaitishi() {
            return xiazaitishi;
        }

        public void setXiazaitishi(String xiazaitishi) {
            this.xiazaitishi = xiazaitishi;
        }

        public String getCoupontxt() {
            return coupontxt;
        }

        public void setCoupontxt(String coupontxt) {
            this.coupontxt = coupontxt;
        }

        public String getGamedes() {
            return gamedes;
        }

        public void setGamedes(String gamedes) {
            this.gamedes = gamedes;
        }

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public String getLinghaoliucheng() {
            return linghaoliucheng;
        }

        public void setLinghaoliucheng(String linghaoliucheng) {
            this.linghaoliucheng = linghaoliucheng;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }

        public String getVideo_pic() {
            return video_pic;
        }

        public void setVideo_pic(String video_pic) {
            this.video_pic = video_pic;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }

    /**
     * Sale data of a 首充号 listing (type 2). price and total are decimal Strings; price is parsed
     * with Double.parseDouble.
     */
    public static class ScinfoBean implements Serializable {
        private String scid;
        private String title;
        /**
         * Double.parseDouble throws NumberFormatException for "" or any non-numeric text and
         * NullPointerException for null, so an unset price fails when parsed; "12.50" gives 12.5.
         */
        private String price;
        /**
         * total is a decimal String like price, and nothing here relates the two.
         */
        private String total;
        /**
         * Kept as text; nothing here parses it, so its format is whatever the reply sends.
         */
        private String n_pay_discount;

        public String getScid() {
            return scid;
        }

        public void setScid(String scid) {
            this.scid = scid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getN_pay_discount() {
            return n_pay_discount;
        }

        public void setN_pay_discount(String n_pay_discount) {
            this.n_pay_discount = n_pay_discount;
        }
    }

    /**
     * Data of a 氪金号 listing. status "3" means claimed; cangettime and logtime are epoch-second
     * Strings ("0" or empty for none).
     */
    public static class UnkzinfoBean implements Serializable {
        /**
         * Separate from GameinfoBean.title and ScinfoBean.title; each block carries its own.
         */
        private String title;
        /**
         * Compare with equals("3"), as the value is a String.
         */
        private String status;
        /**
         * Seconds, not milliseconds: 60 means one minute after the epoch and must become 60000
         * before comparing with System.currentTimeMillis(); check for "0" or empty before parsing.
         */
        private String cangettime;
        /**
         * Same epoch-second format as cangettime; 3600 is one hour after the epoch, 3600000
         * milliseconds.
         */
        private String logtime;
        /**
         * paytotal is kept as text; nothing here parses it.
         */
        private String paytotal;
        private String servername;
        /**
         * Same url-list shape as GameinfoBean.pics, so the same adapters can show it.
         */
        private List<String> pics;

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

        public String getCangettime() {
            return cangettime;
        }

        public void setCangettime(String cangettime) {
            this.cangettime = cangettime;
        }

        public String getLogtime() {
            return logtime;
        }

        public void setLogtime(String logtime) {
            this.logtime = logtime;
        }

        public String getPaytotal() {
            return paytotal;
        }

        public void setPaytotal(String paytotal) {
            this.paytotal = paytotal;
        }

        public String getServername() {
            return servername;
        }

        public void setServername(String servername) {
            this.servername = servername;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }
    }

    /**
     * Welfare data of a 福利号 game: its cid (used for the platform coupon list) and the welfare text.
     */
    public static class FlinfoBean implements Serializable {
        /**
         * Separate from GameinfoBean's cid; nothing here says whether the two match.
         */
        private String cid;
        private String fldes;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getFldes() {
            return fldes;
        }

        public void setFldes(String fldes) {
            this.fldes = fldes;
        }
    }

    /** One gift card of the game. */
    public static class Card implements Serializable {
        /**
         * cardid is the one field GiftAdapter does not display.
         */
        private String cardid;
        private String cardname;
        private String cardcontent;
        /** Validity text shown with the claimed card. */
        private String youxiaoqi;

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public String getCardname() {
            return cardname;
        }

        public void setCardname(String cardname) {
            this.cardname = cardname;
        }

        public String getCardcontent() {
            return cardcontent;
        }

        public void setCardcontent(String cardcontent) {
            this.cardcontent = cardcontent;
        }

        public String getYouxiaoqi() {
            return youxiaoqi;
        }

        public void setYouxiaoqi(String youxiaoqi) {
            this.youxiaoqi = youxiaoqi;
        }
    }

    /**
     * One recommended game; also the row type of dcGameLike. genre is "•"-joined and must not be
     * null.
     */
    public static class ListDTO implements Serializable {
        /**
         * Unlike GameinfoBean, a recommendation carries its own unid, points cost and free flag
         * alongside the game fields.
         */
        private String unid;
        private String cid;
        private String gameicon;
        private String title;
        private String gamename;
        private String coupontxt;
        /**
         * The same String cost and int free pair as the top level, kept separately for each row.
         */
        private String need_integral;
        private int free;
        /**
         * Example: "休闲•益智" splits into 休闲 and 益智.
         */
        private String genre;

        public String getUnid() {
            return unid;
        }

        public void setUnid(String unid) {
            this.unid = unid;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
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

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getCoupontxt() {
            return coupontxt;
        }

        public void setCoupontxt(String coupontxt) {
            this.coupontxt = coupontxt;
        }

        public String getNeed_integral() {
            return need_integral;
        }

        public void setNeed_integral(String need_integral) {
            this.need_integral = need_integral;
        }

        public int getFree() {
            return free;
        }

        public void setFree(int free) {
            this.free = free;
        }

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }
    }
}
