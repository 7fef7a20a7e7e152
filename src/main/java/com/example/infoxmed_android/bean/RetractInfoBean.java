/*
 * Holds a response of an int code, a message and a list of document records. Each record carries
 * an int id plus title, author, source journal, DOI, pmid, docIf, publish time, publish type and
 * qiniuUrl, all as strings. There is no constructor or setter, so every field keeps its Java
 * default (0 or null) unless it is set reflectively or by deserialization.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class RetractInfoBean implements Serializable {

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

        private int id;
        private String docTitle;
        private String docAuthor;
        private String docSourceJournal;
        private String docDoi;
        /**
         * pmid and docIf are strings, not numbers, so callers get the text as stored and must
         * parse it themselves before any arithmetic.
         */
        private String pmid;
        private String docIf;
        private String docPublishTime;
        private String docPublishType;
        private String qiniuUrl;

        public int getId() {
            return id;
        }

        public String getDocTitle() {
            return docTitle;
        }

        public String getDocAuthor() {
            return docAuthor;
        }

        public String getDocSourceJournal() {
            return docSourceJournal;
        }

        public String getDocDoi() {
            return docDoi;
        }

        public String getPmid() {
            return pmid;
        }

        public String getDocIf() {
            return docIf;
        }

        public String getDocPublishTime() {
            return docPublishTime;
        }

        public String getDocPublishType() {
            return docPublishType;
        }

        public String getQiniuUrl() {
            return qiniuUrl;
        }
    }
}
