/*
 * Holds a status code and a list of entries that each carry a single string field, ykbMenuLevel4.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class ContinueExerciseBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, so one entry can be serialized without the wrapper.
     */
    public static class DataBean implements Serializable {

        private String ykbMenuLevel4;

        public String getYkbMenuLevel4() {
            return ykbMenuLevel4;
        }
    }
}
