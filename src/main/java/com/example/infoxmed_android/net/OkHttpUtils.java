/*
 * Sends HTTP requests with OkHttp and hands the results back to callers. Callers start with
 * build(), which makes a new client and instance and stores both in static fields, then chain
 * postAsync(...).setCallback(...). postAsync enqueues a JSON POST that carries the saved token.
 * Its OkHttp callback posts the error or the body text to the instance's Handler, which calls the
 * registered OkHttpCallback on that Handler's thread. postOkHttp and download use the same static
 * client but report directly from OkHttp's worker thread. Because client and okHttpUtils are
 * static, each build() replaces what later requests from older instances use.
 */
package com.example.infoxmed_android.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.infoxmed_android.utile.FileUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.SystemUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OkHttpUtils {

    /**
     * Set by setCallback after postAsync has already enqueued the request. That works because
     * handleMessage can run only after the current task on the Handler's thread, which includes
     * the whole call chain, has finished.
     */
    private OkHttpCallback callback;
    /**
     * Shared by every instance and replaced by each build(). postOkHttp needs build() to have run
     * at least once.
     */
    private static OkHttpClient client;
    /**
     * setCallback and postAsync return this static instance, not this. In a single build() chain
     * the two are the same object.
     */
    private static OkHttpUtils okHttpUtils;
    /**
     * The most recent call started by download, kept so that cancel() can stop it.
     */
    private Call call;

    /**
     * Made with the no-argument Handler constructor, so it binds to the Looper of the thread
     * running build(). That thread must have a Looper, and the callbacks run on it.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 carries the IOException from onFailure and what 2 carries the body text from
            // onResponse. Any other value is ignored.
            switch (msg.what) {
                case 1:
                    IOException e = (IOException) msg.obj;
                    callback.onError(e);
                    break;
                case 2:
                    String str = (String) msg.obj;
                    callback.onResponse(str);
                    break;
            }
        }
    };

    /**
     * Each call builds a new client with a BODY-level logging interceptor, which logs full request
     * and response bodies, and with TokenInterceptor.
     */
    public static OkHttpUtils build() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(loggingInterceptor);
        builder.addInterceptor(new TokenInterceptor());
        client = builder.build();
        okHttpUtils = new OkHttpUtils();
        return okHttpUtils;
    }



    /**
     * Returns the static instance, which in the usual build().postAsync(...).setCallback(...)
     * chain is the one just built.
     */
    public OkHttpUtils setCallback(OkHttpCallback callback) {
        this.callback = callback;
        return okHttpUtils;
    }

    /**
     * Posts paramMap as JSON. A failure calls invoke with a null response, and invoke runs on the
     * OkHttp thread, not the main thread.
     */
    public static void postOkHttp(String url, Object tag, Map<String, Object> paramMap, final ICallback callback) {
        // The map becomes the JSON body. The tag is attached to the request so that OkHttp can
        // later find it by that object.
        JSONObject jsonData = new JSONObject(paramMap);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                String.valueOf(jsonData));

        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .addHeader("ToKen", SpzUtils.getString("token"))
                .post(requestBody)
                .build();


        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.invoke(null);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                callback.invoke(response);
            }

        });
    }

    public interface ICallback {
        void invoke(Response response);
    }

    //异步请求
    public OkHttpUtils postAsync(String urls, Map<String, Object> map) {
        // A null map sends an empty JSON object.
        if (map == null) {
            map = new HashMap<>();
        }
        FormBody.Builder builder = new FormBody.Builder();
        String contactStr = "";
        Set<Map.Entry<String, Object>> entrySet = map.entrySet();
        for (Map.Entry<String, Object>keyValue : entrySet) {
            String key = keyValue.getKey();
            Object value = keyValue.getValue()==null?"":keyValue.getValue();
            builder.add(key, String.valueOf(value));
            contactStr=contactStr+key+"="+value;
        }
        FormBody body = builder.build();
        JSONObject jsonData = new JSONObject(map);
         RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                String.valueOf(jsonData));

        Request request = new Request.Builder()
                .url(urls)
                .addHeader("ToKen", SpzUtils.getString("token"))
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = e;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to text on OkHttp's worker thread, so handleMessage only
                // receives a String. An HTTP error status still lands here with its body, not in
                // onFailure.
                String str = response.body().string();

                Message message = Message.obtain();
                message.what = 2;
                message.obj = str;
                handler.sendMessage(message);

            }
        });

        return okHttpUtils;
    }

    public interface OkHttpCallback {
        void onError(Exception e);//错误执行的方法
        void onResponse(String str);//成功执行的方法
    }

    /**
     * True only when an active network exists and reports itself available.
     */
    private boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isAvailable());
    }

    //下载
    public void download(final Context context, String url, final OnDownloadListener listener) {
        // Unlike the POST helpers, this also sends a User-Agent header. The listener is called on
        // OkHttp's worker thread, not through the Handler.
        Request request = new Request.Builder()
                .url(url).addHeader("ToKen", SpzUtils.getString("token"))
                .addHeader("User-Agent", SystemUtil.getUserAgent())
                .build();

        call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {

                    is = response.body().byteStream();
                    long total = response.body().contentLength();

                    // Writes into the app's private files directory under the name FileUtils
                    // derives from the URL. MODE_PRIVATE replaces any existing file of that name.
                    fos = context.openFileOutput(FileUtils.getNameFromUrl(url), Context.MODE_PRIVATE);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is the share of bytes read so far as a whole percent: 1024 of
                        // 4096 bytes gives 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess();
                } catch (Exception e) {

                    // Any exception while reading or writing, including one thrown by a listener
                    // callback, ends in onDownloadFailed.
                    listener.onDownloadFailed();
                } finally {
                    // The two streams are closed in separate try blocks, so a failure closing one
                    // still lets the other close.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        Log.e(EventBus.TAG, "onResponse: " + e);
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {

                    }
                }

            }
        });
    }

    /**
     * Stops only the last call that download started on this instance. postAsync calls are not
     * tracked here.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();

    }

}
