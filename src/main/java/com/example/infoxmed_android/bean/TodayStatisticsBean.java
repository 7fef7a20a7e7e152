/*
 * Holds a response of an int code, a message and one data object with five int counters: total,
 * correct, incorrect, totalCollect and totalError.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class TodayStatisticsBean implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * The counters are stored independently. Nothing here checks that correctCount plus
         * incorrectCount equals totalCount, and all of them read as 0 if missing.
         */
        private int totalCount;
        private int correctCount;
        private int incorrectCount;
        private int totalCollectCount;
        private int totalErrorCount;

        public int getTotalCount() {
            return totalCount;
        }

        public int getCorrectCount() {
            return correctCount;
        }

        public int getIncorrectCount() {
            return incorrectCount;
        }

        public int getTotalCollectCount() {
            return totalCollectCount;
        }

        public int getTotalErrorCount() {
            return totalErrorCount;
        }
    }
}
