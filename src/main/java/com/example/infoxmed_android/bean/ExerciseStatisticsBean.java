/*
 * Holds a status code and one object of five int counts: userErrorCount, incorrectCount,
 * correctCount, questionCount and userCollectCount.
 */
package com.example.infoxmed_android.bean;

public class ExerciseStatisticsBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Each count defaults to 0 when absent, and this class does not check how the counts relate to
     * one another.
     */
    public static class DataBean {

        private int userErrorCount;
        private int incorrectCount;
        private int correctCount;
        private int questionCount;
        private int userCollectCount;

        public int getUserErrorCount() {
            return userErrorCount;
        }

        public int getIncorrectCount() {
            return incorrectCount;
        }

        public int getCorrectCount() {
            return correctCount;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public int getUserCollectCount() {
            return userCollectCount;
        }
    }
}
