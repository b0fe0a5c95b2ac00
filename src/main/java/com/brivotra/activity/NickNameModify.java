/*
 * Edits the user's nickname. The field is prefilled from saved preferences, and the confirm button
 * is selected and clickable only while the text is non-empty. Confirming sends an update carrying
 * the saved user id and sex with the new nickname and nulls for the other fields. On success it
 * saves the nickname back to preferences, posts an EventBus change event, shows a toast and
 * closes.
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

@Route(path = "/mine/activity/nickname_modify")
public class NickNameModify extends BaseActivity implements View.OnClickListener, CommonToolbar.OnLeftClickListener, OnTextWatcher.OnOverrideTextChangedListener {

    private CommonToolbar toolbar;
    private EditText etNickname;
    private TextView tvModifySure;

    @Override
    public int initLayout() {
        return R.layout.mine_activity_mine_info_nickname;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        etNickname = findViewById(R.id.et_nickname);
        tvModifySure = findViewById(R.id.tv_modify_sure);
    }

    @Override
    public void initView() {
        // Input is capped at 10 characters and passed through the emoji filter; filters also apply
        // to setText, so a longer saved nickname is cut to 10 when prefilled.
        etNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), RegexUtil.emojiFilter});
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        etNickname.setText(SpUtil.sp.getString("sp_user_nickname", ""));
        // The button starts unselected and is enabled only if the prefilled name is non-empty,
        // with the cursor moved to the end of the text.
        if (etNickname.length() > 0) {
            tvModifySure.setSelected(true);
            tvModifySure.setClickable(true);
            etNickname.setSelection(StringUtil.getEditStr(etNickname).length());
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        etNickname.addTextChangedListener(new OnTextWatcher(etNickname, this));
        tvModifySure.setOnClickListener(this);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }


    @Override
    public void onOverrideTextChanged(EditText view, CharSequence text) {
        // Any other view id or empty text disables the button, so an empty nickname can't be
        // submitted.
        if (view.getId() == R.id.et_nickname && text.length() > 0) {
            tvModifySure.setSelected(true);
            tvModifySure.setClickable(true);
        } else {
            tvModifySure.setSelected(false);
            tvModifySure.setClickable(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_modify_sure) {
            // When preferences hold no values, user id 0 and sex 1 are sent.
            modifyInfo(SpUtil.sp.getInt("sp_user_id", 0), etNickname.getText().toString(),
                    SpUtil.sp.getInt("sp_user_sex", 1));
        }
    }

    public void modifyInfo(int userId, final String nickName, int sex) {
        // The nickname parameter is final so the success callback can store the same value that
        // was sent.
        RetrofitFactory.getApi().updateUserInfo(Mobile.updateUserInfo(userId, null, null, nickName, sex, null))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object response) {
                        // Preferences are updated only after the server accepts, so a failed
                        // request keeps the old local nickname.
                        SpUtil.put("sp_user_nickname", nickName);
                        EventBus.getDefault().post(new EventMineInfoChangedBean(false));
                        ToastUtil.showCenterToast(R.string.success_update);
                        finish();
                    }
                });
    }
}
