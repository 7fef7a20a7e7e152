/*
 * Holds one selectable item with a title, sub_title and context fixed by the constructor. It also
 * carries an isClick flag, and that flag is the only value that can change after construction,
 * through setClick.
 */
package com.example.infoxmed_android.bean;

public class SearchAgeBean {
    private String title;
    private String sub_title;
    private String context;
    private boolean isClick;

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public String getContext() {
        return context;
    }

    public SearchAgeBean(String title, String sub_title, String context,boolean isClick) {
        this.title = title;
        this.sub_title = sub_title;
        this.context = context;
        this.isClick=isClick;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }
}
