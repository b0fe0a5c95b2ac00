/*
 * Applies the messages that BannerCallback sends for a banner view. what 1 sizes and adds the ad
 * view and then reports success; what 2 passes the error code and message to the listener. Other
 * what values are ignored.
 */
package com.velvarix.adbanner;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velvarix.banner.OPENBannerView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收来自 {@link BannerCallback} 和缓存的消息：1 展示广告，2 通知没有广告
 */
public class BannerHandler extends Handler {
    public final OPENBannerView bannerView;

    public BannerHandler(OPENBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                try {
                    JSONObject data = (JSONObject) msg.obj;
                    // 广告铺满容器宽度（未布局时取屏幕宽度），高度按广告宽高比缩放
                    int w = bannerView.container.getWidth();
                    // A container that has not been laid out yet reports width 0, so the screen
                    // width is used instead.
                    if (w == 0) {
                        w = bannerView.container.getResources().getDisplayMetrics().widthPixels;
                    }
                    // Integer arithmetic keeps the ad's aspect ratio. For example, a 1080-pixel
                    // width and an ad with w 640 and h 100 give 1080*100/640 = 168.
                    int h = w * data.getInt("h") / data.getInt("w");
                    bannerView.addAdView(w, h, data);
                    bannerView.listener.onSuccess();
                } catch (JSONException e) {
                    // If reading a field fails here, only the stack trace is printed and the
                    // listener gets neither onSuccess nor onNo.
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            case 2:
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                // The code is unboxed from Integer, so the map must hold an int under code, as
                // BannerCallback puts there.
                bannerView.listener.onNo((Integer) map.get("code"), (String) map.get("message"));
                break;
        }
    }
}
