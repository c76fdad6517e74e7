/*
 * Plain getter/setter holder for the coupon center reply: three lists at the top level, three
 * nested types, and ListBean under DaycouponList for each time slot's coupons. No method checks or
 * converts any value, and unset lists stay null, so callers must guard before iterating.
 */
package com.garrario.onegametrade.coupon.bean;

import com.garrario.onegametrade.kefu.JumpAppActionBean;
import java.util.List;

/** Reply of conponcenter: custom tabs, banner slides and the daily coupon time slots. */
public class CouponCenterTypeBean {
    /**
     * Getters hand back this same list object, so changes made through them change the bean.
     */
    private List<Customizegenre> customizegenre;
    private List<SliderList> slider_list;
    private List<DaycouponList> daycouponlist;

    public List<Customizegenre> getCustomizegenre() {
        return customizegenre;
    }

    public void setCustomizegenre(List<Customizegenre> customizegenre) {
        this.customizegenre = customizegenre;
    }

    public List<SliderList> getSlider_list() {
        return slider_list;
    }

    public void setSlider_list(List<SliderList> slider_list) {
        this.slider_list = slider_list;
    }

    public List<DaycouponList> getDaycouponlist() {
        return daycouponlist;
    }

    public void setDaycouponlist(List<DaycouponList> daycouponlist) {
        this.daycouponlist = daycouponlist;
    }

    /** A custom tab: its title and the comma-joined cids it filters on. */
    public static class Customizegenre {
        private String title;
        /**
         * Kept as one string; splitting is up to the caller: "12,34" split on commas yields two
         * ids, and "" yields one empty part.
         */
        private String cids;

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
    }

    /** A banner slide: its image (pic) and the jump it opens. */
    public static class SliderList extends JumpAppActionBean {
        /**
         * Only the title is added; image and jump fields come from JumpAppActionBean, so a slide
         * can go wherever that type is expected.
         */
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One time slot of the daily coupons: its label (key), status 1 for the current slot, and its
     * coupons.
     */
    public static class DaycouponList {
        private String key;
        /**
         * Being an int, a missing value reads as 0, which is not the current-slot value 1.
         */
        private int status;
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
             * Needs parsing before arithmetic: Long.parseLong("90") * 1000 gives 90000
             * milliseconds; a null or non-numeric value throws NumberFormatException.
             */
            private String begintime;
            /**
             * Example: 30 means 30 percent taken and 70 left; a missing value reads as 0.
             */
            private int baifenbi;
            /**
             * Amounts are text, so compare them only after parsing: as strings "9.5" sorts after
             * "10".
             */
            private String pft;
            private String cdt;
            private String coupon_name;
            /**
             * Any value but 1, including a missing one read as 0, selects the other form.
             */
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
}
