/*
 * Wraps a list of folder entries, where each DataBean carries a folder name and a click flag.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class FolderListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * click is the only field with a setter, so callers can mark or clear an entry in place;
         * it starts false.
         */
        private boolean click;
        private String folderName;

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public String getFolderName() {
            return folderName;
        }
    }
}
