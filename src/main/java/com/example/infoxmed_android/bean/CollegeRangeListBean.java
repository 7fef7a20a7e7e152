/*
 * Wraps a list of video entries, each with an id, a title, a subtitle, an author, a picture
 * string, a duration and an isVip value.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class CollegeRangeListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This is an int rather than a boolean, and this class does not interpret its values.
         */
        private int isVip;
        private int id;
        /**
         * The duration is held as a String, so it must be parsed before any arithmetic.
         */
        private String videoDuration;
        private String author;
        private String videoPic;
        private String subTitle;
        private String title;

        public int getIsVip() {
            return isVip;
        }

        public int getId() {
            return id;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public String getAuthor() {
            return author;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }
    }
}
