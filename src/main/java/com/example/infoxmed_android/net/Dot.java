/*
 * One Retrofit call whose address is supplied at call time, with its reply left unparsed.
 */
package com.example.infoxmed_android.net;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * A bare route of the app's server for a screen that builds its own Retrofit client and reads the
 * reply by hand: add(route) posts an empty request to Urls.BASEURL + route.
 */
public interface Dot {
    @POST
    Call<ResponseBody> add(@Url String url);
}
