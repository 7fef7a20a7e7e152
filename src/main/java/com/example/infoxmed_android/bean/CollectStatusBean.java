/*
 * Pairs an int code with a boolean result. They read 0 and false when nothing has set them.
 */
package com.example.infoxmed_android.bean;

public class CollectStatusBean {

    private int code;
    private boolean data;

    public int getCode() {
        return code;
    }

    public boolean isData() {
        return data;
    }
}
