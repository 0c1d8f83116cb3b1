/*
 * Announcement list response: code, msg and a page of ArticlesInfo entries, each with title, url
 * and a read flag.
 */
package com.cytatec.game.bean;

import java.util.List;

/**
 * 公告列表（分页）；is_have_read 为 0 表示未读
 */
public class ArticlesBean {
    private String code;
    private String msg;
    private List<ArticlesInfo> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ArticlesInfo> getData() {
        return data;
    }

    public static class ArticlesInfo {
        private String title;
        private String url;
        private int is_have_read;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Returns is_have_read; ArticlesAdapter shows the unread dot only when this is 0.
         */
        public int getHaveRead() {
            return is_have_read;
        }

        /**
         * The only setter in ArticlesInfo, so the read flag is the only field callers can change.
         */
        public void setIs_have_read(int is_have_read) {
            this.is_have_read = is_have_read;
        }
    }
}
