/*
 * Holds id, type and a selected flag; selected starts false and is the only field with a setter.
 */
package com.cytatec.game.bean;

/**
 * 提现收款账号类型；selected 只在本地记录选中的类型
 */
public class PTBDrawAccountTypeBean {
    private String id;
    private String type;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
