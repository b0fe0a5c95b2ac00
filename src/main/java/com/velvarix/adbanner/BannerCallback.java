/*
 * Turns the OkHttp result of a banner ad request into a Message for the banner view's handler.
 * what 1 carries the ad's data object; what 2 carries a map with code and message. A server code
 * of 1 also stores the whole response in AdCacheStore under the slot ID. Body read errors and JSON
 * parse errors are routed back through onFailure, so they also end in a what-2 message.
 */
package com.velvarix.adbanner;

import android.os.Message;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velvarix.banner.OPENBannerView;
import com.velvarix.helper.AdCacheStore;
import com.velvarix.helper.DebugLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * banner 广告请求的回调：成功时缓存响应并把广告数据交给 {@link BannerHandler}，失败时交出错误码和信息
 */
public class BannerCallback implements Callback {
    public final OPENBannerView bannerView;
    public final String id;

    public BannerCallback(OPENBannerView bannerView, String id) {
        this.bannerView = bannerView;
        this.id = id;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        DebugLog.log("网路请求失败--", e.getMessage());
        Map<String, Object> map = new HashMap<>();
        // 70001 marks a local network or parse failure here; server error codes are passed through
        // unchanged in onResponse.
        map.put("code", 70001);
        map.put("message", e.getMessage());
        Message message = new Message();
        message.what = 2;
        message.obj = map;
        // This runs on an OkHttp thread; sending through the view's handler moves the work onto
        // that handler's thread.
        bannerView.handler.sendMessage(message);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String data = response.body().string();
            DebugLog.log("httpresponse", data);
            JSONObject jsonObj = new JSONObject(data);
            Message msg = new Message();
            // A missing or non-object data field makes getJSONObject throw, which lands in the
            // JSONException branch below.
            if (jsonObj.getInt("code") == 1 && jsonObj.getJSONObject("data") != null) {
                // OPENDialogView replays any entry found under a slot ID instead of requesting
                // again.
                AdCacheStore.cache.put(id, jsonObj);
                msg.what = 1;
                msg.obj = jsonObj.getJSONObject("data");
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("code", jsonObj.getInt("code"));
                map.put("message", jsonObj.getString("message"));
                msg.what = 2;
                msg.obj = map;
            }
            bannerView.handler.sendMessage(msg);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            onFailure(call, e);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            // The parse error is wrapped so it takes the same path as a network failure: code
            // 70001 with the parser's message.
            onFailure(call, new IOException(e.getMessage(), e));
        }
    }
}
