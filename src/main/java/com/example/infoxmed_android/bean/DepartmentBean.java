/*
 * Pairs a title with a list of department entries. Both the title and the list have setters, so a
 * DepartmentBean can be assembled in code.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class DepartmentBean {

    private String title;
    private List<DataBean> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String firstLevel;
        /**
         * The two timestamps are longs and only have setters. Their values can only be read by
         * reflection.
         */
        private long modifiedTime;
        private long createdTime;
        private int id;
        /**
         * secondLevel has both a getter and a setter, while firstLevel only has a setter.
         */
        private String secondLevel;

        public void setFirstLevel(String firstLevel) {
            this.firstLevel = firstLevel;
        }

        public void setModifiedTime(long modifiedTime) {
            this.modifiedTime = modifiedTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSecondLevel() {
            return secondLevel;
        }

        public void setSecondLevel(String secondLevel) {
            this.secondLevel = secondLevel;
        }
    }
}
