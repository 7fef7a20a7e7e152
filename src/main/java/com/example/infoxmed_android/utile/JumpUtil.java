/*
 * Turns a link string into screen navigation. mNewJump picks the route by prefix or keyword, and
 * the order of its checks decides which route wins. "app" links open fixed college activities by
 * id or an invitation web page. "http" links go to the web view through mH5Jump, which can splice
 * the stored token into the URL. Anything else goes to Jump, which prefixes the package, lets
 * JumpInterceptUtil read a class name and parameters, and starts that class by reflection. Login
 * state is read from SpzUtils ("token" for the app and web routes, "userId" in Jump); when
 * required and missing, LoginActivity opens instead, carrying the target as "classUrl".
 */
package com.example.infoxmed_android.utile;

import android.content.Context;
import android.os.Bundle;

import com.example.infoxmed_android.activity.college.PlaybackDetailsActivity;
import com.example.infoxmed_android.activity.college.VideoPlaybackActivity;
import com.example.infoxmed_android.activity.home.LiteratureActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.base.BaseWebViewActivity;
import com.example.infoxmed_android.net.LinkWeb;

/**
 * description: 跳转的工具类
 */
public class JumpUtil {
    /**
     * 类名的载体
     */
    private static Class<?> aClass = null;

    /**
     * 跳转的方法
     * 参数： Activity的上下文环境
     * 参数： 跳转的路径地址---需要的参数
     */
    public static void mNewJump(Context context, String url) {

        LogUtil.d("JumpUtil", url);
        if (url != null && !url.isEmpty()) {
            if (url.startsWith("app")) {
                if (url.contains("outerPage")) {
                    // Without a stored token the user goes to login; this route passes no return
                    // target.
                    if (SpzUtils.getString("token").isEmpty()) {
                        IntentUtils.getIntents().Intent(context, LoginActivity.class, null);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("url",LinkWeb.invitationVip+SpzUtils.getString("token"));
                        IntentUtils.getIntents().Intent(context, BaseWebViewActivity.class, bundle);
                    }

                } else if(url.contains("collegeDocument")){
                    Bundle bundle = new Bundle();
                    bundle.putString("id",url.substring(url.indexOf("=")+1));
                    IntentUtils.getIntents().Intent(context, LiteratureActivity.class, bundle);
                }else if(url.contains("collegeMeeting")){
                    Bundle bundle = new Bundle();
                    bundle.putString("id",url.substring(url.indexOf("=")+1));
                    IntentUtils.getIntents().Intent(context, PlaybackDetailsActivity.class, bundle);
                }else if (url.contains("collegeVideo")){
                    Bundle bundle = new Bundle();
                    bundle.putString("id",url.substring(url.indexOf("=")+1));
                    IntentUtils.getIntents().Intent(context, VideoPlaybackActivity.class, bundle);
                }
            } else if (url.startsWith("http")) {
                // Web links carrying "isLogin" need a token; the original URL goes to login as
                // "classUrl" so it can be resumed later.
                if (url.indexOf("isLogin") != -1) {
                    if (SpzUtils.getString("token").isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("classUrl", url);
                        IntentUtils.getIntents().Intent(context, LoginActivity.class, bundle);
                    } else {
                        mH5Jump(context, url);
                    }
                } else {
                    mH5Jump(context, url);
                }
            } else if(url.contains("InfoXMed")){
                Jump(context,url.substring(11,url.length()));
            }else if(url.startsWith("activity")){
                Jump(context,url);
            }
              else if(url.contains("infoxmed")){
                // Drops a fixed 40-character prefix before handing the rest to Jump.
                Jump(context,url.substring(40,url.length()));
            }else {
                Jump(context,url);
            }
        }
    }

    /**
     * 按类名跳转，isLogin=1 且未登录时先跳转登录
     * @param types  类名及参数
     */
    private static void Jump(Context context, String types) {
        LogUtil.e("Jump",types);
        // Prefixing the package makes the Uri host a fully qualified class name, e.g. types
        // "activity.home.LiteratureActivity?id=7" gives domain
        // "com.example.infoxmed_android.activity.home.LiteratureActivity" and a Bundle {id: "7"}.
        String domain = JumpInterceptUtil.getDomain("InfoXMed://com.example.infoxmed_android." + types);
        Bundle q = JumpInterceptUtil.getUriParams("InfoXMed://com.example.infoxmed_android." + types);
        // Login is enforced only when isLogin is exactly "1"; any other value, or no query at all,
        // goes straight to the reflective start below.
        if (q != null && q.getString("isLogin") != null && !q.getString("isLogin").isEmpty() && q.getString("isLogin").equals("1")) {
            if (SpzUtils.getString("userId").isEmpty()) {
                // The login screen gets all parsed parameters plus the unprefixed types string so
                // the jump can be replayed after login.
                q.putString("classUrl", types);
                IntentUtils.getIntents().Intent(context, LoginActivity.class, q);
            } else {
                try {
                    aClass = Class.forName(domain);
                    if (aClass != null) {
                        IntentUtils.getIntents().Intent(context, aClass, q);
                    }
                } catch (ClassNotFoundException e) {
                    // An unknown class name leaves the user where they are; the error is only
                    // printed.
                    e.printStackTrace();
                }
            }
        }else{
            try {
                aClass = Class.forName(domain);
                if (aClass != null) {
                    IntentUtils.getIntents().Intent(context, aClass, q);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * H5的跳转
     */
    public static void mH5Jump(Context context, String url) {

        Bundle bundle1 = new Bundle();
        StringBuffer buffer = new StringBuffer(url);
        // When both markers are present, the title bar flag is 2 and the stored token is inserted
        // right after the first "token=", e.g. "...?token=&isShowTitle=1" becomes
        // "...?token=<stored>&isShowTitle=1".
        if (url.indexOf("isShowTitle") != -1 && url.indexOf("token") != -1) {
            bundle1.putInt("isShowTitleBar", 2);
            bundle1.putString("url", buffer.insert(url.indexOf("token=") + 6, SpzUtils.getString("token")).toString());
        } else if (url.indexOf("isShowTitle") != -1) {
            bundle1.putString("url", buffer.toString());
            bundle1.putInt("isShowTitleBar", 2);
        } else if (url.indexOf("token") != -1) {
            bundle1.putString("url", buffer.insert(url.indexOf("token=") + 6, SpzUtils.getString("token")).toString());
        } else {
            bundle1.putString("url", buffer.toString());
        }
        // Every branch ends here, so the web view always receives "url" and gets "isShowTitleBar"
        // only when "isShowTitle" appears.
        IntentUtils.getIntents().Intent(context, BaseWebViewActivity.class, bundle1);
    }

}
