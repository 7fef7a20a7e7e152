/*
 * Returns notes as a list, where each note keeps its own id, the id of its document, the note
 * text, the original text, an int type and a creation time, all read-only through getters.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class NotesByDocumentIdBean implements Serializable {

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
        private int documentId;
        private String noteText;
        private String originalText;
        private int type;
        /**
         * Held as a long, not an int, so it keeps values above 2147483647 without overflow; the
         * class fixes no unit for it.
         */
        private long createdTime;

        public int getId() {
            return id;
        }

        public int getDocumentId() {
            return documentId;
        }

        public String getNoteText() {
            return noteText;
        }

        public String getOriginalText() {
            return originalText;
        }

        public int getType() {
            return type;
        }

        public long getCreatedTime() {
            return createdTime;
        }
    }
}
