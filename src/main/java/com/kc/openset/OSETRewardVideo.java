/*
 * Runs a rewarded video ad waterfall, following the same scheme as the interstitial class. show
 * fetches the ordered ad list for an ad id and posts to handler. handler calls loadAd from
 * currentIndex, which starts one network request for the first usable entry and returns. When a
 * per-network listener calls errorListener, the handler resumes with the next entry. Four agency
 * strings are handled, results go to an OSETVideoListener, and the raw response text is kept in
 * responseBody.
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
import com.kc.openset.c.RewardVideoAdapter;
import com.kc.openset.c.RewardVideoHolder;
import com.kc.openset.c.NativeAdManager;
import com.kc.openset.ad.WindRewardListener;
import com.kc.openset.c.AdLoader;
import com.kc.openset.c.BannerRequester;
import com.kc.openset.ad.TtRewardListener;
import com.kc.openset.ad.GdtRewardListener;
import com.kc.openset.web.Logger;
import com.kc.openset.sdk.SDKErrorListener;
import com.callarex.ad.RewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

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

public class OSETRewardVideo {

    /**
     * Raw text of the last sequence response, kept after parsing.
     */
    public String responseBody;
    public Activity activity;
    public OSETVideoListener listener;
    /**
     * Ordered waterfall entries, each with "advertisingAgency" and "key".
     */
    public JSONArray adArray;
    /**
     * Index of the next entry to try. loadAd sets it to one past the entry being tried before any
     * load starts.
     */
    public int currentIndex;
    public List<Integer> shownPositions = new ArrayList<>();

    /**
     * Returns a new object on every call, so concurrent shows do not share state.
     */
    public static OSETRewardVideo getInstance() {
        return new OSETRewardVideo();
    }

    /**
     * Each message, whatever its what value, resumes loadAd at currentIndex. show uses it for the
     * first attempt and errorListener for retries.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            loadAd(adArray, currentIndex);
        }
    };

    /**
     * Shared by all per-network listeners of this object. Failure moves to the next entry through
     * the handler rather than by recursion.
     */
    public SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * Scans from index i. The first entry with a non-empty key, a non-empty stored app key and a
     * known agency gets one asynchronous load, then the method returns. Example: a single "feima"
     * entry with no stored app key is skipped, the loop ends, and S70002 is reported.
     */
    public final void loadAd(JSONArray adArray, int i) {
        for (int j = i; j < adArray.length(); j++) {
            JSONObject jsonObject = adArray.optJSONObject(j);
            // Advanced before any continue or return, so a failure callback never retries the same
            // entry.
            currentIndex = j + 1;
            String advertisingAgency = jsonObject.optString("advertisingAgency");
            String key = jsonObject.optString("key");
            // App key stored as "<agency>_appkey" during OSETSDK.init. An empty value makes the
            // entry be skipped.
            String AdvertsingAgencyAppKey = NetUtil.getStoredValue(activity,advertisingAgency + "_appkey");
            NativeAdManager nativeAdManager;
            switch (advertisingAgency) {
                case "guangdiantong":
                    if (!TextUtils.isEmpty(key)) {
                        if(AdvertsingAgencyAppKey.equals("")){
                            // continue inside the switch goes on to the next array entry.
                            continue;
                        }
                        nativeAdManager = new NativeAdManager();
                        // The listener gets the manager holding this ad, the caller's listener and
                        // errorListener. loadAD runs only after the field is assigned.
                        nativeAdManager.rewardVideoAd = new RewardVideoAD(activity, AdvertsingAgencyAppKey, key,
                                new GdtRewardListener(nativeAdManager, listener, errorListener));
                        nativeAdManager.rewardVideoAd.loadAD();
                    } else {
                        continue;
                    }
                    return;
                case "chuanshanjia":
                    if (!TextUtils.isEmpty(key)) {
                        if(AdvertsingAgencyAppKey.equals("")){
                            continue;
                        }
                        BannerRequester bannerRequester = new BannerRequester();
                        bannerRequester.adType = "reward";
                        // The slot uses the entry key as code id and the screen size NetUtil
                        // recorded in init. The count, reward name, amount and orientation are
                        // fixed for every request.
                        TTAdSdk.getAdManager().createAdNative(activity)
                                .loadRewardVideoAd(new AdSlot.Builder().setCodeId(key).setSupportDeepLink(true)
                                .setAdCount(2).setImageAcceptedSize(NetUtil.screenWidth, NetUtil.screenHeight).setRewardName("金币")
                                .setRewardAmount(3).setOrientation(1).build(),
                                        new TtRewardListener(bannerRequester, errorListener, listener, activity));
                    } else {
                        continue;
                    }
                    return;
                case "sigmob":
                    if (!TextUtils.isEmpty(key)) {
                        if(AdvertsingAgencyAppKey.equals("")){
                            continue;
                        }
                        AdLoader adLoader = new AdLoader();
                        // The listener is set before loadAd so this request's callbacks reach this
                        // attempt's WindRewardListener.
                        WindRewardedVideoAd ad = WindRewardedVideoAd.sharedInstance();
                        // The request is built from the entry key alone and is also passed to the
                        // listener.
                        WindRewardAdRequest request = new WindRewardAdRequest(key, "", null);
                        ad.setWindRewardedVideoAdListener(new WindRewardListener(adLoader, activity, request, listener, errorListener));
                        ad.loadAd(request);
                    } else {
                        continue;
                    }
                    return;
                case "feima":
                    if (!TextUtils.isEmpty(key)) {
                        if(AdvertsingAgencyAppKey.equals("")){
                            continue;
                        }
                        RewardVideoHolder fmAdLoader = new RewardVideoHolder();
                        // No load method is called in this branch; constructing RewardVideoAd with
                        // the adapter is its only step. The adapter also gets errorListener, so a
                        // failure moves the waterfall on.
                        fmAdLoader.rewardVideoAd = new RewardVideoAd(activity, AdvertsingAgencyAppKey, key, "UGnVQXfh",
                                new RewardVideoAdapter(fmAdLoader, key, errorListener, activity, listener));
                    } else {
                        continue;
                    }
                    return;
                // Unknown agency strings fall through to the next entry.
                default:
                    break;
            }
        }
        // Reached when no entry from the start index could be started.
        listener.onError("S70002","未能匹配到合适的广告");
    }

    /**
     * Resets the waterfall state and requests the ordered list for AdVertId. Nothing loads until
     * the callback posts to handler.
     */
    public void show(Activity activity, String AdVertId, OSETVideoListener listener) {
        this.listener = listener;
        this.activity = activity;
        currentIndex = 0;
        shownPositions.clear(); // Reset the shown positions
        // 创建请求参数
        Map<String, Object> params = new HashMap<>();
        params.put("app\u212aey", NetUtil.appToken);
        params.put("advertId", AdVertId);

        // 发起请求
        NetUtil.postJson(activity.getString(R.string.oset_api_url) + "ad/sdk/sequence", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures report S70001 with the exception's message.
                listener.onError("S70001",e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // 请求成功，处理响应数据
                    responseBody = response.body().string();
                    Logger.log("httpresponse", responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    // Only code 1 is success. Other codes become "S" plus the code, so code 2
                    // gives S2 with the server's message.
                    if (code == 1) {
                        // A missing "data" field throws JSONException here, which is caught below
                        // and reported to the listener.
                        adArray = jsonObject.getJSONArray("data");
                        // An empty list is reported as S1 with the server's message.
                        if (adArray == null || adArray.length() == 0) {
                            listener.onError("S" + code, message);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        listener.onError("S" + code,message);
                    }
                } catch (JSONException e) {
                    // A malformed body is logged and reported to the listener.
                    e.printStackTrace();
                    listener.onError("S70001", e.getMessage());
                }
            }
        });
    }
}
