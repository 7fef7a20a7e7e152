/*
 * Carries a single channel string, set once through its constructor.
 */
package com.example.infoxmed_android.bean;

public class UpdateBean {
    private String channel;

    public UpdateBean(String channel) {
        this.channel=channel;
    }
}
