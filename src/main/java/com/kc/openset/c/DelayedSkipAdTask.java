/*
 * Stores every argument of SkipAdView.showSkipAd so the call can be handed to a Handler or
 * executor and replayed on the owner later.
 */
package com.kc.openset.c;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kc.openset.sdk.SDKErrorListener;

public class DelayedSkipAdTask implements Runnable {
    public final SkipAdView owner;
    public final Activity activity;
    public final String posId;
    public final View view;
    public final ViewGroup container;
    public final SDKErrorListener errorListener;

    public DelayedSkipAdTask(SkipAdView skipAdView, Activity activity, String posId, View view,
                             ViewGroup container, SDKErrorListener errorListener) {
        this.owner = skipAdView;
        this.activity = activity;
        this.posId = posId;
        this.view = view;
        this.container = container;
        this.errorListener = errorListener;
    }

    @Override
    public void run() {
        // Runs on whichever thread executes the task, and showSkipAd changes views directly, so
        // the task belongs on the main thread.
        owner.showSkipAd(activity, posId, view, container, errorListener);
    }
}
