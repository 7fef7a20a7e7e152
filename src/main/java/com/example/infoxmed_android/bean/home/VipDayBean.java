/*
 * Holds a response of only a status code and a message, both left at their defaults unless filled
 * reflectively.
 */
package com.example.infoxmed_android.bean.home;

import java.io.Serializable;

public class VipDayBean implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
