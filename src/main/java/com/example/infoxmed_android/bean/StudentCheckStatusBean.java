/*
 * Holds a response of an int code, a message and one data object with an int status and its own
 * msg.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class StudentCheckStatusBean implements Serializable {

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

        private int status;
        /**
         * Distinct from the outer msg, so the two can differ.
         */
        private String msg;

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
