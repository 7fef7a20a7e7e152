/*
 * Two-level category tree. Each first-level entry has a name and a list of second-level entries,
 * each with an id and a name.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class CollegeRangeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<SubListBean> subList;
        /**
         * This name is in snake_case, while the second-level field secondCategory is in camelCase,
         * so the two levels use different naming styles.
         */
        private String first_category;

        public List<SubListBean> getSubList() {
            return subList;
        }

        public String getFirst_category() {
            return first_category;
        }

        public static class SubListBean {

            private int id;
            private String secondCategory;

            public int getId() {
                return id;
            }

            public String getSecondCategory() {
                return secondCategory;
            }
        }
    }
}
