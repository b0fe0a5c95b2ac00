/*
 * Activity that shows the game layout and paints the status bar white; it defines no views, data
 * or listeners of its own.
 */
package com.game;

import android.os.Bundle;

import com.common.base.BaseActivity;
import com.common.util.StatusBarUtil;

public class GameActivity extends BaseActivity {
    @Override
    public int initLayout() {
        return R.layout.game_activity_game;
    }

    @Override
    public void initViewIds() {

    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
