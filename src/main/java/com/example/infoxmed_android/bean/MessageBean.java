/*
 * Wraps a list of message records. Each pairs a feedback text and type with a reply, the related
 * document's title, DOI and PMID, an id, a modifiedTime and an isRead value.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class MessageBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * isRead is an int and the only field with a setter, so a record's read state can be
         * changed in place. It starts at 0.
         */
        private int isRead;
        private String feedbackContent;
        /**
         * documentPmid is a string here, unlike the int pmid in LiteratureBean.
         */
        private String documentPmid;
        private long modifiedTime;
        private String documentDoi;
        private int id;
        private String feedbackType;
        private String documentTitle;
        private String replyContent;

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getFeedbackContent() {
            return feedbackContent;
        }

        public String getDocumentPmid() {
            return documentPmid;
        }

        public long getModifiedTime() {
            return modifiedTime;
        }

        public String getDocumentDoi() {
            return documentDoi;
        }

        public int getId() {
            return id;
        }

        public String getFeedbackType() {
            return feedbackType;
        }

        public String getDocumentTitle() {
            return documentTitle;
        }

        public String getReplyContent() {
            return replyContent;
        }
    }
}
