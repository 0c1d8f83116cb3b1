/*
 * Holds a single string, app, with a getter only.
 */
package com.cytatec.game.bean;

public class AppDownloadUrlBean {
    private String app;

    public String getApp() {
        return app;
    }
}
