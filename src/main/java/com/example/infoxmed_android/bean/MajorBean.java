/*
 * Wraps a list of entries, each holding one professional string that is only read.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class MajorBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }


    public static class DataBean {

        private String professional;

        public String getProfessional() {
            return professional;
        }
    }
}
