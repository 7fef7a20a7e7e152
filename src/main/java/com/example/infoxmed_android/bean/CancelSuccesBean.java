/*
 * Carries only an integer code, which reads 0 if nothing has set it.
 */
package com.example.infoxmed_android.bean;

public class CancelSuccesBean {

    private int code;

    public int getCode() {
        return code;
    }
}
