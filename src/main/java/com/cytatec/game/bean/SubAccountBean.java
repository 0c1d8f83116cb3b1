/*
 * Response with a string code, msg and a single DataBean describing the sub-account: user id,
 * account, login token, real name, ID card number and pi.
 */
package com.cytatec.game.bean;

/**
 * 创建小号、登录小号的返回
 */
public class SubAccountBean {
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
         * Primitive int, so it reads 0 when never set.
         */
        private int user_id;
        private String account;
        private String login_token;
        private String real_name;
        private String id_card;
        /**
         * Kept as an opaque string, like the pi field of ExternalBean.
         */
        private String pi;

        public int getUser_id() {
            return user_id;
        }

        public String getAccount() {
            return account;
        }

        public String getLogin_token() {
            return login_token;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getId_card() {
            return id_card;
        }

        public String getPi() {
            return pi;
        }
    }
}
