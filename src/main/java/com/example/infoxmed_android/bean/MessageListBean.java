/*
 * One read-only message record with an id, title, subtitle, img, contentType, androidUrl,
 * messageSender and modifiedTime.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

/**
 * The class itself is Serializable, so a whole record can be serialized, and its fields are only
 * Strings, an int and a long.
 */
public class MessageListBean implements Serializable {

    private int id;
    private String title;
    private String subtitle;
    private String img;
    /**
     * contentType is a string, so any check of its kind is a string comparison.
     */
    private String contentType;
    private String androidUrl;
    private String messageSender;
    private long modifiedTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImg() {
        return img;
    }

    public String getContentType() {
        return contentType;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getMessageSender() {
        return messageSender;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }
}
