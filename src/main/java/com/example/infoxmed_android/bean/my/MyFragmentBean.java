/*
 * Holds what the "My" screen shows: login, VIP, student-VIP, enterprise and certification state,
 * plus contentData, an untyped list of section objects. MyFragmentDataBuilder fills the list by
 * passing its own list to setData. The nested classes can be used as those list items. The empty
 * ones carry no data, so only their runtime type tells them apart.
 */
package com.example.infoxmed_android.bean.my;

import com.example.infoxmed_android.bean.HomeCustomMenuBean;
import com.example.infoxmed_android.enums.CertificationType;
import com.example.infoxmed_android.enums.FunctionModule;

import java.util.List;

public class MyFragmentBean {
    /*是否登录*/
    private boolean isLogin = false;
    // 是否Vip
    private boolean isVip = false;
    /*是否认证*/
    private int certification;

    /**
     * Kept separately from the int certification. No code here keeps the two in step, so a caller
     * must set both.
     */
    private CertificationType certificationType;
    /*是否企业*/
    private boolean enterprise = false;

    private boolean isStudentVip = false;

    /**
     * Elements are plain Object, so consumers must test each item's runtime type before casting.
     * The list is null until setData is called.
     */
    private List<Object> contentData;

    /**
     * Its fields are package-private and declared after the accessors, so other code in this
     * package can read or write them directly and bypass the setters.
     */
    public static class HeadData {
        public String getUserExpire() {
            return userExpire;
        }

        public void setUserExpire(String userExpire) {
            this.userExpire = userExpire;
        }

        public boolean isCheckIn() {
            return isCheckIn;
        }

        public void setCheckIn(boolean checkIn) {
            isCheckIn = checkIn;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        /*用户头像*/
        String headUrl;
        /*是否签到*/
        boolean isCheckIn;
        /*用户名*/
        String name;
        /*到期日*/
        String userExpire;

    }

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public CertificationType getCertificationType() {
        return certificationType;
    }

    /**
     * The setter name differs from the getter (setCertificationTypes vs getCertificationType).
     * Tools that pair accessors by name will not treat these two as one property.
     */
    public void setCertificationTypes(CertificationType certification) {
        this.certificationType = certification;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isEnterprise() {
        return enterprise;
    }

    public void setEnterprise(boolean enterprise) {
        this.enterprise = enterprise;
    }

    public boolean isStudentVip() {
        return isStudentVip;
    }

    public void setStudentVip(boolean studentVip) {
        isStudentVip = studentVip;
    }

    public List<Object> getContentData() {
        return contentData;
    }

    /**
     * Stores the caller's list reference without copying it. Later changes to that list, as the
     * builder makes, show up in this bean.
     */
    public void setData(List<Object> data) {
        this.contentData = data;
    }

    /**
     * Holds no fields. An instance can act only as a type marker in contentData.
     */
    public static class EntryData {
    }

    /**
     * Holds two independent lists of different element types, data and data1. Either may be null,
     * and nothing requires both to be set.
     */
    public static class CommonData {
        private List<FunctionModule> data;

        private List<HomeCustomMenuBean.DataBean> data1;

        public List<HomeCustomMenuBean.DataBean> getData1() {
            return data1;
        }

        public void setData1(List<HomeCustomMenuBean.DataBean> data1) {
            this.data1 = data1;
        }

        public List<FunctionModule> getData() {
            return data;
        }

        public void setData(List<FunctionModule> data) {
            this.data = data;
        }
    }

    public static class AreaData {
    }

    public static class BannerData {

    }

}
