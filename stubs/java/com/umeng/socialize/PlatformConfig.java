// Stand-in for the Umeng share SDK's PlatformConfig: keeps the WeChat app id and file provider.
package com.umeng.socialize;

public final class PlatformConfig {

    static String sWeixinAppId;
    static String sWeixinSecret;
    static String sFileProvider;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        sWeixinAppId = appId;
        sWeixinSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        sFileProvider = authority;
    }
}
