/*
 * Holds a status code, a message and a list of entries, each with an id, a publish time and seven
 * text fields. Every text value, including docIf and hotIndex, is a String, so any numeric use
 * needs parsing.
 */
package com.example.infoxmed_android.bean.selection;

import java.io.Serializable;
import java.util.List;

public class TodayHotDocumentBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Null when absent; getData returns it as held.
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
        private String docTitle;
        /**
         * A String, so an ordering by this value compares text unless it is parsed first.
         */
        private String docIf;
        /**
         * Reads 0 when absent, unlike the String fields, which read null.
         */
        private long docPublishTime;
        private String docAuthor;
        private String docSourceJournal;
        private String hotIndex;
        private String docKeywords;
        private String docAbstract;

        public int getId() {
            return id;
        }

        public String getDocTitle() {
            return docTitle;
        }

        public String getDocIf() {
            return docIf;
        }

        public long getDocPublishTime() {
            return docPublishTime;
        }

        public String getDocAuthor() {
            return docAuthor;
        }

        public String getDocSourceJournal() {
            return docSourceJournal;
        }

        public String getHotIndex() {
            return hotIndex;
        }

        public String getDocKeywords() {
            return docKeywords;
        }

        public String getDocAbstract() {
            return docAbstract;
        }
    }
}
