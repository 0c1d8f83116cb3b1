/*
 * Read-only money and creation-time strings for one recharge row.
 */
package com.cytatec.game.bean;

/**
 * 平台币充值明细中的一条
 */
public class PTBPayDetailsBean {
    private String money;
    private String createTime;

    public String getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }
}
