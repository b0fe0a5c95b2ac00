/*
 * Acts as the OkHttp callback for a popup ad request. It parses the response body and posts the
 * outcome to the OPENDialogView handler, so the dialog is built there rather than on the network
 * callback. Code 1 with a data object caches the full response under requestKey and posts what 1
 * with that object. Any other code posts what 2 with the server's code and message.
 */
package com.velvarix.adpopup;

import android.os.Message;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velvarix.dialog.OPENDialogView;
import com.velvarix.helper.AdCacheStore;
import com.velvarix.helper.DebugLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestCallback implements Callback {
    public final OPENDialogView dialogView;
    public final String requestKey;
    public RequestCallback(OPENDialogView view, String requestKey) {
        dialogView = view;
        this.requestKey = requestKey;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        DebugLog.log("网路请求失败--", e.getMessage());
        Message message = new Message();
        message.what = 2;
        Map<String, Object> map = new HashMap<>();
        // 70001 is the code for network failures, and also for bodies that cannot be read or
        // parsed.
        map.put("code", 70001);
        map.put("message", e.getMessage());
        message.obj = map;
        dialogView.handler.sendMessage(message);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String data = response.body().string();
            DebugLog.log("httpresponse", data);
            JSONObject jsonObj = new JSONObject(data);
            // getJSONObject throws when data is missing or not an object, so that case goes to the
            // JSONException branch and is reported as 70001.
            if (jsonObj.getInt("code") == 1 && jsonObj.getJSONObject("data") != null) {
                // The whole response is cached, not just its data object.
                AdCacheStore.cache.put(requestKey, jsonObj);
                Message msg = new Message();
                msg.obj = jsonObj.getJSONObject("data");
                msg.what = 1;
                dialogView.handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 2;
                Map<String, Object> map = new HashMap<>();
                // If an error body lacks code or message, the JSONException path reports 70001
                // instead.
                map.put("code", jsonObj.getInt("code"));
                map.put("message", jsonObj.getString("message"));
                msg.obj = map;
                dialogView.handler.sendMessage(msg);
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            onFailure(call, e);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            // JSON errors are wrapped in an IOException so that both kinds of failure go through
            // onFailure and produce the same message shape.
            onFailure(call, new IOException(e.getMessage(), e));
        }
    }
}
