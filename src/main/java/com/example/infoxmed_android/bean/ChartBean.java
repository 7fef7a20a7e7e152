/*
 * Wraps a list of chart entries, each with a url, a thumbnail url and a caption text.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class ChartBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, so one entry can be serialized without the non-Serializable wrapper.
     */
    public static class DataBean implements Serializable {

        private String url;
        private String text;
        private String thumbUrl;

        public String getUrl() {
            return url;
        }

        public String getText() {
            return text;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }
    }
}
