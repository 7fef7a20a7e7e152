/*
 * Holds a response of an int code, a message and a list of entries, each with a title, content, a
 * publish time kept as text and an int document id. No code in the class assigns a field.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class ResearchProgressListBean implements Serializable {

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

    /**
     * Must stay Serializable, because serializing the outer bean also writes each list element.
     */
    public static class DataBean implements Serializable {

        private String title;
        private String content;
        private String publishTime;
        private int documentId;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public int getDocumentId() {
            return documentId;
        }
    }
}
