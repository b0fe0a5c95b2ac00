/*
 * Binds text-commentary entries, showing the quarter and clock, the running score and the event
 * text. The row at layout position 0 gets the red-toned colours and drawables and every other row
 * the neutral ones; both branches run on each bind, so recycled rows lose the top-row look.
 */
package com.game.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.BasketLiveBean;
import com.game.R;

import java.util.List;

/**
 * 篮球文字直播Adapter
 */

public class BasketLiveAdapter extends BaseRecyclerAdapter<BasketLiveBean.LiveBean, RecyclerViewHolder> {
    public BasketLiveAdapter(@Nullable List<BasketLiveBean.LiveBean> data) {
        super(R.layout.game_text_live_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, BasketLiveBean.LiveBean item) {
        TextView tvTime = helper.findViewById(R.id.tv_time);
        TextView tvScore = helper.findViewById(R.id.tv_score);
        TextView tvDec = helper.findViewById(R.id.tv_dec);
        View oval = helper.findViewById(R.id.oval);

        tvTime.setText("第"+ item.getRound() + "节  " + item.getTime());  //第1节  05：59
        tvScore.setText(item.getScore());
        tvDec.setText(item.getContent());

        // Styling follows the layout position at bind time, so when new entries are inserted
        // above, the old top row keeps its highlight until it is rebound.
        tvTime.setTextColor(helper.getLayoutPosition() == 0 ? mContext.getResources().getColor(com.common.R.color.color_e133) : mContext.getResources().getColor(com.common.R.color.color_2323));
        tvScore.setTextColor(helper.getLayoutPosition() == 0 ? mContext.getResources().getColor(com.common.R.color.color_e133) : mContext.getResources().getColor(com.common.R.color.color_2323));
        tvDec.setBackground(helper.getLayoutPosition() == 0 ? mContext.getResources().getDrawable(com.common.R.drawable.bg_chat_feeb) : mContext.getResources().getDrawable(com.common.R.drawable.bg_chat_f9f9));
        oval.setBackground(helper.getLayoutPosition() == 0 ? mContext.getResources().getDrawable(com.common.R.drawable.oval_red) : mContext.getResources().getDrawable(com.common.R.drawable.oval_dddd));
    }
}
