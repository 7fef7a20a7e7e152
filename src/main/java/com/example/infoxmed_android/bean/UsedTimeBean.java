/*
 * Pairs a user id with a long usage duration; both are set only at construction.
 */
package com.example.infoxmed_android.bean;

public class UsedTimeBean {

    /**
     * 用户id
     */
    private String userId;

    /**
     * 使用时长
     */
    private long usedTime;

    public UsedTimeBean(String userId, long usedTime) {
        this.userId = userId;
        this.usedTime = usedTime;
    }
}
