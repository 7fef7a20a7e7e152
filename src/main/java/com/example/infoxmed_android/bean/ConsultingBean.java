/*
 * Wraps a list of article entries. Each entry has an id, a title, a subtitle, a source, a publish
 * date, a view count, a cover, HTML content and a selection flag. Only the flag can be changed.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class ConsultingBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, so one article can be serialized without the wrapper. All of its fields are
     * Strings, primitives or a boolean.
     */
    public static class DataBean implements Serializable {

        private String contentHtml;
        private String source;
        /**
         * False by default and changed only through setSelected. It is the one mutable piece of
         * state in an article.
         */
        private boolean selected;
        private String subtitle;
        private int id;
        private String publishDate;
        private String title;
        /**
         * The view count is a String, so it must be parsed before it can be compared or added.
         */
        private String viewcount;
        private String cover;

        public String getContentHtml() {
            return contentHtml;
        }

        public String getSource() {
            return source;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getId() {
            return id;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public String getTitle() {
            return title;
        }

        public String getViewcount() {
            return viewcount;
        }

        public String getCover() {
            return cover;
        }
    }
}
