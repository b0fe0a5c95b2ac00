/*
 * Shows one ad as a modal popup. The constructor sizes the ad area from the screen width and the
 * ad's w/h ratio, wires the close and image click handlers, and starts the image load and the logo
 * fade. onStart calls the listener's onSuccess and sends an impression log with the ad's bidId and
 * advertId, and onStop calls onClose. The static getters let the click listeners in this package
 * reach the listener and the host context.
 */
package com.velvarix.adpopup;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velvarix.R;
import com.velvarix.helper.AdHttpClient;
import com.velvarix.helper.AdUtils;
import com.velvarix.util.OPENListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AdDialog extends Dialog {
    public JSONObject advert;
    public RelativeLayout rootLayout;
    public OPENListener listener;
    public ScrollView scrollView;
    public ImageView imageView;
    public ImageView closeButton;
    public TextView logoText;
    public Context hostContext;

    public AdDialog(Context cxt, OPENListener listener, JSONObject data) throws JSONException {
        super(cxt, R.style.VelvaRixDialogStyle);
        hostContext = cxt;
        this.listener = listener;
        advert = data;
        setContentView(R.layout.view_dialog);
        // The size comes from the application context's display metrics, so it is the device
        // screen size and not the dialog's own size.
        DisplayMetrics metric = cxt.getApplicationContext().getResources().getDisplayMetrics();
        int width = metric.widthPixels;
        int height = metric.heightPixels;

        double w = width;
        rootLayout = (RelativeLayout) findViewById(R.id.rl_area_one);
        imageView = (ImageView) findViewById(R.id.iv_one);
        scrollView = (ScrollView) findViewById(R.id.sv_logo);
        logoText = (TextView) findViewById(R.id.tv_logo);
        findViewById(R.id.v_border);
        closeButton = (ImageView) findViewById(R.id.iv_back);
        // 弹窗宽度为屏幕宽度的 80%，高度按广告宽高比缩放
        double adWidth = data.getInt("w");
        double adHeight = data.getInt("h");
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        // This is 80% of the screen width. For example, a 1080-pixel screen gives 1080 - 216 =
        // 864.
        params.width = (int) (w - 0.2 * w);
        params.height = height;
        // The height keeps the ad's aspect ratio. For w=600 and h=300 at width 864, the height is
        // 300/600*864 = 432.
        params.height = (int) (adHeight / adWidth * params.width);
        rootLayout.setLayoutParams(params);
        closeButton.setOnClickListener(new CloseClickListener(this));
        imageView.setOnClickListener(new LinkClickListener(this, data));
        AdUtils.loadImage(cxt, imageView, data.getString("imageURL"));
        AdUtils.fadeOutBanner(scrollView, logoText);
        // A tap outside the popup does not dismiss it.
        setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout draw its own edges in place of the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onStart() {
        super.onStart();
        listener.onSuccess();
        try {
            // A JSON error here is only printed, and by then onSuccess has already been called.
            AdHttpClient.getInstance().reportImpression(hostContext.getString(R.string.velvarix_log_url) + "sdk_imp_log",
                    advert.getString("bidId"), advert.getString("advertId"));
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        listener.onClose();
        advert = null;
    }

    public static OPENListener getListener(AdDialog dialog) {
        return dialog.listener;
    }

    public static Context getHostContext(AdDialog dialog){
        return dialog.hostContext;
    }
}
