/*
 * Nests its records two levels deep: the envelope's data is a single object whose content list
 * holds the drug entries, so callers reach them through getData().getContent(). Either step can
 * return null, and each needs its own check before the list is walked. All three levels implement
 * Serializable, so the whole tree can be written by Java serialization.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class NmpaDrugsListBean implements Serializable {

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

    public static class DataBean implements Serializable {

        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * Static nested, so an entry keeps no reference to the enclosing DataBean and can be held
         * or serialized on its own.
         */
        public static class ContentBean implements Serializable {

            /**
             * Defaults to 0 when not filled in, which cannot be told apart from a real id of 0.
             */
            private int id;
            private String productName;
            private String approvalNumber;
            private String productNameC;
            private String registrationNumber;
            private String productCategory;
            private String dosageForm;
            private String specification;
            private String productionUnit;

            public int getId() {
                return id;
            }

            public String getProductName() {
                return productName;
            }

            public String getApprovalNumber() {
                return approvalNumber;
            }

            public String getProductNameC() {
                return productNameC;
            }

            public String getRegistrationNumber() {
                return registrationNumber;
            }

            public String getProductCategory() {
                return productCategory;
            }

            public String getDosageForm() {
                return dosageForm;
            }

            public String getSpecification() {
                return specification;
            }

            public String getProductionUnit() {
                return productionUnit;
            }
        }
    }
}
