/*
 * Lists questions, each with an id, a title, an int type, an option list and two answer strings;
 * everything is read-only through getters.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionBean implements Serializable {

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

        /**
         * Underscored names give getters such as getQuestion_id; renaming a field means renaming
         * its getter and every caller.
         */
        private String question_id;
        private String question_title;
        private int question_type;
        /**
         * May be null when not filled in; check before indexing into it.
         */
        private List<String> options;
        private String answer_key;
        private String answer_parse;

        public String getQuestion_id() {
            return question_id;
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
    }
}
