/*
 * Describes a two-level category tree. Each Data has a first-level display name and a list of
 * SubList entries, and each SubList entry has an id and a second-level display name.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class ChooseSubjectsBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private List<SubList> subList;
        private String firstCategoryShow;

        public List<SubList> getSubList() {
            return subList;
        }

        public String getFirstCategoryShow() {
            return firstCategoryShow;
        }
    }

    /**
     * This class is declared beside Data rather than inside it, and it is static, so it needs no
     * outer instance. Code refers to it as ChooseSubjectsBean.SubList.
     */
    public static class SubList {

        private int id;
        private String secondCategoryShow;

        public int getId() {
            return id;
        }

        public String getSecondCategoryShow() {
            return secondCategoryShow;
        }
    }
}
