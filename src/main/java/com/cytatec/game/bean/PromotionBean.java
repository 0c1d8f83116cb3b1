/*
 * Coupon list page response: an Integer code, msg, and a list of DataBean coupons with id, coupon
 * id, money, spending threshold, end date and status.
 */
package com.cytatec.game.bean;

import java.util.List;

/**
 * 可领取的优惠券列表（分页）
 */
public class PromotionBean {
    private Integer code;
    private String msg;
    private List<DataBean> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private Integer game_coupon_id;
        private String money;
        /**
         * Threshold in yuan, kept as a string; CouponAdapter multiplies it by 100 to compare it
         * with an amount in cents and treats null as no threshold.
         */
        private String pay_money;
        private String end_date;
        private String status;

        public int getId() {
            return id;
        }

        public Integer getGame_coupon_id() {
            return game_coupon_id;
        }

        public String getMoney() {
            return money;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The only setter in DataBean, so status is the only field callers can change; "1" marks a
         * received coupon.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
