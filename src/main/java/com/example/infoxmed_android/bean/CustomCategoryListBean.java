/*
 * Wraps a list of entries, each with an id and a second-level name.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class CustomCategoryListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String secondCategory;
        private int id;

        public String getSecondCategory() {
            return secondCategory;
        }

        public int getId() {
            return id;
        }
    }
}
