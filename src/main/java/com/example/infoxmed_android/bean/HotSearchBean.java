/*
 * Wraps a list of entries, each holding one keywords string that is only read and never set here.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class HotSearchBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String keywords;

        public String getKeywords() {
            return keywords;
        }
    }
}
