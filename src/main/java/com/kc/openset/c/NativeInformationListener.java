/*
 * Connects express native feed ad events to OSETInformationListener. A load delivers a list of
 * views. Each view gets a media listener when its pattern type matches, is rendered and is
 * collected, and the whole list then goes to loadSuccess. A null or empty list, or a load error,
 * is logged and reported through SDKErrorListener instead. Render, exposure, click and close
 * events pass each view straight through, while overlay and leave-application events are ignored.
 */
package com.kc.openset.c;

import android.view.View;

import com.kc.openset.OSETInformationListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;
import com.kc.openset.a.StringHelper;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告回调
 */
public class NativeInformationListener implements NativeExpressAD.NativeExpressADListener {

    public final NativeAdManager adManager;
    public final SDKErrorListener errorListener;
    public final OSETInformationListener informationListener;

    public NativeInformationListener(NativeAdManager adManager, SDKErrorListener errorListener,
                                     OSETInformationListener informationListener) {
        this.adManager = adManager;
        this.errorListener = errorListener;
        this.informationListener = informationListener;
    }

    /**
     * 广告加载成功的回调
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Null and empty lists are handled the same way: logged, reported once, and loadSuccess is
        // not called.
        if (list == null || list.size() == 0) {
            Logger.error("showInformationError", "code:A数量为0");
            errorListener.onerror();
            return;
        }

        // Collects the views as plain View so the listener gets a List<View> in the same order as
        // the SDK's list.
        List<View> mAdViewList = new ArrayList<View>();
        for (int i = 0; i < list.size(); i++) {
            NativeExpressADView adView = list.get(i);
            final int patternType = adView.getBoundData().getAdPatternType();

            //如果广告是视屏，设置MediaListener视屏回调事件
            if (patternType == 2) {
                adManager.bindMediaListener(adView, informationListener);
            }

            // Each view is rendered before the list is handed over; render results come back
            // separately through onRenderSuccess and onRenderFail.
            adView.render();
            mAdViewList.add(adView);
        }
        // Called once per successful load with every view, including any whose render later fails.
        informationListener.loadSuccess(mAdViewList);
    }

    /**
     * 广告加载失败的回调
     */
    @Override
    public void onNoAD(AdError error) {
        // Uses the same log format as a video error in NativeAdManager; the caller gets only the
        // onerror signal, without the code.
        Logger.error("InformationError",
                StringHelper.newStringBuilder("code:A")
                        .append(error.getErrorCode())
                        .append("---message:")
                        .append(error.getErrorMsg()).toString());
        errorListener.onerror();
    }

    /**
     * 渲染广告成功
     */
    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        informationListener.onRenderSuess(nativeExpressADView);
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        informationListener.onRenderFail(nativeExpressADView);
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        // The SDK's exposure event is what the app sees as onShow.
        informationListener.onShow(nativeExpressADView);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        informationListener.onClick(nativeExpressADView);
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        informationListener.onClose(nativeExpressADView);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }
}
