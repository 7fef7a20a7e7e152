/*
 * Holds a status code, a message and a list of entries, each with an id, title, viewcount,
 * creation time and content text.
 */
package com.example.infoxmed_android.bean.selection;

import java.io.Serializable;
import java.util.List;

public class TodayLatestNewsBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Null when absent.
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
        private String title;
        /**
         * A String, so it needs parsing before any numeric use.
         */
        private String viewcount;
        /**
         * A long that reads 0 when absent.
         */
        private long createdTime;
        private String contentText;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getViewcount() {
            return viewcount;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public String getContentText() {
            return contentText;
        }
    }
}
