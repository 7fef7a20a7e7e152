/*
 * Wraps a list of publish-type entries. Each entry has an id, a numeric type, a display label and
 * a selection flag that can be changed.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class AllPublishTypesBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This is the only field with a setter, so the selection state is held in these objects.
         * It is false until setSelect changes it.
         */
        private boolean select;
        private int type;
        private String typeCn;
        private int id;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getType() {
            return type;
        }

        public String getTypeCn() {
            return typeCn;
        }

        public int getId() {
            return id;
        }
    }
}
