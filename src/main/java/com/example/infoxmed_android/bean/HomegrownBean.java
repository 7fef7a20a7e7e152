/*
 * Holds a single DataBean, not a list, with twelve read-only strings: productName and englishName,
 * approval numbers and date, production unit and address, dosage form, specification, category and
 * two drug codes.
 */
package com.example.infoxmed_android.bean;

public class HomegrownBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String specification;
        private String approvalNumber;
        private String productionAddress;
        private String dosageForm;
        private String productionUnit;
        private String productName;
        /**
         * The two approval numbers and the two drug codes sit side by side, and the bean never
         * relates one to the other.
         */
        private String originalApprovalNumber;
        /**
         * approvalDate is kept as a string, so no date parsing or format check happens here.
         */
        private String approvalDate;
        private String productCategory;
        private String remarkDrugCode;
        private String drugCode;
        private String englishName;

        public String getSpecification() {
            return specification;
        }

        public String getApprovalNumber() {
            return approvalNumber;
        }

        public String getProductionAddress() {
            return productionAddress;
        }

        public String getDosageForm() {
            return dosageForm;
        }

        public String getProductionUnit() {
            return productionUnit;
        }

        public String getProductName() {
            return productName;
        }

        public String getOriginalApprovalNumber() {
            return originalApprovalNumber;
        }

        public String getApprovalDate() {
            return approvalDate;
        }

        public String getProductCategory() {
            return productCategory;
        }

        public String getRemarkDrugCode() {
            return remarkDrugCode;
        }

        public String getDrugCode() {
            return drugCode;
        }

        public String getEnglishName() {
            return englishName;
        }
    }
}
