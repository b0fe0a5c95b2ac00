/*
 * Creates a reward-video ad session. The constructor registers the app credentials with the shared
 * AdManager singleton, works out a device identifier and, once it has one, asks AdManager to fetch
 * the ad list. On API 29 and above the identifier is ANDROID_ID. Below that it comes from the
 * telephony IMEI or device ID, or from a UUID derived from ANDROID_ID when those are empty. If
 * READ_PHONE_STATE is missing below API 29, the host must forward the permission result to
 * onRequestPermissionsResult to resume loading. preAd then starts caching one randomly picked
 * video, and showAd opens playback through AdManager.
 */
package com.callarex.ad;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.callarex.ad.network.AdManager;
import com.callarex.ad.util.DownloadException;
import com.callarex.ad.listener.IRewardVideoAdListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

public class RewardVideoAd {
    private final static String TAG = "RewardVideoAd";
    /**
     * Static, so every instance shares the last context passed in; preAd and
     * onRequestPermissionsResult read it.
     */
    private static Context mContext;
    private String imei;
    private IRewardVideoAdListener callback;
    private ProxyServer mProxyManager;


    public RewardVideoAd(Context context, String appId, String posId, String appSecret, IRewardVideoAdListener adListener){
        mContext = context;
        // The context must be an Activity, because it is later used to request permissions; any
        // other Context throws ClassCastException here.
        Activity act = (Activity)context;
        // appContext must be set before init, which shows a Toast and writes SharedPreferences
        // through it.
        AdManager.appContext = context;
        AdManager.getInstance().init(appId, posId, appSecret,adListener);
        this.callback = adListener;
        final String[] PERMISSION_PHONE_STATE = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE, API 29 and above falls back to ANDROID_ID at once; older
        // versions report a failure and request both permissions with request code 100.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            final String android_id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

            // IMEI（imei）
            if (Build.VERSION.SDK_INT >= 29) {
                imei = android_id;
                AdManager.getInstance().setDeviceId(imei);
                loadAdNow();
            }else {
                callback.onAdFailed("没有权限，无法获取到设备号.No6");
                ActivityCompat.requestPermissions(act, PERMISSION_PHONE_STATE, 100);
            }


        }else{
            if (telephonyManager != null) {
                final String android_id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                // IMEI（imei）
                if (Build.VERSION.SDK_INT >= 29) {
                    imei = android_id;
                } else {
                    // getImei exists only from API 26, so earlier versions use getDeviceId.
                    if (Build.VERSION.SDK_INT >= 26) {
                        imei = telephonyManager.getImei();
                    } else {
                        imei = telephonyManager.getDeviceId();
                    }
                }
                // A null or empty identifier falls through to the UUID fallback below.
                if (imei != null && !"".equals(imei)) {
                    AdManager.getInstance().setDeviceId(imei);
                    loadAdNow();
                }else{
                    try {
                        // 取不到IMEI时由ANDROID_ID生成UUID，遇到该固定值则随机生成
                        if (!"9774d56d682e549c".equals(android_id)) {
                            // nameUUIDFromBytes returns the same UUID for the same ANDROID_ID, so
                            // the id stays stable across launches; only the fixed value in the
                            // check gets a fresh random UUID each time.
                            imei = UUID.nameUUIDFromBytes(android_id.getBytes("utf8")).toString();
                        } else {
                            imei = UUID.randomUUID().toString();
                        }
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is a standard charset on every Java platform, so this catch is not
                        // expected to run.
                        throw new RuntimeException(e);
                    }
                    if (imei != null && !"".equals(imei)) {
                        AdManager.getInstance().setDeviceId(imei);
                        loadAdNow();
                    }else {
                        callback.onAdFailed("mobad:无法获取到设备号.No2");
                    }
                }
            }else {
                callback.onAdFailed("无法获取到设备号.No3");
            }

        }
    }
    private void loadAdNow(){
        AdManager.getInstance().loadAd(callback);
    }
    /**
     * True when AdManager's shared ad list holds at least one entry.
     */
    public boolean isReady(){
        if(AdManager.getInstance().adList.size() > 0) {
            return true;
        }
        return false;
    }
    @SuppressLint("MissingPermission")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only the request code 100 used by the constructor, and checks only the first
        // grant result, READ_PHONE_STATE.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
                AdManager.getInstance().setDeviceId(imei);
                loadAdNow();
            }
        }
    }
    public void preAd(){
        try {
            // Videos are cached under a MOBADVIDEO folder at the external storage root; if
            // building the proxy fails, preloading stops without telling the listener.
            final File sdRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),  "MOBADVIDEO");
            if (!sdRoot.exists())
                sdRoot.mkdir();
            mProxyManager = new ProxyServer.ProxyServerBuilder(mContext).cacheDir(sdRoot).build();
        }catch (DownloadException e){
            e.printStackTrace();
            return;
        }
        mProxyManager.setCacheListener(new CacheListener(this));
        HashMap<String, Object> info = null;
        AdManager am = AdManager.getInstance();
        if(am.adList.size() > 0){
            Random rand = new Random();
            // nextInt(size) returns an index from 0 to size-1; with 3 ads it returns 0, 1 or 2.
            int randIndex = rand.nextInt(am.adList.size());
             info = am.adList.get(randIndex);
        }

        // An empty ad list means there is nothing to preload, but the proxy server has already
        // been built.
        if (info == null) {
            return;
        }
        // Passes the chosen ad's "video" entry, as a string, to the proxy.
        mProxyManager.setVideoUrl(info.get("video").toString());
    }
    public void showAd(String posid){
       AdManager.getInstance().showVideo(posid);
    }
}
