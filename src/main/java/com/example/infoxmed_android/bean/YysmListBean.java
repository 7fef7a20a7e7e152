/*
 * Holds a response of an int code, a message and a list of entries, each pairing an id with a
 * secondName.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class YysmListBean implements Serializable {

    private int code;
    private String msg;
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

        /**
         * id is a String, not an int, so it can be null.
         */
        private String id;
        private String secondName;

        public String getId() {
            return id;
        }

        public String getSecondName() {
            return secondName;
        }
    }
}
