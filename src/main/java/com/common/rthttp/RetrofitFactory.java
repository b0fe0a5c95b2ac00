/*
 * Builds the single ApiService shared by all callers on the first call. It uses an OkHttp client
 * with 15-second connect, read and write timeouts and two interceptors, behind a Retrofit instance
 * that parses JSON with Gson and returns RxJava 2 call types.
 */
package com.common.rthttp;

import com.common.R;
import com.common.rthttp.api.ApiService;
import com.common.rthttp.intercept.HttpIntercept;
import com.common.util.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口请求入口, 服务器地址取自字符串资源 base_url
 */
public class RetrofitFactory {

    private static final long TIME_OUT = 15;
    private static ApiService apiService;

    /**
     * Synchronized so that concurrent first calls cannot build two clients. The base URL is read
     * from resources once, when the service is built.
     */
    public static synchronized ApiService getApi() {
        if (apiService == null) {
            HttpIntercept httpIntercept = new HttpIntercept();
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .addInterceptor(httpIntercept)
                    .addInterceptor(httpIntercept.httpBodyIntercept())
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(Utils.getApp().getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
