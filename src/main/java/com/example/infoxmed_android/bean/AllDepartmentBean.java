/*
 * Holds a list of strings; getData returns null until something fills it.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class AllDepartmentBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
