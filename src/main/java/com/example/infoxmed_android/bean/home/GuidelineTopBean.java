/*
 * Holds a response of an int code, a message and a list of entries, each with an int id, titleEn
 * and titleCn.
 */
package com.example.infoxmed_android.bean.home;

import java.io.Serializable;
import java.util.List;

public class GuidelineTopBean implements Serializable {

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

        private int id;
        /**
         * Either title may be null on its own; nothing here falls back from one to the other.
         */
        private String titleEn;
        private String titleCn;

        public int getId() {
            return id;
        }

        public String getTitleEn() {
            return titleEn;
        }

        public String getTitleCn() {
            return titleCn;
        }
    }
}
