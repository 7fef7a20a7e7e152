/*
 * Holds one row of display data, a Drawable, title, subtitle, int number and int type, all set in
 * the constructor.
 */
package com.example.infoxmed_android.bean;

import android.graphics.drawable.Drawable;

public class MessageCenterBean {

    private Drawable drawable;
    private String title;
    private String subtitle;
    /**
     * number is the only field with a setter, so callers can change the count after construction
     * while the drawable, text and type stay fixed.
     */
    private int number;
    private int type;

    public MessageCenterBean(Drawable drawable, String title, String subtitle, int number, int type) {
        this.drawable = drawable;
        this.title = title;
        this.subtitle = subtitle;
        this.number = number;
        this.type = type;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }
}
