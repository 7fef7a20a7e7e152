/*
 * Declares only the nested DataBean, which pairs a read-only name with a long time value.
 */
package com.example.infoxmed_android.bean;

public class InvitedCountBean {


    public static class DataBean {

        private String name;
        private long time;

        public String getName() {
            return name;
        }

        public long getTime() {
            return time;
        }
    }
}
