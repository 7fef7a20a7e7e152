/*
 * Holds a response of an int code, a message and a list of journal records. Each record has an int
 * id plus cover, full name, short name, importFactor, tags, issn, eissn, yearsCount and
 * updateCount strings.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class SubscribedJournalList implements Serializable {

    private int code;
    private String msg;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        private int id;
        private String cover;
        private String fullName;
        private String shortName;
        /**
         * importFactor, yearsCount and updateCount are strings, so the class does no numeric
         * parsing. Callers must convert them and handle null or non-numeric text themselves.
         */
        private String importFactor;
        /**
         * tags is a single string; any splitting into separate tags happens outside this class.
         */
        private String tags;
        private String issn;
        private String eissn;
        private String yearsCount;
        private String updateCount;

        public int getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public String getFullName() {
            return fullName;
        }

        public String getShortName() {
            return shortName;
        }

        public String getImportFactor() {
            return importFactor;
        }

        public String getTags() {
            return tags;
        }

        public String getIssn() {
            return issn;
        }

        public String getEissn() {
            return eissn;
        }

        public String getYearsCount() {
            return yearsCount;
        }

        public String getUpdateCount() {
            return updateCount;
        }
    }
}
