/*
 * Holds a page-view record: an imei, a pageName and an optional itemId. There are no getters, so
 * within this class the values can only be read through toString or by field reflection, for
 * example when a JSON library turns the object into text.
 */
package com.example.infoxmed_android.bean;

public class PutPageViewBean {
    private String imei;
    private String pageName;
    private String itemId;

    /**
     * Leaves itemId null, and toString then prints itemId='null'.
     */
    public PutPageViewBean(String imei, String pageName) {
        this.imei = imei;
        this.pageName = pageName;
    }

    public PutPageViewBean(String imei, String pageName,String itemId) {
        this.imei = imei;
        this.pageName = pageName;
        this.itemId=itemId;
    }

    /**
     * Builds a debug string with each field quoted. It is not used to identify or compare
     * instances.
     */
    @Override
    public String toString() {
        return "PutPageViewBean{" +
                "imei='" + imei + '\'' +
                ", pageName='" + pageName + '\'' +
                ", itemId='" + itemId + '\'' +
                '}';
    }
}
