/*
 * Shows a table of handicap index rows for one match, filled from the "asia" argument and later
 * replaced whenever an EventIndexBean arrives on the main thread. Both paths go through
 * refreshData, which rebuilds the fragment-owned data list and hands it to the table layout.
 * Tapping a company in the table routes to the index details screen, using the match id from the
 * host activity and the type "asia".
 */
package com.game.fragment.detail;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.eventbean.EventIndexBean;
import com.common.rthttp.bean.GameExponentBean;
import com.game.R;
import com.game.weight.GameIndexTableHorLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***********************************************
 * describe: 亚盘
 ***********************************************/
public class GameIndexAsiaFragment extends BaseFragment implements GameIndexTableHorLayout.OnIndexDetailListener {

    /**
     * Set in initViewIds; refreshData and initView both dereference it, so they need the view
     * lookup to have happened first.
     */
    private GameIndexTableHorLayout gameIndexTableHorLayout;

    // Data
    private ArrayList<GameExponentBean.exponentBaseBean> data = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.game_index_asia_fg;
    }

    @Override
    public void initViewIds(View view) {
        gameIndexTableHorLayout = view.findViewById(R.id.index_asia);
    }

    @Override
    public void initView(View view) {
        gameIndexTableHorLayout.setOnIndexDetailListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initArguments() {
        // Loads the list stored under "asia". A missing entry (null) shows an empty table.
        refreshData((ArrayList<GameExponentBean.exponentBaseBean>) getArguments().getSerializable("asia"));
    }

    //==============================================================================================

    @Override
    public void onIndexClick(long companyId) {
        // Read from the host activity's intent; if the extra is absent, 0 is sent as the
        // competition id.
        long matchId = getActivity().getIntent().getLongExtra("key_game_match_id", 0);
        // The type string "asia" is the same key this fragment reads its arguments under.
        ARouter.getInstance()
                .build("/game/activity/game_index_details")
                .withLong("key_game_competition_id", matchId)
                .withLong("key_game_index_company_id", companyId)
                .withString("key_game_index_type", "asia")
                .navigation();

    }

    //==============================================================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventIndexBean eventIndexBean) {
        // A null event is ignored; a non-null event's getAsia() list replaces the table, and a
        // null list empties it.
        if (eventIndexBean != null) {
            refreshData((ArrayList<GameExponentBean.exponentBaseBean>) eventIndexBean.getGameExponentBean().getAsia());
        }
    }

    private void refreshData(ArrayList<GameExponentBean.exponentBaseBean> gameExponentBeans) {
        // Clearing first makes each call a replacement rather than an append, and the same list
        // instance is always passed on.
        data.clear();
        if (gameExponentBeans != null) {
            data.addAll(gameExponentBeans);
        }
        // Runs even when nothing was added, so stale rows are cleared from the table.
        gameIndexTableHorLayout.refreshData(data);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
