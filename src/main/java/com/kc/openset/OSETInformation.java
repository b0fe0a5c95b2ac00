/*
 * Loads native express feed ads through a waterfall over two agencies. show() keeps the activity,
 * the listener, the size in dp and a capped ad count, then posts the placement id to the sequence
 * endpoint. A successful reply sends a handler message that runs loadAd from index 0. loadAd
 * requests ads from the first usable entry, converting width and height to pixels, and a failure
 * reported through errorListener resumes the loop at the following entry.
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
import com.kc.openset.c.BannerRequester;
import com.kc.openset.c.CsjInformationListener;
import com.kc.openset.c.NativeAdManager;
import com.kc.openset.c.NativeInformationListener;
import com.kc.openset.web.Logger;
import com.kc.openset.sdk.SDKErrorListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OSETInformation {
    public OSETInformationListener listener;
    /**
     * width and height are in dp and are converted with dp2px at load time; after show(), adCount
     * is at most 10.
     */
    public int width,height,adCount;
    public Activity activity;
    /**
     * The next entry for loadAd, set to one past the entry being tried.
     */
    public int index;
    public JSONArray adArray;
    public String responseText;
    public static OSETInformation getInstance() {
        // Returns a fresh object on each call, so separate placements keep separate state.
        return new OSETInformation();
    }

    public Handler handler = new Handler (){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Every handler message continues the waterfall at index.
            loadAd(adArray, index);
        }
    };

    /**
     * Shared by both agency listeners, so either kind of failure goes back through the handler.
     */
    public SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };

    //加载信息流
    public final void loadAd(JSONArray data, int start) {
        for (int i = start; i < data.length(); i++) {
            JSONObject jsonObject = data.optJSONObject(i);
            // Moving index first is what makes a failure retry skip this entry.
            index = i + 1;
            String advertisingAgency = jsonObject.optString("advertisingAgency");
            String adId = jsonObject.optString("key");
            String appId = NetUtil.getStoredValue(activity, advertisingAgency + "_appkey");
            switch (advertisingAgency) {
                case "chuanshanjia":
                    if (!TextUtils.isEmpty(adId) && !appId.equals("")) {
                        BannerRequester requester = new BannerRequester();
                        requester.adType = "information";
                        // The express view is sized from the dp arguments, the image size is fixed
                        // at 640 by 320, and the capped adCount sets how many ads are requested.
                        AdSlot slot = new AdSlot.Builder().setCodeId(adId).setSupportDeepLink(true)
                                .setExpressViewAcceptedSize(NetUtil.dp2px(activity, width), NetUtil.dp2px(activity, height))
                                .setImageAcceptedSize(640, 320).setAdCount(adCount)
                                .build();
                        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(slot, new CsjInformationListener(requester, errorListener, activity, listener));
                        return;
                    }
                    break;
                case "guangdiantong":
                    if (!TextUtils.isEmpty(adId) && !appId.equals("")) {
                        NativeAdManager nam = new NativeAdManager();
                        int widthPx = NetUtil.dp2px(activity, width);
                        int heightPx = NetUtil.dp2px(activity, height);
                        // 宽高为0时使用-2，由广告自适应
                        int adWidth = width == 0 ? -2 : widthPx;
                        int adHeight = height == 0 ? -2 : heightPx;
                        NativeExpressAD ad = new NativeExpressAD(activity, new ADSize(adWidth, adHeight), appId, adId, new NativeInformationListener(nam, errorListener, listener));
                        // Video ads use auto-play policy 0 and start muted.
                        ad.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build());
                        // Requests adCount ads, the same capped count that the other branch uses.
                        ad.loadAD(adCount);
                        return;
                    }
                    break;
            }
        }
        // Sent when no remaining entry could start a request.
        listener.onError("S70002", "未能匹配到合适的广告");
    }

    //展示信息流广告
    public void show(Activity activity, final int width, final int height, final String advertId, int adCount, final OSETInformationListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.width = width;
        this.height = height;
        index = 0;
        // Counts above 10 are cut to 10, so 15 becomes 10; counts of 10 or less, including zero
        // and negatives, pass through unchanged.
        this.adCount = adCount > 10 ? 10 : adCount;
        Map<String, Object> map = new HashMap<>();
        map.put("app\u212aey", NetUtil.appToken);
        map.put("advertId", advertId);
        NetUtil.postJson(activity.getString(R.string.oset_api_url) + "ad/sdk/sequence", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A request failure reports S70001 with the exception's message.
                listener.onError("S70001", e.getMessage());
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
                        // getJSONArray throws when the data field is missing, which sends control
                        // to the catch below.
                        adArray = jsonObject.getJSONArray("data");
                        if (adArray == null || adArray.length() == 0) {
                            listener.onError("S"+code, message);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        // Other codes become "S" plus the code, together with the server's
                        // message.
                        listener.onError("S"+code, message);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is reported to the listener as a request failure.
                    e.printStackTrace();
                    listener.onError("S70001", e.getMessage());
                }
            }
        });
    }
}
