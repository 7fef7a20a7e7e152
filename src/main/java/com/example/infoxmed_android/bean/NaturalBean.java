/*
 * Holds one response as a status code, a message and a list of project records, each record a flat
 * set of string fields; callers read getData() and walk the list. Nothing here assigns any field,
 * so every value stays at its Java default (0 or null) unless filled by reflection or Java
 * deserialization. No serialVersionUID is declared, so Java derives one from the class shape, and
 * changing fields stops older serialized copies from being read back.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class NaturalBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Null when no list was filled in, so callers check it before iterating.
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

        private String title;
        private String owner;
        private String projectId;
        private String startTime;
        private String endTime;
        private String approveYear;
        private String projectType;
        /**
         * A String like every other field here, so arithmetic needs explicit parsing.
         */
        private String amount;
        private String organization;
        private String categoryName1;
        private String categoryName2;
        private String categoryName3;

        public String getTitle() {
            return title;
        }

        public String getOwner() {
            return owner;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getApproveYear() {
            return approveYear;
        }

        public String getProjectType() {
            return projectType;
        }

        public String getAmount() {
            return amount;
        }

        public String getOrganization() {
            return organization;
        }

        public String getCategoryName1() {
            return categoryName1;
        }

        public String getCategoryName2() {
            return categoryName2;
        }

        public String getCategoryName3() {
            return categoryName3;
        }
    }
}
