/*
 * Describes one navigation item built in code through its constructors. The icon and nightIcon
 * strings, the display text and the url are fixed at creation. subTitle can be supplied by the
 * second constructor or changed later.
 */
package com.example.infoxmed_android.bean.home;

import android.graphics.drawable.Drawable;

public class NavBean {

    private String icon;
    private String nightIcon;
    private String text;
    private String url;
    private String subTitle;
    private Drawable drawable;

    public NavBean(String icon, String nightIcon, String text, String url) {
        this.icon = icon;
        this.nightIcon = nightIcon;
        this.text = text;
        this.url = url;
    }

    /**
     * Delegates to the four-argument constructor first, so both paths set the same four fields;
     * the shorter constructor leaves subTitle null.
     */
    public NavBean(String icon, String nightIcon, String text, String url, String subTitle) {
        this(icon, nightIcon, text, url);
        this.subTitle = subTitle;
    }

    public String getIcon() {
        return icon;
    }

    public String getNightIcon() {
        return nightIcon;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
