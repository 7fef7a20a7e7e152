/*
 * Holds a response of an int code, a message and a list of entries, each pairing an int id with an
 * association string.
 */
package com.example.infoxmed_android.bean.home;

import java.io.Serializable;
import java.util.List;

public class GuidelineJiGouBean implements Serializable {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Same shape as GuidelineJiGouSearchBean.DataBean, but the two are distinct types and cannot
     * be assigned to each other.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String association;

        public int getId() {
            return id;
        }

        public String getAssociation() {
            return association;
        }
    }
}
