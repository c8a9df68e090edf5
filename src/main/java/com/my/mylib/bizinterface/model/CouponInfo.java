/*
 * Data bean holding a list of CoupoBean entries, each with an id, price, desc and endtime as
 * strings; there are no checks, and fields never set stay null.
 */
package com.my.mylib.bizinterface.model;

import java.util.List;

/**
 * Reply of CouponInfo: the user's coupons (the first one is offered on the VIP page).
 */
public class CouponInfo extends BaseResult {
    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Null until set, so a missing coupon list and an empty one look different to callers.
     */
    private List<CoupoBean> coupo;

    public List<CoupoBean> getCoupo() {
        return coupo;
    }

    public void setCoupo(List<CoupoBean> coupo) {
        this.coupo = coupo;
    }

    /**
     * Static nested class, so instances exist without an enclosing CouponInfo.
     */
    public static class CoupoBean {
        private String id;
        /** amount taken off the product price */
        private String price;
        private String desc;
        /** yyyy-MM-dd HH:mm:ss */
        private String endtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }
}
