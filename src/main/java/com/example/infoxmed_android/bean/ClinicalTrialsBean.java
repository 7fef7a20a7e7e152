/*
 * Wraps a list of entries, each with an id and a second-level name.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class ClinicalTrialsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String secLevelName;

        public int getId() {
            return id;
        }

        public String getSecLevelName() {
            return secLevelName;
        }
    }
}
