/*
 * Describes a five-level tree with a code and message on top. DataBean holds ChildBeanXXX items,
 * which hold ChildBeanXX items, which hold ChildBeanX items, and each ChildBeanX holds a single
 * ChildBean leaf with a ykbMenuId and ykbMenuLevel4. Names are read-only, and only the
 * userErrorCount values on ChildBeanXX and ChildBeanX can be set.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every class in the tree implements Serializable, so the whole response, from code down to the
 * leaves, can go through Java serialization in one piece as long as the lists' runtime classes are
 * Serializable too.
 */
public class MistakeGuipeiBean implements Serializable {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String name;
        private List<ChildBeanXXX> child;

        public String getName() {
            return name;
        }

        public List<ChildBeanXXX> getChild() {
            return child;
        }

        public static class ChildBeanXXX implements Serializable {

            private String name;
            private List<ChildBeanXX> child;

            public String getName() {
                return name;
            }

            public List<ChildBeanXX> getChild() {
                return child;
            }

            public static class ChildBeanXX implements Serializable {

                private String name;
                /**
                 * userErrorCount lives on ChildBeanXX and again on each ChildBeanX under it. Each
                 * setter updates only its own level and never sums children into the parent.
                 */
                private int userErrorCount;
                private List<ChildBeanX> child;

                public String getName() {
                    return name;
                }

                public int getUserErrorCount() {
                    return userErrorCount;
                }

                public void setUserErrorCount(int userErrorCount) {
                    this.userErrorCount = userErrorCount;
                }

                public List<ChildBeanX> getChild() {
                    return child;
                }

                public static class ChildBeanX implements Serializable {

                    private String name;
                    private int userErrorCount;
                    /**
                     * Unlike the levels above, child here is one ChildBean rather than a list, so
                     * a ChildBeanX has at most one leaf.
                     */
                    private ChildBean child;

                    public String getName() {
                        return name;
                    }

                    public int getUserErrorCount() {
                        return userErrorCount;
                    }

                    public void setUserErrorCount(int userErrorCount) {
                        this.userErrorCount = userErrorCount;
                    }

                    public ChildBean getChild() {
                        return child;
                    }

                    public static class ChildBean implements Serializable {

                        private int ykbMenuId;
                        private String ykbMenuLevel4;

                        public int getYkbMenuId() {
                            return ykbMenuId;
                        }

                        public String getYkbMenuLevel4() {
                            return ykbMenuLevel4;
                        }
                    }
                }
            }
        }
    }
}
