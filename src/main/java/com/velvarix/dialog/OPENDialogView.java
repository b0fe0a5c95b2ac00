/*
 * Starts an interstitial ad for a slot. If AdCacheStore holds an entry for the slot ID, its data
 * is replayed at once as a what-1 message; otherwise an ad request is sent with a RequestCallback
 * that is given this view. Both paths feed the same handler, and context and listener are stored
 * before either path runs.
 */
package com.velvarix.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velvarix.R;
import com.velvarix.adpopup.MessageHandler;
import com.velvarix.adpopup.RequestCallback;
import com.velvarix.helper.AdCacheStore;
import com.velvarix.helper.AdHttpClient;
import com.velvarix.util.OPENListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插屏（弹窗）广告入口类
 */
public class OPENDialogView {

    /**
     * 弹窗不区分屏幕位置，按默认位置请求
     */
    public static final int POSITION = 1;

    public Context context;
    public OPENListener listener;
    /**
     * Each instance builds its own MessageHandler, bound to this view.
     */
    public Handler handler = new MessageHandler(this);

    /**
     * Although synchronized, this returns a new instance on every call, so each dialog keeps its
     * own context, listener and handler.
     */
    public static synchronized OPENDialogView getInstance() {
        return new OPENDialogView();
    }

    /**
     * 拉起弹窗广告：有缓存时用缓存的广告，否则向服务端请求
     *
     * @param cxt      上下文
     * @param id       广告位ID
     * @param listener {@link OPENListener}
     */
    public void showDialog(Context cxt, String id, OPENListener listener) {
        this.context = cxt;
        this.listener = listener;
        // Any entry under the slot ID is cast to a response object with a data field. The entry is
        // neither refreshed nor removed here, so every later call for the slot replays the same
        // ad.
        if (AdCacheStore.cache.get(id) != null) {
            try {
                JSONObject jsonObject = (JSONObject) AdCacheStore.cache.get(id);
                Message msg = new Message();
                msg.obj = jsonObject.getJSONObject("data");
                msg.what = 1;
                handler.sendMessage(msg);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            AdHttpClient.getInstance().requestAd(cxt, cxt.getString(R.string.velvarix_ad_url) + "ad", id, POSITION,
                    new RequestCallback(this, id));
        }
    }
}
