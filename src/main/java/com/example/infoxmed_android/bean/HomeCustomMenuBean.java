/*
 * Wraps a list of menu entries, where each DataBean has a title, a subtitle, two image strings, an
 * int status and an androidUrl, all read-only.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class HomeCustomMenuBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String subtitle;
        /**
         * pic and picNight are two separate image strings, and the bean holds both without ever
         * choosing between them.
         */
        private String pic;
        /**
         * status is a bare int that reads 0 until filled, and this class gives no meaning to its
         * values.
         */
        private int status;
        private String androidUrl;
        private String picNight;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getPic() {
            return pic;
        }

        public int getStatus() {
            return status;
        }

        public String getAndroidUrl() {
            return androidUrl;
        }

        public String getPicNight() {
            return picNight;
        }
    }
}
