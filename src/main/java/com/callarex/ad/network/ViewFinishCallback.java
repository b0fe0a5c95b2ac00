/*
 * OkHttp callback for the play-finished report that only writes logs under the viewfinishad tag:
 * the IOException message on failure, or else the whole response body read as text. Reading it
 * with string() also closes the body.
 */
package com.callarex.ad.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 播放完成上报的应答，只记录日志
 */
class ViewFinishCallback implements Callback {
    final AdManager manager;

    ViewFinishCallback(AdManager m) {
        manager = m;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.i("viewfinishad", "上报失败:" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Log.i("viewfinishad", "result:" + response.body().string());
    }
}
