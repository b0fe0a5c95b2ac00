/*
 * Handles a tap on the ad image. It logs the click once per advertId and notifies the listener,
 * then opens the target in WebViewActivity when linkWay is 0, or through AdUtils.openAppOrPrompt
 * when linkWay is 1.
 */
package com.velvarix.adpopup;

import android.content.Intent;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velvarix.R;
import com.velvarix.banner.WebViewActivity;
import com.velvarix.helper.AdCacheStore;
import com.velvarix.helper.AdHttpClient;
import com.velvarix.helper.AdUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告点击事件
 */

public class LinkClickListener implements View.OnClickListener {
    public final AdDialog dialog;
    public final JSONObject advert;
    public LinkClickListener(AdDialog dialog, JSONObject advert) {
        this.dialog = dialog;
        this.advert = advert;
}

    @Override
    public void onClick(View v) {
        try {
            // The advertId + "click" cache key stops repeat reports: the first click sends
            // sdk_click_log, and later clicks on the same advert skip it while the entry stays
            // cached.
            if (AdCacheStore.cache.get(advert.getString("advertId") + "click") == null) {
                AdHttpClient.getInstance().reportClick(AdDialog.getHostContext(dialog).getString(R.string.velvarix_log_url) + "sdk_click_log",
                        advert.getString("bidId"), advert.getString("advertId"));
            }
            // Only the presence of this marker is checked, never its value.
            AdCacheStore.cache.put(advert.getString("advertId") + "click", "111");
            AdDialog.getListener(dialog).onClick();
            // For any other linkWay value, only the report and onClick happen and the popup stays
            // open. For linkWay 1, IntentLaunchListener does the dismissal.
            if (advert.getInt("linkWay") == 0) {
                Intent intent = new Intent(AdDialog.getHostContext(dialog), WebViewActivity.class);
                intent.putExtra("url", advert.getString("link"));
                AdDialog.getHostContext(dialog).startActivity(intent);
                dialog.dismiss();
            } else if (advert.getInt("linkWay") == 1) {
                AdUtils.openAppOrPrompt(AdDialog.getHostContext(dialog), advert,
                        new IntentLaunchListener(this));
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
