/*
 * Carries out a click on the AdManager handler thread: it passes the click time to the app
 * listener, if one is set, then sends the click report to the server.
 */
package com.callarex.ad.network;

import java.util.HashMap;

class ClickRunnable implements Runnable {
    final AdManager manager;
    final long time;
    final HashMap params;
    ClickRunnable(AdManager m, long t, HashMap params){
        this.time = t;
        this.manager = m;
        this.params = params;
    }
    @Override
    public void run() {
        if(manager.listener != null) {
            manager.listener.onAdClick(time);
        }
        manager.reportClick(this.params, this.time);
    }
}
