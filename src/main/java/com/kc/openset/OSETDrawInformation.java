/*
 * Loads draw-style express feed ads through a waterfall that handles one agency. show() records
 * the listener, activity and requested count, reads a saved start position for the placement, and
 * posts the placement id to the sequence endpoint. A successful reply hands control to loadAd
 * through the handler. loadAd takes the first matching entry that has both keys, requests feed ads
 * sized to the screen, and on failure resumes at the next entry through errorListener.
 */
package com.kc.openset;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kc.openset.a.StringHelper;
import com.kc.openset.b.NetUtil;
import com.kc.openset.c.BannerRequester;
import com.kc.openset.c.CsjDrawListener;
import com.kc.openset.web.Logger;
import com.kc.openset.sdk.SDKErrorListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OSETDrawInformation {
    public OSETDrawInformationListener listener;
    public Activity activity;
    public int index;
    public JSONArray adArray;
    public int adCount;
    public static OSETDrawInformation getInstance() {
        // Each call builds a new object, so separate placements keep their own listener, index and
        // array.
        return new OSETDrawInformation();
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Runs loadAd on the handler's looper from the stored index, both for the first
            // attempt and after each failure.
            loadAd(adArray, index);
        }
    };

    public SDKErrorListener errorListener = new SDKErrorListener() {
        @Override
        public void onerror() {
            handler.sendEmptyMessage(1);
        }
    };

    //加载Draw信息流
    public final void loadAd(JSONArray data, int start) {
        for (int i = start; i < data.length(); i++) {
            JSONObject jsonObject = data.optJSONObject(i);
            // Advanced before the request so that a failure retry continues with the next entry.
            index = i + 1;
            String advertisingAgency = jsonObject.optString("advertisingAgency");
            String adId = jsonObject.optString("key");
            String appId = NetUtil.getStoredValue(activity, advertisingAgency + "_appkey");
            switch (advertisingAgency) {
                case "chuanshanjia":
                    // An entry with no key, or with no stored app key for its agency, falls
                    // through to the next entry.
                    if (!TextUtils.isEmpty(adId) && !appId.equals("")) {
                        BannerRequester requester = new BannerRequester();
                        requester.adType = "drawFeed";
                        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
                        // 广告条数限制在1到3之间
                        int count = 3;
                        // Examples: an adCount of 0 or -1 gives 1, an adCount of 2 gives 2, and an
                        // adCount of 7 keeps the default of 3.
                        if (adCount < 1) {
                            count = 1;
                        } else if (adCount <= 3) {
                            count = adCount;
                        }
                        // Both the image size and the express size use the screen dimensions held
                        // by NetUtil, so each view is requested at full screen size.
                        adNative.loadExpressDrawFeedAd(new AdSlot.Builder().setCodeId(adId).setSupportDeepLink(true)
                                .setImageAcceptedSize(NetUtil.screenWidth, NetUtil.screenHeight)
                                .setExpressViewAcceptedSize(NetUtil.screenWidth, NetUtil.screenHeight).setAdCount(count).build(),
                                new CsjDrawListener(requester, errorListener, listener));
                        return;
                    }
                    break;
            }
        }
        // Sent when no entry from start onward could start a request.
        listener.onError("S70002", "未能匹配到合适的广告");
    }

    public void show(Activity activity, final String advertId, int adCount, final OSETDrawInformationListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.adCount = adCount;
        index = 0;
        // A preferences file named from a fixed prefix plus the package name holds a start index
        // for each placement id; a placement with no saved value starts at 0.
        SharedPreferences editor = activity.getSharedPreferences(StringHelper.newStringBuilder("velvarix_index").append(activity.getPackageName()).toString(), 0);
        // This overrides the reset just above, so the first pass of loadAd begins at the saved
        // position; a saved value at or beyond the array length goes straight to the S70002 error.
        index = Integer.valueOf(editor.getInt(advertId, 0));
        Map<String, Object> map = new HashMap<>();
        map.put("app\u212aey", NetUtil.appToken);
        map.put("advertId", advertId);
        NetUtil.postJson(activity.getString(R.string.oset_api_url) + "ad/sdk/sequence", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures report a fixed message instead of the exception text.
                listener.onError("S70001", "网络请求失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 成功读取到服务器返回的数据
                try {
                    String responseText = response.body().string();
                    Logger.log("httpresponse", responseText);
                    JSONObject jsonObject = new JSONObject(responseText);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (code == 1) {
                        // getJSONArray throws when data is missing, which lands in the catch below
                        // and reports S70001.
                        adArray = jsonObject.getJSONArray("data");
                        if (adArray == null || adArray.length() == 0) {
                            listener.onError("S"+code, message);
                        } else {
                            //调用sdk接口
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        // A code other than 1 is passed on as "S" plus the code, together with the
                        // server's message.
                        listener.onError("S"+code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError("S70001", "网络请求失败");
                }
            }
        });
    }
    
}
