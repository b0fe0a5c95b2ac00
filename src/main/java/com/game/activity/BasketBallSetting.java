/*
 * Shows and edits the basketball push-notification settings of the signed-in user. initData reads
 * the stored user id and either opens the login route or loads the current config, which
 * getUserMessage caches and copies into the scope label and three switches. Each switch toggle or
 * scope choice in the bottom dialog calls modifyPushConfig with a single changed field. On
 * success, the switches' current state is cached and broadcast on EventBus. isCanResetSetting
 * stops switch changes from sending updates until the load has finished.
 */
package com.game.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.common.CacheConstant;
import com.common.eventbean.EventBasketPushVoiceSettingBean;
import com.common.helper.CacheHelper;
import com.common.jpush.bean.PushBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.util.ARouterUtil;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonToolbar;
import com.game.R;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/game/activity/basketball_setting")
public class BasketBallSetting extends BaseActivity implements CommonToolbar.OnLeftClickListener, CompoundButton.OnCheckedChangeListener {

    //正在操作的哪一个播控    1全部    2关注
    private int curRoundType = 1;

    private CommonToolbar commonToolbar;
    private RelativeLayout llRound;
    private TextView tvRound;
    private Switch swVoice;
    private Switch swZd;
    private Switch swGame;

    /**
     * Zero means no stored user; initData then opens the login route instead of loading the
     * config.
     */
    private int userId;

    /**
     * Stays false while getUserMessage is filling the switches, so the setChecked calls there do
     * not send an update for each switch.
     */
    private boolean isCanResetSetting = false;

    @Override
    public int initLayout() {
        return R.layout.game_basketball_setting;
    }

