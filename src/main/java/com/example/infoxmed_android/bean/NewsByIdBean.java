/*
 * Wraps one news item, not a list, under data with a status code and message; the item exposes
 * only a title and a subtitle, and getData() returns null when nothing was filled in.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class NewsByIdBean implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String title;
        private String subtitle;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }
}
