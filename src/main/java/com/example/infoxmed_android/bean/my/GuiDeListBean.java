/*
 * Holds a status code, a message and a list of entries, each with ids, titles, text fields, a
 * publish time and a click flag. Only the click flag has a setter, so it is the one value a caller
 * can change after the bean is filled.
 */
package com.example.infoxmed_android.bean.my;

import java.io.Serializable;
import java.util.List;

public class GuiDeListBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Null, not empty, when the response carried no list, so iterate only after a null check.
     */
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
        private String titleCn;
        private String titleEn;
        private String framer;
        private String provenance;
        private String ejks;
        /**
         * Held as a long, not a string, so it defaults to 0 when absent rather than to null.
         */
        private long docPublishTime;
        private String qiniuUrl;
        /**
         * Not read from anywhere here; it starts false and changes only through setClick.
         */
        private boolean click;

        public int getId() {
            return id;
        }

        public String getTitleCn() {
            return titleCn;
        }

        public String getTitleEn() {
            return titleEn;
        }

        public String getFramer() {
            return framer;
        }

        public String getProvenance() {
            return provenance;
        }

        public String getEjks() {
            return ejks;
        }

        public long getDocPublishTime() {
            return docPublishTime;
        }

        public String getQiniuUrl() {
            return qiniuUrl;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
