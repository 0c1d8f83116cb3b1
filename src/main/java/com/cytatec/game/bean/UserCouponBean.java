/*
 * Response with a string code and msg and one DataBean coupon holding id, money, spending
 * threshold and end date.
 */
package com.cytatec.game.bean;

/**
 * 本次支付可用的优惠券，money 单位为元
 */
public class UserCouponBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Boxed Integer, so an unset id reads as null rather than 0.
         */
        private Integer id;
        private String money;
        private String pay_money;
        private String end_date;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        /**
         * pay_money and end_date have setters but no getters, so nothing in this class reads them
         * back.
         */
        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }
    }
}
