/*
 * Click handler for a skip control. It cancels the owner's pending countdown tick so no later
 * onClose comes from it, then reports a close to the listener it was given.
 */
package com.kc.openset.c;

import android.view.View;

import com.kc.openset.OSETListener;

public class SkipClickListener implements View.OnClickListener {
    public final OSETListener listener;
    public final SkipAdView owner;

    public SkipClickListener(SkipAdView skipAdView, OSETListener listener) {
        this.owner = skipAdView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        owner.handler.removeCallbacks(owner.countdownTask);
        listener.onClose();
    }
}
