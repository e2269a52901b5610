/*
 * Success and Failure receive response headers, the raw body string and a ResponseData; Error
 * takes any objects.
 */
package com.ixlelia.radio.util.netutil.retrofitutile;

import com.ixlelia.radio.entity.ResponseData;

import okhttp3.Headers;

public interface RetrofitCallBack {
    void Success(Headers headers, String model,ResponseData jsonObject);
    void Failure(Headers headers, String model,ResponseData jsonObject);
    void Error(Object ... obs);
}
