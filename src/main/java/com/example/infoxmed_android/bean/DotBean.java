/*
 * Holds a category, an item id and a user id, all set in the constructor and never changed by any
 * method; toString is the only way to read them.
 */
package com.example.infoxmed_android.bean;

public class DotBean {
    private String category;
    private int itemId;
    private String userId;

    public DotBean(String category, int itemId, String userId) {
        this.category = category;
        this.itemId = itemId;
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "DotBean{" +
                "category='" + category + '\'' +
                ", itemid=" + itemId +
                ", userId='" + userId + '\'' +
                '}';
    }
}
