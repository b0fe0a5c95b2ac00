package com.dorlaria.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.helper.permission.OnRequestPermissionListener;
import com.common.helper.permission.PermissionRequestHelper;
import com.common.util.ToastUtil;
import com.dorlaria.R;
import com.dorlaria.fragment.LiveChatFragment;
import com.dorlaria.livehelp.LiveRoomInfoBean;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

@Route(path = "/plan/activity/plan_live_room")
public class LiveRoomActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LiveRoomActivity";

    private RtcEngine mRtcEngine;
    private volatile boolean mAudioMuted = false;

    private LiveRoomInfoBean mInfoBean;

    @Override
    public int initLayout() {
        return R.layout.plan_fragment_live_room;
    }

    @Override
    public void initViewIds() {
    // The chat fragment is added while view ids are being looked up. The engine setup in initLive
    // is not called from any lifecycle method here.
    initFragment();
    }

    private void initFragment(){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tr = manager.beginTransaction();
        LiveChatFragment chatFragment = new LiveChatFragment();
                tr.add(R.id.fl_fragment,chatFragment);
        tr.commitAllowingStateLoss();

    }

    @Override
    public void initView() {
    }

    private void initLive(){
        mInfoBean = getIntent().getParcelableExtra("live_info");
        requestWriteReadPermission();
    }

    private void requestWriteReadPermission() {
        new PermissionRequestHelper().requestPermissions(this, new OnRequestPermissionListener() {
            @Override
            public void onRequestSuccess() {
                // The engine is created and the channel joined only after RECORD_AUDIO is granted.
                // On refusal only a toast is shown and mRtcEngine stays null.
                initAgoraEngineAndJoinChannel();
            }

            @Override
            public void onRequestFailed() {
                ToastUtil.showCenterToast(com.brivotra.R.string.permission_is_refuse);
            }
        }, Manifest.permission.RECORD_AUDIO);

    }

    private void initAgoraEngineAndJoinChannel() {
        initializeEngine();
        joinChannel();
    }

    private void initializeEngine() {
        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.plan_agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            // Engine creation failure is rethrown unchecked, so the activity crashes instead of
            // continuing with a null engine.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void joinChannel() {
        // Requires the "live_info" extra. If it is absent, mInfoBean is null and this throws.
        String mRoomName = mInfoBean.getRoomName();
        setChannelProfile();
        mRtcEngine.joinChannel(null, mRoomName, "Extra Optional Data", 0); // uid 0：由服务器分配uid
        mRtcEngine.setEnableSpeakerphone(true);
    }
    private void setChannelProfile() {
        mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        // The client role comes from the launching screen, either an audience or a broadcaster
        // constant.
        mRtcEngine.setClientRole(mInfoBean.getUserType());
        mRtcEngine.adjustPlaybackSignalVolume(300);
        mRtcEngine.enableAudioVolumeIndication(200, 3, false);
        mRtcEngine.setAudioProfile(3, 4);

    }

    private void onMuteAudio(boolean isMute) {
        mRtcEngine.muteLocalAudioStream(isMute);
    }

    private void leaveChannel() {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean useHiddenSoftInput() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the channel is skipped when no engine was created. destroy() is called either
        // way.
        leaveChannel();
        RtcEngine.destroy();
    }
    /**
     * event handler registered into RTC engine for RTC callbacks.
     * note that UI operations needs to be in UI thread because RTC
     * engine deals with the events in a separate thread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        /**
         * Occurs when a user joins a channel. The channel name assignment is based on channelName specified in the joinChannel method.
         * If the uid is not specified when joinChannel is called, the server automatically assigns a uid.
         * @param channel Channel name
         * @param uid User ID
         * @param elapsed Time elapsed (ms) from the user calling joinChannel until this method is called.
         */
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Masking with 0xFFFFFFFFL prints the uid as unsigned. For example, -1 becomes
                    // 4294967295.
                    Log.i("agora", "Join channel success, uid: " + (uid & 0xFFFFFFFFL));
                }
            });
        }

        @Override
        /**
         * Occurs when a remote user (Communication)/host (Live Broadcast) leaves the channel.
         * @param uid User ID
         * @param reason Reason why the user goes offline:
         * USER_OFFLINE_QUIT(0): The user left the current channel.
         * USER_OFFLINE_DROPPED(1): The SDK timed out and the user dropped offline because no data packet was received within a certain period of time.
         * USER_OFFLINE_BECOME_AUDIENCE(2): (Live broadcast only.) The client role switched from the host to the audience.
         */
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("agora", "User offline, uid: " + (uid & 0xFFFFFFFFL));

                }
            });
        }

    };


}
