/*
 * Holds one document record with bibliographic fields, an abstract, HTML, keywords, counts and
 * identifiers. Every field is read-only.
 */
package com.example.infoxmed_android.bean;

public class DocumentBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String docDoi;
        /**
         * An int that defaults to 0 when nothing sets it, so 0 cannot be told apart from a missing
         * value.
         */
        private int citedBy;
        /**
         * Here pmid is an int, while in DownLoadPdfBean it is a String, so passing it between the
         * two needs a conversion.
         */
        private int pmid;
        private String docKeywords;
        private String docPublishType;
        private String docAbstract;
        private String qiniuUrl;
        private String docHtml;
        /**
         * docIf is a String, so it must be parsed before any numeric use.
         */
        private String docIf;
        private String docTitle;
        private String docAuthor;
        private String docSourceJournal;
        /**
         * journalId is a String, while id is an int.
         */
        private String journalId;
        private String docPublishTime;

        public int getId() {
            return id;
        }

        public String getDocDoi() {
            return docDoi;
        }

        public int getCitedBy() {
            return citedBy;
        }

        public int getPmid() {
            return pmid;
        }

        public String getDocKeywords() {
            return docKeywords;
        }

        public String getDocPublishType() {
            return docPublishType;
        }

        public String getDocAbstract() {
            return docAbstract;
        }

        public String getQiniuUrl() {
            return qiniuUrl;
        }

        public String getDocHtml() {
            return docHtml;
        }

        public String getDocIf() {
            return docIf;
        }

        public String getDocTitle() {
            return docTitle;
        }

        public String getDocAuthor() {
            return docAuthor;
        }

        public String getDocSourceJournal() {
            return docSourceJournal;
        }

        public String getJournalId() {
            return journalId;
        }

        public String getDocPublishTime() {
            return docPublishTime;
        }
    }
}
