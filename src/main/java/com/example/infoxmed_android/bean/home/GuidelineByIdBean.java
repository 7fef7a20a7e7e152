/*
 * Holds a response of an int code, a message and one guideline record. The record has titleEn,
 * titleCn, framer, provenance, docAbstract, docAbstractZh, qiniuUrl and a publish time.
 */
package com.example.infoxmed_android.bean.home;

import java.io.Serializable;

public class GuidelineByIdBean implements Serializable {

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

        private String titleEn;
        private String titleCn;
        /**
         * docPublishTime is a long, unlike the string publish times in other beans. Callers get a
         * raw number and must convert it to a date themselves; this class does not fix its unit.
         */
        private long docPublishTime;
        private String framer;
        private String provenance;
        private String docAbstract;
        private String docAbstractZh;
        private String qiniuUrl;

        public String getTitleEn() {
            return titleEn;
        }

        public String getTitleCn() {
            return titleCn;
        }

        public long getDocPublishTime() {
            return docPublishTime;
        }

        public String getFramer() {
            return framer;
        }

        public String getProvenance() {
            return provenance;
        }

        public String getDocAbstract() {
            return docAbstract;
        }

        public String getDocAbstractZh() {
            return docAbstractZh;
        }

        public String getQiniuUrl() {
            return qiniuUrl;
        }
    }
}
