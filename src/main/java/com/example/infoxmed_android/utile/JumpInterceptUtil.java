package com.example.infoxmed_android.utile;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * description: 跳转的拦截的工具类
 */
public class JumpInterceptUtil {

    /**
     * 获取url带有参数的域名
     *
     * @param url
     * @return
     */
    public static String getDomain(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("InfoXMed")) {
                try {
                    Uri uri = Uri.parse(url);
                    return uri.getHost();
                } catch (Exception ignored) {
                }
            }
        }
        return "";
    }


    /**
     * 获取url所带的参数
     *
     * @param url
     * @return
     */
    public static Bundle getUriParams(String url) {
        Uri uri = Uri.parse(url);
        Log.e("zpan", "=uri= " + uri);
        String zpParams = uri.getEncodedQuery();
        Log.e("zpan", "=zpParams= " + zpParams);
        // Stays null when there is no query, so callers must handle a null Bundle.
        Bundle zpBundle = null;
        if (!TextUtils.isEmpty(zpParams)) {
            String[] paramsArray = zpParams.split("&");
            zpBundle = new Bundle();
            for (String param : paramsArray) {
                String[] array = param.split("=");
                // Only exact key=value pairs are kept; "flag" or "a=b=c" are skipped. Values
                // remain URL-encoded, and a repeated key keeps its last value.
                if (array != null && array.length == 2) {
                    Log.e("zpan", "=key= " + array[0] + " =value= " + array[1]);
                    zpBundle.putString(array[0], array[1]);
                }
            }
        }
        return zpBundle;
    }

}
