/*
 * Titled list of match information. A team-name TextView sits above a non-scrolling RecyclerView
 * whose rows are each a List<String>. refreshData replaces the rows and hides the whole layout
 * when there is nothing to show. The title appears only when a name is given.
 */
package com.game.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.weight.CommonRecyclerView;
import com.game.R;
import com.game.adapter.GameInfoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName GameInfomationLayout
 * @Description 带队名标题的比赛资料列表
 */
public class GameInfomationLayout extends LinearLayout {

    private CommonRecyclerView recyclerView;
    private TextView teamName;
    private GameInfoAdapter adapter;
    /**
     * Handed to GameInfoAdapter once; refreshData only clears and refills it.
     */
    private ArrayList<List<String>> dataList = new ArrayList<>();

    public GameInfomationLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_infationmation_layout,this);
        recyclerView = view.findViewById(R.id.rv_info);
        teamName = view.findViewById(R.id.tv_name);
        // Turns off vertical scrolling for this list's layout manager, so the rows do not scroll
        // inside the RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GameInfoAdapter(dataList);
        recyclerView.setAdapter(adapter);
    }



    public final void refreshData(String name,List<List<String>> dataList){
        // Cleared before the null and empty checks, so even a hidden layout drops its old rows.
        this.dataList.clear();
        // Null or empty data hides the layout; a later non-empty refresh shows it again.
        if (dataList==null){
            setVisibility(GONE);
        }else if (dataList.size()==0){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
            this.dataList.addAll(dataList);
            adapter.notifyDataSetChanged();
            // A null name hides the title and keeps the old text, but the rows are still shown.
            // For example, refreshData(null, rows) shows the rows without a title.
            teamName.setVisibility(name!=null?VISIBLE:GONE);
            if (name!=null){
                teamName.setText(name);
            }
        }
    }

}
