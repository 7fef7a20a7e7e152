/*
 * Holds a response of an int code, a message and one video record, not a list. The record has an
 * int id, an int isVip and strings for title, subTitle, video URL, picture, originLink,
 * courceIntroduction, courseIntroductionPic and catalog.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class VideoBean implements Serializable {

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

        private int id;
        private String title;
        private String subTitle;
        private String videoUrl;
        private String videoPic;
        /**
         * isVip is an int rather than a boolean; the class assigns no meaning to particular
         * values.
         */
        private int isVip;
        private String originLink;
        private String courceIntroduction;
        private String courseIntroductionPic;
        /**
         * catalog is one string, so any structure inside it is parsed outside this class.
         */
        private String catalog;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public int getIsVip() {
            return isVip;
        }

        public String getOriginLink() {
            return originLink;
        }

        public String getCourceIntroduction() {
            return courceIntroduction;
        }

        public String getCourseIntroductionPic() {
            return courseIntroductionPic;
        }

        public String getCatalog() {
            return catalog;
        }
    }
}
