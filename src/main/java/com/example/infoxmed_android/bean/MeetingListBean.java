/*
 * Wraps a list of entries, each with an id, a title, a meetingPic string and a viewCount.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class MeetingListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Implements Serializable so a single entry can be serialized, and all four fields are int or
     * String.
     */
    public static class DataBean implements Serializable {

        /**
         * viewCount is read-only here, so a different count needs a new object.
         */
        private int viewCount;
        private String meetingPic;
        private String title;
        private int id;

        public int getViewCount() {
            return viewCount;
        }

        public String getMeetingPic() {
            return meetingPic;
        }

        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }
    }
}
