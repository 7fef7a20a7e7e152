/*
 * Wraps a list of document results that carry the same bibliographic fields as DocumentBean. Each
 * result also has a click flag that can be changed, which is its only mutable state.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class EnterpriseSearchBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * False by default and changed only through setClick. The flag is separate for each
         * result.
         */
        private boolean click;
        private String docAuthor;
        private String docKeywords;
        private String docTitle;
        private String qiniuUrl;
        private String docPublishType;
        private String docPublishTime;
        private String docIf;
        private String docSourceJournal;
        private String docDoi;
        private int id;
        /**
         * This is an int, the same as in DocumentBean, so results can be matched to documents by
         * pmid without conversion.
         */
        private int pmid;

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public String getDocAuthor() {
            return docAuthor;
        }

        public String getDocKeywords() {
            return docKeywords;
        }

        public String getDocTitle() {
            return docTitle;
        }

        public String getQiniuUrl() {
            return qiniuUrl;
        }

        public String getDocPublishType() {
            return docPublishType;
        }

        public String getDocPublishTime() {
            return docPublishTime;
        }

        public String getDocIf() {
            return docIf;
        }

        public String getDocSourceJournal() {
            return docSourceJournal;
        }

        public String getDocDoi() {
            return docDoi;
        }

        public int getId() {
            return id;
        }

        public int getPmid() {
            return pmid;
        }
    }
}
