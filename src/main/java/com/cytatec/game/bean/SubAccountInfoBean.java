/*
 * Sub-account list response: an int code, msg, and DataBean entries with id, account and status.
 */
package com.cytatec.game.bean;

import java.util.List;

/**
 * 小号列表；status 为 2 的小号被锁定
 */
public class SubAccountInfoBean {
    /**
     * An int here, while SubAccountBean keeps its code as a string.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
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
        private String account;
        /**
         * Has no setter, while id and account can both be changed by callers.
         */
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getStatus() {
            return status;
        }
    }
}
