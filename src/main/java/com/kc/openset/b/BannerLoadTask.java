/*
 * Runnable that hands a banner's activity, container and listeners, together with a slot id, to a
 * new BannerRequester load call when it runs.
 */
package com.kc.openset.b;

import com.kc.openset.OSETBanner;
import com.kc.openset.c.BannerRequester;

public class BannerLoadTask implements Runnable {

    public final OSETBanner banner;
    public final String slotId;

    public BannerLoadTask(OSETBanner banner, String slotId) {
        this.banner = banner;
        this.slotId = slotId;
    }

    @Override
    public void run() {
        // Each run makes its own requester, and the task keeps no reference to it.
        BannerRequester requester = new BannerRequester();
        requester.loadBanner(
                banner.activity,
                slotId,
                banner.container,
                banner.listener,
                banner.errorListener
        );
    }
}
