/*
 * Pairs an image id with text and, unlike the beans around it, is not Serializable.
 */
package com.example.infoxmed_android.bean;

public class PopTodayMode {

    private int imageId;
    private String text;

    public PopTodayMode(int imageId, String text) {
        this.imageId = imageId;
        this.text = text;
    }

    /**
     * Leaves imageId at 0, so getImageId() returns 0 for objects built this way.
     */
    public PopTodayMode(String text) {
        this.text = text;
    }

    public int getImageId() {
        return imageId;
    }

    public String getText() {
        return text;
    }
}
