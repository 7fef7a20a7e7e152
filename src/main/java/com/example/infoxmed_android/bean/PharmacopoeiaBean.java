/*
 * Groups entries in two levels: data is a list of groups, and each group holds a list of children
 * with a first-name string and a type string. Walking it takes two nested loops, each list needing
 * its own null check.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class PharmacopoeiaBean implements Serializable {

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

    public static class DataBean implements Serializable {

        private List<ChildrenBean> children;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean implements Serializable {

            private String firstName;
            private String type;

            public String getFirstName() {
                return firstName;
            }

            public String getType() {
                return type;
            }
        }
    }
}
