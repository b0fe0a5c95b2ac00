/*
 * Runs a splash ad through one shared instance. showSplash requests an ad; on success, show
 * inflates the splash layout into the container, reports an impression and starts a five-step
 * countdown on the main-thread handler. Every branch of the request callback posts to that
 * handler, so listener calls and view changes happen on the main thread. The listener field
 * doubles as a closed flag: close nulls it after onClose, and a later close only cancels
 * callbacks.
 */
package com.velvarix.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velvarix.R;
import com.velvarix.banner.WebViewActivity;
import com.velvarix.helper.AdCacheStore;
import com.velvarix.helper.AdHttpClient;
import com.velvarix.helper.AdUtils;
import com.velvarix.helper.DebugLog;
import com.velvarix.util.DownloadListener;
import com.velvarix.util.OPENListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告入口类：广告铺满容器，倒计时 5 秒后或点"跳过"时关闭。点击打开落地页后倒计时停止，
 * 关闭由落地页返回时通知（见 {@link WebViewActivity#onBackPressed()}），所以 listener 通知关闭后即置空
 */
public class OPENSplash {

    /**
     * 开屏不区分屏幕位置，按默认位置请求
     */
    public static final int POSITION = 1;

    /**
     * Created lazily by getInstance and then reused, so the fields below carry over from one
     * splash to the next.
     */
    private static OPENSplash instance;

    public OPENListener listener;
    public Activity activity;
    public TextView skipView;
    /**
     * Seconds still shown on the skip button; show sets it to 5 and countdownTask counts it down.
     */
    public int countdown;
    /**
     * Bound to the main looper, so runnables posted from OkHttp threads run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OPENSplash getInstance() {
        if (instance == null) {
            instance = new OPENSplash();
        }
        return instance;
    }

    /**
     * 每秒更新一次跳过按钮，到 0 时关闭
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Trace: show sets 5 and posts at once, so the button reads 5, 4, 3, 2, 1 one second
            // apart, and close runs one second after 1, about five seconds after show.
            if (countdown == 0) {
                close();
            } else {
                skipView.setText(activity.getString(R.string.velvarix_skip, countdown));
                countdown--;
                handler.postDelayed(countdownTask, 1000);
            }
        }
    };

    /**
     * 拉起开屏广告
     *
     * @param activity  上下文
     * @param container 广告容器
     * @param id        广告位ID
     * @param listener  {@link OPENListener}
     */
    public void showSplash(final Activity activity, final ViewGroup container, String id, final OPENListener listener) {
        // Cancels any countdown left from a previous splash on this shared instance before the
        // fields are replaced.
        handler.removeCallbacks(countdownTask);
        this.activity = activity;
        this.listener = listener;
        // The callback runs on an OkHttp thread; every branch below posts to the main handler
        // before touching the listener or views.
        AdHttpClient.getInstance().requestAd(activity, activity.getString(R.string.velvarix_ad_url) + "ad", id, POSITION, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                DebugLog.log("网路请求失败--", e.getMessage());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 70001 is used for every local network or parse failure, the same code
                        // the banner path uses.
                        listener.onNo(70001, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String data = response.body().string();
                    DebugLog.log("httpresponse", data);
                    final JSONObject jsonObj = new JSONObject(data);
                    if (jsonObj.getInt("code") == 1 && jsonObj.getJSONObject("data") != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A JSON error while building the splash still reaches the
                                    // caller, as onNo with 70001.
                                    show(container, jsonObj.getJSONObject("data"));
                                } catch (JSONException e) {
                                    ThrowableExtension.printStackTrace(e);
                                    listener.onNo(70001, e.getMessage());
                                }
                            }
                        });
                    } else {
                        final int code = jsonObj.getInt("code");
                        final String message = jsonObj.getString("message");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onNo(code, message);
                            }
                        });
                    }
                } catch (final IOException e) {
                    ThrowableExtension.printStackTrace(e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNo(70001, e.getMessage());
                        }
                    });
                } catch (final JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNo(70001, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * The container is cleared and the splash added before any data field is read. A missing
     * imageURL, bidId or advertId therefore leaves the splash on screen with no countdown, and the
     * caller gets onNo instead of onSuccess.
     */
    public final void show(ViewGroup container, final JSONObject data) throws JSONException {
        View view = LayoutInflater.from(activity).inflate(R.layout.velvarix_view_splash, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.iv_one);
        // Kept in a field because countdownTask rewrites its text every second.
        skipView = (TextView) view.findViewById(R.id.tv_skip);
        container.removeAllViews();
        container.addView(view);
        AdUtils.loadImage(activity, image, data.getString("imageURL"));
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onAdClick(data);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
        // Reported before the image has loaded and before the countdown starts.
        AdHttpClient.getInstance().reportImpression(activity.getString(R.string.velvarix_log_url) + "sdk_imp_log",
                data.getString("bidId"), data.getString("advertId"));
        // The first tick is posted rather than run directly, so the first label appears on the
        // next main-loop turn.
        countdown = 5;
        handler.post(countdownTask);
        listener.onSuccess();
    }

    /**
     * 首次点击上报；网页链接打开落地页（type 2，返回时通知关闭），应用链接打开应用后即关闭
     */
    public final void onAdClick(JSONObject data) throws JSONException {
        // The first-click marker is shared with the banner view through AdCacheStore under the key
        // advertId + "click", so only the first tap per advert in the process is reported.
        String advertId = data.getString("advertId");
        if (AdCacheStore.cache.get(advertId + "click") == null) {
            AdHttpClient.getInstance().reportClick(activity.getString(R.string.velvarix_log_url) + "sdk_click_log",
                    data.getString("bidId"), advertId);
        }
        AdCacheStore.cache.put(advertId + "click", "111");
        listener.onClick();
        if (data.getInt("linkWay") == 0) {
            // The countdown is stopped so the splash does not close behind the landing page; the
            // type extra of 2 is passed along to WebViewActivity.
            handler.removeCallbacks(countdownTask);
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", data.getString("link"));
            intent.putExtra("type", 2);
            activity.startActivity(intent);
        } else if (data.getInt("linkWay") == 1) {
            // For an app link, close runs right after the app is started. If no app resolves the
            // link, a toast shows and the countdown keeps running.
            AdUtils.openAppOrPrompt(activity, data, new DownloadListener() {
                @Override
                public void starIntent(Intent intent) {
                    activity.startActivity(intent);
                    close();
                }
            });
        }
    }

    /**
     * 停止倒计时并通知关闭（只通知一次）
     */
    public final void close() {
        // Reached from the countdown, the skip button and an app launch. Removing callbacks first
        // stops any pending tick, and clearing listener makes later calls skip onClose.
        handler.removeCallbacks(countdownTask);
        if (listener != null) {
            listener.onClose();
            listener = null;
        }
    }
}
