/*
 * Holds a response of an int code, a message and a list of entries, each pairing an int id with a
 * secondLevel string.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class SecondLevelfirstLevelIdBean implements Serializable {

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
         * id is a primitive int, so a missing value reads as 0 rather than null.
         */
        private int id;
        private String secondLevel;

        public int getId() {
            return id;
        }

        public String getSecondLevel() {
            return secondLevel;
        }
    }
}
