/*
 * Runs a splash ad waterfall into a caller-supplied container, using the same scheme as the
 * interstitial and reward classes. show fetches the ordered list, handler calls loadAd from
 * currentIndex, and errorListener posts to handler again when a network fails. Five agency strings
 * are handled, and each renders into container. Unlike those classes, getInstance returns one
 * shared object, so a second show overwrites the activity, container, listener, array and index of
 * the first. "data" is read with optJSONArray, so a missing list is reported with the response
 * code.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kc.openset.b.NetUtil;
import com.kc.openset.c.NativeAdManager;
import com.kc.openset.c.SkipAdView;
import com.kc.openset.c.SkipClickListener;
import com.kc.openset.c.DelayedSkipAdTask;
import com.kc.openset.c.SplashListener;
import com.kc.openset.c.Holder;
import com.kc.openset.c.WindSplashListener;
import com.kc.openset.c.AdLoader;
import com.kc.openset.c.BannerRequester;
import com.kc.openset.ad.TtSplashListener;
import com.kc.openset.ad.GdtSplashListener;
import com.kc.openset.web.Logger;
import com.kc.openset.sdk.SDKErrorListener;
import com.velvarix.splash.OPENSplash;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashAdRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OSETSplash {

    /**
     * Lazily created shared object returned by getInstance.
     */
    public static OSETSplash instance;
    public String responseBody;
    /**
     * Set by the "inmobi" case and kept on the shared object after loadAd returns.
     */
    public SkipAdView inMobiSplash;
    public Activity activity;
    /**
     * View group that every case renders its splash into. It is set by show before any loading
     * starts.
     */
    public ViewGroup container;
    public OSETListener listener;
    public JSONArray adArray;
    /**
     * Index of the next entry to try. loadAd sets it to one past the entry being tried.
     */
    public int currentIndex;
    public static OSETSplash getInstance() {
        if (instance == null) {
            instance = new OSETSplash();
        }
        return instance;
    }

    /**
     * Each message, whatever its what value, resumes loadAd at currentIndex, both for the first
     * attempt and for each retry.
     */
    public Handler handler = new Handler(){

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            loadAd(adArray, currentIndex);
        }
    };

    /**
     * Handed to every per-network listener and also called directly when the "chuanshanjia" load
     * throws. Either way the next entry is tried through the handler.
     */
    public SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * Scans from index i. The first entry with a non-empty key, a non-empty stored app key and a
     * known agency starts one splash and returns. Example: ["inmobi" with no stored key, usable
     * "velvarix"] from 0 skips entry 0, sets currentIndex to 2 and shows entry 1.
     */
    public final void loadAd(JSONArray adArray, int i) {
        for (int j = i; j < adArray.length(); j++) {
            JSONObject jsonObject = adArray.optJSONObject(j);
            // Advanced before any continue or return, so a retry always starts past this entry.
            currentIndex = j + 1;
            String advertisingAgency = jsonObject.optString("advertisingAgency");
            String key = jsonObject.optString("key");
            // App key stored as "<agency>_appkey" by OSETSDK.init. An empty value skips the entry.
            String AdvertsingAgencyAppKey = NetUtil.getStoredValue(activity, advertisingAgency + "_appkey");
            switch (advertisingAgency) {
                case "guangdiantong":
                    if (!TextUtils.isEmpty(key)) {
                        if(AdvertsingAgencyAppKey.equals("")){
                            // continue inside the switch moves to the next array entry.
                            continue;
                        }
                        NativeAdManager nativeAdManager = new NativeAdManager();
                        // fetchAndShowIn is given container, so loading and display start in one
                        // call on the new SplashAD.
                        new SplashAD(activity, AdvertsingAgencyAppKey, key,
                                new GdtSplashListener(nativeAdManager, listener, errorListener)).fetchAndShowIn(container);
                    } else {
                        continue;
                    }
                    return;
                case "sigmob":
                    if (!TextUtils.isEmpty(key)) {
                        if(AdvertsingAgencyAppKey.equals("")){
                            continue;
                        }
                        // 广告请求
                        AdLoader adLoader = new AdLoader();
                        WindSplashAdRequest request = new WindSplashAdRequest(key, "", null);
                        // Request options are set before WindSplashAD is constructed, because the
                        // constructor receives the request.
                        request.setDisableAutoHideAd(false);
                        request.setFetchDelay(2);
                        new WindSplashAD(activity, container, request, new WindSplashListener(adLoader, activity, listener, errorListener));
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
                        // Only this case hands the caller's listener to BannerRequester.
                        bannerRequester.listener = listener;
                        bannerRequester.adType = "splash";
                        // If the load call throws, the error is logged as unfinished SDK init and
                        // errorListener moves on to the next entry.
                        try {
                            TTAdSdk.getAdManager().createAdNative(activity)
                                    .loadSplashAd(bannerRequester.createAdSlot(key, 480),
                                            new TtSplashListener(bannerRequester, errorListener, container), 2000);
                        } catch (Exception e) {
                            Logger.error("showSplashError", "message:sdk初始化未完成");
                            errorListener.onerror();
                        }
                    } else {
                        continue;
                    }
                    return;
                case "inmobi":
                    if (!TextUtils.isEmpty(key)) {
                        if(AdvertsingAgencyAppKey.equals("")){
                            continue;
                        }
                        inMobiSplash = SkipAdView.create();
                        inMobiSplash.adListener = listener;
                        View view = LayoutInflater.from(activity).inflate(R.layout.view_splash, null);
                        inMobiSplash.skipText = (TextView) view.findViewById(R.id.tv_time);
                        // Drawable alpha runs from 0 to 255, so 125 leaves the skip label's
                        // background about half transparent.
                        inMobiSplash.skipText.getBackground().setAlpha(125);
                        // Skip taps are handled by SkipClickListener with the same helper and
                        // listener.
                        inMobiSplash.skipText.setOnClickListener(new SkipClickListener(inMobiSplash, listener));
                        // A height of 0 means container has not been laid out yet, so loading is
                        // posted to run after layout. Otherwise it starts at once with the same
                        // arguments.
                        if (container.getHeight() == 0) {
                            // 容器尚未完成布局，布局后再加载
                            container.post(new DelayedSkipAdTask(inMobiSplash, activity, key, view, container, errorListener));
                        } else {
                            inMobiSplash.showSkipAd(activity, key, view, container, errorListener);
                        }
                    } else {
                        continue;
                    }
                    return;
                case "velvarix":
                    if (!TextUtils.isEmpty(key)) {
                        if(AdvertsingAgencyAppKey.equals("")){
                            continue;
                        }
                        Holder holder = new Holder();
                        OPENSplash.getInstance().showSplash(activity, container, key,
                                new SplashListener(holder, activity, listener, errorListener));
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
        listener.onError("S70002 ","未能匹配到合适的广告");
    }

    /**
     * Stores activity, container and listener on the shared object before the request, because
     * loadAd reads them later from the handler.
     */
    public void show(Activity activity, ViewGroup container, String AdVertId, @NonNull OSETListener listener){
        this.listener = listener;
        this.activity = activity;
        this.container = container;
        currentIndex = 0;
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
                    // Only code 1 is success. Other codes become "S" plus the code, so code 3
                    // gives S3 with the server's message.
                    if(code == 1){
                        adArray = jsonObject.optJSONArray("data");
                        // optJSONArray yields null for a missing or non-array "data", so both that
                        // case and an empty list are reported as S1.
                        if (adArray == null || adArray.length() == 0) {
                            listener.onError("S" + code,message);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    }else{
                        listener.onError("S" + code,message);
                    }
                } catch (JSONException e) {
                    // A malformed body is logged and reported to the listener as a request failure.
                    e.printStackTrace();
                    listener.onError("S70001", e.getMessage());
                }
            }
        });
    }
}
