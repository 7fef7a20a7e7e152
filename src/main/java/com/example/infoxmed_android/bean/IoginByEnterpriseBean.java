/*
 * Carries a code, a message and a DataBean with a token string and a trial-tips flag, all
 * read-only.
 */
package com.example.infoxmed_android.bean;

public class IoginByEnterpriseBean {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String token;
        /**
         * showTrialVipTips reads false until the field is filled, because no setter exists.
         */
        private boolean showTrialVipTips;

        public String getToken() {
            return token;
        }

        public boolean isShowTrialVipTips() {
            return showTrialVipTips;
        }
    }
}
