/*
 * Holds a response of an int code, a message and a list of question records, each with an int id
 * and strings for title, typeStr, titleImg, optionsStr, answer and explain.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class TrainingSearchBean implements Serializable {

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
        private String typeStr;
        private String titleImg;
        /**
         * optionsStr and answer are single strings. Any splitting into separate options, or
         * comparing against a user's choice, happens outside this class.
         */
        private String optionsStr;
        private String answer;
        private String explain;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTypeStr() {
            return typeStr;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public String getOptionsStr() {
            return optionsStr;
        }

        public String getAnswer() {
            return answer;
        }

        public String getExplain() {
            return explain;
        }
    }
}
