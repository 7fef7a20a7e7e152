/*
 * Holds one DataDTO with an int ykbMenuId and two strings, ykbMenuLevel3 and ykbMenuLevel4, all
 * read-only.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class LastExerciseInfoBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * DataDTO implements Serializable while the outer class does not, so it can be serialized
     * alone. LastExerciseInfoBean2 reuses this same type.
     */
    public static class DataDTO implements Serializable {

        private String ykbMenuLevel3;
        private int ykbMenuId;
        private String ykbMenuLevel4;

        public String getYkbMenuLevel3() {
            return ykbMenuLevel3;
        }

        public int getYkbMenuId() {
            return ykbMenuId;
        }

        public String getYkbMenuLevel4() {
            return ykbMenuLevel4;
        }
    }
}
