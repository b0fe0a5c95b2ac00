/*
 * Waits for the banner container's first global layout, then reads its position in the window and
 * requests an ad for the slot position that the banner view derives from it.
 */
package com.velvarix.adbanner;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.velvarix.banner.OPENBannerView;

/**
 * 容器布局完成后取得它在窗口中的位置，再按位置请求广告（只执行一次）
 */
public class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final OPENBannerView bannerView;
    public final ViewGroup container;
    public final int[] locations;
    public final Context context;
    public final String id;

    public BannerLayoutListener(OPENBannerView bannerView, ViewGroup container, int[] locations, Context cxt, String id) {
        this.bannerView = bannerView;
        this.container = container;
        this.locations = locations;
        this.context = cxt;
        this.id = id;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so that later layout passes do not send the ad request
        // again; without this, every relayout would send another one.
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        container.getLocationInWindow(locations);
        bannerView.requestAd(context, id, bannerView.getAdPosition(locations, context));
    }
}
