/*
 * Passes each request unchanged down the OkHttp chain and returns the response as received, adding
 * no headers or retries.
 */
package com.ixlelia.radio.util.netutil.retrofitutile;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求拦截器.
 *
 */
public class RetrofitInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);        //这个就是自己需要的response
        return response;
    }
}
