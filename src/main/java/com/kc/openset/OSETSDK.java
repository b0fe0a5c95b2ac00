/*
 * Initialises the SDK for the app. init records the screen size and the app token in NetUtil,
 * clears the preferences file that holds per-agency app keys, and then fetches the app's agency
 * list from the init endpoint. Each returned entry is written as "<agency>_appkey" = key, which
 * the ad classes' loadAd methods read through NetUtil.getStoredValue. Each entry with a non-empty
 * key is also posted to handler, which starts the matching network SDK on the handler's looper
 * thread. OSETSDK is a lazily created single shared object.
 */
package com.kc.openset;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.inmobi.sdk.InMobiSdk;
import com.kc.openset.a.StringHelper;
import com.kc.openset.b.NetUtil;
import com.kc.openset.c.SkipAdView;
import com.kc.openset.c.BannerRequester;
import com.kc.openset.web.Logger;
import com.velvarix.VelvaRix;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OSETSDK {

    /**
     * Kept from init and used by handler when starting each network SDK.
     */
    public Context context;
    public static OSETSDK instance;
    public static OSETSDK getInstance() {
        if (instance == null) {
            instance = new OSETSDK();
        }
        return instance;
    }

    /**
     * Must run before any ad class shows, since their requests use NetUtil.appToken and their
     * loadAd calls read the app keys stored here.
     */
    public void init(Context context, String appToken) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        NetUtil.screenWidth = dm.widthPixels;
        NetUtil.screenHeight = dm.heightPixels;
        NetUtil.appToken = appToken;
        this.context = context;
        // Same file name as the one written in onResponse, so this clear drops keys from an
        // earlier run before new ones arrive.
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringHelper.newStringBuilder("adxintegration").append(context.getPackageName()).toString(), Context.MODE_PRIVATE);
        // 获取SharedPreferences.Editor对象，用于编辑SharedPreferences
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // 删除所有的键值对
        editor.clear();
        // 提交修改
        editor.commit();
        // The app token goes into the path of this request, not into a body.
        String url = context.getString(R.string.oset_api_url) + "app/init/"+appToken;
        Callback callback = new Callback() {
            // A failed init request is ignored, so no app keys are stored and every ad entry is
            // later skipped.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String responseBody = response.body().string();
                    Logger.log("httpresponse", responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if(code == 1){
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // A missing data array, like any code other than 1, is thrown as
                        // IOException from onResponse with the server's message. Only
                        // JSONException is caught here.
                        if (jsonArray == null) {
                            throw new IOException(message);
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Preference name is the agency string plus "_appkey", so "sigmob"
                            // becomes "sigmob_appkey".
                            String AdvertsingAgencyString = ((JSONObject)jsonArray.get(i)).optString("advertisingAgency")+"_appkey";
                            String AdvertsingAgencyAppKey = ((JSONObject)jsonArray.get(i)).optString("key");
                            SharedPreferences sharedPreferences = context.getSharedPreferences("adxintegration" + context.getPackageName(), Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Entries with an empty key are still stored, and loadAd treats that
                            // empty value as unconfigured.
                            editor.putString(AdvertsingAgencyString,AdvertsingAgencyAppKey);
                            editor.commit();
                            // Only entries with a key are posted for SDK start-up.
                            if (!TextUtils.isEmpty(AdvertsingAgencyAppKey)) {
                                Message msg = new Message();
                                // The whole entry is passed so the handler can read
                                // "advertisingAgency", "key" and "token".
                                msg.obj = jsonArray.get(i);
                                handler.sendMessage(msg);
                            }
                        }
                    }else{
                        throw new IOException(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The connect timeout is 2 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(2, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", "YOUR_API_TOKEN") // 设置请求头
                .get()
                .build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Starts one network SDK per message. msg.obj must be a JSONObject entry as posted by
     * onResponse. "guangdiantong" and unmatched agencies do nothing here.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            JSONObject jsonObject = (JSONObject) msg.obj;
            String type = jsonObject.optString("advertisingAgency");
            String key = jsonObject.optString("key");
            // Read for every entry but used only by the "sigmob" case.
            String token = jsonObject.optString("token");
            switch (type){
                case "guangdiantong":
                    break;
                case "inmobi": {
                    // inMobi初始化
                    SkipAdView.create();
                    InMobiSdk.init(context, key);break;
                }
                case "velvarix": {
                    VelvaRix.init(context, key);
                    break;
                }
                case "sigmob":{
                    WindAds ads = WindAds.sharedAds();
                    // The entry's key and token together form the options.
                    WindAdOptions options = new WindAdOptions(key,token);
                    ads.startWithOptions(context, options);
                    break;
                }
                case "chuanshanjia": {
                    BannerRequester bannerRequester = new BannerRequester();
                    bannerRequester.adType = "init";
                    // The entry key is used as the app id. Every other builder value is fixed for
                    // all apps.
                    TTAdSdk.init(context,
                            new TTAdConfig.Builder().appId(key).useTextureView(false).appName("测试")
                            .titleBarTheme(1).allowShowNotify(true).allowShowPageWhenScreenLock(true).debug(true)
                            .directDownloadNetworkType(4, 3).supportMultiProcess(false).build());
                    break;
                }
            }
        }
    };

    /**
     * Sets Logger.debug globally, so it affects logging from every class that uses Logger.
     */
    public void setIsDebug(boolean debug){
        Logger.debug = debug;
    }

}
