/*
 * Supplies only the layout for the basketball results tab; its view-binding, view-setup and data
 * hooks are empty, so nothing is loaded or shown beyond the layout.
 */
package com.game.fragment.basket.main;

import android.os.Bundle;
import android.view.View;

import com.common.base.BaseFragment;
import com.game.R;

/****
 *
 *   赛事 --- 篮球 --- 赛果
 */
public class BasketResultFragment extends BaseFragment {
    @Override
    public int initLayout() {
        return R.layout.game_fragment_basket_result;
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
