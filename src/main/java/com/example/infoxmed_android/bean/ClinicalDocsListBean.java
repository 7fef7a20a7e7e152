/*
 * Wraps a list of documents, each with a title and a file url string.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class ClinicalDocsListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String qiniuUrl;

        public String getTitle() {
            return title;
        }

        public String getQiniuUrl() {
            return qiniuUrl;
        }
    }
}
