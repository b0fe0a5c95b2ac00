/*
 * Fragment for the match-results tab. It supplies the game_fragment_game_result layout, leaves its
 * view and data hooks empty, and only forwards initCatch to the parent. It opts into EventBus and
 * lazy loading.
 */
package com.game.fragment.main;

import android.os.Bundle;
import android.view.View;

import com.common.base.BaseFragment;
import com.game.R;

/**
 * @Package com.game.fragment.main
 * @ClassName: GameResultFragment
 * @Description: 赛事-赛果界面
 */
public class GameResultFragment extends BaseFragment {


    public int initLayout() {
        return R.layout.game_fragment_game_result;
    }


    public void initCatch() {
        super.initCatch();
    }


    public void initViewIds(View view) {

    }


    public void initView(View view) {

    }


    public void initData(Bundle savedInstanceState) {

    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useLazyFragment() {
        return true;
    }
}
