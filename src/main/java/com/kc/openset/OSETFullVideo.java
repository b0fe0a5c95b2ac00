/*
 * Loads a full screen video ad through a waterfall of agencies returned by the server. show()
 * posts the placement id and app token to the sequence endpoint, and a successful reply with
 * entries makes the handler run loadAd from the first entry. loadAd starts a request for the first
 * entry whose agency it handles and whose key and stored app key are both present. The agency
 * listener then reports to the caller, and a failure calls errorListener, which queues loadAd
 * again from the following entry.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kc.openset.b.NetUtil;
import com.kc.openset.c.AdLoader;
import com.kc.openset.c.BannerRequester;
import com.kc.openset.c.CsjFullVideoListener;
import com.kc.openset.c.WindFullScreenVideoListener;
import com.kc.openset.web.Logger;
import com.kc.openset.sdk.SDKErrorListener;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OSETFullVideo {
    public OSETVideoListener listener;
    public Activity activity;
    public List<Integer> usedIndices = new ArrayList<Integer>();
    public String responseText;
    /**
     * One past the entry tried most recently; the handler restarts loadAd here.
     */
    public int index;
    public JSONArray adArray;
    public static OSETFullVideo getInstance() {
        // Returns a fresh object on each call, so separate placements do not share an index or a
        // listener.
        return new OSETFullVideo();
    }

    /**
     * Created with no looper argument, so it is tied to the looper of the constructing thread;
     * every message it receives means continue the waterfall.
     */
    public Handler handler = new Handler (){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            loadAd(adArray, index);
        }
    };

    /**
     * Given to each agency listener; calling onerror goes back through the handler, so the retry
     * runs on the handler's thread.
     */
    public SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };

    //加载全屏视频
    public final void loadAd(JSONArray data, int start) {
        for (int i = start; i < data.length(); i++) {
            JSONObject jsonObject = data.optJSONObject(i);
            // Advancing before the attempt is what lets a failure move to the next entry rather
            // than repeat this one.
            index = i + 1;
            String advertisingAgency = jsonObject.optString("advertisingAgency");
            String adId = jsonObject.optString("key");
            // If an agency has no stored app key, its entry is skipped by the checks below.
            String appId = NetUtil.getStoredValue(activity, advertisingAgency + "_appkey");
            switch (advertisingAgency) {
                case "chuanshanjia":
                    if (!TextUtils.isEmpty(adId) && !appId.equals("")) {
                        BannerRequester requester = new BannerRequester();
                        requester.adType = "fullvideo";
                        // Requests a video in orientation 1, sized to the screen;
                        // CsjFullVideoListener receives the activity as well as the caller's
                        // listener.
                        TTAdSdk.getAdManager().createAdNative(activity)
                                .loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(adId).setSupportDeepLink(true)
                                .setImageAcceptedSize(NetUtil.screenWidth, NetUtil.screenHeight).setOrientation(1).build(),
                                new CsjFullVideoListener(requester, errorListener, listener, activity));
                        return;
                    }
                    break;
                case "sigmob":
                    if (!TextUtils.isEmpty(adId) && !appId.equals("")) {
                        AdLoader loader = new AdLoader();
                        // The video ad object is shared, so each load replaces the listener set on
                        // it before loadAd is issued.
                        WindFullScreenVideoAd ad = WindFullScreenVideoAd.sharedInstance();
                        WindFullScreenAdRequest request = new WindFullScreenAdRequest(adId, "", null);
                        ad.setWindFullScreenVideoAdListener(new WindFullScreenVideoListener(loader, activity, request, listener, errorListener));
                        ad.loadAd(request);
                        return;
                    }
                    break;
            }
        }
        // Also reached after the last entry fails, since the retry loop then has nothing left to
        // try.
        listener.onError("S70002", "未能匹配到合适的广告");
    }

    public void show(Activity activity, final String advertId, final OSETVideoListener listener) {
        this.listener = listener;
        this.activity = activity;
        // Emptying usedIndices and resetting index makes each show() start a new waterfall.
        usedIndices.clear();
        index = 0;
        Map<String, Object> map = new HashMap<>();
        map.put("app\u212aey", NetUtil.appToken);
        map.put("advertId", advertId);
        NetUtil.postJson(activity.getString(R.string.oset_api_url) + "ad/sdk/sequence", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request reports S70001 with a fixed message, and nothing is loaded.
                listener.onError("S70001", "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 成功读取到服务器返回的数据
                try {
                    responseText = response.body().string();
                    Logger.log("httpresponse", responseText);
                    JSONObject jsonObject = new JSONObject(responseText);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (code == 1) {
                        // A missing or non-array data field gives null, which is reported like an
                        // empty list, as S1 with the server's message.
                        adArray = jsonObject.optJSONArray("data");
                        if (adArray == null || adArray.length() == 0) {
                            listener.onError("S"+code, message);
                        } else {
                            //调用sdk接口
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        // Any code other than 1 is forwarded as "S" plus that code, so code 3
                        // gives S3.
                        listener.onError("S"+code, message);
                    }
                } catch (JSONException e) {
                    // Parsing failures print a stack trace and are reported as a failed request.
                    e.printStackTrace();
                    listener.onError("S70001", "网络请求失败");
                }
            }
        });
    }
    
}
