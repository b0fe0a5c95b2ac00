/*
 * Supplies only the layout for the basketball schedule tab and asks for lazy loading; its
 * view-binding, view-setup and data hooks are empty, so nothing is fetched.
 */
package com.game.fragment.basket.main;

import android.os.Bundle;
import android.view.View;

import com.common.base.BaseFragment;
import com.game.R;

/****
 *
 *   赛事 --- 篮球 --- 赛程
 */
public class BasketScheduleFragment extends BaseFragment {

    @Override
    public int initLayout() {
        return R.layout.game_fragment_basket_schedule;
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

    @Override
    public boolean useLazyFragment() {
        return true;
    }
}
