/*
 * Holds an int code, a message and a data payload that is a single string rather than an object.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class TranslateBean implements Serializable {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
