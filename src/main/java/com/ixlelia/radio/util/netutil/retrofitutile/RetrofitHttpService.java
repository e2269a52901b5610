/*
 * Retrofit service interface in which every method takes its target as @Url, so each call supplies
 * a full URL or a path resolved against the Retrofit base URL. post and get return the body as a
 * String through the configured converter. The upload and download methods return a raw
 * ResponseBody.
 */
package com.ixlelia.radio.util.netutil.retrofitutile;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitHttpService {
    /**
     *  这里的post请求是声明了使用表单请求。
     * @param url 请求目标服务器地址，也可以理解成url链接
     * @param options 表单参数
     * @return  返回接受数据成功后服务器返回的数据
     */
    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, String> options);


    /**
     *  这里的get请求是将参数和目标服务器地址拼接成一个完整的url
     * @param url  请求目标服务器地址，也可以理解成url链接
     * @param maps 这里不确定将要传多少个参数，所以使用map集合
     * @return 返回结果
     */
    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, String> maps);
    /**
     *  Multipart是声明这个表单的类型是 文件 ；Part就是他的附表单，也是他的各项请求参数（注意：因为没有map集合传参，所以没有"k",只有"v"）。
     * @param url  请求地址
     * @param part  MultipartBody.Part 类型参数
     * @return  返回信息
     */
    @Multipart
    @POST
    Call<ResponseBody> upload(@Url String url, @Part MultipartBody.Part part);

    @Multipart
    @POST
    Call<ResponseBody> upload2( @Url String url, @Part Map<String, MultipartBody.Part> maps);

    /**
     * Each map entry becomes one multipart part named by its key. The String values go through the
     * converter, and the RequestBody values are sent as given.
     */
    @Multipart
    @POST
    Call<ResponseBody> upload3(@Url String url, @PartMap Map<String, String> maps, @PartMap Map<String, RequestBody> maps2);

    /**
     * The first map goes into the URL query string, not into the multipart body.
     */
    @Multipart
    @POST
    Call<ResponseBody> upload4(@Url String url, @QueryMap Map<String, String> maps, @PartMap Map<String, RequestBody> maps2);

    @POST
    Call<ResponseBody> upload5(@Url String url, @Body RequestBody body);

    @Multipart
    @POST
    Call<ResponseBody> upload6(@Url String url, @PartMap Map<String, String> maps, @Part MultipartBody.Part body);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String fileUrl);

}
