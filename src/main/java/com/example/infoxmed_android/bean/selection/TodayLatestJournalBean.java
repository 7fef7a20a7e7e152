/*
 * Holds a status code, a message and a list of journal entries with an int id and fourteen String
 * fields. The entry fields match TodayHotJournalBean's except that this bean carries docCount
 * where that one carries hotIndex, so shared display code needs only that field switched.
 */
package com.example.infoxmed_android.bean.selection;

import java.io.Serializable;
import java.util.List;

public class TodayLatestJournalBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Null when absent, so guard it before looping or sizing.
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
        private String fullName;
        private String cover;
        private String shortName;
        private String firstSubject;
        private String secondSubject;
        private String issn;
        /**
         * yearsCount, importFactor, hitRate and the other number-like values are Strings here. Any
         * arithmetic or ordering on them needs parsing that handles null and non-numeric text.
         */
        private String yearsCount;
        private String importFactor;
        private String fullCname;
        private String jcrArea;
        private String hitRate;
        private String auditCycle;
        private String chinesePublishVol;
        /**
         * A String, not an int, unlike id. It is the one field that differs from
         * TodayHotJournalBean's entry.
         */
        private String docCount;

        public int getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        public String getCover() {
            return cover;
        }

        public String getShortName() {
            return shortName;
        }

        public String getFirstSubject() {
            return firstSubject;
        }

        public String getSecondSubject() {
            return secondSubject;
        }

        public String getIssn() {
            return issn;
        }

        public String getYearsCount() {
            return yearsCount;
        }

        public String getImportFactor() {
            return importFactor;
        }

        public String getFullCname() {
            return fullCname;
        }

        public String getJcrArea() {
            return jcrArea;
        }

        public String getHitRate() {
            return hitRate;
        }

        public String getAuditCycle() {
            return auditCycle;
        }

        public String getChinesePublishVol() {
            return chinesePublishVol;
        }

        public String getDocCount() {
            return docCount;
        }
    }
}
