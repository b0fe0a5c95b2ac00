/*
 * Sends a web page or an image to WeChat through its open SDK. Each share creates and registers an
 * IWXAPI. If WeChat is not installed, it posts a toast to the main thread and sends nothing.
 * Otherwise it attaches JPEG thumbnail bytes scaled down from a bitmap and sends a request whose
 * scene comes from the int argument.
 */
package com.common.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享; scene 为 0 分享给好友(会话), 1 分享到朋友圈
 */
public class WxShareUtil {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * 缩略图边长(px), 微信限制缩略图不超过 32KB
     */
    private static final int THUMB_SIZE = 120;

    /**
     * 分享网页; thumb 为 null 时不带缩略图
     */
    public static void shareWebToWx(int scene, String webUrl, String title, String description, Bitmap thumb) {
        // Registration runs on every share call. A null api means nothing is sent.
        IWXAPI api = createApi();
        if (api == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.thumbData = toThumbData(thumb);
        }
        send(api, scene, msg, "webpage");
    }

    /**
     * 分享图片(如截屏), 缩略图由原图缩放得到
     */
    public static void shareImgToWx(int scene, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        IWXAPI api = createApi();
        if (api == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The full bitmap goes into WXImageObject, and a scaled copy becomes the thumbnail.
        msg.thumbData = toThumbData(bitmap);
        send(api, scene, msg, "img");
    }

    /**
     * 注册到微信; 没有安装微信时提示并返回 null
     */
    private static IWXAPI createApi() {
        IWXAPI api = WXAPIFactory.createWXAPI(Utils.getApp(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            // 网页 JS 接口会在非主线程调用, Toast 需回到主线程
            new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showCenterToast("您还没有安装微信"));
            return null;
        }
        return api;
    }

    private static void send(IWXAPI api, int scene, WXMediaMessage msg, String type) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Prefixing the type to the current time in milliseconds gives each request its own
        // transaction id, such as webpage followed by the millis.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // Only 1 selects the timeline; 0 and any other value send to a chat session.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // A false result from sendReq is only logged, and the caller is not told.
        if (!api.sendReq(req)) {
            LogUtil.w("share to wx not sent: " + req.transaction);
        }
    }

    /**
     * 缩放到 THUMB_SIZE 以内(保持比例)并压成 JPEG
     */
    private static byte[] toThumbData(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Scale is capped at 1 so small images are never enlarged. A 1080x1920 bitmap gives
        // 120/1920 = 0.0625 and a 68x120 thumbnail.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(width, height));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        // createScaledBitmap can return the source itself when the size is unchanged. Only a
        // distinct copy is recycled, so the caller's bitmap stays usable.
        if (thumb != bitmap) {
            thumb.recycle();
        }
        return out.toByteArray();
    }
}
