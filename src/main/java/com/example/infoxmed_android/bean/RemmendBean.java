/*
 * Wraps a single item, not a list, with an id, title, subtitle, author, video duration, an isVip
 * int and a video picture under the code and message envelope.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class RemmendBean implements Serializable {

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
        private String author;
        private String videoDuration;
        /**
         * An int rather than a boolean, so callers compare numbers; it reads 0 when not filled in,
         * the same as an explicit 0.
         */
        private int isVip;
        private String videoPic;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getAuthor() {
            return author;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public int getIsVip() {
            return isVip;
        }

        public String getVideoPic() {
            return videoPic;
        }
    }
}
