/*
 * Holds a response of an int code, a message and a list of DataDTO entries, each with only a
 * picture string and an introduction string.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class ShortVideoAlbumBean implements Serializable {

    private int code;
    private String msg;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    /**
     * Serializable, so the whole list can be written along with its owner.
     */
    public static class DataDTO implements Serializable {

        private String videoPic;
        private String videoIntroduction;

        public String getVideoPic() {
            return videoPic;
        }

        public String getVideoIntroduction() {
            return videoIntroduction;
        }
    }
}
