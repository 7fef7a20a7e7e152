/*
 * Holds a list of journal entries under the code and message envelope. Unlike most beans here,
 * each entry has setters for nearly all fields, so entries can be built or edited in place, not
 * only read. Two boolean flags, click and head, sit beside the data fields and start false.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class PeriodicalBean implements Serializable {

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

        /**
         * Defaults to 0 until set, either through setId or by whatever fills the object.
         */
        private int id;
        private String cover;
        private String fullName;
        private String shortName;
        /**
         * A String, so sorting by it needs parsing first; in text order "10.5" comes before "9.1".
         */
        private String importFactor;
        private String tags;
        private String issn;
        private String eissn;
        private String yearsCount;
        /**
         * The only field of the entry with a getter and no setter, so it cannot be changed through
         * this class after the object is built.
         */
        private String updateCount;
        /**
         * Plain fields like the rest, so both flags are serialized with the entry and keep their
         * state in a copy.
         */
        private boolean click;
        private boolean head;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getImportFactor() {
            return importFactor;
        }

        public void setImportFactor(String importFactor) {
            this.importFactor = importFactor;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getIssn() {
            return issn;
        }

        public void setIssn(String issn) {
            this.issn = issn;
        }

        public String getEissn() {
            return eissn;
        }

        public void setEissn(String eissn) {
            this.eissn = eissn;
        }

        public String getYearsCount() {
            return yearsCount;
        }

        public void setYearsCount(String yearsCount) {
            this.yearsCount = yearsCount;
        }

        public String getUpdateCount() {
            return updateCount;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public boolean isHead() {
            return head;
        }

        public void setHead(boolean head) {
            this.head = head;
        }
    }
}
