/*
 * One shared OkHttp client, built when the class loads, that runs every request through
 * RetrofitInterceptor with a 10-second connect timeout and a 20-second read timeout.
 */
package com.ixlelia.radio.util.netutil.retrofitutile;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpUtil {
    public static OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new RetrofitInterceptor())
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
}
