/*
 * Carries a code, a message and a DataBean. The DataBean holds an int type, a list of ListBean
 * enterprise entries and one ObjBean with a token and a trial-tips flag, all read-only.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class LoginBean {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * The bean holds list and obj at the same time and never ties either of them to type, so
         * any choice between them happens in callers.
         */
        private List<ListBean> list;
        private ObjBean obj;
        private int type;

        public List<ListBean> getList() {
            return list;
        }

        public ObjBean getObj() {
            return obj;
        }

        public int getType() {
            return type;
        }

        /**
         * Only ListBean implements Serializable, so enterprise entries can be serialized alone.
         * enterpriseAdmin is an int, not a boolean.
         */
        public static class ListBean implements Serializable {

            private String enterpriseName;
            private int enterpriseId;
            private int enterpriseAdmin;

            public String getEnterpriseName() {
                return enterpriseName;
            }

            public int getEnterpriseId() {
                return enterpriseId;
            }

            public int getEnterpriseAdmin() {
                return enterpriseAdmin;
            }
        }

        public static class ObjBean {

            private boolean showTrialVipTips;
            private String token;

            public boolean isShowTrialVipTips() {
                return showTrialVipTips;
            }

            public String getToken() {
                return token;
            }
        }
    }
}
