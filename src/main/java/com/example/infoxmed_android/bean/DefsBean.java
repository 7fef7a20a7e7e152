/*
 * Splits entries into two lists, def and notDef, with the same six fields in each. DefBean has
 * setters, so its entries can be built or edited in code. NotDefBean only has getters, so its
 * entries are read-only.
 */
package com.example.infoxmed_android.bean;

import java.util.List;

public class DefsBean {

    /**
     * This is a single object holding both lists. It reads null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<DefBean> def;
        private List<NotDefBean> notDef;

        public List<DefBean> getDef() {
            return def;
        }

        public List<NotDefBean> getNotDef() {
            return notDef;
        }

        /**
         * Every field has a setter, but only id, enName, type and name have getters. The isDefault
         * and canDelete values can be written here but not read back through this class.
         */
        public static class DefBean {

            /**
             * isDefault and canDelete are Strings, not booleans, so comparisons must match their
             * text.
             */
            private String isDefault;
            private int id;
            private String canDelete;
            private String enName;
            private String type;
            private String name;

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setCanDelete(String canDelete) {
                this.canDelete = canDelete;
            }

            public String getEnName() {
                return enName;
            }

            public void setEnName(String enName) {
                this.enName = enName;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Has the same fields as DefBean but getters only, so nothing outside can set them except
         * by reflection.
         */
        public static class NotDefBean {

            private int id;
            private String isDefault;
            private String name;
            private String enName;
            private String canDelete;
            private String type;

            public int getId() {
                return id;
            }

            public String getIsDefault() {
                return isDefault;
            }

            public String getName() {
                return name;
            }

            public String getEnName() {
                return enName;
            }

            public String getCanDelete() {
                return canDelete;
            }

            public String getType() {
                return type;
            }
        }
    }
}
