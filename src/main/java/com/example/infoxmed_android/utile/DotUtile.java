/*
 * Every public method builds a bean and hands it to post. post serializes the bean with Gson,
 * queues a JSON POST to Urls.BASEURL plus the route, and returns at once, while OkHttp runs the
 * call on its own threads. A single lazily built client with a TokenInterceptor serves every
 * request. Failures are only logged and never retried, so an event lost to a network error is not
 * sent again.
 */
package com.example.infoxmed_android.utile;

import android.content.Context;

import com.example.infoxmed_android.bean.DotBean;
import com.example.infoxmed_android.bean.PutPageViewBean;
import com.example.infoxmed_android.bean.UpsertDeviceBean;
import com.example.infoxmed_android.bean.UsedTimeBean;
import com.example.infoxmed_android.net.TokenInterceptor;
import com.example.infoxmed_android.net.Urls;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's own usage statistics: page and button events, content hits (category "1" to "7" as in
 * net.IntegralType), usage time and the device record. Each is posted in the background; the
 * reply is not read.
 */
public class DotUtile {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Static and shared so all events reuse one connection pool.
     */
    private static OkHttpClient client;

    /**
     * synchronized so two threads posting at the same moment cannot each build a client.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor()).build();
        }
        return client;
    }

    private static void post(String route, Object bean) {
        Request request = new Request.Builder()
                .url(Urls.BASEURL + route)
                .post(RequestBody.create(JSON, new Gson().toJson(bean)))
                .build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp thread; only the route and the exception are logged.
                LogUtil.d("DotUtile", route + " " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read, but the response must be closed, or OkHttp keeps its
                // connection and resources open.
                response.close();
            }
        });
    }

    public static void addUserUA(Context context, String event) {
        // Tags the page event with the value SystemUtil.getUUID returns; the overload below adds
        // an item id.
        post("system/addPageView", new PutPageViewBean(SystemUtil.getUUID(context), event));
    }

    public static void addUserUA(Context context, String event, String itemId) {
        post("system/addPageView", new PutPageViewBean(SystemUtil.getUUID(context), event, itemId));
    }

    public static void requestRetrofit(String category, int itemId, String userId) {
        post("system/addDot", new DotBean(category, itemId, userId));
    }

    public static void requestRetrofit(String category, String itemId, String userId) {
        int id;
        try {
            // itemId must be decimal text: "42" posts 42, while "abc" or null returns without
            // posting anything.
            id = Integer.parseInt(itemId);
        } catch (RuntimeException e) {
            return;
        }
        requestRetrofit(category, id, userId);
    }

    /** Reports the usage time collected since the last report. */
    public static void UsedTime() {
        // Sends the user id from SpzUtils and the long stored under "time" in
        // SharedPreferencesUtils, which is 0 when absent. This method does not reset "time", so
        // the keeper of that value decides what the next report covers.
        post("user/addUsedTime", new UsedTimeBean(SpzUtils.getStringsUserId(), SharedPreferencesUtils.getLong("time", 0)));
    }

    public static void upsertDevice(String userId, String deviceId, String deviceName, String version, String systemVersion) {
        // The platform field is always "android".
        post("user/upsertDevice", new UpsertDeviceBean(userId, deviceId, deviceName, version, systemVersion, "android"));
    }
}
