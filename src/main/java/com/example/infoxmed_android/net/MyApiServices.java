/*
 * Declares a Retrofit interface in which every method takes its request address through @Url, so
 * each call names its own target instead of a fixed path. Five methods return RxJava Observables
 * of the raw ResponseBody. Only download returns a Call, which the caller executes and reads
 * itself.
 */
package com.example.infoxmed_android.net;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface MyApiServices {
    @POST
    Observable<ResponseBody> post (@Url String url, @Body RequestBody body);

    /**
     * Headers and query parameters are supplied per call as maps, and each entry becomes one
     * header or one query pair.
     */
    @GET
    Observable<ResponseBody> get(@Url String url,@HeaderMap Map<String,Object> headerMap,@QueryMap Map<String, Object> params);

    /**
     * This PUT carries its data as query parameters, not as a request body.
     */
    @PUT
    Observable<ResponseBody> put(@Url String url,@HeaderMap Map<String,Object> headerMap,@QueryMap Map<String,Object> dataMap);

    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url);

    @DELETE
    Observable<ResponseBody> delete(@Url String url,@HeaderMap Map<String,Object> headerMap, @QueryMap Map<String, Object> params);

    /**
     * Each map entry becomes one multipart part, named by its key.
     */
    @Multipart
    @POST
    Observable<ResponseBody> img(@Url String url,@PartMap Map<String, RequestBody> headers);//上传文件
}
