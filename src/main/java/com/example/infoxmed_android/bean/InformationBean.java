/*
 * Holds one item of display data: a title, a content string, a hincontent string, an optional key,
 * an isShowEt flag and a standalone showHospital value. The five constructor overloads each fill a
 * different subset, and any field a constructor does not set stays null, or false for isShowEt.
 * Every field except showHospital and key is set through a constructor.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class InformationBean implements Serializable {

    /**
     * The flag is set only by the two overloads that take a boolean, or by setShowEt. Every other
     * overload leaves it false.
     */
    private boolean isShowEt;
    private String title;
    private String hincontent;
    private String content;

    public boolean isShowEt() {
        return isShowEt;
    }

    public void setShowEt(boolean showEt) {
        isShowEt = showEt;
    }

    /**
     * Filled only by the one-argument constructor or by setShowHospital. Instances built that way
     * have a null title, content and hincontent.
     */
    private String showHospital;
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getShowHospital() {
        return showHospital;
    }

    public void setShowHospital(String showHospital) {
        this.showHospital = showHospital;
    }

    public InformationBean(String title, String content, String hincontent) {
        this.title = title;
        this.hincontent = hincontent;
        this.content = content;
    }
    /**
     * This overload and the one taking (title, key, content, hincontent) both have four
     * parameters. The type of the fourth argument picks between them: a boolean puts the second
     * argument into content, while a String puts it into key.
     */
    public InformationBean(String title, String content, String hincontent,boolean isShowEt) {
        this.title = title;
        this.hincontent = hincontent;
        this.content = content;
        this.isShowEt = isShowEt;
    }

    /**
     * In the key overloads the second argument is the key and the third is the content. This is
     * unlike the three-argument form, where the second argument is the content.
     */
    public InformationBean(String title, String key, String content, String hincontent) {
        this.key = key;
        this.title = title;
        this.hincontent = hincontent;
        this.content = content;
    }
    public InformationBean(String title, String key, String content, String hincontent,boolean isShowEt) {
        this.key = key;
        this.title = title;
        this.hincontent = hincontent;
        this.content = content;
        this.isShowEt = isShowEt;
    }

    public InformationBean(String showHospital) {
        this.showHospital = showHospital;
    }

    public String getTitle() {
        return title;
    }

    public String getHincontent() {
        return hincontent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHincontent(String hincontent) {
        this.hincontent = hincontent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Null fields print as the text null inside the quotes, for example title='null'. The output
     * is meant for logs and not for parsing.
     */
    @Override
    public String toString() {
        return "InformationBean{" +
                "isShowEt=" + isShowEt +
                ", title='" + title + '\'' +
                ", hincontent='" + hincontent + '\'' +
                ", content='" + content + '\'' +
                ", showHospital='" + showHospital + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
