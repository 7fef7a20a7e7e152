/*
 * Two-level category tree with selection flags at both levels. Each first-level entry has a name,
 * a flag and a list of second-level entries, and each second-level entry has its own id, name and
 * flag.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class ClinicalCategoryListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The parent flag is independent of its children. Setting it does not change any
         * SubListBean's selected value, so any code that needs them to match must update both.
         */
        private boolean selected;
        private List<SubListBean> subList;
        private String firstCategory;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<SubListBean> getSubList() {
            return subList;
        }

        public String getFirstCategory() {
            return firstCategory;
        }

        public static class SubListBean {

            /**
             * False by default. This flag is held separately for each second-level entry and
             * changes only through setSelected.
             */
            private boolean selected;
            private int id;
            private String secondCategory;

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public int getId() {
                return id;
            }

            public String getSecondCategory() {
                return secondCategory;
            }
        }
    }
}
