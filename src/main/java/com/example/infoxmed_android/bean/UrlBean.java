/*
 * Holds an int code, a message and one data object whose only field is a url string; both data and
 * url may be null.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class UrlBean implements Serializable {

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

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
