/*
 * Runnable that passes a full-screen close to the OSETListener of the NativeBannerListener it was
 * built with.
 */
package com.kc.openset.c;

public class CloseAction implements Runnable {

    public final NativeBannerListener owner;

    public CloseAction(NativeBannerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adListener.onClose();
    }
}
