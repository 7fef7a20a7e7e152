package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class CgyyDetailListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

    }
}
