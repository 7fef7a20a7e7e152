/*
 * Holds a code and one DataBean that bundles birthday and vipday flags, a VersionBean and two
 * image-with-link entries, AlertBean and OpeningBean. Every field is read-only, so values arrive
 * whole and are never changed through this class.
 */
package com.example.infoxmed_android.bean;

public class InfoMedBean {

    private DataBean data;
    private int code;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private boolean birthday;
        private VersionBean version;
        private boolean vipday;
        private AlertBean alert;
        private OpeningBean opening;

        public boolean isBirthday() {
            return birthday;
        }

        public VersionBean getVersion() {
            return version;
        }

        public boolean isVipday() {
            return vipday;
        }

        public AlertBean getAlert() {
            return alert;
        }

        public OpeningBean getOpening() {
            return opening;
        }

        /**
         * AlertBean and OpeningBean have the same four fields in a different order: an int id, an
         * img string, a classOrUrl string and an int isShow.
         */
        public static class AlertBean {

            private String img;
            private int id;
            /**
             * classOrUrl holds one string that the bean never splits or classifies, so deciding
             * what kind of value it holds is left to callers.
             */
            private String classOrUrl;
            /**
             * isShow is an int, not a boolean, so callers compare numbers, and it reads 0 when
             * unset.
             */
            private int isShow;

            public String getImg() {
                return img;
            }

            public int getId() {
                return id;
            }

            public String getClassOrUrl() {
                return classOrUrl;
            }

            public int getIsShow() {
                return isShow;
            }
        }

        public static class OpeningBean {

            private int id;
            private String img;
            private String classOrUrl;
            private int isShow;

            public int getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getClassOrUrl() {
                return classOrUrl;
            }

            public int getIsShow() {
                return isShow;
            }
        }

        public static class VersionBean {

            private String latestVersionInfo;
            private String latestVersion;
            /**
             * versioncode is numeric while latestVersion is a string, so versions can be compared
             * on the int without parsing.
             */
            private int versioncode;
            private String downloadUrl;
            /**
             * forceUpdate is an int, not a boolean, and it reads 0 when unset.
             */
            private int forceUpdate;

            public String getLatestVersionInfo() {
                return latestVersionInfo;
            }

            public String getLatestVersion() {
                return latestVersion;
            }

            public int getVersioncode() {
                return versioncode;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public int getForceUpdate() {
                return forceUpdate;
            }
        }
    }
}
