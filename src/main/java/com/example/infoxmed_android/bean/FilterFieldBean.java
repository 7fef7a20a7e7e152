/*
 * Holds one list of strings under data, read through getData.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class FilterFieldBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
