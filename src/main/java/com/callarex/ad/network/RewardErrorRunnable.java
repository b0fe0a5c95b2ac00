/*
 * Shows the server's rejection message as a short Toast. The Toast uses AdManager's static
 * application context, so no Activity is needed.
 */
package com.callarex.ad.network;

import android.widget.Toast;

/**
 * 点击上报被服务端拒绝，提示用户原因
 */
class RewardErrorRunnable implements Runnable {
    final RewardCallback callback;
    final String errorMessage;

    RewardErrorRunnable(RewardCallback callback, String errorMessage) {
        this.callback = callback;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        Toast.makeText(AdManager.appContext, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
