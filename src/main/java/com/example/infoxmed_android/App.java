/*
 * Sets up process-wide state at startup: it initializes the preference and toast helpers, applies
 * the saved night mode, builds the Room database, registers a connectivity receiver and installs a
 * crash handler that logs the error and ends the process. The static fields give other code the
 * application context, this instance and the database, but only after onCreate has run; before
 * that they are null. The video cache proxy is created on the first getProxy call and reused after
 * that. The static block runs when the class loads, so every SmartRefreshLayout created later uses
 * the header and footer it configures.
 */
package com.example.infoxmed_android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.room.Room;

import com.danikula.videocache.HttpProxyCacheServer;
import com.example.infoxmed_android.broadcast.NetworkConnectChangedReceiver;
import com.example.infoxmed_android.database.AppDatabase;
import com.example.infoxmed_android.utile.ActivityLifeCycle;
import com.example.infoxmed_android.utile.LogUtil;
import com.example.infoxmed_android.utile.SPUtils;
import com.example.infoxmed_android.utile.SharedPreferencesUtils;
import com.example.infoxmed_android.utile.SpInfoUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class App extends Application implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "Application";
    /**
     * Assigned in onCreate from getApplicationContext(), so it is null until then.
     */
    public static Context appContext;
    private static App instance;
    private static AppDatabase database;
    /**
     * Set on each resume and not reset by the other callbacks, so it holds the activity that was
     * resumed most recently.
     */
    private Activity activity;
    // 视频缓存代理
    private HttpProxyCacheServer proxy;

    /**
     * Any Context from this process works, because it is cast through getApplicationContext() to
     * App. The proxy is built on the first call and the same instance is returned on later calls.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        App app = (App) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    // 初始化
    static {
        //设置全局的Header头部
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Gives the layout its background and accent colors from resources before the
                // header is built.
                layout.setPrimaryColorsId(R.color.color_F5F7FB, R.color.color_666666);
                layout.setHeaderHeight(35);
                // Last-refresh time is turned off, so the header shows only its icon and title.
                return new ClassicsHeader(context).setDrawableSize(12).setTextSizeTitle(12)
                        .setTextSizeTime(12).setDrawableMarginRight(5).setEnableLastTime(false);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setHeaderHeight(35);
                return new ClassicsFooter(context).setDrawableSize(14).setTextSizeTitle(12).setDrawableMarginRight(5);
            }
        });
    }

    // 设置视频缓存代理
    private HttpProxyCacheServer newProxy() {
        // 1 * 1024 * 1024 * 1024 is 1,073,741,824 bytes, which still fits in an int. The builder
        // also gets a limit of 30 cached files.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1 * 1024 * 1024 * 1024)       // 1 Gb for cache
                .maxCacheFilesCount(30)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //spz储存
        SpzUtils.init(this);
        // The preference helpers are initialized before setNightMode, which reads SpInfoUtil.
        SpInfoUtil.init(this);
        SPUtils.init(this);
        SharedPreferencesUtils.init(this);
        ToastUtils.init(this);
        setNightMode();//设置深色模式
        registerActivityLifecycleCallbacks(new ActivityLifeCycle());
        // Only here are the static context and instance published, so getContextObject() and
        // instance() return null if called before onCreate.
        appContext = getApplicationContext();
        instance = this;
        setupCrashHandling();
        registerActivityLifecycleCallbacks(this);
        // The database file is named my_app_database, and getDatabase() returns null until this
        // line has run.
        database = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "my_app_database").build();
        registerNetworkChangeReceiver();
    }

    public static AppDatabase getDatabase() {
        return database;
    }

    private void registerNetworkChangeReceiver() {
        // The receiver is registered on the Application context with no unregister call here, so
        // it keeps getting CONNECTIVITY_ACTION broadcasts while the process lives.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        NetworkConnectChangedReceiver receiver = new NetworkConnectChangedReceiver();
        registerReceiver(receiver, filter);
    }

    /**
     * 根据保存的设置切换主题模式
     */
    private void setNightMode() {
        // A missing setting defaults to 3, which follows the system. Any saved value outside 1–3
        // leaves the default night mode unchanged.
        int isDarkModeSaved = SpInfoUtil.getInt("isNightMode", 3);//1 暗色模式 2 亮色模式 3 跟随系统
        switch (isDarkModeSaved) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 3:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }

    public static Context getContextObject() {
        return appContext;
    }

    public static App instance() {
        return instance;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        this.activity = activity;
    }

    private void setupCrashHandling() {
        // Replaces the process-wide default handler, so an uncaught exception on any thread is
        // logged and then the process is killed. The earlier default handler is not called.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // 输出日志后结束进程
                LogUtil.e("MyApplication", "Uncaught exception occurred!", throwable);

                //杀死进程
                android.os.Process.killProcess(android.os.Process.myPid());

                //退出程序
                System.exit(1);
            }
        });
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

}
