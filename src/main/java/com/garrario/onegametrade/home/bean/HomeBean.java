/*
 * Holds the home page reply as plain fields with getters and setters: one list per section plus
 * the nested item types. Banner, navigation and inserted-picture items extend JumpAppActionBean,
 * so each carries its own jump fields and picture. Nothing here validates or changes the data;
 * display rules such as replacing "+" with spaces live in the adapters that bind these items.
 */
package com.garrario.onegametrade.home.bean;

import com.garrario.onegametrade.kefu.JumpAppActionBean;
import java.util.List;

/**
 * Reply of indexPage2103, the home page. Each list feeds one section and a null list skips it.
 * The newest-games section shows sxlist; zxlist is read by nothing.
 */
public class HomeBean {
    /**
     * Banner slides; ImageAdapter takes a list of this item type.
     */
    private List<SliderListDTO> slider_list;
    /**
     * Navigation entries, each a title plus the fields inherited from JumpAppActionBean.
     */
    private List<TutuiList> tutui_list;
    /**
     * Holds the same item type as sxlist.
     */
    private List<SxlistDTO> zxlist;
    /**
     * Newly listed 氪金号 items, the type TodayNewAdapter binds.
     */
    private List<SxlistDTO> sxlist;
    /**
     * Hot 福利号 items, bound by both HotMoneyAdapter for rows and HotMoneyAdapter2 for grid cells.
     */
    private List<BplistDTO> bplist;
    /**
     * Free-coupon games, bound by both MainFeiAdapter and MainFeiAdapter2.
     */
    private List<mfnlist> mfnlist;
    private List<BpzklistDTO> bpzklist;
    /**
     * Genre entries, each holding an id, a name and a picture.
     */
    private List<GenrelistDTO> genrelist;
    /**
     * Daily-coupon time slots, each with its own nested coupon list.
     */
    private List<DaycouponList> daycouponlist;
    private List<ChapingList> chaping_list;
    private List<Sclist> sclist;

    /**
     * Each getter here returns the stored reference itself, not a copy, and returns null when the
     * reply had no such list. A change made through the returned list changes this bean too.
     */
    public List<SliderListDTO> getSlider_list() {
        return slider_list;
    }

    /**
     * Each setter here stores the given reference as is, with no null check or copy.
     */
    public void setSlider_list(List<SliderListDTO> slider_list) {
        this.slider_list = slider_list;
    }

    public List<TutuiList> getTutui_list() {
        return tutui_list;
    }

    public void setTutui_list(List<TutuiList> tutui_list) {
        this.tutui_list = tutui_list;
    }

    public List<SxlistDTO> getZxlist() {
        return zxlist;
    }

    public void setZxlist(List<SxlistDTO> zxlist) {
        this.zxlist = zxlist;
    }

    public List<SxlistDTO> getSxlist() {
        return sxlist;
    }

    public void setSxlist(List<SxlistDTO> sxlist) {
        this.sxlist = sxlist;
    }

    /**
     * HotMoneyAdapter and HotMoneyAdapter2 read the same BplistDTO items, so this one list can
     * feed either layout.
     */
    public List<BplistDTO> getBplist() {
        return bplist;
    }

    public void setBplist(List<BplistDTO> bplist) {
        this.bplist = bplist;
    }

    /**
     * The items both free-coupon adapters bind; they differ only in which fields they show.
     */
    public List<mfnlist> getMfnlist() {
        return mfnlist;
    }

    public void setMfnlist(List<mfnlist> mfnlist) {
        this.mfnlist = mfnlist;
    }

    public List<BpzklistDTO> getBpzklist() {
        return bpzklist;
    }

    public void setBpzklist(List<BpzklistDTO> bpzklist) {
        this.bpzklist = bpzklist;
    }

    public List<GenrelistDTO> getGenrelist() {
        return genrelist;
    }

    public void setGenrelist(List<GenrelistDTO> genrelist) {
        this.genrelist = genrelist;
    }

    public List<DaycouponList> getDaycouponlist() {
        return daycouponlist;
    }

    public void setDaycouponlist(List<DaycouponList> daycouponlist) {
        this.daycouponlist = daycouponlist;
    }

    public List<ChapingList> getChaping_list() {
        return chaping_list;
    }

    public void setChaping_list(List<ChapingList> chaping_list) {
        this.chaping_list = chaping_list;
    }

    public List<Sclist> getSclist() {
        return sclist;
    }

    public void setSclist(List<Sclist> sclist) {
        this.sclist = sclist;
    }

