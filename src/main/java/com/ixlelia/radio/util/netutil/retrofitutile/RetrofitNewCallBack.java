/*
 * Base callback in which Success parses the body string into ResponseData with fastjson and keeps
 * it for subclasses; Error does nothing.
 */
package com.ixlelia.radio.util.netutil.retrofitutile;

import com.alibaba.fastjson.JSON;
import com.ixlelia.radio.entity.ResponseData;

import okhttp3.Headers;

public abstract  class RetrofitNewCallBack {
    protected ResponseData RequestjsonObject;

    protected void Success(Headers headers, String model) {
        // Subclasses that override Success should call super first so RequestjsonObject is filled.
        // Malformed JSON makes fastjson throw.
        RequestjsonObject = JSON.parseObject(model,ResponseData.class);
    }


    protected void Error(Object... values) {

    }
}
