/*
 * Carries only an integer status code, which reads 0 if nothing has set it.
 */
package com.example.infoxmed_android.bean;

public class ChinesePdfStatusBean {

    private int code;

    public int getCode() {
        return code;
    }
}
