/*
 * Runnable that reports a show to the OSETListener of its NativeBannerListener, which posts it to
 * the UI thread.
 */
package com.kc.openset.c;

public class ShowAction implements Runnable {

    public final NativeBannerListener owner;

    public ShowAction(NativeBannerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adListener.onShow();
    }
}
