/*
 * Wraps a two-level list, where each DataBean holds one first_category string and a list of
 * second_category strings under it.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class JobTitleBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The underscore names are kept as they are, so the getters are getSecond_category and
         * getFirst_category.
         */
        private List<String> second_category;
        private String first_category;

        public List<String> getSecond_category() {
            return second_category;
        }

        public String getFirst_category() {
            return first_category;
        }
    }
}
