/*
 * Holds a status code, a message and a list of news entries; each entry has two title variants, an
 * author, category, type, an HTML body string and a URL string, all read-only through getters.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class NewsListByCategoryIdBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Stays null if no list was filled in; callers must handle null separately from an empty list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String title;
        private String titleZh;
        private String author;
        private String category;
        private String type;
        private String contentHtml;
        private String tvUrl;

        public String getTitle() {
            return title;
        }

        public String getTitleZh() {
            return titleZh;
        }

        public String getAuthor() {
            return author;
        }

        public String getCategory() {
            return category;
        }

        public String getType() {
            return type;
        }

        public String getContentHtml() {
            return contentHtml;
        }

        public String getTvUrl() {
            return tvUrl;
        }
    }
}
