/*
 * Receives the popup-show response and stores its body text in AdManager.popShowResult; a network
 * failure is ignored and leaves the previous value, which init sets to "no".
 */
package com.callarex.ad.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class LogCallback implements Callback {
    final AdManager manager;
    LogCallback(AdManager m){
        manager = m;
    }
    @Override
    public void onFailure(Call call, IOException e) {


    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String result = response.body().string();
            Log.i("--------", "result:"+result);
            manager.popShowResult = result;
        }catch (Throwable err){
            err.printStackTrace();
        }
    }
}
