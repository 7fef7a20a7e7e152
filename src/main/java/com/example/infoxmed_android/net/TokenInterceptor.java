/*
 * Stamps each outgoing request with the stored login token.
 */
package com.example.infoxmed_android.net;

import com.example.infoxmed_android.utile.SpzUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the login token as the ToKen header, as OkHttpUtils does by hand.
 */
public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A request that already carries ToKen is left as it is, so a header set by the caller
        // wins and the header is not duplicated.
        if (request.header("ToKen") == null) {
            request = request.newBuilder().header("ToKen", SpzUtils.getString("token")).build();
        }
        return chain.proceed(request);
    }
}
