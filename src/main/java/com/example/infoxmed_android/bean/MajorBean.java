package com.example.infoxmed_android.bean;

public class MajorBean {


    public static class DataBean {

        private String professional;

        public String getProfessional() {
            return professional;
        }
    }
}
