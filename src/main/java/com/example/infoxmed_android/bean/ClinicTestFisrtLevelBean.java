/*
 * Lists entries with an id, a name and two icon strings, icon and iconDark, which are kept as
 * separate fields.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class ClinicTestFisrtLevelBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String latitudeName;
        private String iconDark;
        private String icon;

        public int getId() {
            return id;
        }

        public String getLatitudeName() {
            return latitudeName;
        }

        public String getIconDark() {
            return iconDark;
        }

        public String getIcon() {
            return icon;
        }
    }
}
