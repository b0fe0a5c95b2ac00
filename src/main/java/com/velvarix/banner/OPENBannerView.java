/*
 * Entry point for banner ads. showBanner stores the container and listener, waits for layout if
 * the container has no position yet, sorts its vertical position into a code, and requests an ad.
 * requestAd posts a cached response for the slot id to handler, or asks the server with a
 * BannerCallback. addAdView builds the ad view with AdViewFactory and adds it to the stored
 * container.
 */
package com.velvarix.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velvarix.R;
import com.velvarix.adbanner.AdViewFactory;
import com.velvarix.adbanner.BannerCallback;
import com.velvarix.adbanner.BannerHandler;
import com.velvarix.adbanner.BannerLayoutListener;
import com.velvarix.helper.AdCacheStore;
import com.velvarix.helper.AdHttpClient;
import com.velvarix.util.OPENListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * banner 入口类类
 */
public class OPENBannerView {

    public ViewGroup container;
    public OPENListener listener;
    public Handler handler = new BannerHandler(this);

    /**
     * Each call returns a new instance, so banners do not share container, listener or handler.
     */
    public static synchronized OPENBannerView getInstance() {
        return new OPENBannerView();
    }

    /**
     * 根据 banner 的位置信息获取对应位置
     *
     * @param location banner位置信息
     * @param cxt      上下文
     * @return 位置类型
     */
    public final int getAdPosition(int[] location, Context cxt) {
        // The default code is 1. It becomes 3 when the top is at or below the screen height, 4 in
        // the top fifth, and 5 from 80% of the height down. With h=2000: y=300 gives 4 (300 <=
        // 400), y=1700 gives 5 (1700 >= 1600), y=1000 stays 1, and y=2100 gives 3. Integer
        // division lowers the 80% bound slightly: h=1999 gives 199*8 = 1592.
        int pos = 1;
        if (location != null) {
            int h = cxt.getResources().getDisplayMetrics().heightPixels;
            if (location[1] >= h) {
                pos = 3;
            } else if (location[1] <= (h / 5)) {
                pos = 4;
            } else if (location[1] >= ((h / 10) * 8)) {
                pos = 5;
            }
        }
        return pos;
    }


    /**
     * Needs container and listener from showBanner. A JSON error from the factory only skips
     * adding the view.
     */
    public final void addAdView(int w, int h, JSONObject data) {
        AdViewFactory factory = new AdViewFactory();
        try {
            View v = factory.create(container.getContext(), listener, w, h, data);
            container.addView(v);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 检查缓存，如果存在广告缓存从缓存中获取，否则从服务端拉起广告请求
     *
     * @param cxt 上下文
     * @param id  广告位ID
     * @param pos 广告位置
     */
    public final void requestAd(Context cxt, String id, int pos) {
        // On a cache hit, the stored response's data object is posted as a what 1 message. A JSON
        // error on this path sends no message and starts no network request.
        if (AdCacheStore.cache.get(id) != null) {
            try {
                JSONObject jsonObject = (JSONObject) AdCacheStore.cache.get(id);
                Message msg = new Message();
                msg.obj = jsonObject.getJSONObject("data");
                msg.what = 1;
                handler.sendMessage(msg);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            // The URL is the velvarix_ad_url string plus "ad". BannerCallback is given this
            // instance and the slot id.
            AdHttpClient.getInstance().requestAd(cxt, cxt.getString(R.string.velvarix_ad_url) + "ad", id, pos, new BannerCallback(this,id));
        }
    }

    /**
     * 拉起广告展示
     *
     * @param cxt       上下文
     * @param container 广告容器
     * @param id        广告位ID
     * @param listener  {@link OPENListener}
     */
    public void showBanner(Context cxt, ViewGroup container, String id, OPENListener listener) {
        this.container = container;
        this.listener = listener;
        int[] locations = new int[2];
        container.getLocationInWindow(locations);
        // 容器尚未布局完成时，等布局完成后再请求
        if (locations[1] <= 0) {
            container.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(this,container, locations, cxt, id));
        } else {
            requestAd(cxt, id, getAdPosition(locations, cxt));
        }
    }

}
