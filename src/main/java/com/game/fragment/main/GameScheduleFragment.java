/*
 * Fragment for the match-schedule tab. It only supplies the game_fragment_game_schedule layout and
 * opts into lazy loading; its view-id, view and data hooks do nothing.
 */
package com.game.fragment.main;

import android.os.Bundle;
import android.view.View;

import com.common.base.BaseFragment;
import com.game.R;

/**
 * @Package com.game.fragment.main
 * @ClassName: GameScheduleFragment
 * @Description: 赛事-赛程界面
 */
public class GameScheduleFragment extends BaseFragment {


    public int initLayout() {
        return R.layout.game_fragment_game_schedule;
    }


    public void initViewIds(View view) {

    }


    public void initView(View view) {

    }


    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean useLazyFragment() {
        return true;
    }

}
