/*
 * Holds process-wide ad state in a lazily created singleton: the credentials set by init, the
 * device id, the fetched ad list, cached video paths and string flags. Each server call (list,
 * popup, view, view-finish, click) signs a form POST with the MD5 hex of appId, an optional posid,
 * deviceId and appSecret joined together. It sends the POST asynchronously with OkHttp to a path
 * under the callarex_ad_url string resource. Separate callback classes handle the responses, and
 * listener-facing events are posted as runnables to a Handler. init and setDeviceId must run
 * before loadAd.
 */
package com.callarex.ad.network;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.callarex.ad.VideoActivity;
import com.common.R;
import com.callarex.ad.listener.IRewardVideoAdListener;
import com.callarex.ad.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AdManager instance;
    private AdManager() {
    }
    /**
     * Each entry holds one ad's fields as string values keyed by their JSON names, as built by
     * parseAdList; showVideo and preAd pick from it at random.
     */
    public ArrayList<HashMap<String, Object>> adList = new ArrayList<HashMap<String, Object>>();
    /**
     * These flags hold the strings "yes" or "no"; init resets them all to "no".
     */
    public String clickedFlag;
    public HashMap<String,String> cacheFiles = new HashMap<String,String>();
    public void putCacheFile(String key, String val){
        cacheFiles.put(key,val);
        Log.d("cache-file",cacheFiles.toString());
    }
    public String popFlag;
    public String popShowResult;
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }
    public String videoFlag;

    private int requestCount = 1;

    /**
     * Bound to the looper of the thread that first calls getInstance, so every posted runnable
     * runs on that thread.
     */
    Handler handler = new Handler();
    public int getRequestCount() {
        return requestCount;
    }

    private String deviceId;
    public String getDeviceId() {
        return deviceId;
    }

    public void requestPopShow(){
        // Unlike the other requests, this signature leaves out posid: MD5 of appId + deviceId +
        // appSecret.
        String baseUrl = appId + deviceId + appSecret;
        String sign = FileUtils.md5(baseUrl);
        try {
            OkHttpClient client = new OkHttpClient.Builder().build();

            RequestBody requestBody = new FormBody.Builder()
                    .add("appid", appId)
                    .add("deviceid",deviceId)
                    .add("sign",sign)
                    .build();

            // LogCallback stores the response body in popShowResult.
            String url = appContext.getString(R.string.callarex_ad_url) + "Service/Ad/getPopShow";

            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            client.newCall(request).enqueue(new LogCallback(this));
        }catch (Throwable e){
            e.printStackTrace();
        }
        return ;
    }
    public void notifyAdStateChanged(){
        // VideoDownloader calls this after each video is cached; the update runs on the handler's
        // thread.
        handler.post(new CacheUpdateRunnable(this));

    }
    public void notifyAdStateReset(){
        handler.post(new CacheResetRunnable(this));
    }
    public void showVideo(String posid){
        if(adList.size() > 0) {
            Intent intent = new Intent(appContext, VideoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bd = new Bundle();
            Random rand = new Random();
            // A random index, as in preAd; the same index is reused below, so the view report
            // names the ad that was launched.
            int randIndex = rand.nextInt(adList.size());
            HashMap<String, Object> info = adList.get(randIndex);
            bd.putSerializable("info", info);
            // Prefixing "" turns a null posid into the string "null".
            bd.putString("posid",""+posid);
            intent.putExtras(bd);
            appContext.startActivity(intent);
            // The view report below is sent right after the activity is launched, before playback
            // finishes.
            handler.post(new AdShownRunnable(this));
            // 上报广告展示
            HashMap<String, Object> ad = adList.get(randIndex);
            // The view signature is MD5 of appId + posid + deviceId + appSecret.
            String baseUrl = appId + posid+ deviceId + appSecret;
            String sign = FileUtils.md5(baseUrl);

            try {
                OkHttpClient client = new OkHttpClient.Builder().build();
                RequestBody requestBody = new FormBody.Builder()
                        .add("appid", appId)
                        .add("deviceid", deviceId)
                        .add("sign", sign)
                        .add("adid", ad.get("id").toString())
                        .add("posid", posid)
                        .build();
                String url = appContext.getString(R.string.callarex_ad_url) + "Service/Ad/viewad";

                Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
                client.newCall(request).enqueue(new ViewAdCallback(this));

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    IRewardVideoAdListener listener;

    private String appId;
    private String posId;
    private String appSecret;
    public static Context appContext;

    public void init(String appId,String posid, String appSecret, IRewardVideoAdListener listener) {
        // An empty appId or appSecret leaves the previous state untouched and only shows a toast;
        // the listener is not stored in that case.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
            Toast.makeText(appContext, "请检查参数", Toast.LENGTH_SHORT).show();
            return;
        }
        this.appId = appId;
        this.posId = posid;
        this.appSecret = appSecret;
        this.listener = listener;
        clickedFlag = "no";
        popShowResult = "no";
        popFlag = "no";
        videoFlag = "no";
        // Saved through saveConfig into the "shi_wan_common_config" preferences file.
        saveConfig("appId", appId);
        saveConfig("app_secret", appSecret);
    }
    public void loadAd(IRewardVideoAdListener listener){
        // Example: appId "a", posId "p", deviceId "d" and appSecret "s" are signed as md5("apds").
        String baseUrl = appId + posId + deviceId + appSecret;
        String sign = FileUtils.md5(baseUrl);

            try {
                OkHttpClient client = new OkHttpClient.Builder().build();

                RequestBody requestBody = new FormBody.Builder()
                        .add("appid", appId)
                        .add("posid", posId)
                        .add("deviceid",deviceId)
                        .add("sign",sign)

                        .add("version","2.5.1")
                        .build();

                String url = appContext.getString(R.string.callarex_ad_url) + "Service/Ad/getlist";

                Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
                // AdListCallback receives both this manager and the caller's listener; failures
                // before the call is queued, such as a missing resource, go straight to
                // onAdFailed.
                client.newCall(request).enqueue(new AdListCallback(this,listener));
            }catch (Exception e){
                e.printStackTrace();
                listener.onAdFailed("loadAd 请求错误:"+e.getMessage());
            }
            return ;
    }
    public void reportViewFinish(HashMap<String, Object> ad){
        // The ad map must hold "posid" and "id" keys; this line is outside the try, so a missing
        // posid throws to the caller.
        String baseUrl = appId + ad.get("posid").toString() + deviceId + appSecret;
        String sign = FileUtils.md5(baseUrl);

        try {
            OkHttpClient client = new OkHttpClient.Builder().build();
            RequestBody requestBody = new FormBody.Builder()
                    .add("appid", appId)
                    .add("deviceid",deviceId)
                    .add("sign",sign)
                    .add("adid",ad.get("id").toString())
                    .add("posid",ad.get("posid").toString())
                    .build();
            String url = appContext.getString(R.string.callarex_ad_url) + "Service/Ad/viewfinishad";

            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            client.newCall(request).enqueue(new ViewFinishCallback(this));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setRequestCount(int count){
        this.requestCount = count;
    }
    public void onAdClicked(HashMap<String, Object> params, long time){
        // Set before posting, so the flag already reads "yes" when the click runnable runs.
        clickedFlag = "yes";
        handler.post(new ClickRunnable(this,time,params));
    }

    public void onRewardReceived(HashMap<String, Object> params){
        handler.post(new AdRewardRunnable(this, params));
    }
    public void setDeviceId(String devId) {
        deviceId = devId;
    }
    public String getAppId() {
        return appId;
    }
    public  void saveConfig(String cf, String cb){
        SharedPreferences sp = AdManager.appContext.getApplicationContext().getSharedPreferences("shi_wan_common_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(cf, cb);
        // commit writes synchronously and blocks the calling thread until the file is saved.
        edit.commit();
    }
    /**
     * Stores every value through getString, so numbers and nested objects become strings; a JSON
     * error stops parsing but keeps the ads already added.
     */
    ArrayList<HashMap<String, Object>> parseAdList(JSONArray ja){
        ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
        try {
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                HashMap<String, Object> hm = new HashMap<String, Object>();
                Iterator<String> keys = jo.keys();
                while(keys.hasNext()) {
                    String key = keys.next();
                    hm.put(key, jo.getString(key));
                }
                result.add(hm);
            }
        }catch (JSONException e) {
            e.printStackTrace();

        }

        return result;
    }
    public String getAppSecret() {
        return appSecret;
    }

    /**
     * Runs from ClickRunnable on the handler thread. "click_error" defaults to "no" and is sent
     * under two field names, and time is sent as decimal text.
     */
    void reportClick(HashMap<String, Object> params, long time){
        String baseUrl = appId + params.get("posid").toString() + deviceId + appSecret;
        String sign = FileUtils.md5(baseUrl);
        try {
            OkHttpClient client = new OkHttpClient.Builder().build();
            String clickError = "no";
            if(params.containsKey("click_error")){
                clickError = params.get("click_error").toString();
            }
            RequestBody requestBody = new FormBody.Builder()
                    .add("appid", appId)
                    .add("deviceid",deviceId)
                    .add("sign",sign)
                    .add("adid",params.get("id").toString())
                    .add("posid",params.get("posid").toString())
                    .add("click_error",clickError)
                    .add("click_error_now",clickError)
                    .add("time",time+"")
                    .build();
            String url = appContext.getString(R.string.callarex_ad_url) + "Service/Ad/postad";

            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            client.newCall(request).enqueue(new RewardCallback(this));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
