/*
 * Wraps a list of entries, each holding an id, a name, a form and a company name, all read-only.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class CgyyDetailListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only this entry type is Serializable, so a single entry can be serialized on its own while
     * the wrapper cannot.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String origin_name;
        private String form;
        private String company_name;

        public int getId() {
            return id;
        }

        public String getOrigin_name() {
            return origin_name;
        }

        public String getForm() {
            return form;
        }

        public String getCompany_name() {
            return company_name;
        }
    }
}
