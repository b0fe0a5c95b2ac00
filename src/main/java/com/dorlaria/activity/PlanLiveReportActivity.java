/*
 * Runs a report screen with four radio buttons that each work as an independent on/off toggle.
 * Each button has a boolean flag that onClick flips and then pushes back into the button with
 * setChecked, so ticking one button never clears the others. The toolbar's left button closes the
 * screen. initListener attaches the handlers to views looked up in initViewIds, so it needs
 * initViewIds to have run first.
 */
package com.dorlaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.weight.CommonToolbar;
import com.dorlaria.R;

/**
 * 直播举报
 */
@Route(path = "/plan/activity/plan_activity_report")
public class PlanLiveReportActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, View.OnClickListener {
    private TextView mCommit;
    private RadioButton mRadioButton1, mRadioButton2, mRadioButton3, mRadioButton4;
    private TextView mTextView1, mTextView2, mTextView3, mTextView4;
    private CommonToolbar mToolbar;
    /**
     * The four flags hold the state onClick last gave each button. The first flag starts true and
     * the others start false, so the first tap on button 1 unchecks it while the first tap on any
     * other button checks it.
     */
    private boolean selectrb1 = true;
    private boolean selectrb2 = false;
    private boolean selectrb3 = false;
    private boolean selectrb4 = false;

    @Override
    public int initLayout() {
        return R.layout.plan_activity_report;
    }

    @Override
    public void initViewIds() {
        mCommit = findViewById(R.id.tv_commit);
        mRadioButton1 = findViewById(R.id.rbtn_1);
        mRadioButton2 = findViewById(R.id.rbtn_2);
        mRadioButton3 = findViewById(R.id.rbtn_3);
        mRadioButton4 = findViewById(R.id.rbtn_4);

        mTextView1 = findViewById(R.id.tv_content1);
        mTextView2 = findViewById(R.id.tv_content2);
        mTextView3 = findViewById(R.id.tv_content3);
        mTextView4 = findViewById(R.id.tv_content4);

        mToolbar = findViewById(R.id.toolbar);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }


    @Override
    public void onClick(View v) {
        // One handler serves all four buttons, told apart by view id. A click from any other view
        // matches no branch and does nothing.
        int viewId = v.getId();
        if (viewId == R.id.rbtn_1) {
            // The flag, not the button's own checked state, decides the new value. After the tap
            // the button and its flag agree again.
            if (selectrb1) {
                mRadioButton1.setChecked(false);
                selectrb1 = false;
            } else {
                mRadioButton1.setChecked(true);
                selectrb1 = true;
            }
        } else if (viewId == R.id.rbtn_2) {
            if (selectrb2) {
                mRadioButton2.setChecked(false);
                selectrb2 = false;
            } else {
                mRadioButton2.setChecked(true);
                selectrb2 = true;
            }
        } else if (viewId == R.id.rbtn_3) {
            if (selectrb3) {
                mRadioButton3.setChecked(false);
                selectrb3 = false;
            } else {
                mRadioButton3.setChecked(true);
                selectrb3 = true;
            }
        } else if (viewId == R.id.rbtn_4) {
            if (selectrb4) {
                mRadioButton4.setChecked(false);
                selectrb4 = false;
            } else {
                mRadioButton4.setChecked(true);
                selectrb4 = true;
            }
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The same listener instance handles every button, which is why onClick branches on the
        // view id.
        mRadioButton1.setOnClickListener(this);
        mRadioButton2.setOnClickListener(this);
        mRadioButton3.setOnClickListener(this);
        mRadioButton4.setOnClickListener(this);
        mToolbar.setOnLeftClickListener(this);
    }
}
