/*
 * Read-only pair: orderId names the order and orderStr holds its payment content.
 */
package com.cytatec.game.bean;

/**
 * 下单返回：订单号和支付内容（链接、页面或二维码图片）
 */
public class PayOrder {
    private String orderId;
    private String orderStr;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStr() {
        return orderStr;
    }
}
