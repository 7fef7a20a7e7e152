/*
 * Holds only an int code and a message, for responses that carry no data payload.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class SuccesBean implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
