/*
 * Holds a status code, a message and a list of entries, each pairing firstLevel with secondLevel
 * strings plus two long timestamps. There are no setters, so values are fixed once filled.
 */
package com.example.infoxmed_android.bean.my;

import java.io.Serializable;
import java.util.List;

public class SearchDepartmentBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Null when absent, so check it before looping.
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

        private int id;
        private String firstLevel;
        private String secondLevel;
        /**
         * Both timestamps are longs and read 0 when missing.
         */
        private long createdTime;
        private long modifiedTime;

        public int getId() {
            return id;
        }

        public String getFirstLevel() {
            return firstLevel;
        }

        public String getSecondLevel() {
            return secondLevel;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public long getModifiedTime() {
            return modifiedTime;
        }
    }
}