    /** A banner slide: its image (pic) and the jump it opens. */
    public static class SliderListDTO extends JumpAppActionBean {
        /**
         * title is the slide's own text. The pic that ImageAdapter loads, and the jump, come from
         * JumpAppActionBean, since only title is declared here.
         */
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /** A navigation entry: title, icon (pic) and the jump it opens. */
    public static class TutuiList extends JumpAppActionBean {
        /**
         * Only title is declared here; the picture and jump fields are inherited, as in
         * SliderListDTO.
         */
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /** An inserted picture between sections: image (pic), optional title and the jump it opens. */
    public static class ChapingList extends JumpAppActionBean {
        /**
         * The image and jump fields are inherited; a null title is simply not set here.
         */
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /** A newly listed 氪金号 (opened by unid). genre is "•"-joined. */
    public static class SxlistDTO {
        /**
         * unid names the listing itself and cid its game; both are kept as Strings.
         */
        private String unid;
        private String cid;
        private String gameicon;
        private String title;
        private String gamename;
        /**
         * TodayNewAdapter does not show status.
         */
        private String status;
        /**
         * free is an int flag. TodayNewAdapter treats exactly 1 as free, and any other value,
         * including the default 0, as a points cost.
         */
        private int free;
        /**
         * need_integral is a String shown with "积分" appended, and only when free is not 1.
         */
        private String need_integral;
        /**
         * genre is shown as received; TodayNewAdapter does not change the "•" separators.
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

    /** A 福利号 game of the hot section (opened by cid). genre is "•"-joined, title "+"-joined. */
    public static class BplistDTO {
        private String cid;
        private String gameicon;
        private String gamename;
        /**
         * HotMoneyAdapter turns each "+" in title into two spaces and shows a null as empty;
         * HotMoneyAdapter2 never shows title.
         */
        private String title;
        /**
         * coupontxt is shown unchanged by both hot adapters.
         */
        private String coupontxt;
        private String bili;
        /**
         * genre is shown as received in HotMoneyAdapter rows and not shown at all in
         * HotMoneyAdapter2 cells.
         */
        private String genre;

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

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoupontxt() {
            return coupontxt;
        }

        public void setCoupontxt(String coupontxt) {
            this.coupontxt = coupontxt;
        }

        public String getBili() {
            return bili;
        }

        public void setBili(String bili) {
            this.bili = bili;
        }

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }
    }

    /** A game with free coupons (opened by cid with type "coupon"). title is "+"-joined. */
    public static class mfnlist {
        private String cid;
        private String gameicon;
        private String gamename;
        private String genre;
        /**
         * title is the coupon-label line in MainFeiAdapter, shown after each "+" becomes two
         * spaces; MainFeiAdapter2 leaves it out.
         */
        private String title;
        /**
         * total and num are kept as Strings and never parsed, so the adapters print any text the
         * server sends, wrapped in "元" and "共…张".
         */
        private String total;
        private String num;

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

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /** A 折扣号 game of the discount section (opened by cid). genre is "•"-joined. */
    public static class BpzklistDTO {
        /**
         * Shares its field names with BplistDTO but has no coupon text or bili.
         */
        private String cid;
        private String gameicon;
        private String title;
        private String gamename;
        private String genre;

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

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }
    }

    /** A genre entry of the home page: it leads to that genre on the game tab. */
    public static class GenrelistDTO {
        private String genre_id;
        private String genre_name;
        private String pic;

        public String getGenre_id() {
            return genre_id;
        }

        public void setGenre_id(String genre_id) {
            this.genre_id = genre_id;
        }

        public String getGenre_name() {
            return genre_name;
        }

        public void setGenre_name(String genre_name) {
            this.genre_name = genre_name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * One time slot of the daily coupons: its label (key), status 1 for the current slot, and its
     * coupons.
     */
    public static class DaycouponList {
        private String key;
        /**
         * status is an int; only 1 marks the current slot, so the default 0 means some other slot.
         */
        private int status;
        /**
         * list may be null, like the outer lists; each ListBean is one coupon of this slot.
         */
        private List<ListBean> list;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One coupon of a time slot. begintime is epoch seconds as a String; baifenbi is the share
         * already taken, 0 to 100; type 1 shows the discount form.
         */
        public static class ListBean {
            private String coupon_id;
            /**
             * Kept as a String of seconds, so turning it into milliseconds needs a parse and a
             * multiply by 1000, for example "1600000000" to 1600000000000.
             */
            private String begintime;
            /**
             * baifenbi is an int percentage, so a coupon that is half taken holds 50, not 0.5.
             */
            private int baifenbi;
            private String pft;
            private String cdt;
            private String coupon_name;
            private int type;

            public String getCoupon_id() {
                return coupon_id;
            }

            public void setCoupon_id(String coupon_id) {
                this.coupon_id = coupon_id;
            }

            public String getBegintime() {
                return begintime;
            }

            public void setBegintime(String begintime) {
                this.begintime = begintime;
            }

            public int getBaifenbi() {
                return baifenbi;
            }

            public void setBaifenbi(int baifenbi) {
                this.baifenbi = baifenbi;
            }

            public String getPft() {
                return pft;
            }

            public void setPft(String pft) {
                this.pft = pft;
            }

            public String getCdt() {
                return cdt;
            }

            public void setCdt(String cdt) {
                this.cdt = cdt;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public void setCoupon_name(String coupon_name) {
                this.coupon_name = coupon_name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

    /** A 首充号 game (opened with cid and gamename). price and total are decimal Strings. */
    public static class Sclist {
        private String cid;
        private String gamename;
        private String gameicon;
        private String title;
        /**
         * price and total are Strings, so they keep the server's decimal text exactly; any parsing
         * is left to the code that reads them.
         */
        private String price;
        private String total;
        private String genre;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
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

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }
    }
}
