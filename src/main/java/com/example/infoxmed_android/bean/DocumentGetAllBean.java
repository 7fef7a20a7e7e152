/*
 * Wraps a list of entries, each with a name and an id.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class DocumentGetAllBean {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String name;
        private int id;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }
}
