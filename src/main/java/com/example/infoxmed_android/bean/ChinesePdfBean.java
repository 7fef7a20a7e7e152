/*
 * Holds one translated document, with data as a single object rather than a list. It has a title,
 * an abstract and an ordered list of sections, each with a label n, a heading and body text.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class ChinesePdfBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String abstractZh;
        private String titleZh;
        /**
         * Sections keep the order of the list they were given, and nothing here sorts them by n.
         */
        private List<SectionsBean> sections;

        public String getAbstractZh() {
            return abstractZh;
        }

        public String getTitleZh() {
            return titleZh;
        }

        public List<SectionsBean> getSections() {
            return sections;
        }

        public static class SectionsBean {

            /**
             * This is a String, so labels pass through unparsed and are never compared
             * numerically.
             */
            private String n;
            private String headingZh;
            private String textZh;

            public String getN() {
                return n;
            }

            public String getHeadingZh() {
                return headingZh;
            }

            public String getTextZh() {
                return textZh;
            }
        }
    }
}
