/*
 * Holds a response of an int code, a message and a list of question records. Each record mixes
 * fixed content (id, ykbMenuId, title, typeStr, titleImg, optionsStr, answer, explain) with state
 * that callers change through setters: yourAnswer, right and choose.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class YkbQuestionListBean implements Serializable {

    private int code;
    private String msg;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        private int id;
        private int ykbMenuId;
        private String title;
        private String typeStr;
        private String titleImg;
        private String optionsStr;
        private String answer;
        /**
         * yourAnswer, right and choose are updated separately by their own setters. Nothing here
         * compares yourAnswer to answer, so the caller must set right to match.
         */
        private String yourAnswer;
        private String explain;
        /**
         * right is an int with no enforced range, and choose is false until it is set.
         */
        private int right;
        private boolean choose;

        public int getId() {
            return id;
        }

        public int getYkbMenuId() {
            return ykbMenuId;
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

        public String getYourAnswer() {
            return yourAnswer;
        }

        public String getExplain() {
            return explain;
        }

        public int getRight() {
            return right;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public void setYourAnswer(String yourAnswer) {
            this.yourAnswer = yourAnswer;
        }

        public void setRight(int right) {
            this.right = right;
        }
    }
}
