/*
 * Receives the intent that AdUtils.openAppOrPrompt picks for app-type ads, starts it from the
 * dialog's host context, then dismisses the popup.
 */
package com.velvarix.adpopup;

import android.content.Intent;

import com.velvarix.util.DownloadListener;

public class IntentLaunchListener implements DownloadListener {
    public final LinkClickListener owner;

    public IntentLaunchListener(LinkClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void starIntent(Intent intent) {
        AdDialog.getHostContext(owner.dialog).startActivity(intent);
        owner.dialog.dismiss();
    }
}
