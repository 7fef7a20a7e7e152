/*
 * Holds a response made of a code, a msg and a list of records. Each record is a DataBean with an
 * int id, two long values and fourteen String fields. Every field in both classes is private and
 * is reached only through a get/set pair that returns or stores the value unchanged, with no
 * checks and no derived state. Both classes implement Serializable, so a whole response and its
 * record list can go through Java object serialization as one graph.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The JVM computes the serial version id from the class shape. Adding, removing or retyping a
 * field therefore makes bytes written before the change fail to read back with
 * InvalidClassException.
 */
public class ClinicTestListBean implements Serializable {

    /**
     * This is a primitive, so it reads 0 until setCode runs, and a 0 cannot be told apart from a
     * value that was never set.
     */
    private int code;
    private String msg;
    /**
     * This is null until setData runs, so code that loops over getData must handle null as well as
     * an empty list.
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's reference. Serialization succeeds only if the list implementation, such
     * as ArrayList, is itself Serializable.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Because it is static, a DataBean holds no hidden reference to an outer ClinicTestListBean
     * and can be built and serialized on its own. It must stay Serializable, or writing an outer
     * bean with a non-empty list throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String regNum;
        private String title;
        /**
         * Like createdTime, this is a primitive long that is 0 when never set; this class fixes no
         * unit or epoch for it.
         */
        private long regTime;
        private String status;
        private String applicantUnit;
        private String approEthicsCommi;
        private String fundSour;
        private String searCode;
        private String type;
        private String intervene;
        private String impleUnit;
        private String country;
        private String recruitSit;
        private String detailUrl;
        private String xmlContent;
        private long createdTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRegNum() {
            return regNum;
        }

        public void setRegNum(String regNum) {
            this.regNum = regNum;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getRegTime() {
            return regTime;
        }

        public void setRegTime(long regTime) {
            this.regTime = regTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getApplicantUnit() {
            return applicantUnit;
        }

        public void setApplicantUnit(String applicantUnit) {
            this.applicantUnit = applicantUnit;
        }

        public String getApproEthicsCommi() {
            return approEthicsCommi;
        }

        public void setApproEthicsCommi(String approEthicsCommi) {
            this.approEthicsCommi = approEthicsCommi;
        }

        public String getFundSour() {
            return fundSour;
        }

        public void setFundSour(String fundSour) {
            this.fundSour = fundSour;
        }

        public String getSearCode() {
            return searCode;
        }

        public void setSearCode(String searCode) {
            this.searCode = searCode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIntervene() {
            return intervene;
        }

        public void setIntervene(String intervene) {
            this.intervene = intervene;
        }

        public String getImpleUnit() {
            return impleUnit;
        }

        public void setImpleUnit(String impleUnit) {
            this.impleUnit = impleUnit;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getRecruitSit() {
            return recruitSit;
        }

        public void setRecruitSit(String recruitSit) {
            this.recruitSit = recruitSit;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getXmlContent() {
            return xmlContent;
        }

        public void setXmlContent(String xmlContent) {
            this.xmlContent = xmlContent;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }
    }
}
