/*
 * Holds one result with an int code, a String msg and one nested DataBean record of registration
 * fields, each reached through its own plain getter and setter. Both classes implement
 * Serializable, so an instance and its nested record go through Java serialization together.
 * Neither class declares serialVersionUID, so the runtime derives one from the class shape.
 * Adding, removing or retyping a field therefore makes copies serialized earlier unreadable.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class ReadOriginalBean implements Serializable {

    /**
     * This field is primitive, so it reads 0 until it is set. A code that was never filled in
     * cannot be told apart from an explicit 0.
     */
    private int code;
    private String msg;
    /**
     * This stays null until setData is called, so a caller must null-check it before reading any
     * record field through it.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The class is static nested, so it holds no reference to an enclosing ReadOriginalBean and
     * can be built or serialized on its own.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String regNum;
        private String title;
        /**
         * Stored as a long with no unit or conversion applied here. getRegTime returns 0 when the
         * field was never set, which looks the same as a real zero.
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
        /**
         * Kept as a raw String. Nothing in this class parses it or checks that it is well-formed
         * XML, so any text, including null, is accepted.
         */
        private String xmlContent;
        /**
         * This is separate from regTime, and setting one leaves the other unchanged. Like regTime,
         * it reads 0 until it is set.
         */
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
