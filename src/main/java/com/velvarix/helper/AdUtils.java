/*
 * Helpers for ad views. loadImage fetches an image with its own OkHttp client and sets it on the
 * view through the UI thread. fadeOutBanner fades a label and then hides its scroll container.
 * openAppOrPrompt checks whether any installed app can open an ad link before handing the intent
 * to the caller.
 */
package com.velvarix.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvarix.R;
import com.velvarix.util.DownloadListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告视图的图片加载、角标动画和应用跳转
 */
public class AdUtils {

    private static final OkHttpClient IMAGE_CLIENT = new OkHttpClient();

    /**
     * 下载广告图片并显示；失败时图片位保持空白
     */
    public static void loadImage(Context cxt, final ImageView imageView, final String url) {
        IMAGE_CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugLog.log("图片加载失败--" + url, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A response that is not successful is closed and dropped, leaving the ImageView
                // as it was.
                if (!response.isSuccessful()) {
                    DebugLog.log("图片加载失败--" + url, "" + response.code());
                    response.close();
                    return;
                }
                // decodeStream returns null for data it cannot decode as an image, in which case
                // nothing is set.
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                if (bitmap != null) {
                    // This callback runs on an OkHttp thread, so the bitmap is set through the
                    // view's post to reach the UI thread.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }

    /**
     * "广告"角标显示 3 秒后淡出，随后收起角标区域
     */
    public static void fadeOutBanner(final ScrollView scrollView, TextView logoText) {
        // The fade starts after 3000 ms and lasts 500 ms, so the label is gone and the scroll view
        // hidden about 3.5 s after the call.
        logoText.animate().alpha(0f).setStartDelay(3000).setDuration(500).withEndAction(new Runnable() {
            @Override
            public void run() {
                scrollView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 广告链接能打开应用时交给 listener 启动，否则提示未安装
     */
    public static void openAppOrPrompt(Context cxt, JSONObject advert, DownloadListener listener) throws JSONException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(advert.getString("link")));
        // resolveActivity returns null when no installed activity handles the link, so the user
        // sees a toast instead of a failed launch.
        if (intent.resolveActivity(cxt.getPackageManager()) != null) {
            listener.starIntent(intent);
        } else {
            Toast.makeText(cxt, R.string.velvarix_app_not_installed, Toast.LENGTH_SHORT).show();
        }
    }
}
