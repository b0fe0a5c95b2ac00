/*
 * Activity that only supplies its layout resource; its view, id and data hooks are empty, and
 * initListener just delegates to the base class.
 */
package com.data;

import android.os.Bundle;

import com.common.base.BaseActivity;

public class DataActivity extends BaseActivity {


    @Override
    public int initLayout() {
        return R.layout.data_activity_data;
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

    @Override
    public void initListener() {
        super.initListener();
    }
}
