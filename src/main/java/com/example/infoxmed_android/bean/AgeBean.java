/*
 * Holds a fixed title and a chosen flag that can be flipped later; only the flag has a setter.
 */
package com.example.infoxmed_android.bean;

public class AgeBean {

    private String title;
    private boolean choose;

    public AgeBean(String title, boolean choose) {
        this.title = title;
        this.choose = choose;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
