/*
 * Carries a list of notices, each with a title, a release time, a URL and a new-marker, all as
 * strings under the code and message envelope.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class NotificationsBean implements Serializable {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String title;
        private String releaseTime;
        private String url;
        /**
         * A String rather than a boolean, so callers compare its text and must handle null as well
         * as unexpected values.
         */
        private String isNew;

        public String getTitle() {
            return title;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public String getUrl() {
            return url;
        }

        public String getIsNew() {
            return isNew;
        }
    }
}
