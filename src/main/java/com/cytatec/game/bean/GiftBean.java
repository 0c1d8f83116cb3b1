/*
 * Gift entry with id, name, content, claim status and gift code. status and giftCode are the only
 * fields with setters, so they alone can change after the object is created.
 */
package com.cytatec.game.bean;

/**
 * 礼包；status 为 "1" 表示已领取，giftCode 为礼包码
 */
public class GiftBean {
    private int giftid;
    private String name;
    private String content;
    private String status;
    private String giftCode;

    public int getGiftid() {
        return giftid;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }
}
