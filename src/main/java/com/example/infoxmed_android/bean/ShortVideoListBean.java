/*
 * Holds a response of an int code, a message and a list of video entries. Each entry has a fixed
 * id, title, introduction, video URL and picture. isLike and likeCount have setters, so a caller
 * can change them on an entry that is already loaded.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class ShortVideoListBean implements Serializable {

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

        private int id;
        private String title;
        private String videoIntroduction;
        private String videoUrl;
        private String videoPic;
        private int isLike;
        private int likeCount;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoIntroduction() {
            return videoIntroduction;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public int getIsLike() {
            return isLike;
        }

        public int getLikeCount() {
            return likeCount;
        }

        /**
         * These setters change only this object. isLike and likeCount are independent, so keeping
         * the count in step with the flag is the caller's job.
         */
        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }
    }
}
