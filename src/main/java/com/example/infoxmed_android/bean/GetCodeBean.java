/*
 * Carries an integer code and a message string, both read-only.
 */
package com.example.infoxmed_android.bean;

public class GetCodeBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
