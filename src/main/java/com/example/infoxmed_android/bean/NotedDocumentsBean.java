/*
 * Lists documents that carry notes, each with its id, title and a note count, under the usual code
 * and message envelope.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class NotedDocumentsBean implements Serializable {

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

        private int documentId;
        private String documentTitle;
        /**
         * A primitive int, so a missing count reads as 0 rather than null and callers cannot tell
         * absent from zero.
         */
        private int noteCount;

        public int getDocumentId() {
            return documentId;
        }

        public String getDocumentTitle() {
            return documentTitle;
        }

        public int getNoteCount() {
            return noteCount;
        }
    }
}
