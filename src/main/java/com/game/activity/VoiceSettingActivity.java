/*
 * Lets the user choose one of three voice types, shows the choice by marking one of three image
 * views as selected, and plays a sample of it on each tap. The team type and the starting voice
 * type come from the intent. Confirming with the toolbar's right button posts both on the default
 * EventBus and closes the screen. The left button closes it without posting. Any playback that is
 * still running is stopped when the activity is destroyed.
 */
package com.game.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.eventbean.EventVoiceBean;
import com.common.util.PlayVoiceUtil;
import com.common.weight.CommonToolbar;
import com.game.R;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/game/activity/voice_setting")
public class VoiceSettingActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, CommonToolbar.OnRightClickListener, View.OnClickListener {

    private CommonToolbar toolbar;
    private RelativeLayout llDefault, llKs, llSs;
    private ImageView ivDefault, ivKs, ivSs;
    /**
     * These values match the voice_type extra and what is passed to PlayVoiceUtil.playVoiceByType.
     */
    private final int TYPE_DEFAULT = 0, TYPE_KS = 1, TYPE_SS = 2;
    private int curTeamType = 0;
    private int curType = 0;//0 默认  1 ks  2 ss

    @Override
    public int initLayout() {
        return R.layout.game_voice_setting;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        llDefault = findViewById(R.id.ll_default);
        llKs = findViewById(R.id.ll_ks);
        llSs = findViewById(R.id.ll_ss);
        ivDefault = findViewById(R.id.iv_default);
        ivKs = findViewById(R.id.iv_ks);
        ivSs = findViewById(R.id.iv_ss);
    }


    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        toolbar.setOnRightClickListener(this);
        llDefault.setOnClickListener(this);
        llKs.setOnClickListener(this);
        llSs.setOnClickListener(this);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // Never changed here, only passed back unchanged in the posted event.
        curTeamType = getIntent().getIntExtra("voice_team_type",0);
        curType = getIntent().getIntExtra("voice_type", 0);
        // Dereferences the image views, so the views must already be bound when this runs. Passing
        // false marks the starting choice without playing a sound on open.
        refreshClickState(curType,false);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
        // Sends whichever type was tapped last, or the one from the intent if nothing was tapped.
        EventBus.getDefault().post(new EventVoiceBean(curTeamType,curType));
        finish();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_default) {
            refreshClickState(TYPE_DEFAULT,true);
        } else if (viewId == R.id.ll_ks) {
            refreshClickState(TYPE_KS,true);
        } else if (viewId == R.id.ll_ss) {
            refreshClickState(TYPE_SS,true);
        }
    }

    /**
     * 刷新点击状态
     */
    private void refreshClickState(int type,boolean isPlayVoice) {
        curType = type;
        // Exactly one image is marked when type is 0, 1 or 2. Any other value leaves all three
        // unmarked.
        ivDefault.setSelected(type == TYPE_DEFAULT);
        ivKs.setSelected(type == TYPE_KS);
        ivSs.setSelected(type == TYPE_SS);

        if(isPlayVoice){
         //   播放语音测试
            PlayVoiceUtil.getInstance(VoiceSettingActivity.this).playVoiceByType(type);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player comes from getInstance, so stopping it here ends a sample that is still
        // playing after the screen closes.
        PlayVoiceUtil.getInstance(this).stopVoice();
    }
}
