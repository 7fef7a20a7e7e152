/*
 * Lists categories with an int id, a name string and an int count; the nested type is named Data
 * rather than DataBean, so callers write PointListBean.Data.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class PointListBean implements Serializable {

    private int code;
    private String msg;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {

        private int categoryId;
        private String thirdCategory;
        /**
         * Primitive, so a missing count reads 0 rather than null.
         */
        private int count;

        public int getCategoryId() {
            return categoryId;
        }

        public String getThirdCategory() {
            return thirdCategory;
        }

        public int getCount() {
            return count;
        }
    }
}
