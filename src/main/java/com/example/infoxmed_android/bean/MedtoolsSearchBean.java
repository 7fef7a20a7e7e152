/*
 * Wraps a list of search results, each with an int type, an int id and a title string.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class MedtoolsSearchBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * type is a bare int, and this class defines no meaning for its values.
         */
        private int type;
        private String title;
        private int id;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }
    }
}
