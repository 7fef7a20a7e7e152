/*
 * Holds an int code, a message and an int data value, which reads as 0 when absent.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class TodayOnBean implements Serializable {

    private int code;
    private String msg;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
