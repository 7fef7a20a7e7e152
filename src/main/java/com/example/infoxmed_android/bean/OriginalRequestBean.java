/*
 * Pairs a user id with a list of strings and, unlike the response beans here, has no code or
 * message.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class OriginalRequestBean implements Serializable {

    private String userid;
    private List<String> data;

    public String getUserid() {
        return userid;
    }

    public List<String> getData() {
        return data;
    }
}
