package com.example.infoxmed_android.bean;

import java.util.List;

public class DownLoadPdfBean {

    private String time;
    private List<data> data;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<data> getData() {
        return data;
    }

    public void setData(List<data> data) {
        this.data = data;
    }

    public static class data {

        private String author;
        private String time;
        private String docPublishType;
        private int id;
        private String sourcejournal;
        private String docdoi;
        private String name;
        private String docKeywords;
        private String info;
        private int pmid;
        private int progress;

        public String getAuthor() {
            return author;
        }

        public String getTime() {
            return time;
        }

        public String getDocPublishType() {
            return docPublishType;
        }

        public int getId() {
            return id;
        }

        public String getSourcejournal() {
            return sourcejournal;
        }

        public String getDocdoi() {
            return docdoi;
        }

        public String getName() {
            return name;
        }

        public String getDocKeywords() {
            return docKeywords;
        }

        public String getInfo() {
            return info;
        }

        public int getPmid() {
            return pmid;
        }

        public int getProgress() {
            return progress;
        }
    }
}
