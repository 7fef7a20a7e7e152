/*
 * Collects six device-registration strings, user id through channel, all passed to the only
 * constructor. No setters or getters exist, so code outside the class can't change the values
 * after construction.
 */
package com.example.infoxmed_android.bean;

public class UpsertDeviceBean {

    /**
     * 用户id
     */
    private String userId;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 设备名
     */
    private String deviceName;

    /**
     * 应用版本号
     */
    private String version;

    /**
     * 系统版本号
     */
    private String systemVersion;

    /**
     * 渠道号
     */
    private String channel;

    public UpsertDeviceBean(String userId, String deviceId, String deviceName, String version, String systemVersion, String channel) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.version = version;
        this.systemVersion = systemVersion;
        this.channel = channel;
    }

    @Override
    public String toString() {
        // Builds a readable dump with each value wrapped in single quotes; a null field prints as
        // 'null', which looks the same as the literal text null.
        return "UpsertDeviceBean{" +
                "userId='" + userId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", version='" + version + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", channel='" + channel + '\'' +
                '}';
    }
}
