/*
 * Holds a parsed response whose data is one DataBean of journal details: names in several forms,
 * ISSN values, subject and area labels, counts and several int identifiers. The response-level
 * code, msg and data have getters only, so values reach them only by field-level reflection or
 * Java deserialization, never through this class's API. Both types implement Serializable, so the
 * whole object can be passed through Java serialization.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class JournalFullInfoBean implements Serializable {

    /**
     * Defaults to 0, and data to null, when the matching key is absent.
     */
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



    /**
     * Three fields, yearsCount, importFactor and chinesePublishVol, have getters but no setters,
     * so code cannot change them after parsing. All other fields have both.
     */
    public static class DataBean implements Serializable{
        private String cover;
        private String fullCname;
        private String fullNameOrigin;
        private String fullName;
        /**
         * Kept as a String, like importFactor and hitRate. Callers that need a number must parse
         * it and handle null or non-numeric text themselves.
         */
        private String yearsCount;
        private String issn;
        private String eissn;
        private String importFactor;
        /**
         * The int fields randomPmid, menuId, id, bandJournalId and hasModified all default to 0
         * when their keys are absent. A real 0 cannot be told apart from a missing value.
         */
        private int randomPmid;
        private int menuId;
        /**
         * A single string. Any splitting into separate tags has to happen in the caller.
         */
        private String tags;
        private int id;
        private String hitRate;
        private String auditCycle;
        private String shortName;
        private String shortNameOrigin;
        private String chinesePublishVol;
        /**
         * Stored as an opaque String. Its structure is whatever the source sends, and nothing here
         * interprets it.
         */
        private String indexTrend;
        /**
         * firstSubject and secondSubject are independent values. Either one may be null without
         * affecting the other.
         */
        private String firstSubject;
        private String secondSubject;
        private String jcrArea;
        private int bandJournalId;
        /**
         * An int and not a boolean, so any value, not just 0 or 1, is kept as received.
         */
        private int hasModified;

        public String getEissn() {
            return eissn;
        }

        public void setEissn(String eissn) {
            this.eissn = eissn;
        }

        public String getYearsCount() {
            return yearsCount;
        }



        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public int getMenuId() {
            return menuId;
        }

        public void setMenuId(int menuId) {
            this.menuId = menuId;
        }

        public int getRandomPmid() {
            return randomPmid;
        }

        public void setRandomPmid(int randomPmid) {
            this.randomPmid = randomPmid;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getFullNameOrigin() {
            return fullNameOrigin;
        }

        public void setFullNameOrigin(String fullNameOrigin) {
            this.fullNameOrigin = fullNameOrigin;
        }

        public String getFullCname() {
            return fullCname;
        }

        public void setFullCname(String fullCname) {
            this.fullCname = fullCname;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getShortNameOrigin() {
            return shortNameOrigin;
        }

        public void setShortNameOrigin(String shortNameOrigin) {
            this.shortNameOrigin = shortNameOrigin;
        }

        public String getIssn() {
            return issn;
        }

        public void setIssn(String issn) {
            this.issn = issn;
        }

        /**
         * Returns the raw string or null. No default is put in place of a missing value.
         */
        public String getImportFactor() {
            return importFactor;
        }



        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getJcrArea() {
            return jcrArea;
        }

        public void setJcrArea(String jcrArea) {
            this.jcrArea = jcrArea;
        }

        public String getHitRate() {
            return hitRate;
        }

        public void setHitRate(String hitRate) {
            this.hitRate = hitRate;
        }

        public String getAuditCycle() {
            return auditCycle;
        }

        public void setAuditCycle(String auditCycle) {
            this.auditCycle = auditCycle;
        }

        public String getChinesePublishVol() {
            return chinesePublishVol;
        }



        public String getFirstSubject() {
            return firstSubject;
        }

        public void setFirstSubject(String firstSubject) {
            this.firstSubject = firstSubject;
        }

        public String getSecondSubject() {
            return secondSubject;
        }

        public void setSecondSubject(String secondSubject) {
            this.secondSubject = secondSubject;
        }

        public String getIndexTrend() {
            return indexTrend;
        }

        public void setIndexTrend(String indexTrend) {
            this.indexTrend = indexTrend;
        }

        public int getBandJournalId() {
            return bandJournalId;
        }

        public void setBandJournalId(int bandJournalId) {
            this.bandJournalId = bandJournalId;
        }

        public int getHasModified() {
            return hasModified;
        }

        public void setHasModified(int hasModified) {
            this.hasModified = hasModified;
        }
    }
}
