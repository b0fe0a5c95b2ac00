/*
 * Empty activity: initLayout returns 0, and the initViewIds, initView and initData hooks do
 * nothing.
 */
package com.dorlaria;

import android.os.Bundle;

import com.common.base.BaseActivity;

public class PlanActivity extends BaseActivity {


    @Override
    public int initLayout() {
        return 0;
    }

    @Override
    public void initViewIds() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
