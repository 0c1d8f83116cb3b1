/*
 * Read-only holder for one list of strings named qq.
 */
package com.cytatec.game.bean;

import java.util.List;

public class QQServicesBean {
    private List<String> qq;

    public List<String> getQq() {
        return qq;
    }
}
