/*
 * WeChat app id and secret passed to PlatformConfig.setWeixin at startup.
 */
package com.example.infoxmed_android;

public class WXConFig {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
}
