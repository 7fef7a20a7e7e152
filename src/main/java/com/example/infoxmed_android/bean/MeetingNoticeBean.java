/*
 * Wraps a list of notices. Each has title, introduction, URL, department, country and city
 * strings, and start and end times held as longs.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class MeetingNoticeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Implements Serializable so one notice can be serialized alone, and every field is a String
     * or a long.
     */
    public static class DataBean implements Serializable {

        private String meetingCountry;
        private String meetingIntroduce;
        private String meetingUrl;
        /**
         * meetingStart and meetingEnd are longs with no unit stated here, and the bean never
         * checks that the end comes after the start.
         */
        private long meetingEnd;
        private String meetingDepartment;
        private String meetingTitle;
        private long meetingStart;
        private String meetingCity;

        public String getMeetingCountry() {
            return meetingCountry;
        }

        public String getMeetingIntroduce() {
            return meetingIntroduce;
        }

        public String getMeetingUrl() {
            return meetingUrl;
        }

        public long getMeetingEnd() {
            return meetingEnd;
        }

        public String getMeetingDepartment() {
            return meetingDepartment;
        }

        public String getMeetingTitle() {
            return meetingTitle;
        }

        public long getMeetingStart() {
            return meetingStart;
        }

        public String getMeetingCity() {
            return meetingCity;
        }
    }
}
