/*
 * Shows a team's past-match record as a win/draw/loss ratio bar, a formatted summary sentence and
 * a list of match rows under a fixed header. The constructor inflates the layout and binds the
 * list to an adapter that holds dataList itself, so refreshData only clears and refills that same
 * list and then notifies the adapter. A null bean hides the whole view. A missing detail leaves
 * the bar and summary as they were, and a missing list hides only the rows.
 */
package com.game.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.rthttp.bean.GameDetailForwardBean;
import com.common.weight.CommonRecyclerView;
import com.common.weight.HorizontalRatioView;
import com.game.R;
import com.game.adapter.GameForwardDetailsRecordAdapter;

import java.util.ArrayList;

public class MatchRecordTableLayout extends LinearLayout {
    private CommonRecyclerView recyclerView;
    private GameForwardDetailsRecordAdapter adapter;
    private HorizontalRatioView horizontalRatioView;
    /**
     * The adapter is built on this exact instance, so the field is never reassigned. It is only
     * cleared and refilled, which keeps the adapter and this view reading the same rows.
     */
    private ArrayList<GameDetailForwardBean.baseBean.listBean> dataList = new ArrayList<>();
    private TextView dec;

    public MatchRecordTableLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.game_layout_record_table, this);
        recyclerView = inflate.findViewById(R.id.rv);
        horizontalRatioView = inflate.findViewById(R.id.hr);
        dec = inflate.findViewById(R.id.tv_dec);
        //记录表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GameForwardDetailsRecordAdapter(dataList);
        recyclerView.setAdapter(adapter);
        // The header is added through the adapter as its own row, so it sits above the match rows
        // and scrolls with them.
        adapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.game_forward_history_header, recyclerView, false));
        // Turned off so the list does not handle scroll gestures itself when it sits inside an
        // outer scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    public final void refreshData(GameDetailForwardBean.baseBean data) {
        // Cleared before the null check, so even a null refresh empties the rows held for the
        // adapter.
        dataList.clear();
        if (data == null) {
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);
        }
        if (data.getDetail() != null) {
            // The win, draw and loss counts feed the ratio bar directly, and the same counts are
            // reused in the summary string below.
            horizontalRatioView.initHorizontalRatio(data.getDetail().getWin(),
                    data.getDetail().getDraw(),
                    data.getDetail().getLost());
            // The string resource is a format that takes these eight arguments in this order.
            // Html.fromHtml lets markup in the resulting text be rendered by the TextView.
            dec.setText(Html.fromHtml(getResources().getString(R.string.game_forward_history_dec,
                    data.getDetail().getCount(),
                    data.getDetail().getTeam_name_zh(),
                    data.getDetail().getWin(),
                    data.getDetail().getDraw(),
                    data.getDetail().getLost(),
                    data.getDetail().getGoals(),
                    data.getDetail().getConceded(),
                    data.getDetail().getPercent()
            )));
        }
        if (data.getList() == null) {
            // The adapter is notified even on this early return, because dataList was already
            // cleared and the adapter must drop the old rows.
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(GONE);
            return;
        } else {
            recyclerView.setVisibility(VISIBLE);
            dataList.addAll(data.getList());
            adapter.notifyDataSetChanged();
        }
    }
}
