/*
 * Builds one shared Retrofit when the class loads, using a fixed base URL, the FastJson converter
 * and OkHttpUtil's client. Post creates the RetrofitHttpService proxy and stores it in the static
 * mService.
 */
package com.ixlelia.radio.util.netutil.retrofitutile;

import android.content.Context;

import com.ixlelia.radio.business.PageStatusInterface;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class RetrofitNoPageUtil {

    private static volatile RetrofitNoPageUtil mInstance;
    private static volatile RetrofitHttpService mService;
    private Context mAppliactionContext;
    private RetrofitInterceptor mParamsInterceptor;
    private static String mVersionApi;
    /**
     * The base URL ends with "/", which Retrofit requires. OkHttpUtil.mOkHttpClient must be
     * non-null when this class initializes, because Retrofit.Builder.client rejects null.
     */
    public static Retrofit BaseRetrofit = new Retrofit.Builder()
            .baseUrl("http://203.0.113.10:8080/ketang/app/")
            .addConverterFactory(FastJsonConverterFactory.create())
            .client(OkHttpUtil.mOkHttpClient)
            .build();

    private static PageStatusInterface pag;


    public static void Post() {
        // Each call builds a new proxy and replaces mService; volatile makes the new value visible
        // to other threads.
        mService = BaseRetrofit.create(RetrofitHttpService.class);
    }

}
