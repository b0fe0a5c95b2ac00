/*
 * Stand-in for the ad network's native express ad view: only the members the callers name; the
 * stand-in loader never hands one out.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    /** What the loaded ad carries; the callers read its pattern type (2 is a video ad). */
    public interface BoundData {
        int getAdPatternType();
    }

    public NativeExpressADView(Context context) {
        super(context);
    }

    public BoundData getBoundData() {
        // Always null here, unlike the library's.
        return null;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public void render() {
    }
}
