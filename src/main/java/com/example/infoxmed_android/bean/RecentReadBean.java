/*
 * Holds a list result grouped by day. The outer object carries an int code, a String msg and a
 * List of DataBean. Each DataBean pairs a day String with its own List of SubListBean entries, and
 * each SubListBean holds the fields of one document. To read an entry, call getData, then
 * getSubList on an element, then that entry's getters. All three classes implement Serializable
 * and are static nested, so the whole tree serializes from the outer object, provided the lists
 * and each docMeshTerms value are serializable themselves.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class RecentReadBean implements Serializable {

    private int code;
    private String msg;
    /**
     * This may be null, and nothing here substitutes an empty list, so check for null before
     * iterating. getData returns the stored list itself, so changes made through it change this
     * object.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The class is static nested, so it holds no hidden reference to the outer bean and can be
     * kept or serialized without it.
     */
    public static class DataBean implements Serializable {

        /**
         * This is a plain String and is not checked against the day field of the entries in
         * subList, so the two values can differ.
         */
        private String day;
        /**
         * The same null rule applies here as to data. getSubList returns the stored reference, not
         * a copy.
         */
        private List<SubListBean> subList;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public List<SubListBean> getSubList() {
            return subList;
        }

        public void setSubList(List<SubListBean> subList) {
            this.subList = subList;
        }

        public static class SubListBean implements Serializable {

            private int id;
            /**
             * modifiedTime and createdTime are separate longs with no link between them. Each
             * reads 0 until it is set.
             */
            private long modifiedTime;
            private String doc_title;
            /**
             * This is a double that reads 0.0 when unset, so an absent value looks the same as a
             * real zero.
             */
            private double doc_if;
            /**
             * Stored as an int, so it cannot hold any value above Integer.MAX_VALUE.
             */
            private int pmid;
            private String docAddr;
            /**
             * The field is typed Object, so it accepts any value. Java serialization of the
             * enclosing tree throws NotSerializableException if the value held here is not itself
             * Serializable.
             */
            private Object docMeshTerms;
            private String doc_author;
            private String qiniu_url;
            private int citedBy;
            private int category;
            private long createdTime;
            private String doc_keywords;
            private String doc_abstract;
            private String doc_source_journal;
            private String illness;
            /**
             * Each entry keeps its own day String, stored apart from the grouping day in the
             * enclosing DataBean. Setting one does not update the other.
             */
            private String day;
            private String doc_publish_type;
            private String doc_doi;
            /**
             * The publish time is held as a String, unlike the long createdTime and modifiedTime.
             * Comparing or ordering it as a time needs parsing first.
             */
            private String doc_publish_time;

            public String getDoc_publish_type() {
                return doc_publish_type;
            }

            public void setDoc_publish_type(String doc_publish_type) {
                this.doc_publish_type = doc_publish_type;
            }

            public String getDoc_doi() {
                return doc_doi;
            }

            public void setDoc_doi(String doc_doi) {
                this.doc_doi = doc_doi;
            }

            public String getDoc_publish_time() {
                return doc_publish_time;
            }

            public void setDoc_publish_time(String doc_publish_time) {
                this.doc_publish_time = doc_publish_time;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public long getModifiedTime() {
                return modifiedTime;
            }

            public void setModifiedTime(long modifiedTime) {
                this.modifiedTime = modifiedTime;
            }

            public String getDoc_title() {
                return doc_title;
            }

            public void setDoc_title(String doc_title) {
                this.doc_title = doc_title;
            }

            public double getDoc_if() {
                return doc_if;
            }

            public void setDoc_if(double doc_if) {
                this.doc_if = doc_if;
            }

            public int getPmid() {
                return pmid;
            }

            public void setPmid(int pmid) {
                this.pmid = pmid;
            }

            public String getDocAddr() {
                return docAddr;
            }

            public void setDocAddr(String docAddr) {
                this.docAddr = docAddr;
            }

            public Object getDocMeshTerms() {
                return docMeshTerms;
            }

            public void setDocMeshTerms(Object docMeshTerms) {
                this.docMeshTerms = docMeshTerms;
            }

            public String getDoc_author() {
                return doc_author;
            }

            public void setDoc_author(String doc_author) {
                this.doc_author = doc_author;
            }

            public String getQiniu_url() {
                return qiniu_url;
            }

            public void setQiniu_url(String qiniu_url) {
                this.qiniu_url = qiniu_url;
            }

            public int getCitedBy() {
                return citedBy;
            }

            public void setCitedBy(int citedBy) {
                this.citedBy = citedBy;
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public long getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(long createdTime) {
                this.createdTime = createdTime;
            }

            public String getDoc_keywords() {
                return doc_keywords;
            }

            public void setDoc_keywords(String doc_keywords) {
                this.doc_keywords = doc_keywords;
            }

            public String getDoc_abstract() {
                return doc_abstract;
            }

            public void setDoc_abstract(String doc_abstract) {
                this.doc_abstract = doc_abstract;
            }

            public String getDoc_source_journal() {
                return doc_source_journal;
            }

            public void setDoc_source_journal(String doc_source_journal) {
                this.doc_source_journal = doc_source_journal;
            }

            public String getIllness() {
                return illness;
            }

            public void setIllness(String illness) {
                this.illness = illness;
            }

        }
    }
}
