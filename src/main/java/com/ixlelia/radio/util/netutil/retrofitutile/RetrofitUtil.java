/*
 * Sends form posts, multipart uploads and a download through one shared Retrofit instance, and
 * routes each answer to a RetrofitCallBack. Every public method builds a RetrofitHttpService from
 * BaseRetrofit, stores it in the static mService and enqueues the call, so results arrive later in
 * an asynchronous Callback. A 200 response body is parsed with fastjson into ResponseData: state
 * code "0000" goes to Success, any other code goes to Failure, and transport failures go to Error.
 * The paged Post also reports a failed first page through OnErrorPage when the Context implements
 * PageStatusInterface.
 */
package com.ixlelia.radio.util.netutil.retrofitutile;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.ixlelia.radio.business.PageStatusInterface;
import com.ixlelia.radio.entity.ResponseData;
import com.ixlelia.radio.util.poputil.ToastUtil;
import com.ixlelia.radio.util.testutil.MLogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class RetrofitUtil {
    /**
     * Reassigned at the start of every request method and read only right after that, so it holds
     * the service from the latest call.
     */
    private static volatile RetrofitHttpService mService;
    private Context mAppliactionContext;
    private RetrofitInterceptor mParamsInterceptor;
    private static volatile RetrofitUtil mInstance;
    private static String mVersionApi;
    private static PageStatusInterface pag;


    /**
     * Built once when the class loads. The base URL comes from the "ketang.baseurl" system
     * property, with a built-in default when it is unset. Bodies are converted with fastjson, and
     * requests run on OkHttpUtil.mOkHttpClient.
     */
    public static Retrofit BaseRetrofit = new Retrofit
            .Builder()
            .baseUrl(System.getProperty("ketang.baseurl", "http://203.0.113.1:8080/ketang/app/"))
            .addConverterFactory(FastJsonConverterFactory.create())
            .client(OkHttpUtil.mOkHttpClient)
            .build();


    /**
     * Posts params to Baseurl and picks one of two handlers by the Context's type. When the
     * Context implements PageStatusInterface, the raw response and body are logged, the body is
     * parsed inline, and failures also show a toast. Otherwise the response goes through callBack.
     * In both branches only status 200 reaches the callback; any other status calls no
     * RetrofitCallBack method.
     */
    public static void Post(Context context, final String Baseurl, Map<String, String> params, final RetrofitCallBack retrofitCallBack) {
        if (context instanceof PageStatusInterface) {
            mService = BaseRetrofit.create(RetrofitHttpService.class);
            mService.post(Baseurl, params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    MLogUtil.dLogPrint("响应数据" + response.raw().toString());
                    MLogUtil.dLogPrint("响应数据" + response.body());
                    // A 200 with a null body is only logged, so the caller gets no callback.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            // The body string is turned into bytes and parsed as ResponseData; the
                            // same raw string is also handed to the callback.
                            ResponseData responseData = JSON.parseObject(response.body().getBytes(), ResponseData.class);
                            if (responseData.getStateCode().equals("0000")) {
                                retrofitCallBack.Success(response.headers(), response.body(), responseData);
                            } else {
                                retrofitCallBack.Failure(response.headers(), response.body(), responseData);
                            }
                        } else {
                            MLogUtil.dLogPrint("无返回数据");
                        }
                    } else {
                        MLogUtil.dLogPrint("状态码：" + response.code());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The toast text is the throwable's toString followed directly by the
                    // requested URL, with no separator.
                    ToastUtil.showErrorToast(context, t.toString() + call.request().url());
                    retrofitCallBack.Error(t);
                }
            });
        } else {
            // This branch has no logging or toast; parsing and dispatch happen in callBack.
            mService = BaseRetrofit.create(RetrofitHttpService.class);
            mService.post(Baseurl, params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() == 200) {
                        callBack(response.headers(), response.body(), retrofitCallBack);
                    } else {
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    retrofitCallBack.Error(t);
                }
            });
        }
    }

    /**
     * 解析服务器的回应："0000" 为成功，其余为失败
     */
    private static void callBack(Headers headers, String data, RetrofitCallBack retrofitCallBack) {
        ResponseData responseData = JSON.parseObject(data, ResponseData.class);
        if (responseData.getStateCode().equals("0000")) {
            retrofitCallBack.Success(headers, data, responseData);
        } else {
            retrofitCallBack.Failure(headers, data, responseData);
        }
    }


    /**
     * Sends every entry of Fileparams as a file part and every entry of Stringparams as a text
     * value in one upload3 call. A null map throws NullPointerException before any request is
     * sent.
     */
    public static void UpLoad1(Context context, final String Baseurl, Map<String, String> Stringparams, Map<String, File> Fileparams, final RetrofitCallBack retrofitCallBack) {

        Map<String, RequestBody> mFileparams = new HashMap<>();

        Map<String, String> mStringparams = new HashMap<>();

        for (String in : Fileparams.keySet()
                ) {
            // Each file part is typed multipart/form-data, whatever the file's real content type.
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), Fileparams.get(in));
            // The map key splices a filename attribute into the quoted part name. For key "avatar"
            // and file a.png, the key becomes avatar"; filename="a.png.
            mFileparams.put(in + "\"; filename=\"" + Fileparams.get(in).getName(), requestFile);

            MLogUtil.dLogPrint("文件" + requestFile.toString());

        }

        // Copies the text params into a new map, so the caller's map is not passed on.
        for (String in : Stringparams.keySet()
                ) {
            mStringparams.put(in, Stringparams.get(in));
        }

        mService = BaseRetrofit.create(RetrofitHttpService.class);
        MLogUtil.dLogPrint("提交参数" + mService.toString());
        mService.upload3(Baseurl, mStringparams, mFileparams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                MLogUtil.dLogPrint("响应数据" + String.valueOf(response.body()));
                // Retrofit leaves body() null for a non-2xx status. In that case the response is
                // wrapped in an HttpException and sent to Error.
                if (response.body() == null) {
                    retrofitCallBack.Error(new HttpException(response));
                    return;
                }
                try {
                    // the body can only be read once
                    String data = response.body().string();
                    ResponseData responseData = JSON.parseObject(data, ResponseData.class);
                    // The body is parsed before the status is checked. A 2xx status other than
                    // 200, such as 204, reaches no callback method.
                    if (response.code() == 200) {
                        if (responseData.getStateCode().equals("0000")) {
                            retrofitCallBack.Success(response.headers(), data, responseData);
                        } else {
                            retrofitCallBack.Failure(response.headers(), data, responseData);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    retrofitCallBack.Error(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retrofitCallBack.Error(t);
            }
        });
    }

    /**
     * Requests Baseurl through download and treats the reply like the other calls: it reads the
     * body as text, parses it as ResponseData and sends it to Success or Failure by state code.
     */
    public static void DownLoad(Context context, final String Baseurl, final RetrofitCallBack retrofitCallBack) {
        mService = BaseRetrofit.create(RetrofitHttpService.class);
        mService.download(Baseurl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                MLogUtil.dLogPrint("响应数据" + String.valueOf(response.body()));
                if (response.body() == null) {
                    retrofitCallBack.Error(new HttpException(response));
                    return;
                }
                ResponseBody body = response.body();
                long filesize = body.contentLength();
                InputStream inputStream = body.byteStream();

                try {
                    // the body can only be read once
                    String data = response.body().string();
                    ResponseData responseData = JSON.parseObject(data, ResponseData.class);
                    if (response.code() == 200) {
                        if (responseData.getStateCode().equals("0000")) {
                            retrofitCallBack.Success(response.headers(), data, responseData);
                        } else {
                            retrofitCallBack.Failure(response.headers(), data, responseData);
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    retrofitCallBack.Error(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retrofitCallBack.Error(t);
            }
        });
    }

    /**
     * Same post-and-dispatch path as the plain branch of Post, but with toasts. A non-200 status
     * shows a short toast with the numeric code, and a transport failure shows the throwable text
     * before Error is called.
     */
    public static void PostOnPaging(Context context, final String Baseurl, Map<String, String> params, final RetrofitCallBack retrofitCallBack) {
        mService = BaseRetrofit.create(RetrofitHttpService.class);
        mService.post(Baseurl, params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    callBack(response.headers(), response.body(), retrofitCallBack);
                } else {
                    ToastUtil.showErrorToast(context, response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtil.showErrorToast(context, t.toString());
                retrofitCallBack.Error(t);
            }
        });
    }

    /**
     * Posts one page of a paged list. When the Context implements PageStatusInterface, a failure
     * on the first page is also reported to it.
     */
    public static void Post(Context context, final String Baseurl, Map<String, String> params, int page, final RetrofitCallBack retrofitCallBack) {
        // Writes into the caller's own map. For page 3 the map gains "page" -> "3", and that entry
        // stays after the call.
        params.put("page", String.valueOf(page));
        if (context instanceof PageStatusInterface) {
            // This local pag hides the static field of the same name, and each callback uses this
            // cast Context.
            final PageStatusInterface pag = (PageStatusInterface) context;
            mService = BaseRetrofit.create(RetrofitHttpService.class);
            mService.post(Baseurl, params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() != 200) {
                        // OnErrorPage is called only when page is 1. A non-200 later page reports
                        // nothing, and a failed later page reports only through Error.
                        if (page == 1) {
                            pag.OnErrorPage();
                        }
                    } else {
                        callBack(response.headers(), response.body(), retrofitCallBack);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (page == 1) {
                        pag.OnErrorPage();
                    }
                    retrofitCallBack.Error(t);
                }
            });

        } else {
            mService = BaseRetrofit.create(RetrofitHttpService.class);
            mService.post(Baseurl, params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() == 200) {
                        callBack(response.headers(), response.body(), retrofitCallBack);
                    } else {
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    retrofitCallBack.Error(t);
                }
            });
        }
    }

    /**
     * Uploads a single file under the fixed part name "headImg", using the file's own name,
     * together with the text params in one upload6 call.
     */
    public static void UpLoad2(Context context, final String Baseurl, Map<String, String> params, File file, final RetrofitCallBack retrofitCallBack) {

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("headImg", file.getName(), requestFile);


        mService = BaseRetrofit.create(RetrofitHttpService.class);
        MLogUtil.dLogPrint("提交参数" + mService.toString());
        mService.upload6(Baseurl, params, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                MLogUtil.dLogPrint("响应数据" + response.raw().toString());
                if (response.body() == null) {
                    retrofitCallBack.Error(new HttpException(response));
                    return;
                }
                // The body can be read only once. A read failure goes to Error and returns, so no
                // parsing is attempted.
                String data = null;
                try {
                    data = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    retrofitCallBack.Error(e);
                    return;
                }

                MLogUtil.dLogPrint("响应数据" + data);
                if (response.body() != null) {
                    ResponseData responseData = JSON.parseObject(data, ResponseData.class);

                    if (response.code() == 200) {
                        if (responseData.getStateCode().equals("0000")) {
                            retrofitCallBack.Success(response.headers(), data, responseData);
                        } else {
                            retrofitCallBack.Failure(response.headers(), data, responseData);
                        }
                    }
                } else {
                    MLogUtil.dLogPrint("无返回数据");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtil.showErrorToast(context, t.toString() + call.request().url());
                retrofitCallBack.Error(t);
            }
        });
    }

    public static void UpLoad3(Context context, final String Baseurl, File file, final RetrofitCallBack retrofitCallBack) {

        RequestBody parts = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("headImg", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file)
        ).build();

        mService = BaseRetrofit.create(RetrofitHttpService.class);
        MLogUtil.dLogPrint("提交参数" + mService.toString());
        mService.upload5(Baseurl, parts).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                MLogUtil.dLogPrint("响应数据" + String.valueOf(response.body()));
                if (response.body() == null) {
                    retrofitCallBack.Error(new HttpException(response));
                    return;
                }
                try {
                    // the body can only be read once
                    String data = response.body().string();
                    ResponseData responseData = JSON.parseObject(data, ResponseData.class);

                    // As in UpLoad1, only status 200 dispatches; other 2xx codes parse the body
                    // but call nothing.
                    if (response.code() == 200) {
                        if (responseData.getStateCode().equals("0000")) {
                            retrofitCallBack.Success(response.headers(), data, responseData);
                        } else {
                            retrofitCallBack.Failure(response.headers(), data, responseData);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    retrofitCallBack.Error(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                retrofitCallBack.Error(t);
            }
        });
    }
}
