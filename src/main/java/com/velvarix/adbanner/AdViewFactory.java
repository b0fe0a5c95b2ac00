/*
 * Builds a banner ad view from one ad JSON object inside a single RelativeLayout: an image sized
 * to the given width and height, a small label pinned bottom-left, and a close button pinned
 * top-right. An impression is reported as soon as the view is built. Tapping the image reports a
 * click only the first time per advert ID, tells the listener, and then opens the link in
 * WebViewActivity or in an app, depending on linkWay. The close button detaches the root from its
 * parent and tells the listener.
 */
package com.velvarix.adbanner;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velvarix.R;
import com.velvarix.banner.WebViewActivity;
import com.velvarix.helper.AdCacheStore;
import com.velvarix.helper.AdHttpClient;
import com.velvarix.helper.AdUtils;
import com.velvarix.util.DownloadListener;
import com.velvarix.util.OPENListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成 banner 广告视图：广告图、"广告"角标和关闭按钮；生成时上报展示，首次点击上报点击
 */
public class AdViewFactory {

    /**
     * w and h are pixel sizes used for both the root and the image. A missing imageURL, bidId or
     * advertId makes getString throw JSONException, so no view is returned and no impression is
     * sent.
     */
    public View create(final Context cxt, final OPENListener listener, int w, int h, final JSONObject data) throws JSONException {
        final RelativeLayout root = new RelativeLayout(cxt);
        root.setLayoutParams(new ViewGroup.LayoutParams(w, h));

        ImageView image = new ImageView(cxt);
        image.setId(R.id.iv_one);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(image, new RelativeLayout.LayoutParams(w, h));
        // The image loads asynchronously, so the image area stays blank until the bitmap arrives,
        // or for good if the load fails.
        AdUtils.loadImage(cxt, image, data.getString("imageURL"));

        TextView logo = new TextView(cxt);
        logo.setId(R.id.tv_logo);
        logo.setText(R.string.velvarix_ad_logo);
        logo.setTextSize(10);
        logo.setTextColor(0xFFFFFFFF);
        logo.setBackgroundColor(0x66000000);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        root.addView(logo, logoParams);

        ImageView close = new ImageView(cxt);
        close.setId(R.id.iv_back);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(close, closeParams);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The root may already be detached, so removal is skipped when it has no parent;
                // onClose fires either way.
                ViewGroup parent = (ViewGroup) root.getParent();
                if (parent != null) {
                    parent.removeView(root);
                }
                listener.onClose();
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String advertId = data.getString("advertId");
                    // The marker sits in the shared AdCacheStore under advertId + "click", so only
                    // the first tap on an advert within the process sends a click report.
                    // OPENSplash uses the same key, so a click on either ad type counts for both.
                    if (AdCacheStore.cache.get(advertId + "click") == null) {
                        AdHttpClient.getInstance().reportClick(cxt.getString(R.string.velvarix_log_url) + "sdk_click_log",
                                data.getString("bidId"), advertId);
                    }
                    AdCacheStore.cache.put(advertId + "click", "111");
                    listener.onClick();
                    // linkWay 0 opens the link in WebViewActivity. linkWay 1 goes through
                    // AdUtils.openAppOrPrompt, which starts a matching app or shows a toast. Any
                    // other value only reports the click and notifies the listener.
                    if (data.getInt("linkWay") == 0) {
                        Intent intent = new Intent(cxt, WebViewActivity.class);
                        intent.putExtra("url", data.getString("link"));
                        cxt.startActivity(intent);
                    } else if (data.getInt("linkWay") == 1) {
                        AdUtils.openAppOrPrompt(cxt, data, new DownloadListener() {
                            @Override
                            public void starIntent(Intent intent) {
                                cxt.startActivity(intent);
                            }
                        });
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });

        // Reported as soon as the view is built, whether or not it is ever attached or its image
        // ever loads.
        AdHttpClient.getInstance().reportImpression(cxt.getString(R.string.velvarix_log_url) + "sdk_imp_log",
                data.getString("bidId"), data.getString("advertId"));
        return root;
    }
}
