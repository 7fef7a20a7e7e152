/*
 * Wraps a list of profile records. Each DataBean holds an int id and eleven read-only strings:
 * name, title, department, hospital, education, honor, certificate, research and clinic
 * advantages, an introduction and a header.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class MasterListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Implements Serializable, so a single record can be serialized and handed on whole. Every
     * field is a String or an int, so serialization needs no other types.
     */
    public static class DataBean implements Serializable {

        private String researchAdvantage;
        private String title;
        private String department;
        private String introduce;
        private String education;
        private String hospital;
        private String certificate;
        private String clinicAdvantage;
        /**
         * header is a plain string whose form the bean never checks.
         */
        private String header;
        private int id;
        private String name;
        private String honor;

        public String getResearchAdvantage() {
            return researchAdvantage;
        }

        public String getTitle() {
            return title;
        }

        public String getDepartment() {
            return department;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getEducation() {
            return education;
        }

        public String getHospital() {
            return hospital;
        }

        public String getCertificate() {
            return certificate;
        }

        public String getClinicAdvantage() {
            return clinicAdvantage;
        }

        public String getHeader() {
            return header;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHonor() {
            return honor;
        }
    }
}
