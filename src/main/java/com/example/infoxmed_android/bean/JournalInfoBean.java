/*
 * Wraps a list of entries, each pairing an int year with an int count.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class JournalInfoBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int count;
        /**
         * year is a plain int, not a date type.
         */
        private int year;

        public int getCount() {
            return count;
        }

        public int getYear() {
            return year;
        }
    }
}
