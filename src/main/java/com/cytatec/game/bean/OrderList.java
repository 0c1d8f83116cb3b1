/*
 * Recharge record page: a list of DataBean entries, each holding order id, product name, money and
 * creation time as strings.
 */
package com.cytatec.game.bean;

import java.util.List;

/**
 * 充值记录（分页）
 */
public class OrderList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String orderId;
        private String productName;
        /**
         * Kept as a string; OrderAdapter appends 元 without parsing it.
         */
        private String money;
        private String createTime;

        public String getOrderId() {
            return orderId;
        }

        public String getProductName() {
            return productName;
        }

        public String getMoney() {
            return money;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
