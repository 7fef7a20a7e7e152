/*
 * Wraps a list of entries, each with an article, a title, a document title and id, and a click
 * flag.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class LiteratureAnalysisBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * click is the only mutable field, so callers can toggle an entry in place, and it starts
         * false.
         */
        private boolean click;
        private String article;
        private String title;
        private String documentTitle;
        /**
         * documentId is a string here, not an int.
         */
        private String documentId;

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public String getArticle() {
            return article;
        }

        public String getTitle() {
            return title;
        }

        public String getDocumentTitle() {
            return documentTitle;
        }

        public String getDocumentId() {
            return documentId;
        }
    }
}
