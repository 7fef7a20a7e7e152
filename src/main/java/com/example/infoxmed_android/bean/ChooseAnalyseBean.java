/*
 * All the data lives in the nested types, because the outer class has no fields. A DataBean groups
 * keyword entries under a day string, and each SubListBean pairs a keyword string with a selection
 * flag. Every field has a setter, so these objects can be built and edited in code.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class ChooseAnalyseBean {


    public static class DataBean implements Serializable {

        /**
         * Serializing a DataBean also serializes this list, so both the list implementation and
         * its SubListBean elements must be Serializable. Otherwise a NotSerializableException is
         * thrown.
         */
        private List<SubListBean> subList;
        private String day;

        public List<SubListBean> getSubList() {
            return subList;
        }

        public void setSubList(List<SubListBean> subList) {
            this.subList = subList;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public static class SubListBean implements Serializable {

            /**
             * False by default. The flag changes only through setSel and is independent for each
             * keyword entry.
             */
            private boolean sel;
            private String doc_keywords;

            public boolean isSel() {
                return sel;
            }

            public void setSel(boolean sel) {
                this.sel = sel;
            }

            public String getDoc_keywords() {
                return doc_keywords;
            }

            public void setDoc_keywords(String doc_keywords) {
                this.doc_keywords = doc_keywords;
            }
        }
    }
}
