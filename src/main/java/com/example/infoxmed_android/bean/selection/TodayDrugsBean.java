/*
 * Nests one level deeper than the sibling beans: the response holds a data object, and that object
 * holds subList, whose entries carry an id and four strings. Either level may be null on its own.
 */
package com.example.infoxmed_android.bean.selection;

import java.io.Serializable;
import java.util.List;

public class TodayDrugsBean implements Serializable {

    private int code;
    private String msg;
    /**
     * A null here means getSubList cannot be reached, so guard data before subList.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<SubListBean> subList;

        public List<SubListBean> getSubList() {
            return subList;
        }

        public static class SubListBean implements Serializable {

            private int id;
            /**
             * The snake_case field and getter names are kept as they stand; renaming them changes
             * which keys a reflective filler matches.
             */
            private String origin_name;
            private String form;
            private String company_name;
            private String indication;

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

            public String getIndication() {
                return indication;
            }
        }
    }
}
