/*
 * Shows a team's logo and name above a list of player rows, and opens a player detail route when a
 * row is tapped. initView binds the list to an adapter over dataList, which refreshData clears and
 * refills in place. onItemClick reads that same list by the clicked position, so the rows shown
 * and the rows looked up stay in step. The view registers itself as the adapter's click listener,
 * and no other listener is set here.
 */
package com.game.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.bean.GameDetailForwardBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.common.weight.CommonRecyclerView;
import com.game.R;
import com.game.adapter.GameWoundAdapter;

import java.util.ArrayList;
import java.util.List;

public class WoundArrestTableLayout extends LinearLayout implements BaseRecyclerAdapter.OnItemClickListener {
    private TextView teamName;
    private ImageView teamLogo;
    private CommonRecyclerView recyclerView;
    private GameWoundAdapter adapter;
    /**
     * Shared with the adapter, which is constructed on this instance. refreshData copies the
     * caller's list into it rather than replacing the field.
     */
    private List<GameDetailForwardBean.woundBean> dataList = new ArrayList<>();
    private Context context;

    public WoundArrestTableLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.game_wound_arrest_layout, this);

        teamLogo = inflate.findViewById(R.id.im_team_logo);
        teamName = inflate.findViewById(R.id.tv_team_name);

        recyclerView = inflate.findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GameWoundAdapter(dataList);
        recyclerView.setAdapter(adapter);
        // The header is a separate adapter row above the player rows, inflated against the list so
        // it takes the list's layout parameters.
        adapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.game_wound_table_header, recyclerView, false));
        // Turned off so an outer scrolling parent handles the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
    }

    public final void refreshData(List<GameDetailForwardBean.woundBean> dataList, String url, String teamNames) {
        // The logo is reloaded on every refresh through the application context from Utils.getApp
        // rather than this view's context.
        new GlideUtil().loadSmallCircleImage(Utils.getApp(), url, teamLogo);
        // A null name keeps whatever text an earlier refresh set.
        if (teamNames != null) {
            teamName.setText(teamNames);
        }
        this.dataList.clear();
        // A null or empty list clears the rows and hides the list. A later non-empty refresh
        // shows it again.
        if (dataList == null || !(dataList.size() > 0)) {
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(GONE);
            return;
        }
        // The caller's list is copied, so later changes to it do not reach the adapter until the
        // next refresh.
        this.dataList.addAll(dataList);
        recyclerView.setVisibility(VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Only clicks reported by a GameWoundAdapter navigate.
        if (adapter instanceof GameWoundAdapter) {
            // The tapped row's id, name and logo are read from dataList at the clicked position
            // and passed as extras under these keys to the player detail route.
            ARouter.getInstance()
                    .build("/data/activity/player_detail")
                    .withInt("key_data_player_id", dataList.get(position).getId())
                    .withString("key_data_player_name", dataList.get(position).getName())
                    .withString("key_data_player_logo_url", dataList.get(position).getLogo())
                    .navigation();
        }
    }
}
