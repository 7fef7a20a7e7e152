/*
 * Holds one answer record: a question id, an int isRight value, the given answer and the default
 * answer, all set only through the constructor.
 */
package com.example.infoxmed_android.bean;

public class RecordsBean {
    private String questionId;
    private int isRight;
    private String yourAnswer;
    private String defaultAnswer;


    public RecordsBean(String questionId, int isRight, String yourAnswer, String defaultAnswer) {
        this.questionId = questionId;
        this.isRight = isRight;
        this.yourAnswer = yourAnswer;
        this.defaultAnswer = defaultAnswer;
    }
}
