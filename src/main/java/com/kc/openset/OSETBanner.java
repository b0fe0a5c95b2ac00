/*
 * Loads one banner into a caller's container through a waterfall of ad agencies. show() clears the
 * container and posts the placement id with the app token to the server's sequence endpoint; a
 * reply with code 1 and a non-empty data array starts loadAd through the handler. loadAd tries
 * entries in order and hands the first usable one to an agency, and that agency's failure fires
 * errorListener, which posts to the handler again and resumes at the stored index. Because
 * getInstance hands back one shared object, each show() replaces the listener, activity and
 * container that later loads use.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.kc.openset.b.BannerLoadTask;
import com.kc.openset.b.NetUtil;
import com.kc.openset.c.BannerAdListener;
import com.kc.openset.c.BannerRequester;
import com.kc.openset.c.GdtBannerListener;
import com.kc.openset.c.Holder;
import com.kc.openset.c.NativeAdManager;
import com.kc.openset.c.SkipAdView;
import com.kc.openset.web.Logger;
import com.kc.openset.sdk.SDKErrorListener;
import com.velvarix.banner.OPENBannerView;
import com.qq.e.ads.banner2.UnifiedBannerView;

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

public class OSETBanner {
    /**
     * Created lazily by getInstance and then reused, so the fields below carry over from one
     * show() call to the next.
     */
    public static OSETBanner instance;
    public OSETListener listener;
    public Activity activity;
    public ViewGroup container;
    public SkipAdView currentProvider;
    public List<Integer> usedIndices = new ArrayList<Integer>();
    public String responseText;
    /**
     * Position in adArray where the next loadAd resumes; loadAd sets it to one past the entry it
     * is trying, before the attempt.
     */
    public int index;
    /**
     * The waterfall returned by the server; loadAd reads each element for its agency and key.
     */
    public JSONArray adArray;
    public static OSETBanner getInstance() {
        if (instance == null) {
            instance = new OSETBanner();
        }
        return instance;
    }

    /**
     * Bound to the looper of the thread that constructs this object; every message, whatever its
     * what value, restarts loadAd at index, so both the server reply and agency failures reach
     * loadAd through this handler rather than calling it directly.
     */
    public Handler handler = new Handler (){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            loadAd(adArray, index);
        }
    };

    /**
     * Passed to every agency listener; on failure it queues another loadAd, which starts at the
     * entry after the one that failed because index was already advanced.
     */
    public SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };

    //加载横幅
    public final void loadAd(JSONArray data, int start) {
        // Example: with three entries and start 0, if entry 0 lacks a key the loop moves to entry
        // 1; if entry 1 starts a request and later fails, index is 2 and the retry tries only
        // entry 2.
        for (int i = start; i < data.length(); i++) {
            JSONObject jsonObject = data.optJSONObject(i);
            // Set before the request so that a later failure callback skips this entry instead of
            // retrying it.
            index = i + 1;
            String advertisingAgency = jsonObject.optString("advertisingAgency");
            String adId = jsonObject.optString("key");
            // The app key for the agency is read from local storage under the agency name plus
            // "_appkey".
            String appId = NetUtil.getStoredValue(activity, advertisingAgency + "_appkey");
            switch (advertisingAgency) {
                case "guangdiantong":
                    // Each case needs both a non-empty key and a non-empty stored app key;
                    // otherwise break moves on to the next array entry.
                    if (!TextUtils.isEmpty(adId) && !appId.equals("")) {
                        NativeAdManager ndv = new NativeAdManager();
                        UnifiedBannerView bv = new UnifiedBannerView(activity, appId, adId, new GdtBannerListener(ndv, errorListener, listener));
                        bv.loadAD();
                        // 设置广告轮播时间为0，不自动轮播
                        bv.setRefresh(0);
                        // The banner view is added right away, while its load is still in
                        // progress.
                        container.addView(bv);
                        // Returning ends the loop for now; only errorListener can resume it.
                        return;
                    }
                    break;
                case "chuanshanjia":
                    if (!TextUtils.isEmpty(adId) && !appId.equals("")) {
                        // A container that has not been laid out yet has width 0, so the load is
                        // posted to run later through BannerLoadTask.
                        if (container.getWidth() == 0) {
                            container.post(new BannerLoadTask(this, adId));
                        } else {
                            BannerRequester bqt = new BannerRequester();
                            bqt.loadBanner(activity, adId, container, listener,errorListener);
                        }
                        return;
                    }
                    break;
                case "velvarix":
                    if (!TextUtils.isEmpty(adId) && !appId.equals("")) {
                        Holder holder = new Holder();
                        OPENBannerView.getInstance().showBanner(activity, container, adId, new BannerAdListener(holder, activity, listener, errorListener));
                        return;
                    }
                    break;
                case "inmobi":
                    if (!TextUtils.isEmpty(adId) && !appId.equals("")) {
                        currentProvider = SkipAdView.create();
                        currentProvider.loadNativeAd(activity, adId, container, listener, errorListener);
                        return;
                    }
                    break;
            }
        }
        // Reached when the loop passes the last entry without starting a request, including after
        // the last agency fails or when start is already past the end.
        listener.onError("S70002", "未能匹配到合适的广告");
    }

    public void show(Activity activity, final String advertId, final ViewGroup container, final OSETListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.container = container;
        // Clearing removes any banner from an earlier call, since loaded views are added into this
        // container.
        container.removeAllViews();
        usedIndices.clear();
        // Resetting index makes the new waterfall start at its first entry.
        index = 0;
        Map<String, Object> map = new HashMap<>();
        map.put("app\u212aey", NetUtil.appToken);
        map.put("advertId", advertId);
        NetUtil.postJson(activity.getString(R.string.oset_api_url) + "ad/sdk/sequence", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports S70001 with the exception's message, and no agency is
                // tried.
                OSETBanner.this.listener.onError("S70001", e.getMessage());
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
                    // Only code 1 with a non-empty data array starts the waterfall; any other code
                    // is reported as "S" plus the code, so code 0 gives S0 with the server's
                    // message.
                    if (code == 1) {
                        // optJSONArray yields null when data is missing or not an array, and the
                        // next check reports that as an error.
                        adArray = jsonObject.optJSONArray("data");
                        if (adArray == null || adArray.length() == 0) {
                            OSETBanner.this.listener.onError("S"+code, message);
                        } else {
                            //调用sdk接口
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        OSETBanner.this.listener.onError("S"+code, message);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is logged and reported to the listener.
                    e.printStackTrace();
                    OSETBanner.this.listener.onError("S70001", e.getMessage());
                }
            }
        });
    }
}
