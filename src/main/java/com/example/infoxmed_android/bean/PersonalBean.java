/*
 * Describes one user profile under the code and message envelope: contact details, personal data,
 * professional background, enterprise membership, an expiry string and two boolean flags. Every
 * field has only a getter, so a loaded profile cannot be edited through this class. Most values,
 * ids and dates included, are strings, so callers parse them before comparing.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class PersonalBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Null when no profile was filled in; check it before calling any getter on it.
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

        private String userId;
        private String phone;
        private String nickName;
        private String name;
        private String header;
        /**
         * Stored as text, not a boolean or enum, so its allowed values are not fixed by this
         * class.
         */
        private String sex;
        private String birthday;
        private String email;
        private String identityType;
        private String certificationType;
        private String hospital;
        /**
         * An id kept as a String, unlike the int ids in other beans, so it is compared with equals
         * rather than ==.
         */
        private String departmentId;
        private String title;
        private String skilledField;
        private String education;
        private String school;
        private String major;
        private String enterpriseId;
        private String enterpriseName;
        private String enterpriseLogo;
        private String enterpriseAdmin;
        /**
         * Held as text; any check against the current time needs parsing first, and null must be
         * handled.
         */
        private String userExpire;
        private String guipeiCategoryName;
        /**
         * Defaults to false, so an absent value reads the same as an explicit false.
         */
        private boolean hasCustomCategory;
        /** Whether the user is a VIP member. */
        private boolean ishy;

        public String getUserId() {
            return userId;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickName() {
            return nickName;
        }

        public String getName() {
            return name;
        }

        public String getHeader() {
            return header;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getEmail() {
            return email;
        }

        public String getIdentityType() {
            return identityType;
        }

        public String getCertificationType() {
            return certificationType;
        }

        public String getHospital() {
            return hospital;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public String getTitle() {
            return title;
        }

        public String getSkilledField() {
            return skilledField;
        }

        public String getEducation() {
            return education;
        }

        public String getSchool() {
            return school;
        }

        public String getMajor() {
            return major;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public String getEnterpriseLogo() {
            return enterpriseLogo;
        }

        public String getEnterpriseAdmin() {
            return enterpriseAdmin;
        }

        public String getUserExpire() {
            return userExpire;
        }

        public String getGuipeiCategoryName() {
            return guipeiCategoryName;
        }

        /**
         * Uses a get prefix for a boolean while isIshy uses is; callers use the names as they
         * stand.
         */
        public boolean getHasCustomCategory() {
            return hasCustomCategory;
        }

        public boolean isIshy() {
            return ishy;
        }
    }
}
