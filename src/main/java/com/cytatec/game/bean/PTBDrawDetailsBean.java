/*
 * Read-only status, money and creation-time strings; PTBDrawDetailsAdapter puts the status into
 * the row title.
 */
package com.cytatec.game.bean;

/**
 * 提现明细中的一条
 */
public class PTBDrawDetailsBean {
    private String status;
    private String money;
    private String createTime;

    public String getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }
}
