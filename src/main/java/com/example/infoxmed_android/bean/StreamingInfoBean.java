/*
 * Holds a response of an int code, a message and one data object carrying an int status and a url
 * string.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class StreamingInfoBean implements Serializable {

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

        /**
         * status is a raw int; this class gives no meaning to its values.
         */
        private int status;
        private String url;

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }
}
