/*
 * Holds a status code, a message and an optional nested object with two strings. There are no
 * setters, so every value arrives only by reflective filling, and an absent nested object stays
 * null.
 */
package com.example.infoxmed_android.bean.home;

import java.io.Serializable;

public class VipIpBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Null when the response had no data object, so check it before reading partnerName or
     * vipExpiredTime.
     */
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

        private String partnerName;
        /**
         * Kept as the raw string; nothing here parses it into a time.
         */
        private String vipExpiredTime;

        public String getPartnerName() {
            return partnerName;
        }

        public String getVipExpiredTime() {
            return vipExpiredTime;
        }
    }
}
