/*
 * Describes a set of documents with a top-level time string. Every field at both levels has a
 * setter, so the whole structure can be built and updated in code, including the progress of each
 * entry.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class DownLoadPdfBean {

    private String time;
    /**
     * The field and its element type are both named data. Java resolves which one is meant from
     * context, so List<data> names the nested class and getData returns the field.
     */
    private List<data> data;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<data> getData() {
        return data;
    }

    public void setData(List<data> data) {
        this.data = data;
    }

    /**
     * This static nested class is lowercase-named and is referred to as DownLoadPdfBean.data.
     */
    public static class data {

        private String author;
        private String time;
        private String docPublishType;
        private int id;
        private String sourcejournal;
        private String docdoi;
        private String name;
        private String docKeywords;
        private String info;
        /**
         * Here pmid is a String, while DocumentBean and EnterpriseSearchBean hold it as an int.
         */
        private String pmid;
        /**
         * Progress is an int that starts at 0 and changes only through setProgress. No range is
         * enforced here.
         */
        private int progress;

        public String getAuthor() {
            return author;
        }

        public String getTime() {
            return time;
        }

        public String getDocPublishType() {
            return docPublishType;
        }

        public int getId() {
            return id;
        }

        public String getSourcejournal() {
            return sourcejournal;
        }

        public String getDocdoi() {
            return docdoi;
        }

        public String getName() {
            return name;
        }

        public String getDocKeywords() {
            return docKeywords;
        }

        public String getInfo() {
            return info;
        }

        public String getPmid() {
            return pmid;
        }

        public int getProgress() {
            return progress;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setDocPublishType(String docPublishType) {
            this.docPublishType = docPublishType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSourcejournal(String sourcejournal) {
            this.sourcejournal = sourcejournal;
        }

        public void setDocdoi(String docdoi) {
            this.docdoi = docdoi;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDocKeywords(String docKeywords) {
            this.docKeywords = docKeywords;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setPmid(String pmid) {
            this.pmid = pmid;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }
}
