/*
 * Wraps a list of entries that each carry only a name.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class FdaBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String name;

        public String getName() {
            return name;
        }
    }
}
