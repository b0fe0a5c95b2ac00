/*
 * Displays and edits the signed-in user's match push settings. On open it sends logged-out users
 * to the login route; otherwise it loads the server config, mirrors it into the switches and the
 * two team voice labels, and caches it. Each accepted switch change resends the whole config, with
 * on/off stored as 1/2 and the voice codes 0/1/2 parsed back from the label text. The master
 * switch gates four child switches through refreshChildSw. Tapping a team voice row opens a voice
 * picker whose EventVoiceBean reply updates the label, resends the config and broadcasts
 * EventPushVoiceSettingBean. A login event reloads everything.
 */
package com.game.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.common.CacheConstant;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.EventPushVoiceSettingBean;
import com.common.eventbean.EventVoiceBean;
import com.common.helper.CacheHelper;
import com.common.jpush.bean.PushBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.util.ARouterUtil;
import com.common.util.NotificationUtil;
import com.common.util.SpUtil;
import com.common.weight.CommonToolbar;
import com.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/game/activity/push_setting")
public class PushSettingActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private CommonToolbar commonToolbar;
    private Switch swGame, swGameBegin, swHalfGame, swGlods, swRed, swGoalsVoice, swGoalsZd, swRedVoice, swRedZd;
    private RelativeLayout llGoalsMainVoice, llGoalsAwayVoice;
    private TextView tvMainVoice;
    private TextView tvAwayVoice;
    /**
     * isShow is true while server values are being applied, so onCheckedChanged ignores the
     * setChecked calls made during loading; isTask is true when opened with intent_is_task set to
     * 1.
     */
    private boolean isShow = true, isTask;//跳转通知任务

    /**
     * Push flags taken from the server and from edits, where 1 means on and 2 means off. The child
     * flags keep their values while the master switch is off, so refreshChildSw can restore them
     * later.
     */
    private int isGamePush = 1, isGameBeginPush = 1, isHalfGamePush = 1, isGlodsPush = 1, isRedPush = 1;

    @Override
    public int initLayout() {
        return R.layout.game_activity_push;
    }

    @Override
    public void initViewIds() {
        commonToolbar = findViewById(R.id.toolbar);
        swGame = findViewById(R.id.switch_game);
        swGameBegin = findViewById(R.id.switch_game_begin);
        swHalfGame = findViewById(R.id.switch_half_game);
        swGlods = findViewById(R.id.switch_glods);
        swRed = findViewById(R.id.switch_red);

        swGoalsVoice = findViewById(R.id.switch_goal_voice);
        llGoalsMainVoice = findViewById(R.id.ll_main_voice);
        llGoalsAwayVoice = findViewById(R.id.ll_away_voice);
        swGoalsZd = findViewById(R.id.switch_goal_zd);

        swRedVoice = findViewById(R.id.switch_red_voice);
        swRedZd = findViewById(R.id.switch_red_zd);
        tvMainVoice = findViewById(R.id.tv_main_voice);
        tvAwayVoice = findViewById(R.id.tv_away_voice);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        isTask = getIntent().getIntExtra("intent_is_task", 0) == 1;
        // When opened as a task with notifications disabled, the user is sent to the system
        // notification settings first.
        if (isTask) {
            if (!NotificationUtil.isNotificationEnabled()) {
                NotificationUtil.gotoSetting(this);
            }
        }
    }

    @Override
    public void initListener() {
        commonToolbar.setOnLeftClickListener(this);
        swGame.setOnCheckedChangeListener(this);
        swGameBegin.setOnCheckedChangeListener(this);
        swHalfGame.setOnCheckedChangeListener(this);
        swGlods.setOnCheckedChangeListener(this);
        swRed.setOnCheckedChangeListener(this);

        swGoalsVoice.setOnCheckedChangeListener(this);
        llGoalsMainVoice.setOnClickListener(this);
        llGoalsAwayVoice.setOnClickListener(this);
        swGoalsZd.setOnCheckedChangeListener(this);

        swRedVoice.setOnCheckedChangeListener(this);
        swRedZd.setOnCheckedChangeListener(this);
    }

    @Override
    public void initView() {
        // A user id of 0 means no saved user, so the login screen opens and nothing is loaded; a
        // later EventLoginSuccessBean triggers the load.
        int userId = SpUtil.sp.getInt("sp_user_id", 0);
        if (userId == 0) {
            ARouterUtil.start("/login/activity/login");
        } else {
            getUserMessage();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        taskSet();
    }

    /**
     * Fires a request and ignores its result; no view state is touched.
     */
    private void taskSet() {
        RetrofitFactory.getApi()
                .taskSet()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object response) {

                    }
                });
    }

    private void getUserMessage() {
        // Set before the request so that switches set from the response are not sent back to the
        // server as user edits.
        isShow = true;
        int userId = SpUtil.sp.getInt("sp_user_id", 0);
        RetrofitFactory.getApi().getPushConfig(
                Mobile.pushConfig(userId)
        ).compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PushBean>(this) {
                    @Override
                    public void onSuccess(PushBean response) {
                        if (null == response) {
                            // For a null response only the flag is cleared; the switches keep
                            // their layout defaults.
                            isShow = false;
                        } else {
                            // Voice codes map to labels: 0 to "默认", 1 to "口哨", any other value to
                            // "哨声". The label text is later parsed back into the same codes, so
                            // these strings and those comparisons must stay identical.
                            tvMainVoice.setText(response.getVoice_home_team() == 0 ? "默认" : response.getVoice_home_team() == 1 ? "口哨" : "哨声");
                            tvAwayVoice.setText(response.getVoice_guest_team() == 0 ? "默认" : response.getVoice_guest_team() == 1 ? "口哨" : "哨声");

                            isGamePush = response.getIs_match_push();
                            isGameBeginPush = response.getIs_match_start_push();
                            isHalfGamePush = response.getIs_match_half_push();
                            isGlodsPush = response.getIs_goal_push();
                            isRedPush = response.getIs_red_card_push();

                            CacheHelper.putBean(CacheConstant.KEY_PUSH_SETTING, response);
                            // Only the master switch and the four voice and vibration switches are
                            // set directly; the four child switches are set by refreshChildSw from
                            // the flags copied just above.
                            swGame.setChecked(response.getIs_match_push() == 1);
                            swGoalsVoice.setChecked(response.getVoice() == 1);
                            swGoalsZd.setChecked(response.getVoice_shake() == 1);

                            swRedVoice.setChecked(response.getRed_card_voice() == 1);
                            swRedZd.setChecked(response.getRed_card_shake() == 1);

                            refreshChildSw();
                            isShow = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The flag is cleared on failure too; otherwise every later switch change
                        // would be ignored.
                        isShow = false;
                    }
                });
    }

    /**
     * 修改推送设置
     */
    public void modifyPushConfig(int isGamePush, int isGameBeginPush, int isHalfGamePush, int isGlodsPush, int isRedPush,
                                 int voice, int voice_home_team, int voice_guest_team, int voice_shake, int red_card_voice, int red_card_shake
    ) {
        // Sends the full config each time, not just the changed field. Mobile.updatePushConfig
        // takes the goal flag before the half-time flag, so its argument order differs from this
        // method's parameters; the four trailing -1 values are passed as they are.
        int userId = SpUtil.sp.getInt("sp_user_id", 0);
        RetrofitFactory.getApi()
                .updatePushConfig(
                        Mobile.updatePushConfig(userId, isGamePush, isGameBeginPush, isGlodsPush, isRedPush, isHalfGamePush,
                                voice, voice_home_team, voice_guest_team, voice_shake, red_card_voice, red_card_shake, -1, -1, -1, -1
                        )
                )
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object response) {
                        // Once the server accepts, the child switches are synced to the master
                        // again. The cache then gets a PushBean.Builder carrying only the five
                        // push flags, read from this method's parameters, which shadow the fields
                        // of the same names.
                        refreshChildSw();
                        CacheHelper.putBean(CacheConstant.KEY_PUSH_SETTING, new PushBean.Builder()
                                .is_match_push(isGamePush)
                                .is_match_start_push(isGameBeginPush)
                                .is_goal_push(isGlodsPush)
                                .is_match_half_push(isHalfGamePush)
                                .is_red_card_push(isRedPush));
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Logged-out users get a toast and nothing is sent.
        if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
            Toast.makeText(this, "修改无效，请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isShow) {
            // Ignored while isShow is true, so values applied during loading are never echoed
            // back.
            int id = compoundButton.getId();
            if (id == R.id.switch_game) {
                // The master switch always stores its state. A child switch updates its flag only
                // while the master is checked; a child change with the master off still sends the
                // config, but with the stored flags unchanged.
                isGamePush = swGame.isChecked() ? 1 : 2;
            } else {
                if (swGame.isChecked()) {
                    if (id == R.id.switch_game_begin) {
                        isGameBeginPush = swGameBegin.isChecked() ? 1 : 2;
                    } else {
                        if (id == R.id.switch_glods) {
                            isGlodsPush = swGlods.isChecked() ? 1 : 2;
                        } else {
                            if (id == R.id.switch_half_game) {
                                isHalfGamePush = swHalfGame.isChecked() ? 1 : 2;
                            } else if (id == R.id.switch_red) {
                                isRedPush = swRed.isChecked() ? 1 : 2;
                            }
                        }

                    }
                }
            }

            // Every accepted change sends the full set. Example: master on, the user turns goals
            // off, so isGlodsPush becomes 2 and the other flags stay the same; goal voice on gives
            // voice 1, and a home label of "默认" gives voice_home_team 0.
            modifyPushConfig(isGamePush, isGameBeginPush, isHalfGamePush, isGlodsPush, isRedPush,
                    swGoalsVoice.isChecked() ? 1 : 2,
                    tvMainVoice.getText().equals("默认") ? 0 : tvMainVoice.getText().equals("口哨") ? 1 : 2,
                    tvAwayVoice.getText().equals("默认") ? 0 : tvAwayVoice.getText().equals("口哨") ? 1 : 2,
                    swGoalsZd.isChecked() ? 1 : 2, swRedVoice.isChecked() ? 1 : 2, swRedZd.isChecked() ? 1 : 2);

            // Only the four voice and vibration switches also broadcast EventPushVoiceSettingBean,
            // carrying the same six values just sent.
            if (id == R.id.switch_goal_voice || id == R.id.switch_goal_zd || id == R.id.switch_red_voice || id == R.id.switch_red_zd) {
                EventBus.getDefault().post(new EventPushVoiceSettingBean(swGoalsVoice.isChecked() ? 1 : 2,
                        tvMainVoice.getText().equals("默认") ? 0 : tvMainVoice.getText().equals("口哨") ? 1 : 2,
                        tvAwayVoice.getText().equals("默认") ? 0 : tvAwayVoice.getText().equals("口哨") ? 1 : 2,
                        swGoalsZd.isChecked() ? 1 : 2, swRedVoice.isChecked() ? 1 : 2, swRedZd.isChecked() ? 1 : 2)
                );
            }
        }

    }

    @Override
    public void onClick(View v) {
        // teamType is 0 for the home row and 1 for the away row; the current voice code is parsed
        // from that row's label so the picker can open with it.
        int teamType = 0, voiceType = 0;
        int id = v.getId();
        if (id == R.id.ll_main_voice) {
            teamType = 0;
            voiceType = tvMainVoice.getText().equals("默认") ? 0 : tvMainVoice.getText().equals("口哨") ? 1 : 2;
        } else {
            if (id == R.id.ll_away_voice) {
                teamType = 1;
                voiceType = tvAwayVoice.getText().equals("默认") ? 0 : tvAwayVoice.getText().equals("口哨") ? 1 : 2;
            }
        }

        // The picker's choice comes back as an EventVoiceBean, handled below.
        ARouter.getInstance().build("/game/activity/voice_setting")
                .withInt("voice_team_type", teamType)
                .withInt("voice_type", voiceType)
                .navigation();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * With the master off, the children are unchecked and made unclickable; with it on, they
     * become clickable and are set from the stored flags. The flags themselves are not changed
     * either way.
     */
    private void refreshChildSw() {
        if (!swGame.isChecked()) {
            swGameBegin.setChecked(false);
            swHalfGame.setChecked(false);
            swGlods.setChecked(false);
            swRed.setChecked(false);

            swGameBegin.setClickable(false);
            swHalfGame.setClickable(false);
            swGlods.setClickable(false);
            swRed.setClickable(false);
        } else {
            swGameBegin.setClickable(true);
            swHalfGame.setClickable(true);
            swGlods.setClickable(true);
            swRed.setClickable(true);

            swGameBegin.setChecked(isGameBeginPush == 1);
            swHalfGame.setChecked(isHalfGamePush == 1);
            swGlods.setChecked(isGlodsPush == 1);
            swRed.setChecked(isRedPush == 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean) {
        // Reloads the config after login; getUserMessage sets isShow again for the duration of the
        // load.
        getUserMessage();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventVoiceBean voiceBean) {
        // Result of the voice picker opened from onClick.
        resetGoalTeamVoiceShow(voiceBean.getTeamType(), voiceBean.getVoiceType());
    }

    private void resetGoalTeamVoiceShow(int teamTyep, int voiceType) {
        // teamType 0 updates the home label and 1 the away label; any other value changes neither,
        // but the config is still sent and the event posted.
        if (teamTyep == 0) {
            tvMainVoice.setText(voiceType == 0 ? "默认" : voiceType == 1 ? "口哨" : "哨声");
        }
        if (teamTyep == 1) {
            tvAwayVoice.setText(voiceType == 0 ? "默认" : voiceType == 1 ? "口哨" : "哨声");
        }

        // The label has already been updated, so the parsed codes include the new choice. Example:
        // the away team picks 1, the away label becomes "口哨", and the request carries
        // voice_guest_team 1.
        modifyPushConfig(isGamePush, isGameBeginPush, isHalfGamePush, isGlodsPush, isRedPush,
                swGoalsVoice.isChecked() ? 1 : 2,
                tvMainVoice.getText().equals("默认") ? 0 : tvMainVoice.getText().equals("口哨") ? 1 : 2,
                tvAwayVoice.getText().equals("默认") ? 0 : tvAwayVoice.getText().equals("口哨") ? 1 : 2,
                swGoalsZd.isChecked() ? 1 : 2, swRedVoice.isChecked() ? 1 : 2, swRedZd.isChecked() ? 1 : 2);

        EventBus.getDefault().post(new EventPushVoiceSettingBean(swGoalsVoice.isChecked() ? 1 : 2,
                tvMainVoice.getText().equals("默认") ? 0 : tvMainVoice.getText().equals("口哨") ? 1 : 2,
                tvAwayVoice.getText().equals("默认") ? 0 : tvAwayVoice.getText().equals("口哨") ? 1 : 2,
                swGoalsZd.isChecked() ? 1 : 2, swRedVoice.isChecked() ? 1 : 2, swRedZd.isChecked() ? 1 : 2)
        );
    }

}
