/*
 * Static helpers that convert between px and dp by display density, send a JSON POST through
 * OkHttp without waiting for the reply, and read a string from the app's private preferences file.
 * The static fields hold values shared across the app, and nothing in this class assigns them.
 */
package com.kc.openset.b;

import android.content.Context;
import android.content.SharedPreferences;

import com.kc.openset.a.StringHelper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class NetUtil {

    public static String appToken;

    /**
     * SkipAdView reads screenWidth when it resizes a splash container; both values stay 0 until
     * something assigns them.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Divides by density and rounds half up. For example, 150 px at density 3.0 gives 50 + 0.5 =
     * 50.5, which is cast to 50. Negative input is truncated toward zero, so the half-up rounding
     * holds only for values of zero or more.
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Rounds dp to the nearest px, e.g. 50 dp at density 2.0 gives 100.5, then 100.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds a new client on every call with a 2 second connect timeout, serialises the map as the
     * request body and enqueues the call; OkHttp runs the callback on a worker thread, not the UI
     * thread.
     */
    public static void postJson(String url, Map<String, Object> map, Callback callback) {
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.SECONDS)
                .build();
        // The org.json map constructor also turns nested maps and collections into nested JSON.
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json"),
                jsonObject.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader("token", "YOUR_API_TOKEN")
                .build();

        // Returns at once; success and failure reach the caller only through callback.
        mOkHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 获取本地缓存
     */
    public static String getStoredValue(Context context, String key) {
        // The preferences file name is a fixed prefix followed by the package name, so each host
        // app reads its own file.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                StringHelper.newStringBuilder("adxintegration")
                        .append(context.getPackageName())
                        .toString(),
                Context.MODE_PRIVATE);

        // A key that is not present gives an empty string.
        return sharedPreferences.getString(key, "");
    }


}
