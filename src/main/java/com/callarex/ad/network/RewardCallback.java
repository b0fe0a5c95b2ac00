/*
 * Parses the click-report response and posts the outcome to the AdManager handler. A "result" of
 * "error" posts the server's error text. Otherwise, when "fee" is "yes", the "reward" object is
 * flattened into a string map and posted as ready. A follow-up runnable is posted after every
 * response body that is read, even when the JSON is malformed.
 */
package com.callarex.ad.network;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class RewardCallback implements Callback {
    final AdManager manager;
    RewardCallback(AdManager m){
        manager = m;
    }
    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string();
        try {
            JSONObject jo = new JSONObject(result);
            // getString throws JSONException when a key is missing; control then skips to the
            // catch, and only the follow-up below runs.
            if(jo.getString("result").equals("error")){
                String errorMessage = jo.getString("error");
                manager.handler.post(new RewardErrorRunnable(this, errorMessage));
            }else{
                if(jo.getString("fee").equals("yes")){
                    JSONObject rewardData = jo.getJSONObject("reward");
                    HashMap<String, String> hm = new HashMap<String, String>();
                    Iterator<String> keys = rewardData.keys();
                    while(keys.hasNext()) {
                        String key = keys.next();
                        hm.put(key, rewardData.getString(key));
                    }
                    manager.handler.post(new RewardReadyRunnable(this, hm));
                }
            }
        }catch (JSONException je){
            je.printStackTrace();
        }
        // Reached after both success and a parse failure; only an IOException while reading the
        // body skips it.
        manager.handler.post(new PostResponseRunnable(this));
    }
}
