/*
 * Horizontal odds table: a RecyclerView of exponentBaseBean rows with a header row and an empty
 * view. Callers push rows through refreshData, which replaces the contents of the list the adapter
 * was built with. A row click passes that row's company id to the registered
 * OnIndexDetailListener.
 */
package com.game.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.bean.GameExponentBean;
import com.common.weight.CommonRecyclerView;
import com.game.R;
import com.game.adapter.GameIndexTableHorAdapter;

import java.util.ArrayList;

/**
 * @ClassName GameIndexTableHorLayout
 * @Description 横排表格
 */
public class GameIndexTableHorLayout extends LinearLayout implements BaseRecyclerAdapter.OnItemClickListener {

    private Context context;

    private CommonRecyclerView recyclerView;

    private GameIndexTableHorAdapter adapter;

    /**
     * Built once and handed to the adapter; refreshData only clears and refills it, and row clicks
     * index into it.
     */
    private ArrayList<GameExponentBean.exponentBaseBean> dataList = new ArrayList<>();

    /**
     * Must be set with setOnIndexDetailListener before any row is clicked, because onItemClick
     * calls it with no null check.
     */
    private OnIndexDetailListener OnIndexDetailListener;

    public GameIndexTableHorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.game_index_table_hor,this);
        recyclerView = view.findViewById(R.id.rv_index);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GameIndexTableHorAdapter(R.layout.game_index_table_horizontal_item,dataList);
        recyclerView.setAdapter(adapter);
        // The header is inflated with attachToRoot false, because the adapter adds it itself.
        adapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.game_index_table_hor_header, recyclerView, false));
        adapter.setOnItemClickListener(this);
        adapter.setEmptyTextView(context,R.drawable.ic_empty_data,"暂无数据");
    }



    /**
     * The incoming elements are copied into the owned list, so later changes to the caller's list
     * do not reach the table. A null or empty argument leaves the table with no rows.
     */
    public final void refreshData(ArrayList<GameExponentBean.exponentBaseBean> dataList){
        this.dataList.clear();
        if(dataList!=null&&dataList.size()>0){
            this.dataList.addAll(dataList);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Handles only clicks coming from a GameIndexTableHorAdapter, then reports the company id
        // of dataList at the clicked position.
        if (adapter instanceof GameIndexTableHorAdapter){
            OnIndexDetailListener.onIndexClick(dataList.get(position).getCompany_id());
        }
    }



    public void setOnIndexDetailListener(GameIndexTableHorLayout.OnIndexDetailListener OnIndexDetailListener) {
        this.OnIndexDetailListener = OnIndexDetailListener;
    }

    public interface OnIndexDetailListener{
        void  onIndexClick(long companyId);
    }

}
