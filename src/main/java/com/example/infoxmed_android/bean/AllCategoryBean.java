/*
 * Carries only a numeric code; no other field is read.
 */
package com.example.infoxmed_android.bean;

public class AllCategoryBean {

    private int code;

    public int getCode() {
        return code;
    }
}
