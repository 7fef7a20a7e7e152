/*
 * Builds one MyFragmentBean through chained calls. build() hands back that same instance rather
 * than a fresh copy, so calling build() more than once returns the same object.
 */
package com.example.infoxmed_android.bean.my;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentDataBuilder {
    private MyFragmentBean bean;
    private List<Object> objects;

    public MyFragmentDataBuilder() {
        bean = new MyFragmentBean();
        objects = new ArrayList<>();
    }

    public MyFragmentDataBuilder setVip(boolean vip) {
        bean.setVip(vip);
        return this;
    }

    public MyFragmentDataBuilder setCertification(int certification) {
        bean.setCertification(certification);
        return this;
    }

    /**
     * Each call re-passes the same list to the bean. Items added after build() therefore still
     * appear in the returned bean.
     */
    public MyFragmentDataBuilder addData(Object data) {
        objects.add(data);
        bean.setData(objects);
        return this;
    }

    public MyFragmentBean build() {
        return bean;
    }


}
