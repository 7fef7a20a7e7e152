/*
 * Carries a status code, a message and a list of paper records; each record is read through
 * getters, and only its selected flag can be changed after the object is built. The nested record
 * also implements Serializable, which Java serialization needs for the whole object graph to be
 * written.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class NaturalrelevantpapersBean implements Serializable {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int id;
        private String titleZh;
        private String fundProject;
        private String fieldCodeName;
        private String supportTypeName;
        private String authorsStr;
        private String journalName;
        private String organization;
        private String publishDate;
        /**
         * Renaming this field changes the getter callers use and, with no serialVersionUID
         * declared, the computed one as well.
         */
        private String abstractt;
        private String qiniuUrl;
        /**
         * Starts false and is the only writable field, so it can be flipped after loading; as an
         * ordinary field it is serialized with the rest.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getTitleZh() {
            return titleZh;
        }

        public String getFundProject() {
            return fundProject;
        }

        public String getFieldCodeName() {
            return fieldCodeName;
        }

        public String getSupportTypeName() {
            return supportTypeName;
        }

        public String getAuthorsStr() {
            return authorsStr;
        }

        public String getJournalName() {
            return journalName;
        }

        public String getOrganization() {
            return organization;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public String getAbstractt() {
            return abstractt;
        }

        public String getQiniuUrl() {
            return qiniuUrl;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
