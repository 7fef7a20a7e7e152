/*
 * Wraps a list of banner entries, each with an id, an image string and a link string, all read
 * through getters only.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class BannerBean {

    /**
     * Nothing in this class sets it, so it stays null until set reflectively.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String androidUrl;
        private String pic;
        private int id;

        public String getAndroidUrl() {
            return androidUrl;
        }

        public String getPic() {
            return pic;
        }

        public int getId() {
            return id;
        }
    }
}
