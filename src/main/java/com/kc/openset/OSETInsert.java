/*
 * Runs an interstitial ad waterfall. show posts the app token and an ad id to the sequence
 * endpoint, stores the returned "data" array, and posts a message to handler, which calls loadAd
 * from currentIndex. loadAd walks the array from that index and skips any entry it cannot use. It
 * starts exactly one asynchronous load and then returns. currentIndex already points past the
 * entry being tried, so when a per-network listener reports failure through errorListener, the
 * handler resumes with the next entry. Once the array is exhausted, the caller's listener receives
 * S70002.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kc.openset.b.NetUtil;
import com.kc.openset.c.NativeAdManager;
import com.kc.openset.c.InsertAdListener;
import com.kc.openset.c.Holder;
import com.kc.openset.c.BannerRequester;
import com.kc.openset.ad.TtInsertListener;
import com.kc.openset.ad.GdtInsertListener;
import com.kc.openset.web.Logger;
import com.kc.openset.sdk.SDKErrorListener;
import com.velvarix.dialog.OPENDialogView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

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

public class OSETInsert {

    public Activity activity;
    public OSETListener listener;
    /**
     * Waterfall entries from the last successful sequence response. loadAd reads
     * "advertisingAgency" and "key" from each entry.
     */
    public JSONArray adArray;
    /**
     * Index of the next entry to try. loadAd moves it forward before starting a load, so a retry
     * never repeats the same entry.
     */
    public int currentIndex;
    public List<Integer> shownPositions = new ArrayList<>();

    /**
     * Returns a new object on every call, so each show keeps its own listener, array and index.
     */
    public static OSETInsert getInstance() {
        return new OSETInsert();
    }

    /**
     * Every message resumes the waterfall at currentIndex, whatever its what value. show uses it
     * for the first attempt and errorListener for each retry, so loadAd runs on the thread of the
     * looper this handler was bound to, not inside the network callback.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            loadAd(adArray, currentIndex);
        }
    };

    /**
     * Passed to each per-network listener. Calling onerror queues the next attempt through the
     * handler instead of calling loadAd directly.
     */
    public SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };


    /**
     * Tries entries from index i onward. An entry is skipped when its key is empty, when the
     * stored app key for its agency is empty, or when its agency matches no case. Example: entries
     * [unknown, "guangdiantong" with empty key, usable "chuanshanjia"] with i = 0 skip 0 and 1,
     * set currentIndex to 3 and load entry 2. If that load fails, the loop starts at 3, finds
     * nothing and reports S70002.
     */
    public final void loadAd(JSONArray adArray, int i) {
        for (int j = i; j < adArray.length(); j++) {
            JSONObject jsonObject = adArray.optJSONObject(j);
            // Set before any skip or return, so it always points one past the entry just examined.
            currentIndex = j + 1;
            String advertisingAgency = jsonObject.optString("advertisingAgency");
            String key = jsonObject.optString("key");
            // App key stored under "<agency>_appkey" by OSETSDK.init. An empty value makes this
            // entry be skipped below.
            String AdvertsingAgencyAppKey = NetUtil.getStoredValue(activity, advertisingAgency + "_appkey");
            switch (advertisingAgency) {
                case "guangdiantong":
                    if (!TextUtils.isEmpty(key)) {
                        if(AdvertsingAgencyAppKey.equals("")){
                            // continue inside the switch moves to the next array entry, not merely
                            // out of the switch.
                            continue;
                        }
                        NativeAdManager nativeAdManager = new NativeAdManager();
                        // The result is delivered to GdtInsertListener, which receives both the
                        // caller's listener and errorListener so a failure can move the waterfall
                        // on.
                        nativeAdManager.interstitialAd = new UnifiedInterstitialAD(activity, AdvertsingAgencyAppKey, key,
                                new GdtInsertListener(nativeAdManager, errorListener, listener));
                        nativeAdManager.interstitialAd.loadAD();
                    } else {
                        continue;
                    }
                    // Only one network is requested per call; the next entry is tried only after
                    // errorListener fires.
                    return;
                case "chuanshanjia":
                    if (!TextUtils.isEmpty(key)) {
                        if(AdvertsingAgencyAppKey.equals("")){
                            continue;
                        }
                        BannerRequester bannerRequester = new BannerRequester();
                        bannerRequester.adType = "insert";
                        // The slot is built by BannerRequester from the key and 400, and the
                        // outcome goes to TtInsertListener with errorListener for retries.
                        TTAdSdk.getAdManager().createAdNative(activity)
                                .loadInteractionExpressAd(bannerRequester.createAdSlot(key, 400),
                                        new TtInsertListener(bannerRequester, errorListener, activity, listener));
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
                        // This case hands the key straight to a dialog view, with no separate load
                        // step.
                        OPENDialogView.getInstance().showDialog(activity, key, new InsertAdListener(holder,activity, listener,errorListener));
                    } else {
                        continue;
                    }
                    return;
                // An unrecognised agency string falls through to the next entry.
                default:
                    break;
            }
        }
        // Reached when no entry from the start index could be started, including when i is already
        // past the end.
        listener.onError("S70002","未能匹配到合适的广告");
    }

    /**
     * Resets the waterfall state and fetches the ordered ad list for AdVertId. Loading starts only
     * when the response callback posts to handler.
     */
    public void show(Activity activity, String AdVertId, OSETListener listener) {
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
                // Transport failures report S70001 with a fixed message.
                listener.onError("S70001","网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // 请求成功，处理响应数据
                    String responseBody = response.body().string();
                    Logger.log("httpresponse", responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    // Only code 1 counts as success. Any other code is passed on as "S" plus the
                    // code, so code 0 becomes S0 with the server's message.
                    if (code == 1) {
                        // getJSONArray throws JSONException when "data" is missing. That is caught
                        // below and reported to the listener.
                        adArray = jsonObject.getJSONArray("data");
                        // An empty list is reported as S1 with the server's message, because the
                        // code was 1.
                        if (adArray == null || adArray.length() == 0) {
                            listener.onError("S" + code,message);
                        } else {
                            // Hands loading to the handler so the waterfall does not run inside
                            // the network callback.
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        listener.onError("S" + code,message);
                    }
                } catch (JSONException e) {
                    // A body that fails to parse is logged and reported to the listener.
                    e.printStackTrace();
                    listener.onError("S70001","网络请求失败");
                }
            }
        });
    }
}
