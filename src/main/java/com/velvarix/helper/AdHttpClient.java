/*
 * Sends ad requests and impression and click reports through one shared OkHttp client with a
 * five-second connect timeout. requestAd posts a JSON body with the app key, slot ID, position and
 * package name, and hands the response to the caller's callback. The two report methods post the
 * same bidId and advertId form and only log the outcome.
 */
package com.velvarix.helper;

import android.content.Context;

import com.velvarix.VelvaRix;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求与展示、点击上报；回调都在 OkHttp 的线程上
 */
public class AdHttpClient {

    private static final AdHttpClient INSTANCE = new AdHttpClient();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .build();

    public static AdHttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * 拉取广告位的广告
     *
     * @param url 广告服务地址
     * @param id  广告位ID
     * @param pos 广告在屏幕上的位置
     */
    public void requestAd(Context cxt, String url, String id, int pos, Callback callback) {
        JSONObject body = new JSONObject();
        try {
            // The value is whatever VelvaRix.init stored; if init has not run, it is null.
            body.put("appKey", VelvaRix.appKey);
            body.put("advertId", id);
            body.put("pos", pos);
            body.put("packageName", cxt.getPackageName());
        } catch (JSONException e) {
            DebugLog.log("requestAd", e.getMessage());
        }
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .build();
        // enqueue runs the call asynchronously and invokes the callback on an OkHttp worker
        // thread, so callers must switch threads before touching views.
        client.newCall(request).enqueue(callback);
    }

    /**
     * 上报展示
     */
    public void reportImpression(String url, String bidId, String advertId) {
        // Impressions and clicks post the same form, so only the URL passed in tells them apart on
        // the server.
        report(url, bidId, advertId);
    }

    /**
     * 上报点击
     */
    public void reportClick(String url, String bidId, String advertId) {
        report(url, bidId, advertId);
    }

    private void report(final String url, String bidId, String advertId) {
        RequestBody body = new FormBody.Builder()
                .add("bidId", bidId)
                .add("advertId", advertId)
                .build();
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugLog.log("上报失败--" + url, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body as a string also consumes and closes the response.
                DebugLog.log("上报--" + url, response.body().string());
            }
        });
    }
}
