/*
 * Wraps one meeting record with its id, title, a meeting URL, two picture strings and a meeting
 * time under the code and message envelope; all fields are read-only through getters.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class PlaybackByIdBean implements Serializable {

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
        private String meetingUrl;
        private String meetingPic;
        private String meetingIntroductionPic;
        /**
         * A long rather than an int, so values above 2147483647 fit; the class fixes no unit, and
         * it reads 0 when not filled in.
         */
        private long meetingTime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMeetingUrl() {
            return meetingUrl;
        }

        public String getMeetingPic() {
            return meetingPic;
        }

        public String getMeetingIntroductionPic() {
            return meetingIntroductionPic;
        }

        public long getMeetingTime() {
            return meetingTime;
        }
    }
}
