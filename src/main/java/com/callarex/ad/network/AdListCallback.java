/*
 * Handles the asynchronous reply to the ad list request by turning network failures, server error
 * replies, JSON parse errors and a successful list into runnables posted to the manager's handler.
 * On success it replaces the manager's ad list before the ready runnable is posted.
 */
package com.callarex.ad.network;

import android.util.Log;

import com.callarex.ad.listener.IRewardVideoAdListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdListCallback implements Callback {
    final AdManager manager;
    final IRewardVideoAdListener listener;
    AdListCallback(AdManager m, IRewardVideoAdListener l) {
        manager = m;
        listener = l;
    }
    @Override
    public void onFailure(Call call, IOException e) {

        Log.i("onFailure",e.getMessage());
        // Failures are not reported from the network callback thread directly; the error runnable
        // is queued on the handler instead.
        manager.handler.post(new AdListErrorRunnable(this, "loadAd 请求失败"));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string();
        Log.i("result111111", result);
        try {
            // Clearing first means an error reply or a parse failure leaves the list empty rather
            // than holding the previous ads.
            manager.adList.clear();
            JSONObject jo = new JSONObject(result);
            if(jo.getString("result").equals("error")){
                String errorMessage = jo.getString("error");
                manager.handler.post(new AdListErrorRunnable(this, errorMessage));
            }else{
                // The list field is read as a string holding a JSON array, so its contents are
                // parsed a second time here.
                String listStr = (String) jo.getString("list");
                JSONArray ja = new JSONArray(listStr);
                manager.adList = manager.parseAdList(ja);
                manager.handler.post(new AdListReadyRunnable(this));
            }
        }catch (JSONException je){
            je.printStackTrace();
            // A missing result, error or list field lands here too, because those getString calls
            // throw JSONException.
            manager.handler.post(new AdListParseErrorRunnable(this, je));
        }
    }
}
