/*
 * Holds a status code and one organisation record with a name, a logo, joinedCount, vipCount and
 * vipExpireDate.
 */
package com.example.infoxmed_android.bean;

public class EnterpriseInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private int joinedCount;
        /**
         * This is a long, unlike the int counts, so it can hold values beyond the int range.
         */
        private long vipExpireDate;
        private int vipCount;
        private String logo;

        public String getName() {
            return name;
        }

        public int getJoinedCount() {
            return joinedCount;
        }

        public long getVipExpireDate() {
            return vipExpireDate;
        }

        public int getVipCount() {
            return vipCount;
        }

        public String getLogo() {
            return logo;
        }
    }
}
