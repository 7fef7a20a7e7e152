/*
 * Holds a parsed response whose data is a list of per-day groups, each with a list of document
 * records. The top level carries code, msg and data. Each DataBean pairs a day label with its
 * records, and each SubListBean holds one record's document metadata and timestamps. Every nested
 * type implements Serializable, so a whole response or any single record can go through Java
 * serialization.
 */
package com.example.infoxmed_android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Every field has a plain getter and setter. Neither checks its input, and neither copies the
 * value it is given.
 */
public class DownloadRecordsBean implements Serializable {
    private int code;
    private String msg;
    /**
     * This stays null if the JSON has no data key. Read it with a null check before iterating over
     * it.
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
     * Groups the records under one day. Here day is a String, but SubListBean.day is a long, so
     * the two are different values and are read from different JSON keys.
     */
    public static class DataBean implements Serializable {
        private String day;
        /**
         * This may be null or empty when a day has no records. Nothing in this class fills it in
         * with an empty list.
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

        /**
         * Holds one document record. The primitive fields default to 0 or 0.0 when their key is
         * absent, so a zero can mean either a real zero or a missing value. String and Object
         * fields default to null.
         */
        public static class SubListBean implements Serializable {
            private int category;
            private int cited_by;
            private long created_time;
            /**
             * Gson binds this field to the JSON key "DAY" and not to "day". Dropping the
             * annotation would leave it at 0, because keys are case-sensitive.
             */
            @SerializedName("DAY")
            private long day;
            private String doc_abstract;
            private String doc_author;
            private String doc_doi;
            /**
             * This is a double, so a fractional value in the JSON is kept as it is. An absent key
             * gives 0.0.
             */
            private double doc_if;
            private String doc_keywords;
            /**
             * Typed as Object, so Gson stores whatever JSON shape arrives: a map, a list, a
             * number, a string or null. Callers must check the runtime type before casting it.
             */
            private Object doc_mesh_terms;
            private String doc_publish_time;
            private String doc_publish_type;
            private String doc_source_journal;
            private String doc_title;
            private int id;
            private String illness;
            private long modified_time;
            /**
             * An int, so a JSON number outside the int range fails to parse and aborts the whole
             * response.
             */
            private int pmid;
            private String qiniu_url;
            private int channel;
            /**
             * docKeywords and docPublishType are separate from doc_keywords and doc_publish_type.
             * Each one is filled only from its own exact JSON key, so a record may have one
             * spelling filled and the other null.
             */
            private String docKeywords;
            private String docPublishType;

            public String getDocPublishType() {
                return docPublishType;
            }

            public void setDocPublishType(String docPublishType) {
                this.docPublishType = docPublishType;
            }

            public String getDocKeywords() {
                return docKeywords;
            }

            public void setDocKeywords(String docKeywords) {
                this.docKeywords = docKeywords;
            }

            public int getChannel() {
                return channel;
            }

            public void setChannel(int channel) {
                this.channel = channel;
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

            public long getDay() {
                return day;
            }

            public void setDay(long day) {
                this.day = day;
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

            public String getDoc_doi() {
                return doc_doi;
            }

            public void setDoc_doi(String doc_doi) {
                this.doc_doi = doc_doi;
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

            public long getModified_time() {
                return modified_time;
            }

            public void setModified_time(long modified_time) {
                this.modified_time = modified_time;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getDoc_mesh_terms() {
                return doc_mesh_terms;
            }

            public void setDoc_mesh_terms(Object doc_mesh_terms) {
                this.doc_mesh_terms = doc_mesh_terms;
            }

            public int getCited_by() {
                return cited_by;
            }

            public void setCited_by(int cited_by) {
                this.cited_by = cited_by;
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public String getDoc_publish_type() {
                return doc_publish_type;
            }

            public void setDoc_publish_type(String doc_publish_type) {
                this.doc_publish_type = doc_publish_type;
            }

            public long getCreated_time() {
                return created_time;
            }

            public void setCreated_time(long created_time) {
                this.created_time = created_time;
            }

            public String getDoc_publish_time() {
                return doc_publish_time;
            }

            public void setDoc_publish_time(String doc_publish_time) {
                this.doc_publish_time = doc_publish_time;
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
