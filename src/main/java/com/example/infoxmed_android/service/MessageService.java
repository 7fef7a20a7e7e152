/*
 * Keeps one WebSocket connection open to the server and turns its text frames into in-app dialogs,
 * EventBus events and a database update. onCreate opens the connection on a background thread, and
 * every later attempt also goes through initSocket on a new thread. A text frame with type "1"
 * opens MessageDialog and posts event 1009. Type "2" posts event 1014, updates a stored record and
 * may open the dialog. When the connection fails, heartBeatRunnable retries on mHandler every 3 s
 * while isSuccess stays false. It makes at most 10 attempts, and any text frame resets that budget
 * to 10. mWebSocket, isSuccess, number and sendTime are shared by OkHttp's callback threads and
 * the handler thread.
 */
package com.example.infoxmed_android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.example.infoxmed_android.App;
import com.example.infoxmed_android.activity.home.PlayStationActivity;
import com.example.infoxmed_android.activity.my.message.MessageDialog;
import com.example.infoxmed_android.bean.ChPdfBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.MessageListBean;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.utile.ActivityCollectorUtil;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.LogUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.SystemUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageService extends Service {
    /**
     * In milliseconds (3000): both the delay before each run of the retry runnable and the minimum
     * gap between two reconnect attempts.
     */
    private static final long HEART_BEAT_RATE = 3 * 1000;//每隔3秒进行一次对长连接的心跳检测
    /**
     * Set only in onOpen; the retry loop cancels it and onCreate/onDestroy close it with code
     * 1000.
     */
    private WebSocket mWebSocket;
    private InitSocketThread thread;

    /**
     * 心跳检测次数
     */
    private int number = 10;
    /**
     * A final field built when the service instance is constructed, so the token read from storage
     * at that moment is used for every reconnect; URLEncoder.encode without a charset uses the
     * platform default encoding.
     */
    private final String WEBSOCKET_HOST_AND_PORT = Urls.BASEURL + "ws/endpoint2?token=" + URLEncoder.encode(SpzUtils.getString("token")) + "&sessionId=" + SystemUtil.getUUID(App.getContextObject());

    public MessageService() {
    }

    /**
     * Cleared by onFailure and set again by any text frame; the retry runnable keeps rescheduling
     * itself only while this is false.
     */
    boolean isSuccess = true;//长连接是否断开，或调用失败

    @Override
    public void onCreate() {
        super.onCreate();
        if (mWebSocket != null) {
            mWebSocket.close(1000, null);
        }

        // Network setup must stay off the main thread; the thread only calls initSocket and prints
        // any IOException.
        new InitSocketThread().start();//开启初始化消息线程
        LogUtil.d("MessageService", "onCreate------------*************-------------");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Service's default result is START_STICKY outside compatibility mode, so the system may
        // recreate the service, which opens a new connection in onCreate.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: returning null means no client can bind to it.
        return null;
    }


    //初始化线程
    class InitSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                initSocket();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化WebSocket长连接
     */
    private void initSocket() throws UnknownHostException, IOException {
        // Each attempt builds a new request and a new OkHttpClient for the same URL; a read
        // timeout of 0 disables OkHttp's read timeout, so an idle connection is not dropped by the
        // client.
        Request request = new Request.Builder()
                .url(WEBSOCKET_HOST_AND_PORT)//服务器的地址
                .build();
        //创建一个Socket
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build();
        //建立长链接
        client.newWebSocket(request, new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // mWebSocket stays null until the first successful open; the reconnect loop
                // reconnects whether or not one has opened.
                mWebSocket = webSocket;
                LogUtil.d("MessageService", "打开长连接");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                // Any text frame counts as proof that the link works; with isSuccess true, a
                // pending retry run stops instead of rescheduling.
                isSuccess = true;
                number = 10;
                LogUtil.d("MessageService", "接收消息的回调--------------" +text);
                try {
                    // The plain greeting frame is not JSON and is skipped; every other frame must
                    // be a JSON object with string fields "type" and "message", or the
                    // JSONException is caught and the frame is ignored.
                    if (text.equals("连接成功")) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(text);
                    String type = jsonObject.getString("type");
                    String message = jsonObject.getString("message");
                    switch (type) {
                        case "1":
                            // For type "1", "message" holds MessageListBean JSON, and only its
                            // sender, content type and title reach the dialog.
                            MessageListBean messageBean = new Gson().fromJson(message, MessageListBean.class);
                            Intent intent = new Intent(MessageService.this, MessageDialog.class);
                            intent.putExtra("messageSender", messageBean.getMessageSender());
                            intent.putExtra("contentType", messageBean.getContentType());
                            intent.putExtra("title", messageBean.getTitle());
                            // Required because the activity is started from a Service context,
                            // which has no task of its own.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            EventBus.getDefault().post(new MessageEvent(null, 1009));
                            break;
                        case "2":
                            // For type "2", "message" is itself a JSON string with documentId,
                            // pmid and title; event 1014 is posted before that inner JSON is
                            // parsed, so it fires even if the parse fails.
                            EventBus.getDefault().post(new MessageEvent(null, 1014));
                            JSONObject jsonObject1 = new JSONObject(message);
                            String documentId = jsonObject1.getString("documentId");
                            String pmid = jsonObject1.getString("pmid");
                            // The database write runs on its own new thread; pmid and the stored
                            // user id must be decimal integers for Integer.parseInt.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    //更新pmid的状态到保存最新已点的时间戳
                                    ChPdfBean chPdfBean = new ChPdfBean();
                                    chPdfBean.setPmid(Integer.parseInt(pmid));
                                    chPdfBean.setUserId(Integer.parseInt(SpzUtils.getUserID()));
                                    chPdfBean.setStatus(0);
                                    chPdfBean.setTime(System.currentTimeMillis());
                                    App.getDatabase().MyDao().updateChPdf(chPdfBean);
                                }
                            }).start();
                            // Only the dialog is skipped while PlayStationActivity is registered
                            // in the collector; the event and the database update still happen.
                            if (!ActivityCollectorUtil.isActivityExists(PlayStationActivity.class)) {
                                Intent intent1 = new Intent(MessageService.this, MessageDialog.class);
                                LogUtil.d("documentId",documentId);
                                intent1.putExtra("documentId", documentId);
                                intent1.putExtra("pmid", pmid);
                                // Sender and content type are fixed here, unlike type "1", which
                                // takes them from the payload.
                                intent1.putExtra("messageSender", "全文翻译");
                                intent1.putExtra("contentType", "文本");
                                intent1.putExtra("title", jsonObject1.getString("title"));
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            }
                            break;
                        // Unknown types are ignored.
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                // Binary frames are only logged.
                Log.e("TAG", "onMessage--------------");
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                // Closing and closed frames are only logged; neither clears isSuccess nor
                // schedules a reconnect, only onFailure does.
                Log.e("TAG", "onClosing--------------");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Log.e("TAG", "onClosed--------------");
            }

            //长连接关闭或者断开，isSuccess变为false，
            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                Log.e("TAG", "onFailure--------------");
                // Every failure posts the runnable, including a failure of a reconnect attempt;
                // the sendTime gate in the runnable keeps attempts at least 3 s apart even when
                // posts overlap.
                isSuccess = false;
                mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//每隔一定的时间，对长连接进行一次心跳检测
            }
        });
    }

    /**
     * 发送心跳包
     */
    private long sendTime = 0L;
    // 发送心跳包
    private Handler mHandler = new Handler();//初始化mHandler
    /**
     * Runs on mHandler, which takes the looper of the thread that constructs the service, normally
     * the main thread. Example: number is 10 and a failure at t=0 posts this runnable. At t=3 s,
     * isSuccess is false and sendTime is 0, so number drops to 9 and a new connection starts.
     * Repeated failures give one attempt about every 3 s until number reaches 0. A text frame
     * arriving in between sets isSuccess, and the next run stops without rescheduling.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the budget is used up, later failures still post the runnable, but it only logs
            // here and is not rescheduled, so reconnecting stops.
            if (number == 0) {
                Log.e("TAG", "发送心跳包-------------" + "暂停重连");
            } else {
                if (!isSuccess) {//长连接断开或关闭后
                    //如果当前时间-发送时间>心跳包时间，重新连接
                    if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                        Log.e("TAG", "发送心跳包-------------" + "时间" + DateUtils.getTime() + "----------剩余次数：" + number);
                        number--;
                        // Drops any other pending copies, so only the repost below stays queued.
                        mHandler.removeCallbacks(heartBeatRunnable);
                        if (mWebSocket != null) {
                            // Only the last opened socket is referenced, so only that one is
                            // cancelled before a new one is opened.
                            mWebSocket.cancel();
                        }
                        new InitSocketThread().start();//重连线程
                        sendTime = System.currentTimeMillis();
                    }
                    // Rescheduled on every run while the link is down, whether or not this run
                    // made an attempt.
                    mHandler.postDelayed(this, HEART_BEAT_RATE);//循环调用
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the most recently opened socket with normal-closure code 1000; if none ever
        // opened, nothing is closed.
        if (mWebSocket != null) {
            Log.e("TAG", "关闭长连接-------------" + "长连接已断开");
            mWebSocket.close(1000, null);
        }

    }
}
