/*
 * Wraps a list of records with thirteen read-only String fields, including names, numbers, dates,
 * an applicant and rs and rld.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class FdaSecondBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The date fields are Strings, so they must be parsed before dates can be compared or
         * sorted.
         */
        private String proNumApproDate;
        private String rs;
        private String applyNum;
        private String specification;
        private String name;
        private String marketState;
        private String provisionalApprovalDate;
        private String subName;
        private String applicant;
        /**
         * proNum and applyNum are Strings, so any leading zeros are kept.
         */
        private String proNum;
        private String applyType;
        private String activeIngredient;
        private String rld;

        public String getProNumApproDate() {
            return proNumApproDate;
        }

        public String getRs() {
            return rs;
        }

        public String getApplyNum() {
            return applyNum;
        }

        public String getSpecification() {
            return specification;
        }

        public String getName() {
            return name;
        }

        public String getMarketState() {
            return marketState;
        }

        public String getProvisionalApprovalDate() {
            return provisionalApprovalDate;
        }

        public String getSubName() {
            return subName;
        }

        public String getApplicant() {
            return applicant;
        }

        public String getProNum() {
            return proNum;
        }

        public String getApplyType() {
            return applyType;
        }

        public String getActiveIngredient() {
            return activeIngredient;
        }

        public String getRld() {
            return rld;
        }
    }
}
