/*
 * Player detail page that only provides the data_fragment_palyer_match layout from initLayout. Its
 * view-id, view-setup and data hooks are empty, so nothing is bound or loaded.
 */
package com.data.fragment.playerDetail;

import android.os.Bundle;
import android.view.View;

import com.common.base.BaseFragment;
import com.data.R;

public class MatchEquallyFragment extends BaseFragment {
    @Override
    public int initLayout() {
        return R.layout.data_fragment_palyer_match;
    }

    @Override
    public void initViewIds(View view) {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
