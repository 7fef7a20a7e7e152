/*
 * Holds a response of an int code, a message and a list of search results, each with an int id,
 * title, author, a picture string and a duration kept as text.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class SearchBean implements Serializable {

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
        private String title;
        private String author;
        private String videoPic;
        /**
         * Duration is a string, so any sorting or summing needs parsing by the caller first.
         */
        private String videoDuration;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public String getVideoDuration() {
            return videoDuration;
        }
    }
}