    @Override
    public void initViewIds() {
        commonToolbar = findViewById(R.id.toolbar);
        llRound = findViewById(R.id.layout_round);
        tvRound = findViewById(R.id.tv_round);
        swVoice = findViewById(R.id.switch_voice);
        swZd = findViewById(R.id.switch_zd);
        swGame = findViewById(R.id.switch_game);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userId = SpUtil.sp.getInt("sp_user_id", 0);
        if (0 == userId) {
            ARouterUtil.start("/login/activity/login");
        } else {
            getUserMessage();
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        commonToolbar.setOnLeftClickListener(this);
        llRound.setOnClickListener(v -> {
            showSetDialog(curRoundType);
        });

        swVoice.setOnCheckedChangeListener(this);
        swZd.setOnCheckedChangeListener(this);
        swGame.setOnCheckedChangeListener(this);
    }

    /**
     * Fetches the push config by userId and, on success, mirrors it into the UI. The flag is set
     * to true on every outcome (null response, success, error), so the switches become editable
     * even when nothing was loaded.
     */
    private void getUserMessage() {
        isCanResetSetting = false;
        RetrofitFactory.getApi()
                .getPushConfig(Mobile.pushConfig(userId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PushBean>(this) {
                    @Override
                    public void onSuccess(PushBean response) {
                        if (null == response) {
                            isCanResetSetting = true;
                            return;
                        }
                        // The cache is written before the UI is filled, so it holds the server
                        // values even if a later setter throws.
                        CacheHelper.putBean(CacheConstant.KEY_PUSH_BASKETBALL_SETTING, response);

                        curRoundType = response.getBasketball_push_scope();
                        // Any scope other than 1 is shown as the followed-games label.
                        tvRound.setText(curRoundType == 1 ? "全部" : "关注的比赛");
                        // The fields use 1 for on, so a response of 0 or 2 for voice leaves the
                        // voice switch unchecked.
                        swVoice.setChecked(response.getBasketball_voice() == 1);
                        swZd.setChecked(response.getBasketball_shake() == 1);
                        swGame.setChecked(response.getBasketball_match_push() == 1);

                        isCanResetSetting = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isCanResetSetting = true;
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This is a separate login flag from the user id checked in initData, so the toast can
        // appear even when a user id is stored.
        boolean isLogin = SpUtil.sp.getBoolean("sp_user_is_login", false);
        if (!isLogin) {
            Toast.makeText(BasketBallSetting.this, "修改无效，请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isCanResetSetting) {
            return;
        }
        // The switch has already toggled, so isChecked gives the new value. Only the field for
        // that switch is sent, and -1 fills the others. For example, turning game push off sends
        // match_push 2.
        int viewId = buttonView.getId();
        if (viewId == R.id.switch_voice) {//声音
            modifyPushConfig(!swVoice.isChecked() ? 0 : 1, -1, -1, -1);
        } else if (viewId == R.id.switch_zd) {//震动
            modifyPushConfig(-1, !swZd.isChecked() ? 0 : 1, -1, -1);
        } else if (viewId == R.id.switch_game) {//比赛开始推送
            // The match-push field uses 2 for off, unlike voice and shake, which use 0.
            modifyPushConfig(-1, -1, !swGame.isChecked() ? 2 : 1, -1);
        }
    }

    /**
     * Sends one update request with -1 in all eleven leading fields and in any of the four
     * basketball fields the caller is not changing. It is called once per toggle or scope tap,
     * with no batching.
     */
    public void modifyPushConfig(int voice, int voice_shake, int match_push, int push_scope) {
        RetrofitFactory.getApi()
                .updatePushConfig(Mobile.updatePushConfig(userId, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
                        voice, voice_shake, match_push, push_scope))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onSuccess(Object response) {
                        // The cached values come from the current switches and curRoundType, not
                        // from the request arguments. They use the same encodings as the request,
                        // and every football field is filled with -1.
                        CacheHelper.putBean(CacheConstant.KEY_PUSH_BASKETBALL_SETTING, new PushBean.Builder()
                                .is_match_push(-1)
                                .is_match_start_push(-1)
                                .is_goal_push(-1)
                                .is_match_half_push(-1)
                                .is_red_card_push(-1)
                                .basketball_voice(swVoice.isChecked() ? 1 : 0)
                                .basketball_shake(swZd.isChecked() ? 1 : 0)
                                .basketball_match_push(swGame.isChecked() ? 1 : 2)
                                .basketball_push_scope(curRoundType));
                        // The event carries all four basketball values, so listeners get the full
                        // state and not only the field that changed.
                        EventBus.getDefault().post(new EventBasketPushVoiceSettingBean(
                                swVoice.isChecked() ? 1 : 0,
                                swZd.isChecked() ? 1 : 0,
                                swGame.isChecked() ? 1 : 2,
                                curRoundType));
                        ToastUtil.showCenterToast("推送设置修改成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the switch or scope label stays at its new value, so the UI
                        // can differ from the server until the next load.
                        ToastUtil.showCenterToast("推送设置修改失败");
                    }
                });
    }

    /**
     * type picks which of the two options starts selected, where 1 is all games and 2 is followed
     * games. Tapping either option updates curRoundType and the label, sends the scope, and closes
     * the dialog.
     */
    private void showSetDialog(int type) {
        AlertDialog setDialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        // The dialog is shown before its window is styled and its content set, so the window
        // exists when getWindow is called.
        setDialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.game_basket_setting_dialog, null);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        TextView tvAll = view.findViewById(R.id.tv_all);
        TextView tvFollow = view.findViewById(R.id.tv_follow);

        tvAll.setSelected(type == 1);
        tvFollow.setSelected(type == 2);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDialog.dismiss();
            }
        });

        tvAll.setOnClickListener(v -> {
            curRoundType = 1;
            tvRound.setText("全部");
            // curRoundType and the label are set before the request, so a failed request leaves
            // them showing the new scope.
            modifyPushConfig(-1, -1, -1, curRoundType);
            setDialog.dismiss();
        });
        tvFollow.setOnClickListener(v -> {
            curRoundType = 2;
            tvRound.setText("关注的比赛");
            modifyPushConfig(-1, -1, -1, curRoundType);
            setDialog.dismiss();
        });

        // Turns the dialog into a full-width sheet at the bottom of the screen, with no padding
        // and a mask_0 background.
        Window dialogWindow = setDialog.getWindow();
        if (null != dialogWindow) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.getDecorView().setBackgroundColor(getResources().getColor(R.color.mask_0));
        }

        setDialog.setContentView(view);
    }

    @Override
    public void onLeftClick(View v) {
        // Closing the screen does not stop requests that are still in flight.
        finish();
    }
}
