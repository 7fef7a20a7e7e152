/*
 * Wraps a list of people entries, each with an id, a name, a trueName, a header string and a phone
 * string.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class EmployeeListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String trueName;
        private String header;
        private int id;
        /**
         * The phone number is kept as a String, so any leading zeros or symbols are kept as they
         * are.
         */
        private String phone;

        public String getName() {
            return name;
        }

        public String getTrueName() {
            return trueName;
        }

        public String getHeader() {
            return header;
        }

        public int getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }
    }
}
