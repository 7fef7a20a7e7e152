/*
 * Holds a status code and a list of author-address entries. Each entry orders itself by autIndex,
 * so the list can be sorted into author position with Collections.sort.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class AuthorAddressBean {

    private List<DataBean> data;
    private int code;

    public List<DataBean> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean implements Comparable<DataBean> {

        /**
         * This is the only list in the entry with a setter, so it can be swapped for another list
         * after the entry is built.
         */
        private List<Integer> index;
        private String autName;
        private int autIndex;
        private String autAddr;
        private String autAddrCn;

        @Override
        public int compareTo(DataBean o) {
            return Integer.compare(autIndex, o.autIndex);
        }

        public List<Integer> getIndex() {
            return index;
        }

        public void setIndex(List<Integer> index) {
            this.index = index;
        }

        public String getAutName() {
            return autName;
        }

        public int getAutIndex() {
            return autIndex;
        }

        public String getAutAddr() {
            return autAddr;
        }

        public String getAutAddrCn() {
            return autAddrCn;
        }
    }
}
