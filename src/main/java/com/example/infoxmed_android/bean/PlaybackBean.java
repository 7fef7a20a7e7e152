/*
 * Returns a bare boolean in data under the code and message envelope; it reads false when unset,
 * and setData lets callers overwrite it.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class PlaybackBean implements Serializable {

    private int code;
    private String msg;
    private boolean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
