/*
 * Screen for editing the user's signature. It fills an input from the signature cached in SpUtil,
 * enables the confirm button only while the input has text, and sends the new text to the
 * user-info update endpoint. On success it overwrites the cached signature, posts an
 * EventMineInfoChangedBean on the default EventBus, shows a toast and closes the screen. No local
 * value changes unless the request succeeds.
 */
package com.brivotra.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.util.RegexUtil;
import com.common.util.SpUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonToolbar;
import com.common.weight.OnTextWatcher;
import com.brivotra.R;

import org.greenrobot.eventbus.EventBus;

// 我的修改个人签名
@Route(path = "/mine/activity/sign_modify")
public class SignModify extends BaseActivity implements View.OnClickListener, CommonToolbar.OnLeftClickListener, OnTextWatcher.OnOverrideTextChangedListener {

    private CommonToolbar toolbar;
    private EditText etSign;
    private TextView tvModifySure;

    @Override
    public int initLayout() {
        return R.layout.mine_activity_mine_info_sign;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        etSign = findViewById(R.id.et_sign);
        tvModifySure = findViewById(R.id.tv_modify_sure);
    }

    @Override
    public void initView() {
        // Input is capped at 20 characters and also passed through RegexUtil.emojiFilter. Both
        // filters also apply to the setText call in initData.
        etSign.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), RegexUtil.emojiFilter});
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        etSign.setText(SpUtil.sp.getString("sp_user_sign", ""));
        // When a signature is cached, the confirm button is enabled and the cursor is placed after
        // the last character; a 6-character signature, for example, puts the cursor at index 6.
        if (etSign.length() > 0) {
            tvModifySure.setSelected(true);
            tvModifySure.setClickable(true);
            etSign.setSelection(StringUtil.getEditStr(etSign).length());
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        etSign.addTextChangedListener(new OnTextWatcher(etSign, this));
        tvModifySure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_modify_sure) {
            // User id and sex come from SpUtil with defaults 0 and 1, the same values
            // SettingActivity writes on logout. They are sent along with the edited text.
            modifyInfo(SpUtil.sp.getInt("sp_user_id", 0),
                    etSign.getText().toString(),
                    SpUtil.sp.getInt("sp_user_sex", 1));
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onOverrideTextChanged(EditText view, CharSequence s) {
        int vId = view.getId();
        // A change that empties the field, or one from any view other than et_sign, deselects the
        // confirm button and makes it unclickable.
        if (vId == R.id.et_sign && s.length() > 0) {
            tvModifySure.setSelected(true);
            tvModifySure.setClickable(true);
        } else {
            tvModifySure.setSelected(false);
            tvModifySure.setClickable(false);
        }
    }

    // 修改个人签名
    public void modifyInfo(int userId, String userSign, int userSex) {
        // The other profile fields are passed as null, and only id, sex and signature are filled
        // in. The result is observed on the main thread because the success handler touches views
        // and finishes the activity.
        RetrofitFactory.getApi().updateUserInfo(
                Mobile.updateUserInfo(userId, null, null, null, userSex, userSign))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onSuccess(Object response) {
                        SpUtil.put("sp_user_sign", userSign);
                        EventBus.getDefault().post(new EventMineInfoChangedBean(false)); // 改好资料后通知修改
                        ToastUtil.showCenterToast(R.string.success_update);
                        SignModify.this.finish();
                    }
                });
    }
}
