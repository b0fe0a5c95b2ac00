/*
 * OkHttp interceptor that stamps each outgoing request with client identity headers read from
 * SharedPreferences through SpUtil. On each call it first makes sure a device id exists, building
 * and storing one on first use. It then copies the request with the extra headers and passes the
 * copy down the chain. Values are read again for every request, so a new token or user id takes
 * effect on the next call.
 */
package com.common.rthttp.intercept;

import android.support.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.common.util.CommonUtil;
import com.common.util.LogUtil;
import com.common.util.PhoneUtils;
import com.common.util.SpUtil;
import com.common.util.Utils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpIntercept implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        String deviceId = SpUtil.sp.getString("sp_device_id", "");
        if (deviceId.isEmpty() || deviceId == null || deviceId.equals("")) {
            // The id is the JPush registration id, the header source and the unique phone id
            // joined together. It is stored so that later requests reuse it and do not rebuild it.
            deviceId = JPushInterface.getRegistrationID(Utils.getApp()) + CommonUtil.getHeaderSource(Utils.getApp()) + PhoneUtils.getUniqueId();
            SpUtil.put("sp_device_id", deviceId);
        }
        Request originalRequest = chain.request();
        // The URL is rebuilt unchanged and set back on the copied request below.
        HttpUrl authorizedUrl = originalRequest.url().newBuilder().build();
        // addHeader appends rather than replaces, so a header already on the original request
        // keeps its value alongside the new one. Missing preferences fall back to empty strings
        // and to user id 0.
        Request authorizedRequest = originalRequest
                .newBuilder()
                .addHeader("ACCESSTOKEN", SpUtil.sp.getString("sp_user_token", ""))
                .addHeader("USERID", String.valueOf(SpUtil.sp.getInt("sp_user_id", 0)))
                .addHeader("REGISTRSTIONID", JPushInterface.getRegistrationID(Utils.getApp()))
                .addHeader("DEVICETYPE", "1")
                .addHeader("DEVICEID", deviceId)
                .addHeader("CHANNELID", SpUtil.sp.getString("sp_user_header_sources", ""))
                .addHeader("IMEI", SpUtil.sp.getString("sp_device_imei", ""))
                .addHeader("IMEI2", SpUtil.sp.getString("sp_device_mac2", ""))
                .addHeader("OAID", SpUtil.sp.getString("sp_device_oaid", ""))
                .addHeader("MAC", SpUtil.sp.getString("sp_device_mac", ""))
                .addHeader("ANDROIDID", SpUtil.sp.getString("sp_device_android_id", ""))
                .url(authorizedUrl)
                .build();

        return chain.proceed(authorizedRequest);
    }

    /**
     * 日志拦截
     */
    public HttpLoggingInterceptor httpBodyIntercept() {

        // Logs full headers and bodies through LogUtil.i. It only takes effect once a caller adds
        // it to an OkHttp client.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(LogUtil::i);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        return loggingInterceptor;
    }


}
