/*
 * Lists recordings with an id, a title and a picture string, plus a selected flag that is the one
 * writable field.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class RecordingCollectionBean implements Serializable {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Defaults to 0 when not filled in.
         */
        private int id;
        private String title;
        private String meetingPic;
        /**
         * Starts false and is serialized with the rest of the record, so a copy keeps its current
         * selection.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMeetingPic() {
            return meetingPic;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
