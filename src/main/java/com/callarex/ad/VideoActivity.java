/*
 * Plays one rewarded video ad described by the "info" map passed in the intent. It plays the local
 * file when AdManager has cached one for the video URL. When playback completes, the close button
 * appears and AdManager gets the finished-view report and the reward; a playback error only
 * reveals the close button. The details link reports a click with the watched milliseconds and
 * opens the ad's "url". When the screen is finishing, onDestroy tells AdManager that the ad page
 * closed.
 */
package com.callarex.ad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.callarex.ad.network.AdManager;
import com.common.R;

import java.util.HashMap;

/**
 * 激励视频播放页：播放广告视频（已缓存时播放本地文件），看完后上报并触发激励、显示关闭按钮；
 * "了解详情"上报点击并打开广告链接；关闭时通知广告页关闭
 */
public class VideoActivity extends Activity {
    public HashMap<String, Object> info;
    public VideoView videoView;
    public ImageView closeView;
    public TextView detailView;
    /**
     * Elapsed-realtime stamp taken just before playback starts; a click reports now minus this
     * value, so a click 8000 ms after start reports 8000.
     */
    public long startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callarex_activity_video);
        info = (HashMap<String, Object>) getIntent().getSerializableExtra("info");
        // 上报播放完成和点击时按广告的 posid 签名
        info.put("posid", getIntent().getStringExtra("posid"));
        videoView = (VideoView) findViewById(R.id.video_view);
        closeView = (ImageView) findViewById(R.id.iv_close);
        detailView = (TextView) findViewById(R.id.tv_detail);

        String video = info.get("video").toString();
        // cacheFiles maps the remote video URL to a local path; with no entry, the URL itself is
        // played.
        String cached = AdManager.getInstance().cacheFiles.get(video);
        videoView.setVideoPath(cached != null ? cached : video);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                closeView.setVisibility(View.VISIBLE);
                AdManager.getInstance().reportViewFinish(info);
                AdManager.getInstance().onRewardReceived(info);
            }
        });
        // 播放失败时不再等待，允许关闭
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.w("VideoActivity", "视频播放失败:" + what + "," + extra);
                closeView.setVisibility(View.VISIBLE);
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener, and no reward is reported.
                return true;
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().onAdClicked(info, SystemClock.elapsedRealtime() - startTime);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.get("url").toString())));
                } catch (ActivityNotFoundException e) {
                    Log.w("VideoActivity", "无法打开广告链接", e);
                }
            }
        });
        startTime = SystemClock.elapsedRealtime();
        videoView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a real finish resets the ad state, not a recreation after a configuration change.
        if (isFinishing()) {
            AdManager.getInstance().notifyAdStateReset();
        }
    }
}
