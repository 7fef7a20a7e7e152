/*
 * Wraps a list of publish-type entries. Unlike the other beans here, these entries can be created
 * directly through a constructor.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class CustomPublishTypesBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int type;
        private String typeCn;
        private int id;

        /**
         * The arguments come in the order id, type, typeCn, and both of the first two are ints, so
         * swapping them compiles silently. For example, new DataBean(5, 2, "x") gives id 5 and
         * type 2. There is no no-argument constructor.
         */
        public DataBean(int id, int type, String typeCn) {
            this.id = id;
            this.type = type;
            this.typeCn = typeCn;
        }

        public String getTypeCn() {
            return typeCn;
        }

        public int getId() {
            return id;
        }
    }
}
