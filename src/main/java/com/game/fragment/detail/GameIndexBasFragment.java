/*
 * Shows a table of "bs" index rows for one match, filled first from the "bs" argument and later
 * from EventIndexBean events received on the main thread. Both sources pass through refreshData,
 * which replaces the contents of the fragment-owned data list and hands it to the table layout.
 * Tapping a company routes to the index details screen with the host activity's match id and the
 * type "bs".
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

public class GameIndexBasFragment extends BaseFragment implements GameIndexTableHorLayout.OnIndexDetailListener {

    /**
     * Assigned in initViewIds; initView and refreshData depend on it being set.
     */
    private GameIndexTableHorLayout gameIndexTableHorLayout;

    // Data
    private ArrayList<GameExponentBean.exponentBaseBean> data = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.game_index_bas_fg;
    }

    @Override
    public void initViewIds(View view) {
        gameIndexTableHorLayout = view.findViewById(R.id.index_bas);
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
        // Loads the list stored under "bs". A missing entry (null) shows an empty table.
        refreshData((ArrayList<GameExponentBean.exponentBaseBean>) getArguments().getSerializable("bs"));
    }

    //==============================================================================================

    @Override
    public void onIndexClick(long companyId) {
        // Falls back to 0 when the host activity's intent has no match id extra.
        long matchId = getActivity().getIntent().getLongExtra("key_game_match_id", 0);
        // The type "bs" matches the argument key and event getter this fragment uses.
        ARouter.getInstance()
                .build("/game/activity/game_index_details")
                .withLong("key_game_competition_id", matchId)
                .withLong("key_game_index_company_id", companyId)
                .withString("key_game_index_type", "bs")
                .navigation();
    }

    //==============================================================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventIndexBean eventIndexBean) {
        // Null events are skipped; for a non-null event, getBs() replaces the rows, and a null
        // list leaves the table empty.
        if (eventIndexBean != null) {
            refreshData((ArrayList<GameExponentBean.exponentBaseBean>) eventIndexBean.getGameExponentBean().getBs());
        }
    }

    private void refreshData(ArrayList<GameExponentBean.exponentBaseBean> gameExponentBeans) {
        // Clear then add, so repeated events replace rather than accumulate rows.
        data.clear();
        if (gameExponentBeans != null) {
            data.addAll(gameExponentBeans);
        }
        // Called unconditionally so an empty or null input still clears the table.
        gameIndexTableHorLayout.refreshData(data);
    }


    @Override
    public boolean useEventBus() {
        return true;
    }
}
