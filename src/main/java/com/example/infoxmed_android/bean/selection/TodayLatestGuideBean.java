/*
 * Holds a status code, a message and a list of entries with two titles, a publish time, framer,
 * provenance and docAbstract. These are the same fields GuiDeListBean's entries use, minus ejks,
 * qiniuUrl and the click flag, plus docAbstract.
 */
package com.example.infoxmed_android.bean.selection;

import java.io.Serializable;
import java.util.List;

public class TodayLatestGuideBean implements Serializable {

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
        private String titleEn;
        private String titleCn;
        /**
         * Reads 0 when absent.
         */
        private long docPublishTime;
        private String framer;
        private String provenance;
        private String docAbstract;

        public int getId() {
            return id;
        }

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
    }
}
