/*
 * Wraps a list of entries, each with two string fields, rbyfx and msysj.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class EnterpriseByDocumentBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String rbyfx;
        private String msysj;

        public String getRbyfx() {
            return rbyfx;
        }

        public String getMsysj() {
            return msysj;
        }
    }
}
