/*
 * Wraps a list of Data entries, each holding one read-only hospital name string.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class HospitalBeans {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String hospital;

        public String getHospital() {
            return hospital;
        }
    }
}
