/*
 * Wraps a list of document records. Each DataBean carries plain and highlighted versions of title,
 * author and keywords, plus a docTitleZh title, journal, publish time and type, a DOI, a qiniuUrl,
 * ids and counts. Only click and selected can change after the object exists, and every other
 * field is read-only.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class LiteratureBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each highLight field sits beside its plain docTitle, docAuthor or docKeywords, and the
         * bean stores both without deriving one from the other.
         */
        private String highLightDocTitle;
        private String docTitleZh;
        private String highLightDocAuthor;
        private String highLightDocKeywords;
        /**
         * click and selected are separate flags with their own setters, so an entry can be clicked
         * without being selected and the reverse. Both start false.
         */
        private boolean click;
        private boolean selected;
        private String docSourceJournal;
        private String docAuthor;
        private String docPublishTime;
        private String docKeywords;
        private String docPublishType;
        /**
         * docIf is a double, so fractional values are kept, and it reads 0.0 when unset.
         */
        private double docIf;
        private String docDoi;
        private String qiniuUrl;
        private String docTitle;
        private int id;
        /**
         * pmid and id are two distinct int values.
         */
        private int pmid;
        /**
         * totalHits and createdTime are strings, so no number or date parsing happens here.
         */
        private String totalHits;
        private String createdTime;

        public String getHighLightDocTitle() {
            return highLightDocTitle;
        }

        public String getDocTitleZh() {
            return docTitleZh;
        }

        public String getHighLightDocAuthor() {
            return highLightDocAuthor;
        }

        public String getHighLightDocKeywords() {
            return highLightDocKeywords;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getDocSourceJournal() {
            return docSourceJournal;
        }

        public String getDocAuthor() {
            return docAuthor;
        }

        public String getDocPublishTime() {
            return docPublishTime;
        }

        public String getDocKeywords() {
            return docKeywords;
        }

        public String getDocPublishType() {
            return docPublishType;
        }

        public double getDocIf() {
            return docIf;
        }

        public String getDocDoi() {
            return docDoi;
        }

        public String getQiniuUrl() {
            return qiniuUrl;
        }

        public String getDocTitle() {
            return docTitle;
        }

        public int getId() {
            return id;
        }

        public int getPmid() {
            return pmid;
        }

        public String getTotalHits() {
            return totalHits;
        }

        public String getCreatedTime() {
            return createdTime;
        }
    }
}
