/*
 * Wraps a list of records, each with a product name, a product image, a score string and a
 * creation time.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class ExchangRecordBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String productName;
        /**
         * The score is a String, so it must be parsed before any sum or comparison.
         */
        private String expendScore;
        /**
         * This is a long, so it can hold values beyond the int range.
         */
        private long createdTime;
        private String productImg;

        public String getProductName() {
            return productName;
        }

        public String getExpendScore() {
            return expendScore;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public String getProductImg() {
            return productImg;
        }
    }
}
