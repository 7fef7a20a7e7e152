/*
 * Holds one poster entry: a title, an int integral_num, a path string and an int mTaskSign. All
 * four are set together by the constructor and can be changed through setters.
 */
package com.example.infoxmed_android.bean;

public class MovablePosterBean {

    private String title;
    private int integral_num;
    private String path;
    private int mTaskSign;

    /**
     * Arguments come as (title, integral_num, mTaskSign, path), unlike the field order. The two
     * ints sit next to each other, so swapping them compiles without error.
     */
    public MovablePosterBean(String title, int integral_num, int mTaskSign,String path) {
        this.title = title;
        this.integral_num = integral_num;
        this.mTaskSign = mTaskSign;
        this.path = path;
    }

    /**
     * Returns the int as it was stored, despite the is prefix. Callers compare it to a value and
     * do not treat it as a boolean.
     */
    public int ismTaskSign() {
        return mTaskSign;
    }

    public void setmTaskSign(int mTaskSign) {
        this.mTaskSign = mTaskSign;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIntegral_num() {
        return integral_num;
    }

    public void setIntegral_num(int integral_num) {
        this.integral_num = integral_num;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
