/*
 * Payment options: a discount switch and rate, the list of channel codes, and two float balances.
 */
package com.cytatec.game.bean;

import java.util.List;

/**
 * 支付方式：channels 中 0 支付宝，其它为微信等渠道，66 平台币，99 代币；discountRate 为百分比
 */
public class PayStyleBean {
    private int isOpenDiscount;
    /**
     * A boxed Float field defaults to null, while the primitive float balances default to 0.
     */
    private Float discountRate;
    private List<Integer> channels;
    private float dbBalance;
    private float ptbBalance;

    public int getIsOpenDiscount() {
        return isOpenDiscount;
    }

    public Float getDiscountRate() {
        return discountRate;
    }

    public List<Integer> getChannels() {
        return channels;
    }

    public float getDbBalance() {
        return dbBalance;
    }

    public float getPtbBalance() {
        return ptbBalance;
    }
}
