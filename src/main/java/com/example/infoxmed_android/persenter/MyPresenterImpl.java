package com.example.infoxmed_android.persenter;

import com.example.infoxmed_android.net.MyApiServices;
import com.example.infoxmed_android.net.TokenInterceptor;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Posts a request to Urls.BASEURL + route and hands the reply, parsed as the class the caller asks
 * for, to MyView.success on the main thread; a failure of the network or of the parse goes to
 * MyView.error. A reply with a non-zero code still goes to success: the screens read the code.
 */
public class MyPresenterImpl {
    private static MyApiServices services;
    private static final Gson GSON = new Gson();
    private final MyView view;
    private final PublishSubject<Object> cancelled = PublishSubject.create();

    public MyPresenterImpl(MyView view) {
        this.view = view;
    }

    private static synchronized MyApiServices api() {
        if (services == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor()).build();
            services = new Retrofit.Builder()
                    .baseUrl(Urls.BASEURL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(MyApiServices.class);
        }
        return services;
    }

    public void getpost(String route, RequestBody body, Class<?> cls) {
        deliver(api().post(route, body), cls);
    }

    public void image(String route, Map<String, RequestBody> parts, Class<?> cls) {
        deliver(api().img(route, parts), cls);
    }

    /** Drops the replies of this presenter's requests that have not come back yet. */
    public void cancel() {
        cancelled.onNext(null);
    }

    private void deliver(Observable<ResponseBody> call, final Class<?> cls) {
        call.subscribeOn(Schedulers.io())
                .map(body -> {
                    try {
                        return GSON.fromJson(body.string(), cls);
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(e);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(cancelled)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.error(e.getMessage() == null ? e.toString() : e.getMessage());
                    }

                    @Override
                    public void onNext(Object bean) {
                        if (bean == null) {
                            onError(new IllegalStateException("empty reply"));
                        } else {
                            view.success(bean);
                        }
                    }
                });
    }
}
