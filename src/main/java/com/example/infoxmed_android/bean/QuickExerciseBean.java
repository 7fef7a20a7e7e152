/*
 * Carries questions in the same shape as QuestionBean plus a category id and two int markers,
 * isCollect and isTag, which are the only fields with setters. Those markers can therefore change
 * on a loaded question while its text, options and answers stay read-only.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class QuickExerciseBean implements Serializable {

    private int code;
    private String msg;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {

        private String question_id;
        /**
         * A String id kept separately from question_id, with its own getter.
         */
        private String category_id;
        private String question_title;
        private int question_type;
        /**
         * Null when not filled in, so callers check before iterating.
         */
        private List<String> options;
        private String answer_key;
        private String answer_parse;
        /**
         * Ints rather than booleans, so this class does not limit them to 0 and 1; both start at
         * 0.
         */
        private int isCollect;
        private int isTag;

        public String getQuestion_id() {
            return question_id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getQuestion_title() {
            return question_title;
        }

        public int getQuestion_type() {
            return question_type;
        }

        public List<String> getOptions() {
            return options;
        }

        public String getAnswer_key() {
            return answer_key;
        }

        public String getAnswer_parse() {
            return answer_parse;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public int getIsTag() {
            return isTag;
        }

        public void setIsTag(int isTag) {
            this.isTag = isTag;
        }
    }
}
