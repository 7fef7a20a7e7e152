/*
 * Wraps a list of task records, each with a task name, a score string and a long creation time.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class ExchangeListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String taskName;
        /**
         * The score is a String, so it must be parsed before any arithmetic.
         */
        private String taskScore;
        private long createdTime;

        public String getTaskName() {
            return taskName;
        }

        public String getTaskScore() {
            return taskScore;
        }

        public long getCreatedTime() {
            return createdTime;
        }
    }
}
